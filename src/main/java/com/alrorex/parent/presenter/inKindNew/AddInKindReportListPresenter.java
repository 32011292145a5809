/*
 * Requests in-kind descriptions through the inherited serviceHandler, using one service built in
 * the constructor from the screen's Activity, and hands the description bean to the view on
 * success.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindDescriptionsService;
import com.alrorex.parent.contract.inKindNew.AddInKindReportContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

/**
 * Presenter that loads in-kind descriptions for a center and date.
 */
public class AddInKindReportListPresenter extends MultistatePresenter<AddInKindReportContract.View> implements AddInKindReportContract.Presenter {

    /**
     * Created once per presenter and reused for every call to getInKindDescriptions.
     */
    private final GetInKindDescriptionsService mGetInKindDescriptionsService;

    public AddInKindReportListPresenter(Activity context) {
        super(context);
        mGetInKindDescriptionsService = new GetInKindDescriptionsService(context);


    }

    @Override
    public void getInKindDescriptions(String centerId, String date) {
        // centerId and date go straight into the request; the view receives only the descriptions
        // bean taken from the response, and no loading or success state is switched here.
        serviceHandler.execute(mGetInKindDescriptionsService, new GetInKindDescriptionsService.RequestValues(centerId, date), new Service.ServiceCallback<GetInKindDescriptionsService.ResponseValue>() {
            @Override
            public void onSuccess(GetInKindDescriptionsService.ResponseValue result) {
                mView.setInKindDescriptions(result.getInKindDescriptionsBean());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {

            }
        });
    }
}
