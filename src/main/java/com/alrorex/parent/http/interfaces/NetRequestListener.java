/*
 * Retrofit request callback reporting failure by message or success with the response.
 */
package com.alrorex.parent.http.interfaces;

import retrofit2.Response;

public interface NetRequestListener<T> {

     void onRequestFail(int type, String errorMsg);
     void onRequestSuc(int type, Response<T> response, String[] s);
}
