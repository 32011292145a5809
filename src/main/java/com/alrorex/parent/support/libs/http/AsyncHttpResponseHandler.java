/*
 * Bridges the library's callbacks to org.apache.http types. The library calls the final onSuccess
 * and onFailure with its own headers; these convert them with toApache and call the abstract
 * overloads that subclasses implement.
 */
package com.alrorex.parent.support.libs.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The served android-async-http handler with the reply headers handed on as org.apache.http
 * headers. Callbacks run on the thread that created the handler when it has a Looper.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler implements ResponseHandlerInterface {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, toApache(headers), responseBody);
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, toApache(headers), responseBody, error);
    }

    static Header[] toApache(cz.msebera.android.httpclient.Header[] headers) {
        // Null stays null; otherwise each header is rebuilt from its name and value, so two
        // headers give a two-element array in the same order.
        if (headers == null) {
            return null;
        }
        Header[] result = new Header[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new BasicHeader(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }
}
