/*
 * Loads the in-kind report list for one child using a map of search parameters, and moves the view
 * to its success state before filling it. Failures take a single path: transport errors, timeouts
 * and server-reported errors all end in the view's error(), with no message passed along.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindReportListService;
import com.alrorex.parent.contract.inKindNew.InKindReportContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.Map;

public class InKindReportListPresenter extends MultistatePresenter<InKindReportContract.View>
        implements InKindReportContract.Presenter {

    private final GetInKindReportListService mGetInKindReportListService;

    public InKindReportListPresenter(Activity content) {
        super(content);
        mGetInKindReportListService = new GetInKindReportListService(content);
    }

    @Override
    public void getInKindReportListFromNet(String childId, Map<String, Object> searchParamMap) {
        // searchParamMap goes into the request as it is; this method neither reads nor changes its
        // entries.
        serviceHandler.execute(mGetInKindReportListService, new GetInKindReportListService.RequestValues(childId, searchParamMap),
                new Service.ServiceCallback<GetInKindReportListService.ResponseValue>() {

                    @Override
                    public void onSuccess(GetInKindReportListService.ResponseValue response) {
                        // showSuccessView comes before fillData so the view is in its content
                        // state when the list is bound; none of the error branches call it.
                        mView.showSuccessView();
                        mView.fillData(response.getChildInKindResponse());
                    }

                    @Override
                    public void onError() {
                        // Failure and timeout both call error() with no argument, so the view
                        // cannot tell which one happened.
                        mView.error();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.error();
                    }

                    // A server-reported error also ends in error().
                    @Override
                    public void errorMsg(ErrorBean bean) {
                        mView.error();
                    }
                });
    }
}
