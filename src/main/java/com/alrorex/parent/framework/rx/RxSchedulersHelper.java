/*
 * A one-method wrapper: to_Main() returns RxSchedulers.compose() unchanged, typed for the caller's
 * element type.
 */
package com.alrorex.parent.framework.rx;

import com.alrorex.publicmodel.utils.RxSchedulers;

import io.reactivex.ObservableTransformer;

/**
 * Request on io, result on the main thread (the same as RxSchedulers.compose).
 */
public class RxSchedulersHelper {

    public static <T> ObservableTransformer<T, T> to_Main() {
        return RxSchedulers.compose();
    }
}
