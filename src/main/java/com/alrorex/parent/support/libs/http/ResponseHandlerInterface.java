package com.alrorex.parent.support.libs.http;

/**
 * A handler of replies from {@link AsyncHttpClient}; the served android-async-http client runs
 * it.
 */
public interface ResponseHandlerInterface extends com.loopj.android.http.ResponseHandlerInterface {
}
