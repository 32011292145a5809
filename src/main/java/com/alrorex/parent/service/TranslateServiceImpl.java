/*
 * Requests a translation of a chat message through Api.getTranslateText and reports back
 * asynchronously: the result or the error string goes to OnTranslateListener together with the
 * EMMessage passed in. The message itself is not sent; it is only handed back so the listener
 * receives the same message the reply answers.
 */
package com.alrorex.parent.service;

import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.listener.OnTranslateListener;
import com.alrorex.parent.service.mInterface.TranslateService;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;

public class TranslateServiceImpl implements TranslateService {

    @Override
    public void getTranslate(TranslateBody body,final EMMessage message, final OnTranslateListener mListener) {
        Api httpApi = HttpFactory.getInstance().initHttp(Api.class);
        httpApi.getTranslateText(body).compose(RxSchedulers.<TranslateInfo>compose()).subscribe(new BaseObserver<TranslateInfo>() {
            @Override
            protected void onHandleSuccess(TranslateInfo translateInfo) {
                mListener.onTranslateSuccess(translateInfo,message);
            }

            @Override
            protected void onHandleError(String msg) {
                mListener.onTranslateError(msg,message);
            }
        });
    }
}
