/*
 * Meant for compose(RxSchedulers.compose()). subscribeOn moves the subscription work to io, and
 * observeOn moves onNext, onError and onComplete to the main thread, so UI code can run in them.
 */
package com.alrorex.publicmodel.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
