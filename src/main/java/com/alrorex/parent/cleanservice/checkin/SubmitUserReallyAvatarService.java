/*
 * Uploads the user's attendance avatar as a prepared okhttp RequestBody and reports the resulting
 * status. executeUseCase gives the body to Repository.setAttendanceAvatar, applies the scheduler
 * helper and the activity lifecycle binding, and subscribes with an RxBaseObserver typed on
 * ResponseValue. The callbacks forward time-out, error and error message directly. On success, a
 * fresh ResponseValue carrying only the status is delivered.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.RequestBody;

/**
 * 提交自己的真实头像
 */
public class SubmitUserReallyAvatarService extends
        Service<SubmitUserReallyAvatarService.RequestValues, SubmitUserReallyAvatarService.ResponseValue> {

    private final Repository mRepository;

    public SubmitUserReallyAvatarService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // The body must already hold the encoded upload; this class neither builds nor inspects
        // it.
        mRepository.setAttendanceAvatar(values.getRequestBody())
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
                        // The base observer handles the error bean before the callback receives
                        // it.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ResponseValue bean) {
                        // Copies only the status into a new instance, so the callback gets an
                        // object separate from the one the repository emitted.
                        getServiceCallback().onSuccess(new ResponseValue(bean.getStatus()));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ResponseValue(String status){
            this.status = status;
        }
    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Fixed at construction; there is no setter, so a new upload needs new request values.
         */
        private RequestBody mRequestBody;

        public RequestValues(RequestBody requestBody) {
            this.mRequestBody = requestBody;
        }

        public RequestBody getRequestBody() {
            return mRequestBody;
        }
    }
}
