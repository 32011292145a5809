/*
 * Submits a parent's signature for a report plan through SubmitParentReportSignService on the
 * inherited serviceHandler. The response's status bean goes to submitParentReportSignSuccess. Each
 * failure path shows a toast and changes no other state.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.SubmitParentReportSignService;
import com.alrorex.parent.contract.ParentReportDetailContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class ParentReportDetailPresent extends MultistatePresenter<ParentReportDetailContract.View> implements ParentReportDetailContract.Presenter {

    private final SubmitParentReportSignService mSubmitParentReportSignService;

    public ParentReportDetailPresent(Activity activity) {
        super(activity);

        mSubmitParentReportSignService = new SubmitParentReportSignService(activity);
    }

    @Override
    public void submitParentReportSign(String parentId, String planId,String signId) {
       // The arguments go to the request in the same order they arrive, so callers must keep
       // parentId, planId and signId in that order. Callbacks assume the view is still
       // attached.
       serviceHandler.execute(mSubmitParentReportSignService, new SubmitParentReportSignService.RequestValues(parentId,planId,signId), new Service.ServiceCallback<SubmitParentReportSignService.ResponseValue>() {
           @Override
           public void onSuccess(SubmitParentReportSignService.ResponseValue response) {
                // Only the status bean from the response is passed on, so the view decides from it
                // whether the signature was accepted.
                mView.submitParentReportSignSuccess(response.getStatusBean());
           }

           @Override
           public void onError() {
               // No dialog is hidden on any path here, so the view must manage any loading
               // indicator itself.
               mView.showToast(content.getString(R.string.net_error_toast));
           }

           @Override
           public void onTimeOut() {
               mView.showToast(content.getString(R.string.net_error_time_out));
           }

           @Override
           public void errorMsg(ErrorBean errorBean) {
               mView.showToast(errorBean.getError_message());
           }
       });
    }
}
