/*
 * Registers a parent account from a phone number, child ids, display name, relationship, password
 * and unionId, and returns the resulting VerificationLoginResponse through the service callback.
 * executeUseCase issues a single Repository request, applies the shared scheduler and lifecycle
 * transformers, and routes timeout, error, error message and success to the matching callback
 * method. RequestValues only stores the six inputs; no validation happens in this class.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.VerificationLoginResponse;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class RegisterParentService extends Service<RegisterParentService.RequestValues, RegisterParentService.ResponseValue> {

    public static String REGISTERPARENT = "registerParent";

    private final Repository repository;

    public RegisterParentService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Inputs are read via getRequestValues() rather than the requestValues parameter, so this
        // relies on the base Service holding the request when the use case runs. The argument
        // order follows the RequestValues constructor exactly: phone, child ids, display name,
        // relationship, password, unionId.
        repository.registerParent(
                getRequestValues().getPhoneNum(),
                getRequestValues().getChildIds(),
                getRequestValues().getDisplayName(),
                getRequestValues().getRelationship(),
                getRequestValues().getPassword(),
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
                    public void errorMsg(ErrorBean errorBean) {
                        // The base observer's errorMsg handling runs first, then the same
                        // ErrorBean is forwarded to the callback.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(VerificationLoginResponse response) {
                        // Registration yields the same response type as code login, and it is
                        // wrapped here without inspection.
                        getServiceCallback().onSuccess(new ResponseValue(response));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        String phoneNum;
        /**
         * Child ids are kept as the caller's list reference and passed to the repository
         * unchanged.
         */
        List<String> childIds;
        String displayName;
        String relationship;
        /**
         * Stored as given in this object and passed on as is; no hashing or checks are applied
         * here.
         */
        String password;
        String unionId;

        public RequestValues(String phoneNum, List<String> childIds, String displayName, String relationship, String password, String unionId) {
            this.phoneNum = phoneNum;
            this.childIds = childIds;
            this.displayName = displayName;
            this.relationship = relationship;
            this.password = password;
            this.unionId = unionId;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public List<String> getChildIds() {
            return childIds;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getPassword() {
            return password;
        }

        public String getUnionId() {
            return unionId;
        }
    }

    /**
     * Single-field wrapper around the registration response.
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
