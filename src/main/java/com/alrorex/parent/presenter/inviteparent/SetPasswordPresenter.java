/*
 * Registers an invited parent with a password. On success it hands the login response from the
 * result to the view so the screen can finish. The single request goes through the inherited
 * serviceHandler with RegisterParentService, and each of the four callback outcomes ends in one
 * view call: either finishAct or a toast. Network error, timeout and a server error object each
 * produce a different toast text.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.RegisterParentService;
import com.alrorex.parent.constants.SetPasswordContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

/**
 * Every callback outcome calls the inherited mView, so a view has to be set on this presenter
 * before a result arrives.
 */
public class SetPasswordPresenter extends MultistatePresenter<SetPasswordContract.View> implements SetPasswordContract.Presenter {


    private final RegisterParentService registerParentService;

    public SetPasswordPresenter(Activity activity) {
        super(activity);
        // The service is built once per presenter from the same activity and is reused for every
        // setPassword call.
        registerParentService = new RegisterParentService(activity);
    }

    /**
     * 邀请家长-设置密码
     *
     * @param phoneNum     手机号码
     * @param childIds     孩子id
     * @param displayName  显示名
     * @param relationship 关系
     * @param password     密码
     * @param unionId      unionId
     */
    @Override
    public void setPassword(String phoneNum, List<String> childIds, String displayName, String relationship, String password, String unionId) {
        // The arguments go into RequestValues in this method's parameter order; keep that order if
        // either signature changes.
        serviceHandler.execute(registerParentService, new RegisterParentService.RequestValues(phoneNum, childIds, displayName, relationship, password, unionId),
                new Service.ServiceCallback<RegisterParentService.ResponseValue>() {
                    @Override
                    public void onSuccess(RegisterParentService.ResponseValue responseValue) {
                        // The login response is passed straight on, and finishing the screen is
                        // left to the view.
                        mView.finishAct(responseValue.getVerificationLoginResponse());
                    }

                    @Override
                    public void onError() {
                        // onError and onTimeOut show fixed string resources read through the
                        // inherited content, while errorMsg below shows the server's own message.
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
