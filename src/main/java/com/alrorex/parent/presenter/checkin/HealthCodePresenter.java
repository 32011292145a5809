/*
 * Presenter for the health code screen. It builds a HealthCodeService from the Activity at
 * construction but declares no request methods of its own.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.cleanservice.checkin.HealthCodeService;
import com.alrorex.parent.contract.checkin.HealthCodeContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;

public class HealthCodePresenter extends MultistatePresenter<HealthCodeContract.View> implements HealthCodeContract.Presenter {
    private final HealthCodeService mHealthCodeService;

    public HealthCodePresenter(Activity content) {
        super(content);
        mHealthCodeService = new HealthCodeService(content);
    }
}
