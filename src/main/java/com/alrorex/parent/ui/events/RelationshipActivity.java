/*
 * Asks the user to set a relationship for each child that has none yet, then saves them all in one
 * request and closes the screen with RESULT_OK. onCreate sets up the views first, then collects
 * the unassigned children from GlobalApplication. If the cached relationship options are empty, it
 * loads them before binding the children list. The submit button checks connectivity;
 * submitRelationshipNew then requires every listed child to carry a relationship before it calls
 * Repository.updateRelationShip. The back key does nothing, so the screen closes through the
 * finish() calls: after a save, on an offline submit, or when loading the options fails.
 */
package com.alrorex.parent.ui.events;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.util.ScreenUtils;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.relationship.PutRelationshipBody;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.bean.relationship.RelationshipCallbackBean;
import com.alrorex.parent.cleanservice.ManageChildrenService;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.UserApi;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.adapter.ManageChildrenAdapter;
import com.alrorex.parent.ui.adapter.event.ChildPictureAdapter;
import com.alrorex.parent.ui.adapter.event.RelationshipAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.WrapViewGroup;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RelationshipActivity extends BaseActivity implements RelationshipAdapter.OnItemClickListener {
    private RecyclerView relationship_recyclerView;
    private RecyclerView recyclerView_children;
    private WrapViewGroup relationship_tagWGV;
    private RelativeLayout rl_relationship_activity;
    private TextView tv_submit;
    private ChildPictureAdapter mChildPictureAdapter;
    private RelationshipAdapter mRelationshipAdapter;
    private final List<String> mOptionsItems = new ArrayList<>();
    /**
     * Holds only the children whose relationship was empty at start. The ManageChildrenAdapter
     * shows this list, and submitRelationshipNew later reads each relationship back from these
     * same objects.
     */
    private final List<ChildDetailBean> childrenList = new ArrayList<>();
    private ManageChildrenAdapter mManageChildrenAdapter;
    private String select_relationship;
    private CircleImageView mImvAvatar;
    private CustomProgressDialog customProgressDialog;
    private View viewTransparent;
    /**
     * Read from the "currentChildId" intent extra. setDataToView matches it against child ids,
     * ignoring case, to pick which avatar to show.
     */
    private String currentChildId;
    private Repository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setOnListener();
    }
    private void setOnListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the screen still returns RESULT_OK and closes without sending
                // anything, just as it does after a save.
                if(!NetConnectUtil.isNetworkConnected(RelationshipActivity.this)){
                    ToastUtils.showToast(RelationshipActivity.this,getString(R.string.network_not_connect));
                    RelationshipActivity.this.setResult(RESULT_OK);
                    finish();
                    return;
                }
                submitRelationshipNew();
            }
        });


    }



    private void initView() {
        viewTransparent = findViewById(R.id.viewTransparent);
        recyclerView_children = findViewById(R.id.recyclerView_children);
        recyclerView_children.setLayoutManager(new LinearLayoutManager(this));

        mImvAvatar = (CircleImageView)findViewById(R.id.imv_avatar);
        rl_relationship_activity = findViewById(R.id.rl_relationship_activity);

        relationship_recyclerView = findViewById(R.id.relationship_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relationship_recyclerView.setLayoutManager(linearLayoutManager);
        tv_submit = findViewById(R.id.tv_submit);
        relationship_tagWGV = findViewById(R.id.relationship_tagWGV);

        // The tag group is made non-focusable before requestFocus, so the call cannot leave focus
        // on the group itself.
        relationship_tagWGV.setFocusable(false);
        relationship_tagWGV.setFocusableInTouchMode(false);
        relationship_tagWGV.requestFocus();

        // Gives each item a right offset of minus 40dp, so the next item starts 40dp inside the
        // previous one and the horizontal items overlap.
        relationship_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right=-ScreenUtils.dp2px(RelationshipActivity.this,40);
            }
        });

    }

    private void initData() {

        repository = new Repository(this);
        customProgressDialog = new CustomProgressDialog(this);


        // Keeps only the children whose relationship is empty. For example, with three children
        // where only the second has a relationship, the first and third are listed.
        List<ChildDetailBean> allStudentsInfo = GlobalApplication.getInstance().getAllStudentsInfo();
        if(allStudentsInfo != null){
            for(int i = 0;i<allStudentsInfo.size();i++){
                if(TextUtils.isEmpty(allStudentsInfo.get(i).getRelationship())){
                    childrenList.add(allStudentsInfo.get(i));
                }
            }
        }
        currentChildId = getIntent().getStringExtra("currentChildId");
            // The children list is bound only after relationship options are cached. If the fetch
            // fails or there is no network, the screen returns RESULT_OK and closes without
            // showing the list.
            if (GlobalApplication.getInstance().getRelationships().size() < 1) {
            RelationshipBean.getRelationshipCategory(this, new RelationshipBean.GetRelationshipCallBack() {
                @Override
                public void onError(String errorMsg) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onSuccess() {
                    setChildrenList();
                }

                @Override
                public void networkNotConnected() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            setChildrenList();
        }

    }

    /**
     * Each call creates a new adapter over the shared childrenList. submitRelationshipNew later
     * drives this adapter's select tip.
     */
    private void setChildrenList() {
        mManageChildrenAdapter = new ManageChildrenAdapter(RelationshipActivity.this, R.layout.item_manage_children, childrenList);
        recyclerView_children.setAdapter(mManageChildrenAdapter);
    }

    /**
     * Fills the tag group with one view per relationship option from GlobalApplication. The views
     * come from RelationshipAdapter.getView with no view to reuse. If no child id matches,
     * selectChild stays an empty bean, its avatar URL is empty, and no image is loaded.
     */
    private void setDataToView() {
        mOptionsItems.addAll(GlobalApplication.getInstance().getRelationships());
        mRelationshipAdapter = new RelationshipAdapter(this,mOptionsItems,this);

        relationship_tagWGV.removeAllViews();
        for (int i = 0; i < mOptionsItems.size(); i++) {
            View itemView = mRelationshipAdapter.getView(i, null, null);
            relationship_tagWGV.addView(itemView);
        }



        // Defaults to a new bean so the avatar check below still has an object to inspect when
        // nothing matches.
        ChildDetailBean selectChild = new ChildDetailBean();
        for(int i = 0;i< childrenList.size();i++){
            if(currentChildId.equalsIgnoreCase(childrenList.get(i).getId())){
                selectChild = childrenList.get(i);
                break;
            }
        }

        if(!TextUtils.isEmpty(selectChild.getAvatar_url())){
            ImageLoaderUtil.getImageLoader().displayImage(selectChild.getAvatar_url(), mImvAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_relationship;
    }

    @Override
    protected void initTitle(CommonTitleBar mTitleBar) {
        mTitleBar.getRlTitle().setVisibility(View.GONE);
    }


    /**
     * Marks the chosen option in the adapter and records its text. It then rebuilds every tag
     * view, because the group holds detached views that do not refresh when the adapter changes.
     */
    @Override
    public void onItemClick(int positon) {
        mRelationshipAdapter.setSelect_pos(positon);
        select_relationship = mOptionsItems.get(positon);

        relationship_tagWGV.removeAllViews();
        for (int i = 0; i < mOptionsItems.size(); i++) {
            View itemView = mRelationshipAdapter.getView(i, null, null);
            relationship_tagWGV.addView(itemView);
        }
    }



    /**
     * Left empty so the back key cannot close the screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Builds one request entry per child, holding its enrollment id and chosen relationship. The
     * first child without a relationship turns on the adapter's select tip and returns before any
     * request is made. For example, with three children where the second is unset, the loop stops
     * at the second child and nothing is sent.
     */
    private void submitRelationshipNew(){
        List<ManageChildrenService.RequestValues.ChildrenBean> list = new ArrayList<>();
        for(int i = 0;i< childrenList.size();i++){
            ManageChildrenService.RequestValues.ChildrenBean childrenBean = new ManageChildrenService.RequestValues.ChildrenBean();
            ChildDetailBean childDetailBean = childrenList.get(i);
            childrenBean.setEnrollmentId(childDetailBean.getId());
            if(!TextUtils.isEmpty(childDetailBean.getRelationship())){
                childrenBean.setRelationship(childDetailBean.getRelationship());
            }else{
                mManageChildrenAdapter.setShowSelectTip(true);
                mManageChildrenAdapter.notifyDataSetChanged();
                return;
            }
            list.add(childrenBean);
        }

        // Runs with the progress observer bound to this activity and delivers results on the main
        // thread. Success shows a toast and closes with RESULT_OK. A timeout, a network error or a
        // server error message only shows a toast, so the user stays on the screen and can retry.
        repository.updateRelationShip(GlobalApplication.getInstance().getUserId_2(), list).compose(RxSchedulersHelper.to_Main()).subscribe(new ProgressDialogObserver<StatusBean>(this) {
            @Override
            public void success(StatusBean statusBean) {
                ToastUtils.showToast(RelationshipActivity.this,RelationshipActivity.this.getString(R.string.relationship_setup_success));
                RelationshipActivity.this.setResult(RESULT_OK);
                RelationshipActivity.this.finish();
            }

            @Override
            public void timeOut() {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                        getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void error() {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                        getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                        errorBean.getError_message());
            }
        });


    }
    /**
     * Sends one relationship for the logged-in account, with the child id set to null. The success
     * toast and the relationship map rebuild happen only when the response lists at least one
     * relationship. The screen closes with RESULT_OK whenever a response arrives; on error it only
     * hides the progress dialog.
     */
    private void submitRelationship(String relationship) {
        PutRelationshipBody putRelationshipBody = new PutRelationshipBody();
        String userId = GlobalApplication.getInstance().getAccountBean().getUser_id();
        putRelationshipBody.setChildId(null);
        putRelationshipBody.setParentId(userId);
        putRelationshipBody.setRelationship(relationship);
        showProgressBar();
        UserApi mHttpServices = HttpFactory.getInstance().
                initHttp(UserApi.class);
        mHttpServices.relationshipSetting(putRelationshipBody)
                .compose(RxSchedulers.<RelationshipCallbackBean>compose())
                .subscribe(new BaseObserver<RelationshipCallbackBean>() {
                    @Override
                    protected void onHandleSuccess(RelationshipCallbackBean relationshipCallbackBean) {
                        if(relationshipCallbackBean!=null && relationshipCallbackBean.getRelationships().size()>0){
                            ToastUtils.showToast(RelationshipActivity.this,RelationshipActivity.this.getString(R.string.relationship_setup_success));
                        }
                        dismissProgressBar();
                        if(relationshipCallbackBean!=null && relationshipCallbackBean.getRelationships().size() > 0){
                            RelationshipCallbackBean.createRelationshipMap(relationshipCallbackBean.getRelationships());
                        }

                        RelationshipActivity.this.setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        dismissProgressBar();
                    }
                });

    }


    /**
     * Creates the dialog lazily, in case it has not been built yet.
     */
    private void showProgressBar() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this);
        }
        ProgressDialogUtil.showLoading(customProgressDialog);
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    private void dismissProgressBar() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }

    /**
     * Shows or hides the viewTransparent overlay.
     */
    public void showTransparentBackground(boolean show){
        if(show){
            viewTransparent.setVisibility(View.VISIBLE);
        }else{
            viewTransparent.setVisibility(View.GONE);
        }
    }

}
