/*
 * Sends a new password to the repository's addPassword call and forwards the outcome to the
 * service callback. The password comes from the inherited getRequestValues() rather than the
 * executeUseCase parameter. The result is moved to the main thread and observed by a
 * ProgressDialogObserver built with the inherited context, whose hooks each call one callback
 * method.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.ResponseBody;

public class SetPasswordService extends Service<SetPasswordService.RequestValues,SetPasswordService.ResponseValue> {

    private final Repository repository;

    public static String SETPASSWORD = "setPassword";


    public SetPasswordService(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // Only main-thread scheduling is composed here. No bindToLifecycle step is added, so this
        // subscription is not tied to the activity's lifecycle provider.
        repository.addPassword(getRequestValues().getPassword())
                .compose(RxSchedulersHelper.to_Main())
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
                        // The base errorMsg handling runs first, and then the ErrorBean is passed
                        // on to the callback.
                        super.errorMsg(error);
                        getServiceCallback().errorMsg(error);
                    }

                    @Override
                    public void success(ResponseBody body) {
                        // The body is ignored, and the ResponseValue with no fields signals only
                        // completion.
                        getServiceCallback().onSuccess(new ResponseValue());
                    }

                });


    }

    public static final class RequestValues implements Service.RequestValues{
        String password;

        public RequestValues(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue{

    }
}
