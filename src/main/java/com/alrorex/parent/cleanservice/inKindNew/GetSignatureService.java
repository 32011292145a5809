/*
 * Loads a user signature and passes it to the service callback. executeUseCase needs no input, so
 * its RequestValues is empty. It calls getUserSignature on the repository made in the constructor
 * and applies the scheduler and lifecycle transformers. It then subscribes a
 * ProgressDialogObserver whose timeOut, error and success hooks call onTimeOut, onError and
 * onSuccess.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetSignatureService extends Service<GetSignatureService.RequestValues, GetSignatureService.ResponseValue> {

    public static String GET_USER_SIGNATURE = "getUserSignature";
    private static final String TAG = "GetSignatureService";
    private final Repository repository;

    public GetSignatureService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The request values are not consulted, so every call issues the same parameterless
        // repository request.
        repository.getUserSignature()
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<SignatureBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(SignatureBean signatureBean) {
                        // The SignatureBean is wrapped unchanged in ResponseValue and read back
                        // with getSignatureBean().
                        getServiceCallback().onSuccess(new ResponseValue(signatureBean));
                    }
                });
    }


    public static final class ResponseValue implements Service.ResponseValue {
        private SignatureBean mSignatureBean;

        public SignatureBean getSignatureBean() {
            return mSignatureBean;
        }

        public ResponseValue(SignatureBean signatureBean) {
            this.mSignatureBean = signatureBean;
        }
    }

    /**
     * It has no fields. It exists to fill the Service type parameter, and a new empty instance is
     * enough as the request.
     */
    public static final class RequestValues implements Service.RequestValues {
    }
}
