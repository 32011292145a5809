/*
 * Submits an in-kind report update and reports the outcome through the service callback. It reuses
 * SubmitInKindReportService's RequestValues and ResponseValue as its type parameters, so callers
 * build the same request object as for that service and receive the same response type.
 * executeUseCase sends the stored request values to updateInKindsReport and applies the scheduler
 * and lifecycle transformers. It then subscribes a ProgressDialogObserver mapping timeOut, error
 * and success to onTimeOut, onError and onSuccess.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 提交未处理
 */
public class SubmitCheckUnresolvedService extends Service<SubmitInKindReportService.RequestValues, SubmitInKindReportService.ResponseValue> {

    public static String UPDATE_IN_KIND_SERVICE = "updateInKinds";
    private static final String TAG = "SubmitCheckUnresolvedService";

    private final Repository repository;

    public SubmitCheckUnresolvedService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(SubmitInKindReportService.RequestValues requestValues) {

        // The whole request object from getRequestValues() is handed to the repository, not its
        // individual fields.
        repository.updateInKindsReport(getRequestValues())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<AddInKindSuccessBean>(context) {

                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(AddInKindSuccessBean o) {
                        // The AddInKindSuccessBean is wrapped in
                        // SubmitInKindReportService.ResponseValue, which matches the declared
                        // response type.
                        getServiceCallback().onSuccess(new SubmitInKindReportService.ResponseValue(o));
                    }
                });
    }
}
