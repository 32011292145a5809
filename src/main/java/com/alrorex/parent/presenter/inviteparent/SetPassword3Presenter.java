/*
 * Submits the captcha, phone and new password through the password service and tells the view when
 * the password has been set; every failure is shown as a toast.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.SetPassword2Service;
import com.alrorex.parent.constants.SetPassword3Contract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class SetPassword3Presenter extends MultistatePresenter<SetPassword3Contract.View> implements SetPassword3Contract.Presenter {

    private final SetPassword2Service setPassword2Service;

    public SetPassword3Presenter(Activity activity) {
        super(activity);
        setPassword2Service = new SetPassword2Service(activity);
    }

    @Override
    public void setPassword(String captcha, String password, String phone) {
        // The request takes the phone before the password, and "retrieve" marks it as a reset
        // rather than a first-time setup.
        serviceHandler.execute(setPassword2Service, new SetPassword2Service.RequestValues(captcha, phone, password, "retrieve"), new Service.ServiceCallback<SetPassword2Service.ResponseValue>() {
            @Override
            public void onSuccess(SetPassword2Service.ResponseValue response) {
                // setPasswordSuccess takes no arguments, so nothing from the response reaches the
                // view; only the fact of success does.
                mView.setPasswordSuccess();
            }

            @Override
            public void onError() {
                // Network errors and timeouts use fixed string resources, while a server error in
                // errorMsg shows the message the server returned in its ErrorBean.
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
            }
        });
    }
}
