/*
 * Retrofit callback reporting failure by message or success with just the response.
 */
package com.alrorex.parent.http.interfaces;

import retrofit2.Response;

public interface NetRequestListenerLgt<T> {

    void onRequestFail(int type, String errorMsg);
    void onRequestSuc(int type, Response<T> response);
}
