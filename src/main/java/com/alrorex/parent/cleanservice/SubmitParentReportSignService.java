/*
 * Submits a parent's signature for a plan through Repository and hands the returned StatusBean to
 * the service callback. Only timeout, error and success are overridden, so error messages from the
 * server are not forwarded to the callback's errorMsg.
 */
package com.alrorex.parent.cleanservice;

import android.app.Activity;

import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class SubmitParentReportSignService extends Service<SubmitParentReportSignService.RequestValues, SubmitParentReportSignService.ResponseValue> {

    private final Repository repository;

    public SubmitParentReportSignService(Activity activity) {
        super(activity);
        // Repository is built from the activity given to this service.
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The RequestValues object is passed whole; its three ids have no getters.
        repository.submitParentReportSign(requestValues)
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<StatusBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(StatusBean data) {
                        // The success StatusBean is wrapped unchanged.
                        getServiceCallback().onSuccess(new ResponseValue(data));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {

        private final StatusBean mStatusBean;

        public StatusBean getStatusBean() {
            return mStatusBean;
        }

        public ResponseValue(StatusBean statusBean) {
            mStatusBean = statusBean;
        }
    }

    /**
     * The constructor takes parentId, planId, signId, unlike the field order, so callers must pass
     * the parent id first.
     */
    public static final class RequestValues implements Service.RequestValues {

        private String planId;
        private String parentId;
        private String signId;

        public RequestValues(String parentId, String planId, String signId) {
            this.parentId = parentId;
            this.planId = planId;
            this.signId = signId;
        }
    }
}
