/*
 * Checks a captcha and, only when that check passes, sends the captcha, new password and phone
 * number in a second repository call. The combined result is reported through the service
 * callback. flatMap chains the two requests, so the second one starts only after the
 * CaptchaResponse arrives. The whole chain is moved to the main thread, bound to the activity
 * lifecycle and observed by a ProgressDialogObserver whose hooks each forward to the callback. The
 * type value is used only in the captcha check.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.CaptchaResponse;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class SetPassword2Service extends Service<SetPassword2Service.RequestValues,SetPassword2Service.ResponseValue>{

    private final Repository repository;

    public static String SETPASSWORD = "setPassword";


    public SetPassword2Service(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The captcha, phone number and type go to checkCaptcha, and the password is held back
        // until that check succeeds.
        repository.checkCaptcha(requestValues.getCaptcha(),requestValues.getPhoneNumber(),requestValues.getType())
                .flatMap(new Function<CaptchaResponse, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(CaptchaResponse response) throws Exception {
                        // When isStatus() is false, the exception thrown inside the flatMap
                        // function becomes an Rx error. smsRetieve is then never called, and the
                        // observer's failure hooks run instead of success.
                        if (!response.isStatus()) {
                            throw new RuntimeException("哈哈，错了");
                        }
                        // flatMap subscribes to the returned observable, and its ResponseBody is
                        // what success receives below.
                        return repository.smsRetieve(requestValues.getCaptcha(),requestValues.getPassword(),requestValues.getPhoneNumber());
                    }
                })
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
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
                    public void errorMsg(ErrorBean error) {
                        super.errorMsg(error);
                        getServiceCallback().errorMsg(error);
                    }

                    @Override
                    public void success(ResponseBody body) {
                        // Reached only after both requests have completed without error.
                        getServiceCallback().onSuccess(new ResponseValue());
                    }

                });


    }



    public static final class RequestValues implements Service.RequestValues{
        String captcha;
        String phoneNumber;
        String password;
        String type;


        /**
         * The argument order here is captcha, phone number, password, type, so callers must not
         * swap phone and password.
         */
        public RequestValues(String captcha, String phoneNumber, String password,String type) {
            this.captcha = captcha;
            this.phoneNumber = phoneNumber;
            this.password = password;
            this.type = type;
        }

        public String getPassword() {
            return password;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getType() {
            return type;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue{

    }
}
