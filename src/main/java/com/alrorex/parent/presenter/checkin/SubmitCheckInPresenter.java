/*
 * Loads a parent's attendance info for a child and submits an attendance record. Both requests go
 * through the inherited serviceHandler, using service instances created in the constructor. Only
 * the submit path closes a dialog, and it does so on every outcome, success or failure, so the
 * dialog cannot stay open after a reply. The info lookup leaves the view alone except for a toast
 * on failure.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.checkin.GetParentAttendanceInfoService;
import com.alrorex.parent.cleanservice.checkin.SubmitAttendanceService;
import com.alrorex.parent.contract.checkin.SubmitCheckInContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class SubmitCheckInPresenter extends MultistatePresenter<SubmitCheckInContract.View> implements SubmitCheckInContract.Presenter {
    private final GetParentAttendanceInfoService mGetParentAttendanceInfoService;
    private final SubmitAttendanceService mSubmitAttendanceService;

    public SubmitCheckInPresenter(Activity content) {
        super(content);
        mGetParentAttendanceInfoService = new GetParentAttendanceInfoService(content);
        mSubmitAttendanceService = new SubmitAttendanceService(content);
    }

    @Override
    public void getParentAttendanceInfo(String childId) {
        serviceHandler.execute(mGetParentAttendanceInfoService, new GetParentAttendanceInfoService.RequestValues(childId), new Service.ServiceCallback<GetParentAttendanceInfoService.ResponseValue>() {
            @Override
            public void onSuccess(GetParentAttendanceInfoService.ResponseValue payload) {
                // The info lookup passes only the attendance info bean to the view, while
                // submission forwards the whole response.
                mView.getParentAttendanceInfoSuccess(payload.getParentAttendanceInfoBean());
            }

            @Override
            public void onError() {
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

    @Override
    public void submitAttendance(SubmitAttendanceService.RequestValues requestValues) {
        // The caller's RequestValues are passed through as they are, so building and validating
        // them is the caller's job.
        serviceHandler.execute(mSubmitAttendanceService, requestValues, new Service.ServiceCallback<SubmitAttendanceService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitAttendanceService.ResponseValue payload) {
                // The dialog is dismissed first, so the success handler runs with it already
                // closed.
                mView.dismissDialog();
                mView.submitAttendanceSuccess(payload);
            }

            @Override
            public void onError() {
                mView.dismissDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.dismissDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                // A server error also closes the dialog before the toast shows the server's own
                // message.
                mView.dismissDialog();
                mView.showToast(errorBean.getError_message());
            }
        });
    }
}
