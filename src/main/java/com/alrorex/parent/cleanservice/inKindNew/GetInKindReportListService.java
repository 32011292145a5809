/*
 * Loads a child's in-kind reports for an enrollment, with extra query values in a map, and
 * delivers the InKindReportBean to the service callback. It has the same request shape as
 * GetCheckUnresolvedService but calls repository.getChildInKinds. An RxBaseObserver with no
 * context forwards four outcomes: success wrapped in ResponseValue, timeout, a bare error, and an
 * error described by an ErrorBean.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;
import android.util.Log;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.Map;

public class GetInKindReportListService extends Service<GetInKindReportListService.RequestValues, GetInKindReportListService.ResponseValue> {
    private static final String TAG = GetInKindReportListService.class.getSimpleName();
    private final Repository repository;

    /**
     * Operation name exposed as a public, non-final static string.
     */
    public static String GET_CHILD_IN_KIND_REPORTS="getChildInKindReports";

    public GetInKindReportListService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Both values are read through getRequestValues(), not the requestValues argument; the map
        // is handed to the Repository by reference, not copied.
        repository.getChildInKinds(getRequestValues().getEnrollment(), getRequestValues().getMultipartQueryMap())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<InKindReportBean>() {
                    @Override
                    public void success(InKindReportBean inKindReportBean) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindReportBean));
                    }

                    @Override
                    public void timeOut() {
                        // The callback is notified before the log call that follows it.
                        getServiceCallback().onTimeOut();
                        Log.i("devtag","sss");
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                        Log.i("devtag","ssss");
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        getServiceCallback().errorMsg(errorBean);
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        private String enrollment;
        /**
         * Extra query entries of any value type; a null or empty map reaches the Repository
         * unchanged, since no check is made here.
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
