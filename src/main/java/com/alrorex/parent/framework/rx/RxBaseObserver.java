/*
 * Observer base that passes each onNext item to success and sorts failures by exception type.
 * Timeouts and connection failures go to timeOut, HTTP 400 goes to errorMsg, HTTP 401 logs out of
 * IM, and other failures go to error. A text label and the exception are logged after every
 * onError. onSubscribe and onComplete do nothing.
 */
package com.alrorex.parent.framework.rx;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.common.Constant;
import com.alrorex.parent.support.utility.Utility;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class RxBaseObserver<T> implements Observer<T> {
    private String error = "";


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        success(t);
    }

    /**
     * 请求成功回调
     */
    public abstract void success(T mT);

    /**
     * 请求失败
     */
    public abstract void error();

    /**
     * 请求超时（可根据自己项目进行选用是否直接重写使用base提供的方法）
     */
    public abstract void timeOut();

    /**
     * Empty by default, so a parsed 400 body is dropped unless a subclass overrides this.
     */
    public void errorMsg(ErrorBean mErrorResponse) {

    }

    @Override
    public void onError(Throwable e) {
        // Refused connections and unknown hosts take the same timeOut path as real timeouts.
        if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException
                ) {//链接超时超时
            error = "超时了";
            timeOut();
        } else if (e instanceof JsonSyntaxException) {
            error = "Json格式出错了";
            error();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                // The error body is read once as a String. If reading it throws IOException, none
                // of the callbacks run, and only the stack trace is printed, and only when the
                // message is non-empty.
                String result = httpException.response().errorBody().string();
                if (httpException.response().code() == 400) {
                    ErrorBean mErrorResponse = gson.fromJson(result, ErrorBean.class);
                    errorMsg(mErrorResponse);
                } else if (httpException.response().code() == 401) {
                    // A 401 triggers the logout without calling any of this observer's callbacks.
                    Utility.onLogoutIM();
                } else {
                    error();
                }
            } catch (IOException e1) {
                if (!TextUtils.isEmpty(e1.getMessage())) {
                    e1.printStackTrace();
                }
            } catch (JsonSyntaxException e1) {
                error = "Json格式出错了";
                error();
            }
        } else {
            // The exception message may be null; the log line then prints "null" because of the +
            // "".
            error = e.getMessage();
            error();
        }
        // error is an instance field and the HTTP branch does not set it for 400, 401 or other
        // codes. In those cases the log shows whatever text an earlier failure on this observer
        // left behind.
        Log.i(Constant.SYSTEM_LOG_TAG, error + "");
        Log.i(Constant.SYSTEM_LOG_TAG, e.toString() + "");
    }

    /**
     * Field initializers run in the constructor, so gson is ready before onError can use it, even
     * though it is declared lower down.
     */
    Gson gson = new Gson();

    @Override
    public void onComplete() {


    }

}
