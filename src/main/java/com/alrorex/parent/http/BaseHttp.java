/*
 * Abstract source of Retrofit service proxies: given an API interface class, a subclass returns an
 * implementation of it, and the four variants let it use different client setups.
 */
package com.alrorex.parent.http;

public abstract class BaseHttp {

    //Rxjava2和Retrofit结合
    public abstract <T> T initHttp(Class<T> service);

    public abstract <T> T initHttpJava(Class<T> service);

    public abstract <T> T initHttpNull(Class<T> service);

    public abstract <T> T initHttpNos(Class<T> service);
}
