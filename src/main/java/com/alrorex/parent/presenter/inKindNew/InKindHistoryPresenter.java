/*
 * Loads the in-kind history for one enrollment and school year and routes the outcome to the
 * history view. One history service, built in the constructor, serves every request. Success
 * passes the revises bean to fillData, transport failure and timeout both call error(), and a
 * server-reported error forwards the whole ErrorBean so the view can read its details.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindsHistoryService;
import com.alrorex.parent.contract.inKindNew.InKindHistoryContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class InKindHistoryPresenter extends MultistatePresenter<InKindHistoryContract.View>
        implements InKindHistoryContract.Presenter {

    private GetInKindsHistoryService mGetInKindsHistoryService;

    public InKindHistoryPresenter(Activity content) {
        super(content);
        mGetInKindsHistoryService = new GetInKindsHistoryService(content);
    }

    /**
     * date, enrollId and schoolYearId are passed on unchanged as strings, so the caller formats the
     * date value.
     */
    @Override
    public void getHistoryFromNet(String date, String enrollId, String schoolYearId) {
        // Each call builds a fresh RequestValues but reuses the one service instance held in
        // mGetInKindsHistoryService.
        serviceHandler.execute(mGetInKindsHistoryService, new GetInKindsHistoryService.RequestValues(date, enrollId, schoolYearId),
                new Service.ServiceCallback<GetInKindsHistoryService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindsHistoryService.ResponseValue response) {
                        mView.fillData(response.getInKindsRevisesBean());
                    }

                    @Override
                    public void onError() {
                        // Failure and timeout share the same error() call, so the view cannot tell
                        // them apart; only the server-error branch passes any detail.
                        mView.error();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.error();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        mView.errorMsg(bean);
                    }
                });
    }

}
