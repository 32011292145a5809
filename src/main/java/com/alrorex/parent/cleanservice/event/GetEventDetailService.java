/*
 * Fetches one event's details: executeUseCase asks the Repository with the id and read flag from
 * RequestValues, passes the stream through RxSchedulersHelper.to_Main and the activity's lifecycle
 * binding, and maps each RxBaseObserver outcome to a service callback. Time-outs, transport errors
 * and error bodies reach separate callback methods, and a success reaches onSuccess with the
 * EventDetailBean wrapped in ResponseValue.
 */
package com.alrorex.parent.cleanservice.event;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 获取event详情 (GET events/{eventId}?read=)
 */
public class GetEventDetailService extends Service<GetEventDetailService.RequestValues, GetEventDetailService.ResponseValue> {

    private final Repository mRepository;

    /**
     * The Repository is built from the same activity and kept for the life of the service.
     */
    public GetEventDetailService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // Every call starts a new request; nothing here drops a second call while one is in
        // flight.
        mRepository.getEventDetail(values.getEventId(), values.isRead())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<EventDetailBean>() {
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
                        // super.errorMsg runs first and the callback then gets the same ErrorBean,
                        // so the base observer's handling of an error body happens before the
                        // screen hears of it.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(EventDetailBean bean) {
                        // The bean is wrapped without copying, so the callback and the
                        // ResponseValue share the same object.
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private EventDetailBean mEventDetailBean;

        public ResponseValue(EventDetailBean eventDetailBean) {
            this.mEventDetailBean = eventDetailBean;
        }

        public EventDetailBean getEventDetail() {
            return mEventDetailBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String eventId;
        private boolean read;

        /**
         * read goes to the Repository as given; the service never changes it.
         */
        public RequestValues(String eventId, boolean read) {
            this.eventId = eventId;
            this.read = read;
        }

        public String getEventId() {
            return eventId;
        }

        public boolean isRead() {
            return read;
        }
    }
}
