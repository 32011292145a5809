/*
 * Presenter for the event activity screen; it binds to EventActivityContract.View through
 * BasePresenter and sends no requests of its own.
 */
package com.alrorex.parent.presenter.events;

import android.app.Activity;

import com.alrorex.parent.contract.events.EventActivityContract;
import com.alrorex.parent.framework.presenter.BasePresenter;

public class EventActivityPresenter extends BasePresenter<EventActivityContract.View> implements EventActivityContract.Presenter {
    public EventActivityPresenter(Activity content) {
        super(content);
    }
}
