/*
 * Fetches in-kind statistics for a date, an enrollment id and a school year id, plus a from/to
 * date pair, and reports the result through the service callback. A caller builds a RequestValues
 * with five strings. executeUseCase passes them to the repository, runs the returned stream
 * through the scheduler and lifecycle transformers, and subscribes a ProgressDialogObserver. That
 * observer's success, timeOut and error hooks call onSuccess with a ResponseValue wrapping the
 * InKindsStatsBean, onTimeOut and onError.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindsStatsBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 获取inkinds数据状态
 */

public class GetInKindStatsByDayService extends Service<GetInKindStatsByDayService.RequestValues, GetInKindStatsByDayService.ResponseValue> {
    /**
     * Built from the activity given to the constructor, so each service instance has its own
     * repository, and every executeUseCase call goes through it.
     */
    private final Repository repository;

    public GetInKindStatsByDayService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Argument order matters: the five-argument getInKindsStats takes the date, enrollment id,
        // school year id, from date and then to date. All five are passed through unchecked.
        repository.getInKindsStats(requestValues.getDate(), requestValues.getEnrollmentId(), requestValues.getSchoolYearId(), requestValues.getFromDate(), requestValues.getToDate())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindsStatsBean>(context) {
                    @Override
                    public void success(InKindsStatsBean o) {
                        // The received bean is wrapped as is in this class's ResponseValue, and
                        // callers read it back with getInKindsStatsBean().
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

    public static final class ResponseValue implements Service.ResponseValue {

        private InKindsStatsBean mInKindsStatsBean;

        public InKindsStatsBean getInKindsStatsBean() {
            return mInKindsStatsBean;
        }

        public ResponseValue(InKindsStatsBean inKindsStatsBean) {
            this.mInKindsStatsBean = inKindsStatsBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String date;
        private String enrollmentId;
        private String schoolYearId;
        private String fromDate;
        private String toDate;

        /**
         * The constructor parameter enrollId is stored as enrollmentId. All values are kept
         * exactly as given and read back only through the getters.
         */
        public RequestValues(String date, String enrollId, String schoolYearId, String fromDate, String toDate) {
            this.date = date;
            this.enrollmentId = enrollId;
            this.schoolYearId = schoolYearId;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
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
