/*
 * Requests a verification code for a phone number and a type string from the repository, and
 * reports the result through the service callback. executeUseCase reads both values through the
 * inherited getRequestValues() rather than its own parameter. It schedules the result onto the
 * main thread, binds it to the activity lifecycle and subscribes a ProgressDialogObserver built
 * with the inherited context. Each observer hook forwards to one callback method, and success
 * sends a ResponseValue that has no fields.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.ResponseBody;

public class SendCodeService extends Service<SendCodeService.RequestValues,SendCodeService.ResponseValue>{

    private final Repository repository;

    public static String SENDCODE = "sendCode";


    public SendCodeService(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The requestValues argument is not read here; the phone and type both come from
        // getRequestValues(), in that order.
        repository.getVerificationCode(getRequestValues().getPhoneNum(),getRequestValues().getType())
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
                        // Base-class errorMsg handling runs before the same ErrorBean is forwarded
                        // to the callback.
                        super.errorMsg(error);
                        getServiceCallback().errorMsg(error);
                    }

                    @Override
                    public void success(ResponseBody body) {
                        // The response body is discarded, so only the fact of success reaches the
                        // caller.
                        getServiceCallback().onSuccess(new ResponseValue());
                    }

                });
    }



    /**
     * Stores the phone and type exactly as given, with no null or empty check before they reach
     * getVerificationCode.
     */
    public static final class RequestValues implements Service.RequestValues{
        String phoneNum;
        String type;
        public RequestValues(String phoneNum,String type) {
            this.phoneNum = phoneNum;
            this.type = type;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getType() {
            return type;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue{

    }
}
