/*
 * Its View adds one method per screen state on top of showToast. Its Presenter adds nothing beyond
 * attachView and detachView, so it serves only as a typed marker for presenters of such screens.
 */
package com.alrorex.parent.framework.contract;

/**
 * A screen that switches between its content and the empty, error, loading and network-error
 * states.
 */
public interface MultistateContract {

    interface View extends BaseContract.View {
        void showSuccessView();

        void showErrorView();

        void showEmptyView();

        void showLoadingView();

        void showNetWorkErrorView();
    }

    interface Presenter<V> extends BaseContract.Presenter<V> {
    }
}
