/*
 * Fetches in-kind activities for one enrollment and school year and delivers an
 * InKindsActivitiesBean to the service callback. executeUseCase reads both ids through
 * getRequestValues(), calls repository.getInKindsActivities, applies the scheduler and lifecycle
 * transformers and subscribes with a ProgressDialogObserver built from the service context. Only
 * success, timeout and error are overridden; there is no errorMsg override.
 * GetInKindRevisesService has the same shape but calls a different repository method and returns a
 * different bean.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetInKindActivitiesService extends Service<GetInKindActivitiesService.RequestValues, GetInKindActivitiesService.ResponseValue> {
    private static final String TAG = "GetInKindStatsService";
    private final Repository repository;

    public GetInKindActivitiesService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Enrollment id first, school year id second, matching getInKindsActivities; both are
        // String, so swapping them would compile and send each id in the other's place.
        repository.getInKindsActivities(getRequestValues().getEnrollmentId(), getRequestValues().getSchoolYearId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindsActivitiesBean>(context) {
                    @Override
                    public void success(InKindsActivitiesBean inKindsActivitiesBean) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindsActivitiesBean));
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
     * No setters: once built, a request is fixed, so a different enrollment or year needs a new
     * RequestValues.
     */
    public static final class RequestValues implements Service.RequestValues {
        private String enrollmentId;
        private String schoolYearId;

        public RequestValues(String enrollmentId, String schoolYearId) {
            this.enrollmentId = enrollmentId;
            this.schoolYearId = schoolYearId;
        }

        public String getEnrollmentId() {
            return enrollmentId;
        }

        public String getSchoolYearId() {
            return schoolYearId;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindsActivitiesBean mInKindsActivitiesBean;

        /**
         * Stores the bean as delivered to success; the getter returns the same reference.
         */
        public ResponseValue(InKindsActivitiesBean inKindsActivitiesBean) {
            mInKindsActivitiesBean = inKindsActivitiesBean;
        }

        public InKindsActivitiesBean getInKindsActivitiesBean() {
            return mInKindsActivitiesBean;
        }
    }
}
