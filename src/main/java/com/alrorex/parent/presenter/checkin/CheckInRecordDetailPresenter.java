/*
 * Presenter for the check-in record detail screen. It only passes the Activity to the
 * MultistatePresenter base and sends no requests of its own.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.contract.checkin.CheckInRecordDetailContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;

public class CheckInRecordDetailPresenter extends MultistatePresenter<CheckInRecordDetailContract.View> implements CheckInRecordDetailContract.Presenter {
    public CheckInRecordDetailPresenter(Activity content) {
        super(content);
    }
}
