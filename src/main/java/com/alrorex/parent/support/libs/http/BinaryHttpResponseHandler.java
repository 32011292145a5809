/*
 * Checks the reply's Content-Type before the body is read. sendResponseMessage tests it against
 * each pattern; a match goes on to the normal handling, and anything else is reported as a failure
 * without reading the body.
 */
package com.alrorex.parent.support.libs.http;

import org.apache.http.Header;

import java.util.regex.Pattern;

/**
 * A handler for binary replies whose Content-Type matches one of the allowed patterns (regular
 * expressions); any other type counts as a failure.
 */
public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
    private final String[] allowedContentTypes;

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        this.allowedContentTypes = allowedContentTypes;
    }

    @Override
    public void sendResponseMessage(cz.msebera.android.httpclient.HttpResponse response) throws java.io.IOException {
        cz.msebera.android.httpclient.Header type = response.getFirstHeader("Content-Type");
        // A reply without Content-Type is tested as the empty string, so only a pattern that
        // matches "" accepts it.
        String value = type == null ? "" : type.getValue();
        for (String allowed : allowedContentTypes) {
            // Pattern.matches has to match the whole value: "image/.*" accepts "image/png", but
            // "text/plain" rejects "text/plain; charset=utf-8".
            if (Pattern.matches(allowed, value)) {
                super.sendResponseMessage(response);
                return;
            }
        }
        // The body is passed as null, and the real status code is kept, even for a 200 reply.
        sendFailureMessage(response.getStatusLine().getStatusCode(), response.getAllHeaders(), null,
                new IllegalStateException("Content-Type not allowed: " + value));
    }

    @Override
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] binaryData);

    @Override
    public abstract void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error);
}
