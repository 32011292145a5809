/*
 * Turns the library's byte callbacks into string callbacks: the final byte overloads decode the
 * body with toText and call the String overloads, which do nothing unless a subclass overrides
 * them.
 */
package com.alrorex.parent.support.libs.http;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/**
 * A handler that gets the reply body as text (in the handler's charset, UTF-8 by default).
 */
public class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, toText(responseBody));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toText(responseBody), error);
    }

    private String toText(byte[] body) {
        // A missing body stays null instead of becoming an empty string.
        if (body == null) {
            return null;
        }
        try {
            return new String(body, getCharset());
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform's default
            // charset.
            return new String(body);
        }
    }
}
