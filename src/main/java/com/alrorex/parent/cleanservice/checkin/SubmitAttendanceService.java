/*
 * Submits a list of attendance records and reports the server's status to the service callback.
 * RequestValues wraps the list of SubmitAttendanceRequestBean. executeUseCase passes the service's
 * stored request values to the Repository, then applies the scheduler helper and the activity
 * lifecycle binding. An RxBaseObserver typed on ResponseValue forwards each outcome. The
 * repository stream emits ResponseValue itself, so success hands it to the callback without
 * wrapping.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.SubmitAttendanceRequestBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

/**
 * 提交考勤
 */
public class SubmitAttendanceService extends Service<SubmitAttendanceService.RequestValues, SubmitAttendanceService.ResponseValue> {

    private final Repository mRepository;

    public SubmitAttendanceService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // Reads the request values held by the base Service through getRequestValues, not the
        // values parameter; the whole RequestValues object, not just its list, goes to the
        // repository.
        mRepository.submitAttendance(getRequestValues())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<ResponseValue>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        // Runs the base observer's error handling before forwarding the bean to
                        // the callback.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ResponseValue bean) {
                        getServiceCallback().onSuccess(bean);
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        /**
         * Status string from the server's reply; both the constructor and the setter can supply
         * it.
         */
        private String status;

        public ResponseValue(String status){
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        /**
         * The list is passed on unchecked; an empty or null list is not rejected in this class.
         */
        private List<SubmitAttendanceRequestBean> requestList;

        public RequestValues(List<SubmitAttendanceRequestBean> requestList){
            this.requestList = requestList;
        }

        public List<SubmitAttendanceRequestBean> getRequestList() {
            return requestList;
        }

        public void setRequestList(List<SubmitAttendanceRequestBean> requestList) {
            this.requestList = requestList;
        }
    }
}
