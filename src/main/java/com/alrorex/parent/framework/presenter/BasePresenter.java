/*
 * Keeps the view that a screen attaches in onCreate and clears on destroy. mView is null before
 * attachView and after detachView, so code that reaches it at those times must check for null.
 */
package com.alrorex.parent.framework.presenter;

import android.app.Activity;

import com.alrorex.parent.framework.contract.BaseContract;

/**
 * Holds the screen (content) and, while it is attached, its view.
 */
public class BasePresenter<V> implements BaseContract.Presenter<V> {
    protected V mView;
    protected Activity content;

    public BasePresenter(Activity content) {
        this.content = content;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
