/*
 * Fetches the in-kind revision history for a date, an enrollment id and a school year id, and
 * delivers it as an InKindsRevisesBean through the service callback. executeUseCase reads its
 * arguments from getRequestValues() and calls getInKindsHistory on a repository built in the
 * constructor. It then applies the scheduler and lifecycle transformers and subscribes a
 * ProgressDialogObserver that maps success, timeOut and error to onSuccess, onTimeOut and onError.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetInKindsHistoryService extends Service<GetInKindsHistoryService.RequestValues, GetInKindsHistoryService.ResponseValue> {

    private static final String TAG = "GetInKindsHistoryService";

    private final Repository repository;

    public GetInKindsHistoryService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {

        // Arguments go in the order date, enrollment id, school year id. The requestValues
        // parameter itself is not read here.
        repository.getInKindsHistory(getRequestValues().getDate(), getRequestValues().getEnrollmentId(), getRequestValues().getSchoolYearId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindsRevisesBean>(context) {
                    @Override
                    public void success(InKindsRevisesBean o) {
                        // Only this hook produces a ResponseValue. A timeout or an error reaches
                        // the callback with no payload.
                        getServiceCallback().onSuccess(new ResponseValue(o));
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
     * Carries the history bean from the success hook to the callback, where it is read with
     * getInKindsRevisesBean().
     */
    public static final class ResponseValue implements Service.ResponseValue {

        private InKindsRevisesBean mInKindsRevisesBean;

        public InKindsRevisesBean getInKindsRevisesBean() {
            return mInKindsRevisesBean;
        }

        public ResponseValue(InKindsRevisesBean inKindsRevisesBean) {
            this.mInKindsRevisesBean = inKindsRevisesBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String date;
        private String enrollmentId;
        private String schoolYearId;


        /**
         * Holds the three strings unchanged. enrollId becomes the value returned by
         * getEnrollmentId().
         */
        public RequestValues(String date, String enrollId, String schoolYearId) {
            this.date = date;
            this.enrollmentId = enrollId;
            this.schoolYearId = schoolYearId;
        }


        public String getSchoolYearId() {
            return schoolYearId;
        }

        public String getEnrollmentId() {
            return enrollmentId;
        }

        public String getDate() {
            return date;
        }
    }
}
