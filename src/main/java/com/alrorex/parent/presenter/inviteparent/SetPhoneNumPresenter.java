/*
 * Drives phone binding in the invite-parent flow: sendCode asks for a verification code, bindPhone
 * checks the phone and code, and bindPhone2 completes the binding. bindPhone's success branch
 * decides the path. When the response lists contact children, the view is asked to confirm the
 * relationship; otherwise bindPhone2 is called at once with no children and no relationship. All
 * three services are created once in the constructor and reused. Every failure path shows a toast
 * and takes no further step, so a failed step one never reaches step two.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.BindPhoneNumService;
import com.alrorex.parent.cleanservice.inviteparent.BindPhoneNumService2;
import com.alrorex.parent.cleanservice.inviteparent.SendCodeService;
import com.alrorex.parent.constants.SetPhoneNumContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class SetPhoneNumPresenter extends MultistatePresenter<SetPhoneNumContract.View> implements SetPhoneNumContract.Presenter {


    private final BindPhoneNumService  bindPhoneNumService;
    private final SendCodeService sendCodeService;
    private final BindPhoneNumService2 bindPhoneNumService2;

    public SetPhoneNumPresenter(Activity activity) {
        super(activity);
        bindPhoneNumService = new BindPhoneNumService(activity);
        sendCodeService = new SendCodeService(activity);
        bindPhoneNumService2 = new BindPhoneNumService2(activity);
    }


    /**
     * 设置手机号 第一步
     */
    @Override
    public void bindPhone(String phoneNum,String verificationCode,String type) {
        // Step one only checks the phone and code for the given type; whether step two runs here
        // depends on the children it returns.
        serviceHandler.execute(bindPhoneNumService, new BindPhoneNumService.RequestValues(phoneNum,verificationCode,type),
                new Service.ServiceCallback<BindPhoneNumService.ResponseValue>() {
                    @Override
                    public void onSuccess(BindPhoneNumService.ResponseValue responseValue) {
                        // A null list and an empty list are handled alike. For example, a response
                        // with zero children skips the relationship screen and binds directly.
                        if(responseValue.getContactChildBeanList() != null && responseValue.getContactChildBeanList().size() != 0){
                            // This branch issues no bindPhone2 call, so step two has to be started
                            // by another call once the relationship is confirmed.
                            mView.sureRelationship();
                        }else{
                            // 如果孩子为空    这时两个参数为null    分别是孩子和关系
                            bindPhone2(null,null,phoneNum,verificationCode);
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
                        // errorMsg shows the server's message as it is, unlike the fixed texts
                        // used for a network error or a timeout.
                        mView.showToast(errorBean.getError_message());
                    }
                });
    }


    /**
     * 设置手机号  第二步
     */
    @Override
    public void bindPhone2(List<String> childIds,String relationship,String phoneNum,String verificationCode) {
        serviceHandler.execute(bindPhoneNumService2, new BindPhoneNumService2.RequestValues(childIds,relationship,phoneNum,verificationCode),
                new Service.ServiceCallback<BindPhoneNumService2.ResponseValue>() {
                    @Override
                    public void onSuccess(BindPhoneNumService2.ResponseValue responseValue) {
                        // The response content is ignored; success alone tells the view that the
                        // phone is bound.
                        mView.bindPhoneSuccess();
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


    /**
     *发送验证码
     */
    @Override
    public void sendCode(String phoneNum) {
        // The code is requested with the fixed purpose PHONENUM_BIND, whatever type bindPhone is
        // later given.
        serviceHandler.execute(sendCodeService, new SendCodeService.RequestValues(phoneNum,"PHONENUM_BIND"),
                new Service.ServiceCallback<SendCodeService.ResponseValue>() {
                    @Override
                    public void onSuccess(SendCodeService.ResponseValue responseValue) {
                        // The countdown starts only after the server accepts the request; on any
                        // failure only a toast is shown.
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
}
