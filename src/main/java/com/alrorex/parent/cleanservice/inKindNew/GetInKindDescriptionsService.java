/*
 * Fetches in-kind descriptions for a center id and a date and delivers the InKindDescriptionsBean
 * to the service callback. Both values are read through getRequestValues() and passed to
 * repository.getInKindDescriptions, then the scheduler and lifecycle transformers are applied. In
 * this package it is the only service that pairs a ProgressDialogObserver with an errorMsg
 * override, so an ErrorBean from the server reaches the caller separately from a timeout or a bare
 * error.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetInKindDescriptionsService extends Service<GetInKindDescriptionsService.RequestValues, GetInKindDescriptionsService.ResponseValue> {
    private static final String TAG = GetInKindDescriptionsService.class.getSimpleName();

    /**
     * Operation name exposed as a public, non-final static string.
     */
    public static String GET_IN_KIND_DESCRIPTIONS_SERVICE="getInKindDescriptions";
    private final Repository repository;

    public GetInKindDescriptionsService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Center id first, date second, as getInKindDescriptions expects; both are plain strings
        // and pass through unchecked.
        repository.getInKindDescriptions(getRequestValues().getCenterId(), getRequestValues().getDate())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindDescriptionsBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(InKindDescriptionsBean inKindDescriptionsBean) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindDescriptionsBean));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        private String centerId;
        /**
         * Kept as a String, exactly as the caller supplied it; its format is whatever the caller
         * and the Repository agree on.
         */
        private String date;

        public RequestValues(String centerId, String date) {
            this.centerId = centerId;
            this.date = date;
        }

        public String getCenterId() {
            return centerId;
        }

        public String getDate() {
            return date;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindDescriptionsBean mInKindDescriptionsBean;

        public ResponseValue(InKindDescriptionsBean inKindDescriptionsBean) {
            // Stores the bean as delivered to success; the getter returns the same reference.
            mInKindDescriptionsBean = inKindDescriptionsBean;
        }

        public InKindDescriptionsBean getInKindDescriptionsBean() {
            return mInKindDescriptionsBean;
        }
    }
}
