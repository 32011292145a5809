/*
 * Sends an enrollment id and a map of query values to repository.getCheckUnresolved and delivers
 * the resulting InKindReportBean to the service callback. Both values are read through
 * getRequestValues() when the use case runs. The RxBaseObserver forwards four outcomes: timeout, a
 * bare error, an error described by an ErrorBean, and success wrapped in ResponseValue. The
 * request and response types have the same shape as those in GetInKindReportListService, but a
 * different repository method is called.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.Map;

public class GetCheckUnresolvedService extends Service<GetCheckUnresolvedService.RequestValues, GetCheckUnresolvedService.ResponseValue> {

    private static final String TAG = GetCheckUnresolvedService.class.getSimpleName();
    private final Repository repository;

    /**
     * Operation name exposed as a public, non-final static string.
     */
    public static String GET_CHECK_UNRESOLVED_REPORTS = "getCheckUnresolvedReports";

    public GetCheckUnresolvedService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The requestValues argument is not consulted; the map is passed by reference, so any
        // entries the caller added after building RequestValues and before execution are included.
        repository.getCheckUnresolved(getRequestValues().getEnrollment(), getRequestValues().getMultipartQueryMap())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<InKindReportBean>() {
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
                    public void success(InKindReportBean inKindReportBean) {
                        getServiceCallback().onSuccess(new GetCheckUnresolvedService.ResponseValue(inKindReportBean));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        private String enrollment;
        /**
         * Values are typed Object, so entries of any kind can be added; how each is encoded is
         * left to the Repository.
         */
        private Map<String, Object> multipartQueryMap;

        public RequestValues(String enrollment, Map<String, Object> multipartQueryMap) {
            this.enrollment = enrollment;
            this.multipartQueryMap = multipartQueryMap;
        }

        public String getEnrollment() {
            return enrollment;
        }

        public Map<String, Object> getMultipartQueryMap() {
            return multipartQueryMap;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindReportBean mInKindReportBean;

        public ResponseValue(InKindReportBean inKindReportBean) {
            mInKindReportBean = inKindReportBean;
        }

        /**
         * Returns the same InKindReportBean that was passed to the constructor.
         */
        public InKindReportBean getChildInKindResponse() {
            return mInKindReportBean;
        }
    }
}
