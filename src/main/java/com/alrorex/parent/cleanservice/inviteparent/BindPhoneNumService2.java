/*
 * Binds a parent phone number to one or more children by sending the relationship, child ids,
 * phone number and captcha in a single Repository call. The response body is not read: success
 * only tells the callback that the request completed, through an empty ResponseValue. Failures are
 * routed to onTimeOut, onError or errorMsg, and the base observer's errorMsg handling runs before
 * that forward.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

import okhttp3.ResponseBody;

public class BindPhoneNumService2 extends Service<BindPhoneNumService2.RequestValues, BindPhoneNumService2.ResponseValue> {
    public static String BINDPHONE = "bindPhone";

    private final Repository repository;

    public BindPhoneNumService2(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The argument order here differs from the RequestValues constructor (childIds first
        // there, relationship first here), so a change to either signature needs care to keep each
        // value in its slot.
        repository.bindParentPhoneNum(requestValues.getRelationship(), requestValues.getChildIds(), requestValues.getPhoneNumber(), requestValues.getCaptcha())
                .compose(RxSchedulersHelper.<ResponseBody>to_Main())
                .compose(getActivityLifecycleProvider().<ResponseBody>bindToLifecycle())
                .subscribe(new ProgressDialogObserver<ResponseBody>(context) {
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
                        super.errorMsg(errorBean);
                        // The base observer handles the error message first; the callback then
                        // receives the same ErrorBean.
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(ResponseBody list) {
                        getServiceCallback().onSuccess(new ResponseValue());
                    }
                });

    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Ids of the children to bind; the list reference is stored as given and passed straight
         * to the repository.
         */
        List<String> childIds;
        String relationship;
        String phoneNumber;
        String captcha;

        public RequestValues(List<String> childIds, String relationship, String phoneNumber, String captcha) {
            this.childIds = childIds;
            this.relationship = relationship;
            this.phoneNumber = phoneNumber;
            this.captcha = captcha;
        }

        public List<String> getChildIds() {
            return childIds;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCaptcha() {
            return captcha;
        }
    }

    /**
     * Carries no data; receiving it only means the bind request emitted a response without error.
     */
    public static final class ResponseValue implements Service.ResponseValue {
    }
}
