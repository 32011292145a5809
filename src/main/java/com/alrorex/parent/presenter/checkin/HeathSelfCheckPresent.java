/*
 * Presenter for the health self-check screen. It passes the Activity to the MultistatePresenter
 * base and adds nothing else.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.contract.checkin.HeathSelfCheckContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;

public class HeathSelfCheckPresent extends MultistatePresenter<HeathSelfCheckContract.View> implements HeathSelfCheckContract.Presenter {
    public HeathSelfCheckPresent(Activity content) {
        super(content);
    }
}
