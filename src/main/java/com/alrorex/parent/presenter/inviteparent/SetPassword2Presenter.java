/*
 * Sends a phone number to the retrieve service during the password flow and, on success, starts
 * the view's countdown; every failure becomes a toast.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.RetrieveService;
import com.alrorex.parent.constants.SetPassword2Contract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class SetPassword2Presenter extends MultistatePresenter<SetPassword2Contract.View> implements SetPassword2Contract.Presenter {

    private final RetrieveService retrieveService;

    public SetPassword2Presenter(Activity activity) {
        super(activity);
        retrieveService = new RetrieveService(activity);
    }

    @Override
    public void sendCode(String phoneNum) {
        // The countdown begins only after the server confirms the request, so a failed request
        // leaves it stopped. Network errors and timeouts use string resources, while a server
        // ErrorBean shows its own message.
        serviceHandler.execute(retrieveService, new RetrieveService.RequestValues(phoneNum), new Service.ServiceCallback<RetrieveService.ResponseValue>() {
            @Override
            public void onSuccess(RetrieveService.ResponseValue response) {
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
