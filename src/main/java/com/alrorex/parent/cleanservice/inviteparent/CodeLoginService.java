/*
 * Logs a user in with a phone number and verification code plus a unionId, and passes the
 * VerificationLoginResponse back through the service callback. executeUseCase makes one Repository
 * call, applies the scheduler and lifecycle transformers, and translates the observer outcomes
 * into onTimeOut, onError, errorMsg or onSuccess. RequestValues holds the three inputs and
 * ResponseValue wraps the single response.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.VerificationLoginResponse;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class CodeLoginService extends Service<CodeLoginService.RequestValues, CodeLoginService.ResponseValue> {

    public static String CODELOGIN = "codeLogin";

    private final Repository repository;

    public CodeLoginService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The arguments are read from getRequestValues() instead of the requestValues parameter,
        // so this relies on the base Service holding the request at the moment the use case runs.
        repository.captchaLogin(
                getRequestValues().getPhone(),
                getRequestValues().getCode(),
                getRequestValues().getUnionId())
                .compose(RxSchedulersHelper.<VerificationLoginResponse>to_Main())
                .compose(getActivityLifecycleProvider().<VerificationLoginResponse>bindToLifecycle())
                .subscribe(new ProgressDialogObserver<VerificationLoginResponse>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(VerificationLoginResponse response) {
                        // The response object is wrapped without being inspected, so any checks on
                        // its content are left to whoever receives the callback.
                        getServiceCallback().onSuccess(new ResponseValue(response));
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // The base observer's errorMsg runs first, then the same ErrorBean is
                        // forwarded to the callback.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        String phone;
        String code;
        /**
         * Passed as the third captchaLogin argument; nothing in this class requires it to be
         * non-null.
         */
        String unionId;

        public RequestValues(String phone, String code, String unionId) {
            this.phone = phone;
            this.code = code;
            this.unionId = unionId;
        }

        public String getPhone() {
            return phone;
        }

        public String getCode() {
            return code;
        }

        public String getUnionId() {
            return unionId;
        }
    }

    /**
     * Wraps the single login response so the callback receives it as a Service.ResponseValue.
     */
    public static final class ResponseValue implements Service.ResponseValue {
        VerificationLoginResponse verificationLoginResponse;

        public ResponseValue(VerificationLoginResponse verificationLoginResponse) {
            this.verificationLoginResponse = verificationLoginResponse;
        }

        public VerificationLoginResponse getVerificationLoginResponse() {
            return verificationLoginResponse;
        }
    }
}
