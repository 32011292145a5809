/*
 * Loads the saved signature and submits in-kind reports, either as a new report or as a modified
 * one, through three services built once in the constructor. Each method hands its service,
 * request values and an anonymous callback to the inherited serviceHandler, and the callback turns
 * success or failure into view calls. Both submit paths deliver the same success bean through
 * submitDataCallBack, so the view handles new and modified submissions alike. Failure handling
 * differs by method: a server error message on a new report only dismisses the progress bar, while
 * on a modification it is treated like any other error.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetSignatureService;
import com.alrorex.parent.cleanservice.inKindNew.SubmitCheckUnresolvedService;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.contract.inKindNew.SignatureContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class SignaturePresenter extends MultistatePresenter<SignatureContract.View> implements SignatureContract.Presenter{

    private final GetSignatureService mGetSignatureService;
    private final SubmitCheckUnresolvedService mSubmitCheckUnresolvedService;
    private final SubmitInKindReportService mSubmitInKindReportService;

    public SignaturePresenter(Activity act){
        super(act);
        mGetSignatureService = new GetSignatureService(act);
        mSubmitCheckUnresolvedService = new SubmitCheckUnresolvedService(act);
        mSubmitInKindReportService = new SubmitInKindReportService(act);
    }

    @Override
    public void submitInKindReportListToNet(SubmitInKindReportService.RequestValues requestValues) {
        serviceHandler.execute(mSubmitInKindReportService, requestValues, new Service.ServiceCallback<SubmitInKindReportService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitInKindReportService.ResponseValue response) {
                mView.submitDataCallBack(response.getAddInKindSuccessBean());
            }

            @Override
            public void onError() {
                mView.onError();
            }

            @Override
            public void onTimeOut() {
                mView.onError();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                // The ErrorBean content is not shown here; the view only has its progress bar
                // dismissed, unlike error and timeout, which both call onError.
                mView.onErrorDismissProgressBar();
            }
        });
    }

    @Override
    public void submitModifiedToNet(SubmitInKindReportService.RequestValues requestValues) {
        serviceHandler.execute(mSubmitCheckUnresolvedService, requestValues, new Service.ServiceCallback<SubmitInKindReportService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitInKindReportService.ResponseValue response) {
                mView.submitDataCallBack(response.getAddInKindSuccessBean());
            }

            @Override
            public void onError() {
                mView.onError();
            }

            @Override
            public void onTimeOut() {
                mView.onError();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                // Here a server error message goes to onError just as network failures do, so the
                // view sees a single failure path for this submission.
                mView.onError();
            }
        });
    }


    @Override
    public void getSignature() {
        // The request carries no parameters; on error or timeout the view switches to its error
        // state through showErrorView rather than showing a toast.
        serviceHandler.execute(mGetSignatureService, new GetSignatureService.RequestValues(), new Service.ServiceCallback<GetSignatureService.ResponseValue>() {
            @Override
            public void onSuccess(GetSignatureService.ResponseValue response) {
                mView.showSignature(response.getSignatureBean());
            }

            @Override
            public void onError() {
                mView.showErrorView();
            }

            @Override
            public void onTimeOut() {
                mView.showErrorView();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {

            }
        });
    }
}
