/*
 * Shows the list of children a parent can pick for a health self-check. The list comes from a
 * ChildrenFormsFillInfoBean passed in the intent, or from a repository request when none is
 * passed. Tapping a child opens HeathSelfCheckActivity with that child's id under request code 11,
 * after camera permissions are confirmed on API 23 and up. A RESULT_OK return re-fetches the list.
 * One list object is handed to the adapter once and then refilled in place, so
 * notifyDataSetChanged shows the new rows.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.ChildrenFormsFillInfoBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.adapter.checkin.CheckInSelectChildAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenFillInfoActivity extends BaseActivity {
    /**
     * Intent extra key under which a caller may pass an already loaded ChildrenFormsFillInfoBean,
     * letting the screen skip the initial network fetch.
     */
    public static final String CHILD_INFO_BEAN = "childInfoBean";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Repository repository;
    private CheckInSelectChildAdapter mCheckInSelectChildAdapter;
    private CustomProgressDialog progressDialog;
    /**
     * This exact instance is given to the adapter in initData and is never reassigned; every
     * refresh clears and refills it so the adapter keeps seeing the current data.
     */
    private List<ChildrenFormsFillInfoBean.ChildrenFillInfoListBean> childrenFillInfoListBeans=new ArrayList<>();

    private ChildrenFormsFillInfoBean childrenFormsFillInfoBean;

    @Override
    public int getContentView() {
        return R.layout.activity_children_fill_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, because the recyclerView field is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        repository =new Repository(context);
        progressDialog = new CustomProgressDialog(this);

        // A missing extra starts a network load; the adapter below is still built over the
        // then-empty list and is filled when the request succeeds.
        childrenFormsFillInfoBean=getIntent().getParcelableExtra(CHILD_INFO_BEAN);
        childrenFillInfoListBeans.clear();
        if (childrenFormsFillInfoBean==null){
            getChildrenFormsFillInfo();
        }else {
            childrenFillInfoListBeans.addAll(childrenFormsFillInfoBean.getChildrenFillInfoList());
        }
        mCheckInSelectChildAdapter =new CheckInSelectChildAdapter(this,R.layout.item_check_in_select_child,childrenFillInfoListBeans);
        recyclerView.setAdapter(mCheckInSelectChildAdapter);
        mCheckInSelectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= 23) {
                    // The returned collection holds the camera permissions not yet granted, so an
                    // empty result means the self-check screen can open right away.
                    if (PermissionUtils.checkCameraPermission(ChildrenFillInfoActivity.this).size() == 0) {
                        intent = new Intent(ChildrenFillInfoActivity.this, HeathSelfCheckActivity.class);
                        // The child is picked by adapter position from the shared list, so the
                        // position and the list must stay in step.
                        intent.putExtra("childId",childrenFillInfoListBeans.get(position).getId());
                        startActivityForResult(intent, 11);
                    } else {
                        // Asks for only the missing permissions under request code 9; this branch
                        // does not open the self-check screen.
                        requestPermissions(PermissionUtils.checkCameraPermission(ChildrenFillInfoActivity.this).toArray(new String[PermissionUtils.checkCameraPermission(ChildrenFillInfoActivity.this).size()]), 9);
                    }
                } else {
                    // Below API 23 permissions are granted at install time, so the screen opens
                    // without a runtime check.
                    intent = new Intent(ChildrenFillInfoActivity.this, HeathSelfCheckActivity.class);
                    intent.putExtra("childId",childrenFillInfoListBeans.get(position).getId());
                    startActivityForResult(intent, 11);
                }
            }
        });
    }

    @Override
    protected void initTitle(CommonTitleBar mCommonTitleBar) {
        mCommonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        mCommonTitleBar.getTvTitleName().setText(getResources().getString(R.string.select_child));
        mCommonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this,R.color.black_353535));
        mCommonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this,R.color.status_bar_color_new2));

        mCommonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // The title's back arrow reports RESULT_OK to the caller no matter what happened
                // here, the same as the system back key.
                setResult(RESULT_OK);
                finish();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 matches the self-check launch above; only a successful return triggers a reload,
        // so a cancelled check leaves the list as it is.
        if (requestCode==11&&resultCode==RESULT_OK){
            getChildrenFormsFillInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishing here lets the RESULT_OK be set first.
        setResult(RESULT_OK);
        finish();
    }

    private void getChildrenFormsFillInfo() {
        showProgressDialog();
        // Each of the four outcomes dismisses the progress dialog, so the spinner does not stay on
        // screen after a timeout, error or success.
        repository.getChildrenFormsFillInfo().compose(RxSchedulersHelper.to_Main()).subscribe(new RxBaseObserver<ChildrenFormsFillInfoBean>() {
            @Override
            public void timeOut() {
                dismissProgressDialog();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void error() {
                dismissProgressDialog();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), errorBean.getError_message());
            }

            @Override
            public void success(ChildrenFormsFillInfoBean bean) {
                dismissProgressDialog();
               // The new rows replace the old ones inside the same list object, then the adapter
               // is told to redraw all rows.
               List<ChildrenFormsFillInfoBean.ChildrenFillInfoListBean>childrenFillInfoList= bean.getChildrenFillInfoList();
               childrenFillInfoListBeans.clear();
               childrenFillInfoListBeans.addAll(childrenFillInfoList);
               mCheckInSelectChildAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showProgressDialog() {
        // Only a fallback: initData already builds the dialog with this activity, so this branch
        // runs just if that has not happened.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(GlobalApplication.getInstance().getApplicationContext());
        }
        // Skips showing it again when overlapping loads call this before the first dismissal.
        if (!progressDialog.isShowing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }

}
