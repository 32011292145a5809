package com.alrorex.parent.support.libs.http;

/**
 * Form fields and files of a request (the served android-async-http RequestParams).
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
