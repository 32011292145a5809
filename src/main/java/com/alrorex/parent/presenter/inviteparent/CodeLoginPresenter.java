/*
 * Runs a two-step phone login: sendCode requests a code for the phone number and, once that
 * succeeds, tells the view to start its countdown, then codeLogin submits the phone, code and
 * union id. Both calls go through the inherited serviceHandler with anonymous callbacks. Every
 * failure of either call ends in a toast, showing a string resource for a network error or timeout
 * or the server's own message from the ErrorBean. On a successful login, the response is
 * serialized back to JSON with the inherited gson before the view receives it.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.CodeLoginService;
import com.alrorex.parent.cleanservice.inviteparent.SendCodeService;
import com.alrorex.parent.constants.CodeLoginContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class CodeLoginPresenter extends MultistatePresenter<CodeLoginContract.View> implements CodeLoginContract.Presenter{

    private final SendCodeService sendCodeService;
    private final CodeLoginService codeLoginService;

    public CodeLoginPresenter(Activity activity){
        super(activity);
        sendCodeService = new SendCodeService(activity);
        codeLoginService = new CodeLoginService(activity);
    }

    @Override
    public void sendCode(String phoneNum) {
        // The fixed "APP_LOGIN" argument is sent with every code request from this presenter. The
        // countdown starts only on success, so a failed send never starts it.
        serviceHandler.execute(sendCodeService, new SendCodeService.RequestValues(phoneNum, "APP_LOGIN"), new Service.ServiceCallback<SendCodeService.ResponseValue>() {
            @Override
            public void onSuccess(SendCodeService.ResponseValue response) {
                mView.countDown();
            }

            @Override
            public void onError() {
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

    @Override
    public void codeLogin(String phoneNum, String code, String unionId) {
        // The union id is sent along with the phone number and code.
        serviceHandler.execute(codeLoginService, new CodeLoginService.RequestValues(phoneNum, code, unionId), new Service.ServiceCallback<CodeLoginService.ResponseValue>() {
            @Override
            public void onSuccess(CodeLoginService.ResponseValue response) {

                // Existing account logs in directly; otherwise the child must be confirmed first
                if (response.getVerificationLoginResponse().isExist()) {
                    // The nested login response is re-serialized to a JSON string with the
                    // inherited gson, so the view receives text rather than the response object.
                    mView.loginSuccess(gson.toJson(response.getVerificationLoginResponse().getLoginResponse()));
                } else {
                    mView.startSureChildAct();
                }
            }

            @Override
            public void onError() {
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
