/*
 * Verifies a captcha for a phone number and, once that check succeeds, loads the contact children
 * linked to the same number and hands the list to the service callback. executeUseCase chains the
 * two Repository calls with flatMap, applies the shared scheduler and lifecycle transformers, and
 * maps each observer outcome (timeout, error, error message, success) onto the matching callback
 * method. RequestValues carries the phone number, captcha and type in, and ResponseValue carries
 * the resulting list out.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.CaptchaResponse;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class BindPhoneNumService extends Service<BindPhoneNumService.RequestValues, BindPhoneNumService.ResponseValue> {
    public static String BINDPHONE = "bindPhone";

    private final Repository repository;

    public BindPhoneNumService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Order matters here: getContactChildren is only subscribed after checkCaptcha emits, so a
        // failed captcha check ends the chain on the error path and the children are never
        // requested.
        repository.checkCaptcha(requestValues.getCaptcha(), requestValues.getPhoneNumber(), requestValues.getType())
                .flatMap(new Function<CaptchaResponse, ObservableSource<List<ContactChildBean>>>() {
                    @Override
                    public ObservableSource<List<ContactChildBean>> apply(CaptchaResponse captchaResponse) throws Exception {
                        return repository.getContactChildren(requestValues.getPhoneNumber(), false);
                    }
                })
                .compose(RxSchedulersHelper.<List<ContactChildBean>>to_Main())
                .compose(getActivityLifecycleProvider().<List<ContactChildBean>>bindToLifecycle())
                .subscribe(new ProgressDialogObserver<List<ContactChildBean>>(context) {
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
                        // The base observer's own errorMsg handling runs first, then the same
                        // ErrorBean is forwarded unchanged to the callback.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(List<ContactChildBean> list) {
                        // The list is wrapped exactly as delivered; nothing here filters it or
                        // checks it for null or empty.
                        getServiceCallback().onSuccess(new BindPhoneNumService.ResponseValue(list));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {

        String phoneNumber;
        String captcha;

        /**
         * type is passed as the third argument of checkCaptcha; which values are accepted is
         * decided by the repository, not by this class.
         */
        public String getType() {
            return type;
        }

        String type;

        public RequestValues(String phoneNumber, String captcha, String type) {
            this.phoneNumber = phoneNumber;
            this.captcha = captcha;
            this.type = type;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCaptcha() {
            return captcha;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        List<ContactChildBean> contactChildBeanList;

        public ResponseValue(List<ContactChildBean> contactChildBeanList) {
            this.contactChildBeanList = contactChildBeanList;
        }

        public List<ContactChildBean> getContactChildBeanList() {
            return contactChildBeanList;
        }
    }
}
