/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable that sends its request when
 * subscribed and emits the parsed response type. Methods with an @Url parameter take a full or
 * relative address from the caller instead of a fixed path, and their @Query arguments are
 * appended to that address.
 */
package com.alrorex.parent.api;

import com.alrorex.parent.bean.APPUpdateBean;
import com.alrorex.parent.bean.ClassDetailBean;
import com.alrorex.parent.bean.HtmlBean;
import com.alrorex.parent.bean.LanguageListBean;
import com.alrorex.parent.bean.ReportListBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.WXTokenBean;
import com.alrorex.publicmodel.base.NoBodyEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    /**
     * The pin code is sent as the code query parameter, added to whatever address the caller
     * passes.
     */
    @GET
    Observable<NoBodyEntity> checkPinCode(@Url String url, @Query("code") String pinCode);

    @GET
    Observable<WXTokenBean> getWXUser(@Url String url, @Query("appid") String app_id, @Query("secret") String secret,
                                       @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * This POST has no body: the phone number travels only as a query parameter.
     */
    @POST("sms/register")
    Observable<NoBodyEntity> getRegisterCode(@Query("phoneNumber") String phoneNumber);

    @GET("reports/child/report/record")
    Observable<List<ReportListBean>> getReportList(@Query("childId") String childId);

    @GET("notes/activity")
    Observable<List<ClassDetailBean>> getClassDetail(@Query("reportId") String reportId);

    @GET("reports/child/report/html")
    Observable<HtmlBean> getReportHtml(@Query("childId") String childId, @Query("alias") String alias);

    @GET
    Observable<APPUpdateBean> getAppUpdateStatus(@Url String url);

    /**
     * The long is written into the query as its decimal text, so 12345 becomes timeStamp=12345.
     */
    @GET("app/languages")
    Observable<LanguageListBean> getLanguageList(@Query("timeStamp") long timeStamp, @Query("deviceLanguage") String deviceLanguage);

    /**
     * The TranslateBody object is serialized by Retrofit's converter and sent as the whole request
     * body.
     */
    @POST("Notes/translateMessage")
    Observable<TranslateInfo> getTranslateText(@Body TranslateBody body);

}
