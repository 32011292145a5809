/*
 * Loads progress reports for a list of children through ParentProgressReportService on the
 * inherited serviceHandler. The result from getParentProgressReport goes to
 * getParentReportProgressSuccess, and errors, timeouts and server error messages each show a
 * toast.
 */
package com.alrorex.parent.presenter;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.ParentProgressReportService;
import com.alrorex.parent.contract.ParentProgressReportContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class ParentProgressReportPresenter extends MultistatePresenter<ParentProgressReportContract.View> implements ParentProgressReportContract.Presenter {

    private final ParentProgressReportService mParentProgressReportService;

    public ParentProgressReportPresenter(Activity activity) {
        super(activity);

        mParentProgressReportService = new ParentProgressReportService(activity);
    }

    @Override
    public void getParentReportProgress(List<String> childIdList) {
        // The child id list is wrapped in RequestValues as it is, so the service sees whatever
        // list the caller passed, including an empty one.
        serviceHandler.execute(mParentProgressReportService, new ParentProgressReportService.RequestValues(childIdList), new Service.ServiceCallback<ParentProgressReportService.ResponseValue>() {
            @Override
            public void onSuccess(ParentProgressReportService.ResponseValue response) {
                mView.getParentReportProgressSuccess(response.getParentProgressReport());
            }

            @Override
            public void onError() {
                // The toast text comes from the context's string resources: a generic network
                // error here and a timeout message below.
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
