/*
 * Reads and updates the parent push notification switches and sets message auto-translation, each
 * as an RxJava Observable that sends its request on subscription.
 */
package com.alrorex.parent.api;

import com.alrorex.parent.bean.AutoTranslateBody;
import com.alrorex.parent.bean.PushNotificationSettingInfo;
import com.alrorex.parent.bean.PutNotificationBody;
import com.alrorex.publicmodel.base.BaseErrorEntity;
import com.alrorex.publicmodel.base.NoBodyEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface PushNotificationApi {
    /**
     * The PUT body carries the new settings, while the matching GET below needs no arguments.
     */
    @PUT("pushNotify/pushSwitch/parent") Observable <BaseErrorEntity> setPushSetting(@Body PutNotificationBody body);
    @GET("pushNotify/pushSwitch/parent") Observable <PushNotificationSettingInfo> getPushSetting();
    @POST("users/imTranslationOpen") Observable <NoBodyEntity> setAutoTranslate(@Body AutoTranslateBody body);
}
