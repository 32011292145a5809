/*
 * Adds to the base presenter the shared ServiceHandler, taken once in the constructor, and a Gson
 * that subclasses use to parse replies. The view type must implement MultistateContract.View.
 */
package com.alrorex.parent.framework.presenter;

import android.app.Activity;

import com.alrorex.parent.framework.contract.MultistateContract;
import com.alrorex.parent.framework.service.ServiceHandler;
import com.google.gson.Gson;

/**
 * A presenter that runs its requests as services through serviceHandler.
 */
public class MultistatePresenter<V extends MultistateContract.View> extends BasePresenter<V> implements MultistateContract.Presenter<V> {
    protected ServiceHandler serviceHandler;
    protected Gson gson = new Gson();

    public MultistatePresenter(Activity content) {
        super(content);
        serviceHandler = ServiceHandler.getInstance();
    }
}
