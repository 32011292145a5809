/*
 * Forwards every call to one android-async-http client, so the timeout, connection limit and
 * default headers set here apply to all later requests. Each request method returns a
 * RequestHandle that wraps the library's handle and can cancel the request. Bodies given as
 * org.apache.http entities are copied into byte-array entities, and delete headers are rebuilt in
 * the library's own header type, because the library uses its own HttpClient package. The
 * package-private constructor lets SyncHttpClient supply a synchronous library client.
 */
package com.alrorex.parent.support.libs.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

/**
 * The app's HTTP client, handed on to the served android-async-http client. Request bodies and
 * headers given as org.apache.http types are converted at this boundary.
 */
public class AsyncHttpClient {
    /**
     * The library client that does all the work; it is fixed at construction.
     */
    private final com.loopj.android.http.AsyncHttpClient client;

    public AsyncHttpClient() {
        this(new com.loopj.android.http.AsyncHttpClient());
    }

    AsyncHttpClient(com.loopj.android.http.AsyncHttpClient client) {
        this.client = client;
    }

    /**
     * The value is passed straight to the library, in milliseconds.
     */
    public void setTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public void setMaxConnections(int maxConnections) {
        client.setMaxConnections(maxConnections);
    }

    /**
     * Sets a header sent with every later request, replacing an earlier value of that name.
     */
    public void addHeader(String header, String value) {
        client.addHeader(header, value);
    }

    /**
     * Drops the headers set by addHeader; later requests are sent without them.
     */
    public void removeAllHeaders() {
        client.removeAllHeaders();
    }

    public RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.get(context, url, responseHandler));
    }

    public RequestHandle post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        // The entity is copied in full before the request is queued (see toEntity).
        return new RequestHandle(client.post(context, url, toEntity(entity), contentType, responseHandler));
    }

    public RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.post(context, url, params, responseHandler));
    }

    public RequestHandle put(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.put(context, url, toEntity(entity), contentType, responseHandler));
    }

    public RequestHandle put(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.put(context, url, params, responseHandler));
    }

    public RequestHandle patch(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.patch(context, url, toEntity(entity), contentType, responseHandler));
    }

    public RequestHandle delete(Context context, String url, ResponseHandlerInterface responseHandler) {
        return new RequestHandle(client.delete(context, url, responseHandler));
    }

    public RequestHandle delete(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        // Stays null when no headers are given, so the library receives null, not an empty array.
        cz.msebera.android.httpclient.Header[] converted = null;
        if (headers != null) {
            converted = new cz.msebera.android.httpclient.Header[headers.length];
            for (int i = 0; i < headers.length; i++) {
                // Only the name and value are copied; each header becomes a library BasicHeader,
                // in the same order.
                converted[i] = new cz.msebera.android.httpclient.message.BasicHeader(headers[i].getName(), headers[i].getValue());
            }
        }
        return new RequestHandle(client.delete(context, url, converted, params, responseHandler));
    }

    /**
     * The body's bytes in the served client's entity type; null stays null (no body).
     */
    private static cz.msebera.android.httpclient.HttpEntity toEntity(HttpEntity entity) {
        if (entity == null) {
            return null;
        }
        try {
            // The whole body is buffered in memory first: a 2 MB body takes 2 MB here before the
            // request starts, and an entity that can be written only once is used up.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            ByteArrayEntity result = new ByteArrayEntity(out.toByteArray());
            if (entity.getContentType() != null) {
                // Only the Content-Type value is carried over; the entity's other headers are not.
                result.setContentType(entity.getContentType().getValue());
            }
            return result;
        } catch (IOException e) {
            // A read failure turns into an unchecked exception, thrown to the caller of post, put
            // or patch before any request is made.
            throw new IllegalArgumentException(e);
        }
    }
}
