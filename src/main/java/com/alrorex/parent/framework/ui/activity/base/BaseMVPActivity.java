/*
 * Uses the same title-bar layout as BaseActivity and adds a presenter lifecycle. initPresenter
 * runs and the presenter is attached before setContentWithTitle, so views are not yet inflated
 * while the presenter is created and attached. initPresenter may return null for a screen without
 * a presenter.
 */
package com.alrorex.parent.framework.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.alrorex.parent.framework.contract.BaseContract;
import com.alrorex.parent.framework.presenter.BasePresenter;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Base screen with a presenter: the presenter from initPresenter is attached to this screen as its
 * view until the screen is destroyed. The layout from getContentView sits under a title bar that
 * subclasses set up in initTitle.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends RxFragmentActivity implements BaseContract.View {
    protected P mPresenter;
    protected Activity context;
    protected Gson gson = new Gson();
    private CommonTitleBar commonTitleBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // This is an unchecked call, because P is bounded by the raw BasePresenter; the
            // suppression on onCreate covers it.
            mPresenter.attachView(this);
        }
        commonTitleBar = BaseActivity.setContentWithTitle(this, getContentView());
        initTitle(commonTitleBar);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and the presenter is detached afterwards. Any presenter
        // callback arriving after this point finds mView null.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P initPresenter();

    public abstract int getContentView();

    protected void initTitle(CommonTitleBar titleBar) {
    }

    public Activity getContext() {
        return context;
    }

    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
