/*
 * Fetches in-kind statistics for a date, an enrollment id and a school year id, and hands the
 * resulting InKindsStatsBean to the service callback. executeUseCase reads the three values from
 * getRequestValues() and calls the three-argument getInKindsStats. It then applies the scheduler
 * and lifecycle transformers and subscribes a ProgressDialogObserver whose success, timeOut and
 * error hooks call onSuccess, onTimeOut and onError. It uses the same bean as
 * GetInKindStatsByDayService but sends no from/to range.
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

public class GetInKindStatsService extends Service<GetInKindStatsService.RequestValues, GetInKindStatsService.ResponseValue> {
    private final Repository repository;
    private static final String TAG = "GetInKindStatsService";

    public GetInKindStatsService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The values come from getRequestValues(), not from the requestValues parameter, so what
        // is sent is whatever getRequestValues() returns at this point.
        repository.getInKindsStats(getRequestValues().getDate(), getRequestValues().getEnrollmentId(), getRequestValues().getSchoolYearId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindsStatsBean>(context) {
                    @Override
                    public void success(InKindsStatsBean o) {
                        // Success wraps the received InKindsStatsBean in this class's
                        // ResponseValue, so callers read it with getInKindsStatsBean().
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


        /**
         * The parameters follow the same order as the repository call: date, enrollment id (stored
         * from enrollId), then school year id. No validation is done.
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
