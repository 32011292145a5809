/*
 * Adapts RxJava Observer callbacks into two abstract hooks: onHandleSuccess receives results and
 * onHandleError receives a message string. onNext sends a BaseErrorEntity with a non-empty error
 * message to the error hook and everything else to the success hook. onError reads the body of
 * either Retrofit HttpException type and passes it through Utility.getErrorString, while other
 * throwables pass their localized message. Subscription and completion are only logged.
 */
package com.alrorex.publicmodel.base;

import android.text.TextUtils;
import android.util.Log;

import com.alrorex.publicmodel.utils.Utility;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class BaseObserver<T>  implements Observer<T> {
    private static final String TAG = "BaseObserver";

    /**
     * 具体用户实现自己的onnext事件
     */
    protected abstract void onHandleSuccess(T baseEntity);

    /**
     * 异常捕获
     * @param throwable
     */
    protected abstract void onHandleError(String throwable);

    @Override
    public void onSubscribe(Disposable d) {
        Log.d(TAG, "onSubscribe: ");
    }

    @Override
    public void onNext(T baseResponseEntity) {
        if (baseResponseEntity instanceof BaseErrorEntity) {
            BaseErrorEntity baseErrorEntity = (BaseErrorEntity) baseResponseEntity;
            // A null or empty error message counts as success, so the entity still reaches
            // onHandleSuccess.
            if(!TextUtils.isEmpty(baseErrorEntity.getError_message())){
                onHandleError(baseErrorEntity.getError_message());
            }else{
                onHandleSuccess(baseResponseEntity);
            }
        } else {
            onHandleSuccess(baseResponseEntity);
        }
    }
    @Override
    public void onError(Throwable throwable) {
        if(throwable instanceof HttpException){
            // If reading the body throws IOException, only the stack trace is printed and
            // onHandleError is not called.
            try {
                // 响应体只能读取一次
                String errorBody = ((HttpException) throwable).response().errorBody().string();
                Log.e(TAG,"error:"+errorBody);
                onHandleError(Utility.getErrorString(errorBody));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(throwable instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException){
            try {
                Log.e(TAG,"error:"+((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable).response().errorBody().toString());
                ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable).response().errorBody();
                ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable).response();
                // The log line above uses toString(), not string(), so the body content is still
                // unread when string() is called here.
                onHandleError(Utility.getErrorString(((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) throwable).response().errorBody().string()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(throwable instanceof IllegalAccessError){
            Log.e(TAG,"error:"+throwable.getMessage());
            onHandleError(throwable.getLocalizedMessage());
        }else {
            Log.e(TAG,"error:"+throwable.getMessage());
            onHandleError(throwable.getLocalizedMessage());
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete");
    }
}
