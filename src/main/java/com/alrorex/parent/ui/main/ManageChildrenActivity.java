/*
 * Fills a list from the children stored for the signed-in parent and hands that same list object
 * to the adapter, so the submit loop and the database write read whatever relationships the rows
 * have set in it. On Submit it checks the connection, then checks that every child has a
 * relationship, then builds one request for the presenter. The presenter answers through
 * updateRelationShipSuccess, which rewrites the parent's stored children from the list, rebuilds
 * the relationship map, returns RESULT_OK and closes. childrenList and mManageChildrenAdapter are
 * only set in initView, so both later steps rely on onCreate having run first.
 */
package com.alrorex.parent.ui.main;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.cleanservice.ManageChildrenService;
import com.alrorex.parent.constants.ManageChildrenContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.ManageChildrenPresenter;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.ui.adapter.ManageChildrenAdapter;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every child of the signed-in parent with the parent's relationship to it; a row's picker
 * changes the relationship in the list, and Submit sends all of them at once. Only after the
 * server accepts them are the stored children and the relationship map replaced.
 */
public class ManageChildrenActivity extends MultistateActivity<ManageChildrenPresenter> implements ManageChildrenContract.View {

    /**
     * Both the request and the database write on success are built from this list.
     */
    private List<ChildDetailBean> childrenList;
    /**
     * Kept so that a failed check can switch on the rows' select tip and redraw them.
     */
    private ManageChildrenAdapter mManageChildrenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The success state shows at once, because nothing is fetched from the network before the
        // list appears.
        showSuccessView();
        initView();
    }

    private void initView() {
        // A fresh copy from the database, so picks made here are dropped if the screen is left
        // without submitting.
        childrenList = GlobalApplication.getInstance().getAllStudentsInfo();
        RecyclerView recyclerView = findViewById(R.id.recyclerView_children);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mManageChildrenAdapter = new ManageChildrenAdapter(this, R.layout.item_manage_children, childrenList);
        recyclerView.setAdapter(mManageChildrenAdapter);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submitRelationship());
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.manage_children_title));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                // Back finishes without calling setResult, so the caller never sees RESULT_OK from
                // this path.
                finish();
            }
        });
    }

    /**
     * Every child needs a relationship: if one has none, the rows show their select tip and
     * nothing is sent.
     */
    private void submitRelationship() {
        // With no connection only a toast shows, and the rows and their tips are left as they
        // were.
        if (!NetConnectUtil.isNetworkConnected(this)) {
            ToastUtils.showToast(this, getString(R.string.network_not_connect));
            return;
        }
        List<ManageChildrenService.RequestValues.ChildrenBean> list = new ArrayList<>();
        for (ChildDetailBean child : childrenList) {
            // The loop stops at the first child that has no relationship and throws away the beans
            // built so far. Example: with three children and the second one blank, one bean is
            // built and then dropped, and the method returns without calling the presenter.
            if (TextUtils.isEmpty(child.getRelationship())) {
                mManageChildrenAdapter.setShowSelectTip(true);
                // A full redraw is used because every visible row must rebind to pick up the tip
                // flag.
                mManageChildrenAdapter.notifyDataSetChanged();
                return;
            }
            ManageChildrenService.RequestValues.ChildrenBean childrenBean = new ManageChildrenService.RequestValues.ChildrenBean();
            childrenBean.setEnrollmentId(child.getId());
            childrenBean.setRelationship(child.getRelationship());
            list.add(childrenBean);
        }
        ManageChildrenService.RequestValues requestValues = new ManageChildrenService.RequestValues();
        // The same parent id is used on success as the database key.
        requestValues.setUserId(GlobalApplication.getInstance().getUserId_2());
        requestValues.setChildrenBeanList(list);
        // Nothing is stored until the server's answer arrives in updateRelationShipSuccess.
        mPresenter.updateRelationShip(requestValues);
    }

    @Override
    public void updateRelationShipSuccess(StatusBean status) {
        String parentId = GlobalApplication.getInstance().getUserId_2();
        // The parent's old rows are deleted before the edited list goes in, so the database ends
        // up holding exactly this list and not a copy of each child alongside it.
        ParentChildrenDBDao.deleteChild(parentId);
        ParentChildrenDBDao.insertChidren(parentId, childrenList);
        // Rebuilt from the same list so that in-memory relationship lookups match what was just
        // stored.
        ChildDetailBean.createRelationshipMap(childrenList);
        showToast(getString(R.string.relationship_setup_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected ManageChildrenPresenter initPresenter() {
        return new ManageChildrenPresenter(this);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_manage_children;
    }

    /**
     * Left empty because the list is read from the database in initView, not in a load step.
     */
    @Override
    public void loadData() {
    }
}
