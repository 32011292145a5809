/*
 * Looks up parent attendance information from a QR scan result string and delivers it to the
 * service callback. The caller builds RequestValues from the scanned text, and executeUseCase
 * sends it to the Repository. The stream goes through the scheduler helper and the activity
 * lifecycle binding. A ProgressDialogObserver turns time-out, error, error message and success
 * into the matching callback calls, wrapping the ParentAttendanceInfoBean in ResponseValue on
 * success.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetParentAttendanceInfoService extends
        Service<GetParentAttendanceInfoService.RequestValues, GetParentAttendanceInfoService.ResponseValue> {

    private final Repository mRepository;

    public GetParentAttendanceInfoService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // The QR result is forwarded as is; this class does no parsing or checking of the scanned
        // text.
        mRepository.getParentAttendanceInfo(values.getQrResult())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<ParentAttendanceInfoBean>(context) {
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
                        // Calls the base observer's error handling before forwarding, so both run
                        // for each error bean.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ParentAttendanceInfoBean bean) {
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private ParentAttendanceInfoBean mParentAttendanceInfoBean;

        public ParentAttendanceInfoBean getParentAttendanceInfoBean() {
            return mParentAttendanceInfoBean;
        }

        public ResponseValue(ParentAttendanceInfoBean parentAttendanceInfoBean) {
            this.mParentAttendanceInfoBean = parentAttendanceInfoBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Has no setter, so the scanned text is fixed once the request values are built, unlike
         * the request types of the sibling services, which expose setters.
         */
        private String qrResult;
        

        public RequestValues(String qrResult) {

            this.qrResult = qrResult;
            
        }

        public String getQrResult() {
            return qrResult;
        }
    }
}
