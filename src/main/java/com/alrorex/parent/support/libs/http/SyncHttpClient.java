/*
 * Gives the parent class a synchronous library client; every other method is inherited unchanged.
 */
package com.alrorex.parent.support.libs.http;

/**
 * An {@link AsyncHttpClient} that runs each request on the calling thread and returns when the
 * handler has been called.
 */
public class SyncHttpClient extends AsyncHttpClient {

    public SyncHttpClient() {
        super(new com.loopj.android.http.SyncHttpClient());
    }
}
