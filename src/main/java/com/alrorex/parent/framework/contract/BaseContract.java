/*
 * View gives every screen a toast; Presenter is generic in the view type it holds, with attachView
 * and detachView marking when it has one.
 */
package com.alrorex.parent.framework.contract;

/**
 * The view and presenter sides every screen contract extends.
 */
public interface BaseContract {

    interface View {
        void showToast(String msg);
    }

    interface Presenter<V> {
        void attachView(V view);

        void detachView();
    }
}
