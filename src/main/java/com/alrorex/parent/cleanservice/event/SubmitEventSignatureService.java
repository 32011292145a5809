/*
 * Sends the signature and reports the outcome through the service callback. Unlike the other event
 * services, it hands RequestValues itself to the Repository and subscribes for a ResponseValue
 * directly, so nothing in the answer is unwrapped or read. Since ResponseValue has no fields, a
 * success tells the caller only that the call finished.
 */
package com.alrorex.parent.cleanservice.event;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 提交event签名 (POST events/statistics/sign). RequestValues is the JSON body: the event, the
 * uploaded signature's media id, the statistics type and the sign-in flag.
 */
public class SubmitEventSignatureService extends Service<SubmitEventSignatureService.RequestValues, SubmitEventSignatureService.ResponseValue> {

    private final Repository mRepository;

    public SubmitEventSignatureService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // RequestValues goes to the Repository unchanged; nothing checks that eventId or mediaId
        // was given.
        mRepository.submitEventSignature(values)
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
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ResponseValue bean) {
                        // The observed value is handed on as is, with no new wrapper.
                        getServiceCallback().onSuccess(bean);
                    }
                });
    }

    /**
     * Has no fields; a success carries no data beyond the fact that it happened.
     */
    public static final class ResponseValue implements Service.ResponseValue {
    }

    public static final class RequestValues implements Service.RequestValues {
        private String eventId;
        private String mediaId;
        private String type;
        private boolean isSignIn;

        /**
         * All four values must be given at once; with no setters, a RequestValues cannot be
         * changed after construction.
         */
        public RequestValues(String eventId, String mediaId, String type, boolean isSignIn) {
            this.eventId = eventId;
            this.mediaId = mediaId;
            this.type = type;
            this.isSignIn = isSignIn;
        }
    }
}
