/*
 * Shows an event notification with a cover image, an invitation title and, when the event collects
 * signatures, a signature pad, then reports the user's choice to the server and hands control back
 * to the host activity. newInstance passes the event bean through the arguments, onCreate reads
 * it, onCreateView binds the views, and onActivityCreated wires the listeners and fills the
 * layout. A confirm that needs a signature runs a chain: a worker thread saves the pad as a bitmap
 * file, the main-thread Handler receives the result, another worker uploads the image, and the
 * returned media id is submitted as signId. Cancel, close and confirm without signatures submit a
 * JSON body instead. A successful submit calls EventNotifyActivity.finishActivity with flags
 * chosen for each case.
 */
package com.alrorex.parent.ui.events;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.parent.utils.SignatureUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.PaletteView;

import io.reactivex.Observable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Description : 活动签到的签名 Fragment
 */
public class EventCheckInFragment extends Fragment implements View.OnClickListener, PaletteView.Callback, Handler.Callback {

    private static final String POSITION = "POSITION";
    /**
     * Bundle key under which newInstance stores the event bean and onCreate reads it back.
     */
    private static final String EVENT_NOTIFY_BEAN = "eventNotifyBean";

    /**
     * Returns the id copied from the event bean in initData, so it is null until onActivityCreated
     * has run.
     */
    public String getEventId() {
        return eventId;
    }

    @BindView(R.id.tv_event_notify_title)
    TextView tvEventNotifyTitle;
    @BindView(R.id.iv_event_img)
    ImageView ivEventImg;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.paletteview)
    PaletteView paletteview;
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.ll_signature)
    LinearLayout llSignature;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_event_title)
    TextView tvEventTitle;
    @BindView(R.id.iv_close_notify)
    ImageView ivCloseNotify;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_sign_title)
    RelativeLayout rlSignTitle;
    /**
     * Copied from the bean in initData. When true, the signature pad is shown and confirm requires
     * a drawn signature.
     */
    private boolean collectSignatures;
    Unbinder unbinder;

    /**
     * Read from the arguments in onCreate. initData dereferences it without a null check.
     */
    private EventNotifyBean.ListBean eventNotifyBean;

    /**
     * Path of the saved signature image. The save worker writes it, submitSignature reads it, and
     * a successful upload deletes the file.
     */
    private String localPath;
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;
    /**
     * Created in initData on the main thread, so save results posted from the worker are handled
     * in handleMessage on that thread.
     */
    private Handler mHandler;
    private CallBack mCallBack;
    private FileUploadApiHelper fileUploadApiHelper;
    private NotePicBean picBean;
    private String eventId;
    /**
     * Media id returned by the image upload. Once set, confirm resubmits with it instead of saving
     * and uploading the pad again.
     */
    private String signId;
    private Repository repository;
    /**
     * Looked up with findViewById rather than ButterKnife, so unbind does not clear it and the
     * null checks on it stay false after onDestroyView.
     */
    private RelativeLayout rlProgress;
    /**
     * Last value reported by the pad through onIsSignatureBack. It gates the confirm button when
     * signatures are collected.
     */
    private boolean isSignature;
    /**
     * True when the bean's link is empty. It decides whether a plain confirm goes to the web page
     * or to the event detail.
     */
    private boolean linkIsNull;

    /**
     * The framework uses this constructor when it recreates the fragment, and it leaves mCallBack
     * null.
     */
    public EventCheckInFragment() {
    }

    /**
     * The lint suppression silences the warning about a fragment having a constructor with
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public EventCheckInFragment(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public static EventCheckInFragment newInstance(EventNotifyBean.ListBean eventNotifyBean, CallBack callBack) {
        EventCheckInFragment collectionPositionFragment = new EventCheckInFragment(callBack);
        Bundle args = new Bundle();
        // The bean travels as a Parcelable in the arguments bundle, which the framework keeps
        // across recreation, rather than through a field.
        args.putParcelable(EVENT_NOTIFY_BEAN, eventNotifyBean);
        collectionPositionFragment.setArguments(args);
        return collectionPositionFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventNotifyBean = getArguments().getParcelable(EVENT_NOTIFY_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_check_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The progress overlay covers the screen while a save, upload or submit is running, and
        // each end path hides it again.
        rlProgress = view.findViewById(R.id.rl_progress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView and initData both use the views bound in onCreateView, so they must run after
        // it.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化签名板和背景布局的尺寸
     */
    private void initSignViewSize() {
        // Sizes the pad area from the display: the width is the screen width minus a 20dp margin
        // converted to pixels, and the height is half that. For example, a 1080-pixel display with
        // a 60-pixel margin gives 1020 by 510.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSign.getLayoutParams();
        int width = DensityUtil.getDisplayWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 20);
        layoutParams.width = width;
        layoutParams.height = (int) (0.5 * width);
        rlSign.setLayoutParams(layoutParams);
    }

    private void initView() {
        tvClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivCloseNotify.setOnClickListener(this);
        paletteview.setMode(PaletteView.Mode.DRAW);
        paletteview.setCallback(this);
        // Any touch hides the "sign here" tip. While a stroke is in progress the parent is told
        // not to intercept, so a scrolling container does not steal the gesture, and ACTION_UP
        // releases it. Returning false lets PaletteView still receive the events and draw.
        paletteview.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tvSignTip.setVisibility(View.GONE);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    private void initData() {
        mHandler = new Handler(this);
        fileUploadApiHelper = FileUploadApiHelper.getInstance();
        repository = new Repository(getActivity());

        // The text is split on newline characters. With at least two lines, the first becomes the
        // invitation title with a colon and the second the event title, so "Invitation\nSpring
        // Fair" shows "Invitation:" and "Spring Fair". With one line, both titles keep their
        // layout text.
        String s = eventNotifyBean.getIosText();
        String[] split = s.split("\\n");
        if (split.length > 1) {
            tvInviteTitle.setText(split[0] + ":");
            tvEventTitle.setText(split[1]);
        }
        final FragmentActivity activity = getActivity();
        eventId = eventNotifyBean.getId();
        linkIsNull = TextUtils.isEmpty(eventNotifyBean.getLink());
        collectSignatures = eventNotifyBean.isCollectSignatures();
        // Both signature cases hide Cancel and show the close icon instead, and differ only in the
        // confirm label, which depends on whether a link exists.
        if (!linkIsNull && collectSignatures) {
            tvCancel.setVisibility(View.GONE);
            ivCloseNotify.setVisibility(View.VISIBLE);
            if (activity != null) {
                tvConfirm.setText(activity.getResources().getString(R.string.submit_into_event));
            }
        } else if (linkIsNull && collectSignatures) {
            tvCancel.setVisibility(View.GONE);
            ivCloseNotify.setVisibility(View.VISIBLE);
            if (activity != null) {
                tvConfirm.setText(activity.getResources().getString(R.string.submit_participate_event));
            }
        } else {
            // Without signature collection the pad and its title are hidden, and Confirm gets the
            // active style at once because it never waits for a stroke. Cancel becomes "view
            // later".
            rlSignTitle.setVisibility(View.GONE);
            rlSign.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            ivCloseNotify.setVisibility(View.GONE);
            tvConfirm.setBackground(ContextCompat.getDrawable(GlobalApplication.getInstance().getApplicationContext(), R.drawable.bg_btn_add_inkind_save));
            tvConfirm.setTextColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.white));
            tvCancel.setText(getResources().getString(R.string.view_later));
            if (!linkIsNull) {
                tvConfirm.setText(getResources().getString(R.string.submit_participate_event));
            } else {
                tvConfirm.setText(getResources().getString(R.string.participate_event));
            }
        }
        ImageLoaderUtil.getImageLoader().displayImage(eventNotifyBean.getCoverUrl(), ivEventImg, ImageLoaderUtil.createAvatarDisplayImageOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets the tip and greys Confirm. The confirm gate itself reads isSignature, which
            // only onIsSignatureBack updates.
            case R.id.tv_clear: {
                paletteview.clear();
                tvSignTip.setVisibility(View.VISIBLE);
                tvConfirm.setBackgroundResource(R.drawable.bg_btn_add_inkind_save_grey);
                tvConfirm.setTextColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.black_131313));
            }
            break;
            case R.id.tv_cancel: {
                // Cancel and the close icon send the same non-signature request, and on success
                // finishActivity gets false for both navigation flags.
                submitEventSignature(false, false, false);
            }
            break;
            case R.id.iv_close_notify: {
                submitEventSignature(false, false, false);
            }
            break;
            case R.id.tv_confirm: {
                // When signatures are required but none is drawn, the tap is ignored and no
                // overlay is shown.
                if (collectSignatures && !isSignature) {
                    //do nothing
                } else {
                    rlProgress.setVisibility(View.VISIBLE);
                    if (collectSignatures) {
                        if (TextUtils.isEmpty(signId)) {
                            savePicToCacheFile();
                        } else {
                            submitEventSignature(true, true, false);
                        }
                    } else {
                        //没有链接时 needToEventDetail 为 true,有链接时进入网页
                        submitEventSignature(false, !linkIsNull, linkIsNull ? true : false);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提交签名的图片
     */
    public void submitSignature() {
        // Wraps the saved file as a private upload that also carries the stroke positions from the
        // pad.
        picBean = new NotePicBean(localPath);
        picBean.setPrivateFile(true);
        picBean.setPaintLocationMap(paletteview.getPaintLocationBeans());
        Runnable uploadImageRunnable = new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own Looper so the upload helper can deliver its
                // callbacks there. Looper.loop blocks this thread until a callback quits it.
                Looper.prepare();
                final Looper uploadLooper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                    @Override
                    public void onRequestSuc(int action, Response result) {
                        // Quitting the Looper lets Looper.loop return so the worker thread can
                        // finish. Each callback does this first.
                        uploadLooper.quit();
                        // The local image is deleted once the server has answered, before the body
                        // is checked.
                        FileUtil.deleteSingleFile(localPath);
                        String[] values = new String[0];
                        if (result.body() == null) {
                            return;
                        }
                        try {
                            // The parser returns an array whose first element is used as the media
                            // id.
                            values = MediaJsonRwDataParser.getMediaIdAndUrl(new JSONObject(result.body().toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onRequestFail(action, e.getMessage());
                            return;
                        }
                        // If parsing throws, the failure path hides the overlay instead. signId
                        // and the submit call run on the upload thread, not the main thread.
                        signId = values[0];
                        submitEventSignature(true, true, false);
                    }

                    @Override
                    public void onRequestFail(int action, String error) {
                        uploadLooper.quit();
                        // getActivity is null once the fragment is detached, and then the overlay
                        // is left as it is.
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity == null) {
                            return;
                        }
                        fragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgress.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                Looper.loop();
            }
        };
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-upload-media-pool").build();
        // A new pool is built for each upload and receives one task. shutdown right after execute
        // still lets that task, including its Looper loop, run to the end, after which the pool's
        // thread can stop.
        ExecutorService uploadMediaThreadPool = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        uploadMediaThreadPool.execute(uploadImageRunnable);
        uploadMediaThreadPool.shutdown();
    }

    private void savePicToCacheFile() {
        Runnable savePicRunnable = new Runnable() {
            @Override
            public void run() {
                // Building and writing the bitmap happens off the main thread. saveImage returning
                // null is treated as a failed save.
                Bitmap bitmap = paletteview.buildBitmap();
                localPath = SignatureUtils.saveImage(bitmap);
                if (localPath != null) {
                    // The result goes back to the main thread through mHandler, where
                    // handleMessage either starts the upload or hides the overlay.
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                }
            }
        };
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("in-kind-signature-pool").build();
        ExecutorService saveSignatureThreadPool = new ThreadPoolExecutor(5, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        saveSignatureThreadPool.execute(savePicRunnable);
        saveSignatureThreadPool.shutdown();
    }

    /**
     * The isSignature parameter shadows the field of the same name. True sends the uploaded signId
     * as a "SignIn" request. False sends a JSON body with tempType "HEALTH_CHECK" and the eventId.
     */
    private void submitEventSignature(boolean isSignature, boolean needIntoWeb, boolean needToEventDetail) {
        Observable<SubmitEventSignatureService.ResponseValue> submitEventSignatureService;
        if (isSignature) {
            SubmitEventSignatureService.RequestValues requestValues = new SubmitEventSignatureService.RequestValues(eventId, signId, "SignIn", true);
            submitEventSignatureService = repository.submitEventSignature(requestValues);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tempType", "HEALTH_CHECK");
                jsonObject.put("eventId", eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is sent as UTF-8 JSON through the repository's RequestBody overload.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
            submitEventSignatureService = repository.submitEventSignature(requestBody);
        }

        submitEventSignatureService
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<SubmitEventSignatureService.ResponseValue>() {
                    @Override
                    public void timeOut() {
                        //取消
                        if (rlProgress != null && isAdded()) {
                            rlProgress.setVisibility(View.GONE);
                        }
                        // The toast text is read from the application context, so it still works
                        // after the fragment is detached.
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), GlobalApplication.getInstance().getApplicationContext().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        if (rlProgress != null && isAdded()) {
                            //取消
                            rlProgress.setVisibility(View.GONE);
                        }
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), GlobalApplication.getInstance().getApplicationContext().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (rlProgress != null && isAdded()) {
                            //取消
                            rlProgress.setVisibility(View.GONE);
                        }
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), GlobalApplication.getInstance().getApplicationContext().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void success(SubmitEventSignatureService.ResponseValue response) {
                        // isAdded guards the overlay, because the fragment may have been detached
                        // while the request was in flight.
                        if (rlProgress != null && isAdded()) {
                            //取消
                            rlProgress.setVisibility(View.GONE);
                        }
                        // A signature submit sends (true, true, false): it shows a success toast
                        // and calls finishActivity(eventId, true, false). A linked plain confirm
                        // takes the same branch without the toast. Other calls pass
                        // needToEventDetail through.
                        if (isSignature || needIntoWeb) {
                            if (isSignature && isAdded()) {
                                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.submitted_successfully));
                            }
                            try {
                                // If the host is not an EventNotifyActivity, the cast throws and
                                // the catch only prints the stack trace, so the screen stays open.
                                getEventNotifyActivity().finishActivity(eventId, needIntoWeb, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                getEventNotifyActivity().finishActivity(eventId, false, needToEventDetail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Unchecked cast of the host activity. The callers catch whatever it throws.
     */
    private EventNotifyActivity getEventNotifyActivity() throws Exception {
        return (EventNotifyActivity) getActivity();
    }

    @Override
    public void onIsSignatureBack(boolean isSignature) {
        this.isSignature = isSignature;
        if (isSignature) {
            tvSignTip.setVisibility(View.GONE);
            tvConfirm.setBackground(ContextCompat.getDrawable(GlobalApplication.getInstance().getApplicationContext(), R.drawable.bg_btn_add_inkind_save));
            tvConfirm.setTextColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.white));
        } else {
            tvSignTip.setVisibility(View.VISIBLE);
            tvConfirm.setBackground(ContextCompat.getDrawable(GlobalApplication.getInstance().getApplicationContext(), R.drawable.bg_btn_add_inkind_save_grey));
            tvConfirm.setTextColor(ContextCompat.getColor(GlobalApplication.getInstance().getApplicationContext(), R.color.black_131313));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_SUCCESS: {
                // paletteview is null after onDestroyView, so a save that finishes after the view
                // is gone does not start an upload.
                if (paletteview != null) {
                    submitSignature();
                }
            }
            break;
            case MSG_SAVE_FAILED: {
                if (rlProgress != null) {
                    rlProgress.setVisibility(View.GONE);
                    // The failure toast uses getActivity, which is expected to be non-null while
                    // the view still exists.
                    Toast.makeText(getActivity(), getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
        // Returning true marks every message as handled, so Handler's own handleMessage is never
        // consulted.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null. Callbacks that arrive later check paletteview
        // or isAdded before touching views.
        unbinder.unbind();
    }

    /**
     * Callback with the same three arguments as the EventNotifyActivity.finishActivity method that
     * the submit path calls.
     */
    public interface CallBack {
        void finishActivity(String eventId, boolean needIntoWeb, boolean needToEventDetail);
    }
}
