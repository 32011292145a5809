/*
 * Uploads a prepared OkHttp request body as the user profile through Repository and passes the
 * server's string reply to the service callback. It observes with RxBaseObserver, which takes no
 * context. It still binds to the activity lifecycle and forwards timeout, error, error message and
 * success.
 */
package com.alrorex.parent.cleanservice;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.RequestBody;

public class UploadUserProfileService extends Service<UploadUserProfileService.RequestValues, UploadUserProfileService.ResponseValue> {

    private final Repository mRepository;

    public UploadUserProfileService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The caller builds the full RequestBody, so content type and encoding are fixed before
        // this point.
        mRepository.uploadUserProfile(requestValues.getRequestBody())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<String>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // Base handling of the ErrorBean runs first, then the callback receives
                        // the same object.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(String data) {
                        getServiceCallback().onSuccess(new ResponseValue(data));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        private RequestBody mRequestBody;

        public RequestValues(RequestBody requestBody) {
            mRequestBody = requestBody;
        }

        public RequestBody getRequestBody() {
            return mRequestBody;
        }
    }

    /**
     * Keeps the raw string reply in a private field that has no getter.
     */
    public static final class ResponseValue implements Service.ResponseValue {
        private String result;

        public ResponseValue(String data) {
            result = data;
        }
    }
}
