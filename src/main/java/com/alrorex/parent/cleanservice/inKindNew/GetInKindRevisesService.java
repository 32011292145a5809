/*
 * Fetches in-kind revises for one enrollment and school year and delivers the InKindsRevisesBean
 * to the service callback. Both ids are read through getRequestValues() and passed to
 * repository.getInKindsRevises, then the scheduler and lifecycle transformers are applied. A
 * ProgressDialogObserver built from the service context forwards success, timeout and error, each
 * to one callback method, with no errorMsg override. It mirrors GetInKindActivitiesService apart
 * from the repository method and the bean type.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetInKindRevisesService extends Service<GetInKindRevisesService.RequestValues, GetInKindRevisesService.ResponseValue> {
    private static final String TAG = GetInKindRevisesService.class.getSimpleName();
    private final Repository repository;

    public GetInKindRevisesService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Enrollment id first, school year id second; both are String, so swapping them would
        // compile and send the wrong ids.
        repository.getInKindsRevises(getRequestValues().getEnrollmentId(), getRequestValues().getSchoolYearId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindsRevisesBean>(context) {
                    @Override
                    public void success(InKindsRevisesBean inKindsRevisesBean) {
                        // The bean is wrapped unchanged; callers read it through
                        // getInKindsRevisesBean.
                        getServiceCallback().onSuccess(new ResponseValue(inKindsRevisesBean));
                    }

                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }
                });
    }

    /**
     * No setters: values are fixed at construction, so each enrollment and year pair needs its own
     * RequestValues.
     */
    public static final class RequestValues implements Service.RequestValues {
        private String enrollmentId;
        private String schoolYearId;

        public RequestValues(String enrollmentId, String schoolYearId) {
            this.enrollmentId = enrollmentId;
            this.schoolYearId = schoolYearId;
        }

        public String getSchoolYearId() {
            return schoolYearId;
        }

        public String getEnrollmentId() {
            return enrollmentId;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindsRevisesBean mInKindsRevisesBean;

        /**
         * Stores the bean as delivered to success; the getter returns the same reference.
         */
        public ResponseValue(InKindsRevisesBean inKindsRevisesBean) {
            mInKindsRevisesBean = inKindsRevisesBean;
        }

        public InKindsRevisesBean getInKindsRevisesBean() {
            return mInKindsRevisesBean;
        }
    }
}
