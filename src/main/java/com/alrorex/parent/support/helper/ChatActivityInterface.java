/*
 * Receives an upload's outcome: onRequestSuc gets the status and the raw Retrofit Response, and
 * onRequestFail gets the status and the text.
 */
package com.alrorex.parent.support.helper;

import retrofit2.Response;

/**
 * Callback of an upload (FileUploadApiHelper): the response on HTTP 200, else the code and the
 * error body.
 */
public interface ChatActivityInterface {
    void onRequestSuc(int code, Response response);

    void onRequestFail(int code, String error);
}
