/*
 * Declares Retrofit endpoints for account work: SMS captcha and social binding, parental
 * invitation checks, logout, the wechat callback and the user relationship setting. Each returns
 * an RxJava Observable, so it needs a Retrofit with the RxJava2 call adapter, such as those in
 * RetrofitHttp.
 */
package com.alrorex.parent.http;

import com.alrorex.parent.bean.BindCaptchaBReq;
import com.alrorex.parent.bean.BindCaptchaBRes;
import com.alrorex.parent.bean.ChildValidateBReq;
import com.alrorex.parent.bean.LogoutBean;
import com.alrorex.parent.bean.SocialBindBReq;
import com.alrorex.parent.bean.SocialBindBRes;
import com.alrorex.parent.bean.ValidateBReq;
import com.alrorex.parent.bean.ValidateBRes;
import com.alrorex.parent.bean.WXCallBackRes;
import com.alrorex.parent.bean.relationship.PutRelationshipBody;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.bean.relationship.RelationshipCallbackBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {

    @POST("sms/bind/captcha")
    Observable<BindCaptchaBRes> captcha(@Body BindCaptchaBReq bindCaptchaBReq);

    @POST("account/social/bind")
    Observable<SocialBindBRes> socialBind(@Body SocialBindBReq socialBindBReq);

    @POST("account/parentalInvitation/validate")
    Observable<ValidateBRes> validate(@Body ValidateBReq childBean);

    /**
     * Typed as String; which converter produces it depends on the instance, since scalars comes
     * after the JSON converter in retrofitService and retrofitServiceJava but before it in
     * retrofitServiceN.
     */
    @POST("account/parentalInvitation/child/validate")
    Observable<String> childValidate(@Body ChildValidateBReq childValidateBReq);

    /**
     * POST without a body; which account logs out is known only from the headers the interceptor
     * adds.
     */
    @POST("account/logout")
    Observable<LogoutBean> logout();

    @GET("account/wechat/callback")
    Observable<WXCallBackRes> callBack(@Query("code") String code);

    //查询设置的relationship
    @GET("users/relationship")
    Observable<RelationshipBean> getRelationshipCategory();

    @PUT("users/update/relation")
    Observable<RelationshipCallbackBean> relationshipSetting(@Body PutRelationshipBody body);

}
