/*
 * Fetches a child's attendance calendar for a given date string and hands the result to the
 * service callback. RequestValues holds the child id and the date string, and executeUseCase
 * passes them in that order to the Repository. The stream goes through the scheduler helper and is
 * bound to the activity lifecycle. A ProgressDialogObserver then maps its outcomes onto the
 * callback, wrapping the ChildAttendanceCalendarBean in ResponseValue on success.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.ChildAttendanceCalendarBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetChildAttendanceCalendarService extends
        Service<GetChildAttendanceCalendarService.RequestValues, GetChildAttendanceCalendarService.ResponseValue> {

    private final Repository mRepository;

    public GetChildAttendanceCalendarService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // Argument order matters: child id first, then date string. Both are plain strings, so
        // swapping them would still compile.
        mRepository.getChildAttendanceCalendar(values.getChildId(), values.getDateStr())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<ChildAttendanceCalendarBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        // The base observer sees the error bean before the callback does; keep
                        // this call first.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(ChildAttendanceCalendarBean bean) {
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        /**
         * Holds the ChildAttendanceCalendarBean from the reply; callers reach it through
         * getParentAttendanceInfoBean.
         */
        private ChildAttendanceCalendarBean mParentAttendanceInfoBean;

        public ChildAttendanceCalendarBean getParentAttendanceInfoBean() {
            return mParentAttendanceInfoBean;
        }

        public ResponseValue(ChildAttendanceCalendarBean parentAttendanceInfoBean) {
            this.mParentAttendanceInfoBean = parentAttendanceInfoBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String childId;
        /**
         * The format of the date string is not checked here; it goes to the repository exactly as
         * it was set.
         */
        private String dateStr;

        public RequestValues(String childId, String dateStr) {
            this.childId = childId;
            this.dateStr = dateStr;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }
    }
}
