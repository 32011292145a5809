/*
 * Fetches the children linked to a phone number and shows them with their relationship data,
 * mapping each failure onto one of the view's state screens rather than a toast.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.GetContactChildService2;
import com.alrorex.parent.constants.InviteOtherContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class InviteOtherPresenter extends MultistatePresenter<InviteOtherContract.View> implements InviteOtherContract.Presenter{
    private final GetContactChildService2 getContactChildService;

    public InviteOtherPresenter(Activity activity) {
        super(activity);
        getContactChildService = new GetContactChildService2(activity);
    }

    @Override
    public void getContactChilds(String phoneNum) {
        // The request always passes true as its second argument. On success the view switches to
        // the content state before it is filled. A timeout shows the network-error screen, while a
        // general error and a server ErrorBean both show the plain error screen, and the
        // ErrorBean's message is not displayed.
        serviceHandler.execute(getContactChildService, new GetContactChildService2.RequestValues(phoneNum, true), new Service.ServiceCallback<GetContactChildService2.ResponseValue>() {
            @Override
            public void onSuccess(GetContactChildService2.ResponseValue response) {
                mView.showSuccessView();
                mView.fillData(response.getContactChildBeans(), response.getRelationShip());
            }

            @Override
            public void onError() {
                mView.showErrorView();
            }

            @Override
            public void onTimeOut() {
                mView.showNetWorkErrorView();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showErrorView();
            }
        });
    }
}
