/*
 * Loads a child's attendance calendar for one month and hands the result to the view. The request
 * goes through the inherited serviceHandler using this presenter's own service instance. On
 * success the view receives the attendance info bean, and each of the three failure callbacks
 * becomes a toast.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.checkin.GetChildAttendanceCalendarService;
import com.alrorex.parent.contract.checkin.CheckInRecordContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class CheckInRecordPresenter extends MultistatePresenter<CheckInRecordContract.View> implements CheckInRecordContract.Presenter {
    private final GetChildAttendanceCalendarService mGetChildAttendanceCalendarService;

    public CheckInRecordPresenter(Activity content) {
        super(content);
        // The service is built once per presenter from the same Activity, so requests for
        // different months reuse it.
        mGetChildAttendanceCalendarService = new GetChildAttendanceCalendarService(content);
    }

    @Override
    public void getChildAttendanceCalendar(String childId, String month) {
        serviceHandler.execute(mGetChildAttendanceCalendarService, new GetChildAttendanceCalendarService.RequestValues(childId, month), new Service.ServiceCallback<GetChildAttendanceCalendarService.ResponseValue>() {
            @Override
            public void onSuccess(GetChildAttendanceCalendarService.ResponseValue payload) {
                mView.getAttendanceCalendarSuccess(payload.getParentAttendanceInfoBean());
            }

            @Override
            public void onError() {
                // A network failure and a timeout each show a fixed localized string, while a
                // server error shows the message carried in the ErrorBean.
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
            }
        });
    }
}
