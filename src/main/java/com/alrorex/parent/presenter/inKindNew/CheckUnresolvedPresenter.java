/*
 * Runs two requests through the inherited serviceHandler, each with a service built once in the
 * constructor from the same Activity. The unresolved check sends an enrollment and a filter map.
 * On success it switches the view to its success state before filling it with the child in-kind
 * response. Any failure of either request is reported only through the view's error() hook, with
 * no toast.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetCheckUnresolvedService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindDescriptionsService;
import com.alrorex.parent.contract.inKindNew.CheckUnresolvedContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.Map;

/**
 * Presenter that checks unresolved in-kind items against an enrollment and a filter map, and also
 * loads descriptions.
 */
public class CheckUnresolvedPresenter extends MultistatePresenter<CheckUnresolvedContract.View> implements CheckUnresolvedContract.Presenter {


    private final GetCheckUnresolvedService mGetCheckUnresolvedService;
    private final GetInKindDescriptionsService mGetInKindDescriptionsService;
    public CheckUnresolvedPresenter(Activity context) {
        super(context);
        mGetCheckUnresolvedService = new GetCheckUnresolvedService(context);
        mGetInKindDescriptionsService = new GetInKindDescriptionsService(context);

    }

    @Override
    public void getCheckUnresolved(String enrollment, Map<String, Object> filterModel) {
        // The enrollment and the filter map are wrapped together into one request object.
        serviceHandler.execute(mGetCheckUnresolvedService, new GetCheckUnresolvedService.RequestValues(enrollment, filterModel), new Service.ServiceCallback<GetCheckUnresolvedService.ResponseValue>() {
            @Override
            public void onSuccess(GetCheckUnresolvedService.ResponseValue result) {
                // showSuccessView is called before fillData, the reverse of the order used by the
                // event detail and signature presenters.
                mView.showSuccessView();
                mView.fillData(result.getChildInKindResponse());
            }

            @Override
            public void onError() {
                // Network error, timeout and a server error message all call error().
                mView.error();
            }

            @Override
            public void onTimeOut() {
                mView.error();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.error();
            }
        });
    }

    @Override
    public void getInKindDescriptions(String centerId, String date) {
        // Descriptions use the same error handling as the unresolved check.
        serviceHandler.execute(mGetInKindDescriptionsService, new GetInKindDescriptionsService.RequestValues(centerId, date), new Service.ServiceCallback<GetInKindDescriptionsService.ResponseValue>() {
            @Override
            public void onSuccess(GetInKindDescriptionsService.ResponseValue result) {
                // Success passes only the descriptions bean to setInKindDescriptions and, unlike
                // the unresolved check, does not call showSuccessView.
                mView.setInKindDescriptions(result.getInKindDescriptionsBean());
            }

            @Override
            public void onError() {
                mView.error();
            }

            @Override
            public void onTimeOut() {
                mView.error();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.error();
            }
        });


    }
}
