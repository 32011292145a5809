/*
 * Wraps the library's request handle; cancel forwards to it and returns the library's answer.
 */
package com.alrorex.parent.support.libs.http;

/**
 * A running request, which can be cancelled.
 */
public class RequestHandle {
    private final com.loopj.android.http.RequestHandle handle;

    RequestHandle(com.loopj.android.http.RequestHandle handle) {
        this.handle = handle;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }
}
