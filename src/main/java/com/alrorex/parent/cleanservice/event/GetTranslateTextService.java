/*
 * Builds a TranslateBody from RequestValues (language plus the list of texts), posts it through
 * the Repository, and hands the TranslateInfo back wrapped in ResponseValue. Time-outs, transport
 * errors and error bodies each map to their own callback method, and the subscription is bound to
 * the activity's lifecycle.
 */
package com.alrorex.parent.cleanservice.event;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

/**
 * Translates texts into a language (POST Notes/translateMessage). The answer holds one
 * translation per text, in the order sent. No progress dialog: the callers show their own loading.
 */
public class GetTranslateTextService extends Service<GetTranslateTextService.RequestValues, GetTranslateTextService.ResponseValue> {

    private final Repository mRepository;

    public GetTranslateTextService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // A fresh body is built per call, so two requests in flight never share a body.
        TranslateBody body = new TranslateBody();
        body.setLang(values.getLang());
        // The list is passed on by reference, not copied, so the body and the caller hold the same
        // list.
        body.setTranslateMessageInfo(values.getTranslateMessageInfo());
        mRepository.getTranslateText(body)
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<TranslateInfo>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    // Unlike the other event services, this does not call super.errorMsg, so only
                    // the callback reacts to an error body and the base observer's own handling is
                    // skipped.
                    @Override
                    public void errorMsg(ErrorBean bean) {
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(TranslateInfo bean) {
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Both fields are final, so a RequestValues is fixed once built, though the list inside it
         * can still change.
         */
        private final String lang;
        private final List<TranslateBody.TranslateMessageInfoBean> translateMessageInfo;

        public RequestValues(String lang, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfo) {
            this.lang = lang;
            this.translateMessageInfo = translateMessageInfo;
        }

        public String getLang() {
            return lang;
        }

        public List<TranslateBody.TranslateMessageInfoBean> getTranslateMessageInfo() {
            return translateMessageInfo;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {

        private final TranslateInfo mTranslateInfo;

        public ResponseValue(TranslateInfo translateInfo) {
            mTranslateInfo = translateInfo;
        }

        public TranslateInfo getTranslateInfo() {
            return mTranslateInfo;
        }
    }
}
