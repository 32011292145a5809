/*
 * Sends a quick-note template to the server and reports the outcome to the service callback. The
 * caller wraps a ready okhttp RequestBody in RequestValues. executeUseCase hands that body to the
 * Repository, runs the stream through the scheduler helper and the activity's lifecycle binding,
 * then subscribes a ProgressDialogObserver. The observer maps each outcome (time-out, error, error
 * message, success) onto one callback method, and the CalendarDateBean reply is wrapped in
 * ResponseValue before it is delivered.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.RequestBody;

public class AddQuickNoteTemplateService extends Service<AddQuickNoteTemplateService.RequestValues,
        AddQuickNoteTemplateService.ResponseValue> {

    /**
     * Built from the same activity that the base Service receives; every request this service
     * makes goes through it.
     */
    private final Repository mRepository;

    public AddQuickNoteTemplateService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // The scheduler helper is composed before the lifecycle binding, so the callbacks below
        // run after both have been applied; once the activity's lifecycle ends the stream, success
        // is no longer delivered.
        mRepository.addTemplate(values.getJsonString())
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
                        // The base observer handles the error bean first; dropping this call would
                        // skip that handling while the callback still gets the bean.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(CalendarDateBean bean) {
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

        /**
         * Holds the ready request body; the setter can replace it before the service runs, since
         * executeUseCase reads it only when called.
         */
        private RequestBody jsonString;

        public RequestValues(RequestBody jsonString) {

            this.jsonString = jsonString;
            
        }

        public RequestBody getJsonString() {
            return jsonString;
        }

        public void setJsonString(RequestBody jsonString) {
            this.jsonString = jsonString;
        }
    }
}
