/*
 * Requests a progress report for a list of child ids through Repository and delivers the
 * ParentProgressReport to the service callback. Only timeout, general error and success are
 * overridden. A server ErrorBean is therefore left to ProgressDialogObserver's default handling,
 * and the callback's errorMsg is not called from here.
 */
package com.alrorex.parent.cleanservice;

import android.app.Activity;

import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class ParentProgressReportService extends Service<ParentProgressReportService.RequestValues, ParentProgressReportService.ResponseValue> {

    private final Repository repository;

    public ParentProgressReportService(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The repository receives the whole RequestValues; childIds has no getter, so it travels
        // only inside that object.
        repository.parentProgressReport(requestValues)
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<ParentProgressReport>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(ParentProgressReport data) {
                        getServiceCallback().onSuccess(new ResponseValue(data));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Child ids for the report, stored as given, so later changes to the caller's list are
         * visible through this object.
         */
        private List<String> childIds;

        public RequestValues(List<String> childIds) {
            this.childIds = childIds;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {

        private final ParentProgressReport mParentProgressReport;

        public ParentProgressReport getParentProgressReport() {
            return mParentProgressReport;
        }

        /**
         * Wraps the report unchanged for onSuccess.
         */
        public ResponseValue(ParentProgressReport parentProgressReport) {
            mParentProgressReport = parentProgressReport;
        }
    }
}
