/*
 * Activity base that hosts a StatusLayoutManager inside a fixed root layout. The manager switches
 * between the subclass's content view and the empty, error, loading and network-error views. The
 * show methods delegate to the manager, and any retry action calls the subclass's loadData.
 * onCreate must build the manager before attaching it, and ButterKnife binding comes last.
 */
package com.alrorex.parent.framework.ui.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alrorex.parent.R;
import com.alrorex.parent.framework.contract.MultistateContract;
import com.alrorex.parent.framework.presenter.BasePresenter;
import com.alrorex.parent.framework.widger.statuslayout.OnRetryListener;
import com.alrorex.parent.framework.widger.statuslayout.StatusLayoutManager;

public abstract class MultistateActivity<P extends BasePresenter> extends BaseMVPActivity<P> implements MultistateContract.View {

    private RelativeLayout rlMultistateRoot;

    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initStatusLayout must run before multisTateInitView, which dereferences
        // statusLayoutManager; reversing the two would throw a NullPointerException.
        initStatusLayout();
        multisTateInitView();
        // Binding runs only after the manager's root layout has been added to the activity's
        // views.
        ButterKnife.bind(this);
    }

    protected void multisTateInitView() {
        // Expects the view set up in super.onCreate to contain rl_multistate_root; findViewById
        // returns null otherwise, and addView would then fail.
        rlMultistateRoot = findViewById(R.id.rl_multistate_root);
        // MATCH_PARENT in both directions makes the state view fill the whole root.
        rlMultistateRoot.addView(statusLayoutManager.getRootLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(getSuccessView())
                .emptyDataView(getEmptyId())
                .errorView(getErrorView())
                .loadingView(getLoaddingLayoutId())
                .netWorkErrorView(getNetWorkError())
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry from any state just calls loadData again; the subclass decides
                        // which view to show next.
                        loadData();
                    }
                })
                .build();
    }


    public StatusLayoutManager getStatusLayoutManager() {
        return statusLayoutManager;
    }

    @Override
    public void showEmptyView() {
        statusLayoutManager.showEmptyData();
    }

    @Override
    public void showErrorView() {
        statusLayoutManager.showError();

    }

    @Override
    public void showLoadingView() {
        statusLayoutManager.showLoading();

    }

    @Override
    public void showNetWorkErrorView() {
        statusLayoutManager.showNetWorkError();

    }

    @Override
    public void showSuccessView() {
        statusLayoutManager.showContent();
    }

    /**
     * Returns the shared frame layout; subclasses supply their own screen through getSuccessView
     * instead.
     */
    @Override
    public int getContentView() {
        return R.layout.framework_multistateactivity_layout;
    }

    public abstract int getSuccessView();

    /**
     * This and the next three layout getters are defaults that subclasses may override to change
     * that state's layout.
     */
    public int getEmptyId() {
        return R.layout.overall_loading_empty_layout;
    }

    public int getErrorView() {
        return R.layout.overall_loading_error_layout;
    }

    public int getLoaddingLayoutId() {
        return R.layout.overall_loading_layout;
    }

    public int getNetWorkError() {
        return R.layout.overall_loading_net_error_layout;
    }

    /**
     * Called on every retry; subclasses choose when to make the first call.
     */
    public abstract void loadData();
}
