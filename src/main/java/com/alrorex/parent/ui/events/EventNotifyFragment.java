/*
 * Renders one event notification page: cover image, a title chosen from the event state, the event
 * text parsed as HTML, and an action button. newInstance stores the event and its position in the
 * arguments, onCreate reads them back, onCreateView binds the views, and onActivityCreated fills
 * them and wires the button, in that order, because filling needs both the event and the views.
 * For a cancelled event the button asks the server to mark it read and then tells the host
 * activity to drop the page; otherwise it opens EventDetailActivity from the host activity with
 * request code 191. The host activity must implement NotifyCanceledEventCallBack, since onAttach
 * casts it to that type.
 */
package com.alrorex.parent.ui.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.bean.event.SetEventReadedBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.EventApi;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.ShapeImageView.RoundedImageView;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;

/**
 * this is for event notify list
 */
public class EventNotifyFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; both must use the same names.
     */
    private static final String EVENT_NOTIFY_BEAN = "eventNotifyBean";
    private static final String POSITION = "POSITION";
    private EventNotifyBean.ListBean eventNotifyBean;
    private RoundedImageView ivEventImg;
    private TextView tvEventNotifyTitle;
    private TextView tvEventNotifyContent;
    private TextView tvEnterEventDetail;
    private int pos;
    private NotifyCanceledEventCallBack mNotifyCanceledEventCallBack;
    private CustomProgressDialog progressDialog;

    public EventNotifyFragment() {
    }

    /**
     * Keeping the event in the arguments lets the fragment get it back if it is recreated from its
     * saved arguments.
     */
    public static EventNotifyFragment newInstance(EventNotifyBean.ListBean childrenBean, int position) {
        EventNotifyFragment fragment = new EventNotifyFragment();
        Bundle args = new Bundle();
        args.putParcelable(EVENT_NOTIFY_BEAN, childrenBean);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments eventNotifyBean stays null, and later filling and clicks rely on it
        // being set.
        if (getArguments() != null) {
            eventNotifyBean = getArguments().getParcelable(EVENT_NOTIFY_BEAN);
            pos = getArguments().getInt(POSITION);
        }
        // The dialog is built against the host activity here; showProgressDialog builds one itself
        // if it is still null.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the ViewPager container attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_event_notify, container, false);
        ivEventImg = (RoundedImageView) view.findViewById(R.id.iv_event_img);
        tvEventNotifyTitle = (TextView) view.findViewById(R.id.tv_event_notify_title);
        tvEventNotifyContent = (TextView) view.findViewById(R.id.tv_event_notify_content);
        tvEnterEventDetail = (TextView) view.findViewById(R.id.tv_enter_event_detail);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when initData and the listener use
        // them.
        initData();
        setOnClickListener();
    }

    private void setOnClickListener() {
        tvEnterEventDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any of three fixed strings, compared ignoring case, counts as a cancelled event
                // and leads to the mark-read request.
                if (eventNotifyBean.getState().equalsIgnoreCase("Canceled")
                        || eventNotifyBean.getState().equalsIgnoreCase("Cancelado")
                        || eventNotifyBean.getState().equalsIgnoreCase("\u53d6\u6d88")) {
                    SetEventReaded();
                } else {
                    if (!TextUtils.isEmpty(eventNotifyBean.getId())) {
                        Intent data1 = new Intent(getActivity(), EventDetailActivity.class);
                        data1.putExtra("eventId", eventNotifyBean.getId());
                        // Started from the activity rather than the fragment, so the result with
                        // code 191 reaches EventNotifyActivity.onActivityResult.
                        getActivity().startActivityForResult(data1, 191);
                    }
                }
            }
        });
    }

    private void initData() {
        setContent();
        // setContent has already loaded the cover with list-picture options; this loads it again
        // into the same view with avatar options.
        ImageLoaderUtil.getImageLoader().displayImage(
                eventNotifyBean.getCoverUrl(),
                ivEventImg,
                ImageLoaderUtil.createAvatarDisplayImageOptions());
    }

    private void setContent() {
        ImageLoaderUtil.getImageLoader().displayImage(
                eventNotifyBean.getCoverUrl(),
                ivEventImg,
                ImageLoaderUtil.createListPicDisplayImageOptions());
        // Titles are set only while the fragment has an activity; otherwise the title is blanked.
        FragmentActivity activity = null;
        try {
            activity = getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            // Each branch compares the state, ignoring case, with one STATE name: Invites, Update
            // or Canceled.
            if (!TextUtils.isEmpty(eventNotifyBean.getState())
                    && eventNotifyBean.getState().equalsIgnoreCase(EventNotifyBean.STATE.Invites.toString())) {
                tvEventNotifyTitle.setText(getActivity().getResources().getString(R.string.event_invitation));
                tvEnterEventDetail.setText(getString(R.string.event_detail));
            } else if (!TextUtils.isEmpty(eventNotifyBean.getState())
                    && eventNotifyBean.getState().equalsIgnoreCase(EventNotifyBean.STATE.Update.toString())) {
                tvEventNotifyTitle.setText(getString(R.string.event_update2));
                tvEnterEventDetail.setText(getString(R.string.click_to_respond));
            } else if (!TextUtils.isEmpty(eventNotifyBean.getState())
                    && eventNotifyBean.getState().equalsIgnoreCase(EventNotifyBean.STATE.Canceled.toString())) {
                tvEventNotifyTitle.setText(getString(R.string.event_cancel2));
                tvEnterEventDetail.setText(getString(R.string.button_ok2));
            } else {
                // For any other state the title is blanked and the button keeps its layout text.
                tvEventNotifyTitle.setText("");
            }
        } else {
            tvEventNotifyTitle.setText("");
        }
        Spanned span;
        // Empty or null text gives an empty span, so the content view is always set.
        if (!TextUtils.isEmpty(eventNotifyBean.getText())) {
            span = Html.fromHtml(eventNotifyBean.getText());
        } else {
            span = Html.fromHtml("");
        }
        tvEventNotifyContent.setText(span);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to super; results of the detail screen are handled by the host activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement the callback.
        mNotifyCanceledEventCallBack = (NotifyCanceledEventCallBack) getActivity();
    }

    public interface NotifyCanceledEventCallBack {
        void clickCanceledEvent(String eventId);
    }

    /**
     * 标注已读
     * 已取消的
     */
    private void SetEventReaded() {
        // Without an event id no request is sent and no dialog is shown.
        if (TextUtils.isEmpty(eventNotifyBean.getId())) {
            return;
        }
        showProgressDialog();
        // Sends the event id with the state "Canceled" to the read endpoint built by UrlUtil.
        HttpFactory.getInstance().initHttp(EventApi.class)
                .setEventReaded(UrlUtil.setEventReaded(eventNotifyBean.getId(), "Canceled"))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<SetEventReadedBean>() {
                    @Override
                    protected void onHandleSuccess(SetEventReadedBean bean) {
                        dismissProgressDialog();
                        // The dialog is closed before the host removes this page, which may finish
                        // the activity.
                        mNotifyCanceledEventCallBack.clickCanceledEvent(eventNotifyBean.getId());
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        dismissProgressDialog();
                        // Uses the application context, so the toast does not depend on this
                        // fragment being attached; the page stays.
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), errorMsg);
                    }
                });
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getContext());
        }
        // Repeated taps while a request is running do not show the dialog twice.
        if (!progressDialog.isShowing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    private void dismissProgressDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }

}
