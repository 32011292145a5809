/*
 * Sends a child-relationship update through ManageChildrenService on the inherited serviceHandler
 * and returns the result to the view. Success passes the response's status bean to
 * updateRelationShipSuccess; other outcomes only show a toast, with no dialog to hide.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.ManageChildrenService;
import com.alrorex.parent.constants.ManageChildrenContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class ManageChildrenPresenter extends MultistatePresenter<ManageChildrenContract.View> implements ManageChildrenContract.Presenter {

    private final ManageChildrenService mManageChildrenService;

    public ManageChildrenPresenter(Activity activity) {
        super(activity);
        mManageChildrenService = new ManageChildrenService(activity);
    }

    @Override
    public void updateRelationShip(ManageChildrenService.RequestValues requestValues) {
        // The caller builds the full RequestValues, and this method passes it on unchanged.
        serviceHandler.execute(mManageChildrenService, requestValues, new Service.ServiceCallback<ManageChildrenService.ResponseValue>() {
            @Override
            public void onSuccess(ManageChildrenService.ResponseValue response) {
                mView.updateRelationShipSuccess(response.getStatusBean());

            }

            @Override
            public void onError() {
                // Errors and timeouts use fixed string resources, while errorMsg shows the text
                // the server sent.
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
