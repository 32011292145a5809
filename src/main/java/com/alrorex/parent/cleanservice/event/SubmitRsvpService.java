/*
 * Posts a reply or sign-in for an event: the caller fills a RequestValues through setters,
 * executeUseCase passes it unchanged to the Repository, and the returned RsvpResultBean is wrapped
 * in ResponseValue for the callback. Time-outs, transport errors and error bodies go to separate
 * callback methods, and the base observer sees error bodies first. The subscription is bound to
 * the activity's lifecycle.
 */
package com.alrorex.parent.cleanservice.event;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

/**
 * 提交event的回复或签到 (POST events/statistics). RequestValues is also the JSON body, so its
 * field names are the keys the server reads; unset strings are left out.
 */
public class SubmitRsvpService extends Service<SubmitRsvpService.RequestValues, SubmitRsvpService.ResponseValue> {

    private final Repository mRepository;

    public SubmitRsvpService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // Nothing here checks that eventId or type was set before the request goes out.
        mRepository.submitRsvp(values)
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<RsvpResultBean>() {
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
                        super.errorMsg(bean);
                        // Called after super.errorMsg, so the base observer's handling comes
                        // before the screen's.
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(RsvpResultBean bean) {
                        // Wraps the result without copying it.
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private RsvpResultBean mRsvpResultBean;

        public ResponseValue(RsvpResultBean rsvpResultBean) {
            this.mRsvpResultBean = rsvpResultBean;
        }

        public RsvpResultBean getRsvpResultBean() {
            return mRsvpResultBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {
        private String eventId;
        /**
         * localTime and updateTime are plain strings; no format is imposed or checked here.
         */
        private String localTime;
        private String type;
        private String feedBack;
        private String vote;
        private String updateTime;
        /**
         * Primitive booleans are never null, so unlike the strings they always hold a value, false
         * unless set.
         */
        private boolean isSignIn;
        private boolean isRead;

        /**
         * The setters only store values; they can be called in any order and repeated, and the
         * last value wins.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFeedBack(String feedBack) {
            this.feedBack = feedBack;
        }

        public void setVote(String vote) {
            this.vote = vote;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setIsSignIn(boolean isSignIn) {
            this.isSignIn = isSignIn;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
