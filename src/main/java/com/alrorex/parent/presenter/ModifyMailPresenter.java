/*
 * Changes the account's email through ModifyMailService on the inherited serviceHandler. On
 * success it updates the primary email on the global account bean, saves it, and hands the status
 * bean to the view. Errors, timeouts and server messages only show a toast.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.ModifyMailService;
import com.alrorex.parent.contract.ModifyMailContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.parent.global.GlobalApplication;

public class ModifyMailPresenter extends MultistatePresenter<ModifyMailContract.View> implements ModifyMailContract.Presenter {

    private final ModifyMailService modifyMailService;

    public ModifyMailPresenter(Activity activity) {
        super(activity);
        modifyMailService=new ModifyMailService(activity);
    }

    @Override
    public void modifyMail(ModifyMailService.RequestValues requestValues) {
        // requestValues is read again inside onSuccess, so the callback uses the same email that
        // was sent in the request.
        serviceHandler.execute(modifyMailService, requestValues, new Service.ServiceCallback<ModifyMailService.ResponseValue>() {
            @Override
            public void onSuccess(ModifyMailService.ResponseValue response) {
                // The cached and stored account email is changed only after the server confirms,
                // using the address from the request, so the local copy never runs ahead of the
                // server.
                GlobalApplication.getInstance().getAccountBean().setPrimary_email(requestValues.getEmail());
                GlobalApplication.getInstance().getAccountBean().saveToLocal();
                mView.modifyMailSuccess(response.getStatusBean());
            }

            @Override
            public void onError() {
                // The failure paths leave the stored account email unchanged, so the local copy
                // keeps the previous address whenever the server does not confirm.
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
