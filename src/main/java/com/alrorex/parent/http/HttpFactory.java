/*
 * Lazily builds one shared RetrofitHttp, locking on its class so concurrent first callers still
 * get a single instance.
 */
package com.alrorex.parent.http;

public class HttpFactory {

    private static RetrofitHttp retrofitHttp;
    private HttpFactory() {
    }
    public static BaseHttp getInstance() {
        synchronized (RetrofitHttp.class) {
            if (retrofitHttp == null) {
                retrofitHttp = new RetrofitHttp();
            }
        }
        return retrofitHttp;
    }
}
