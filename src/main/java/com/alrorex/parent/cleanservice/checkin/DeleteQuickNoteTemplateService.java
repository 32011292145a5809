/*
 * Asks the server to delete one quick-note template by its id string and passes the outcome to the
 * service callback. RequestValues carries the id, and executeUseCase gives it to
 * Repository.deleteTemplate. The stream then goes through the scheduler helper and the activity
 * lifecycle binding. A ProgressDialogObserver built with the context routes time-out, error, error
 * message and success to the matching callback methods. The reply is typed as CalendarDateBean, as
 * in the add service, and is wrapped unchanged in ResponseValue.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class DeleteQuickNoteTemplateService extends
        Service<DeleteQuickNoteTemplateService.RequestValues, DeleteQuickNoteTemplateService.ResponseValue> {

    private final Repository mRepository;

    public DeleteQuickNoteTemplateService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // The id is read from the request values at execution time, so a value set through setId
        // after construction is the one sent.
        mRepository.deleteTemplate(values.getId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<CalendarDateBean>(context) {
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
                        // Forwarding comes after the base observer's own handling of the error
                        // bean, so both run in that order.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(CalendarDateBean bean) {
                        // Success is the only path that builds a ResponseValue; the other
                        // callbacks carry no data or only the error bean.
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });


    }

    public static final class ResponseValue implements Service.ResponseValue {

        private CalendarDateBean mCalendarDateBean;


        public ResponseValue(CalendarDateBean calendarDateBean) {
            this.mCalendarDateBean = calendarDateBean;
        }

        public CalendarDateBean getCalendarDateBean() {
            return mCalendarDateBean;
        }


    }

    public static final class RequestValues implements Service.RequestValues {

        private String id;

        public RequestValues(String id) {

            this.id = id;

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


}
