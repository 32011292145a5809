/*
 * Declares Retrofit endpoints for contact results and the language list; each returns an RxJava
 * Observable, so it needs a Retrofit with the RxJava2 call adapter.
 */
package com.alrorex.parent.http;

import com.alrorex.parent.bean.LanguageListBean;
import com.alrorex.parent.bean.communication.ContactResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    @GET("comm/parents/{parentId}/children")
    Observable<ContactResult> getGroutForNet(@Path("parentId") String parentId);

    @GET
    Observable<ContactResult> getGroutForNetWithUrl(@Url String url);

    @GET("app/languages")
    Observable<LanguageListBean> getLanguageList(@Query("timeStamp") long timeStamp, @Query("deviceLanguage") String deviceLanguage);
}
