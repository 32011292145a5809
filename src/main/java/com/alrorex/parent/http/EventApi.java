/*
 * Declares Retrofit endpoints for event reminders and their read state, red-dot and scan-open
 * status, and the attendance form-fill reminder; each returns an RxJava Observable that sends the
 * request when subscribed.
 */
package com.alrorex.parent.http;

import com.alrorex.parent.api.body.EventOpenCenterID;
import com.alrorex.parent.api.body.EventRedDotBody;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.SurveyBean;
import com.alrorex.parent.bean.checkin.CheckInSwitchBean;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.bean.event.EventRedDotBean;
import com.alrorex.parent.bean.event.SetEventReadedBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface EventApi {

    @GET("events/notify")
    Observable<CheckInSwitchBean> getCheckInOpen();

    //查看活动的消息
    @GET("events/remind")
    Observable<EventNotifyBean> getEventNotify(@Query("childId") String childId);

    //设置活动的消息已查看
    @PUT
    Observable<SetEventReadedBean> setEventReaded(@Url String url);

    @POST("events/notify/parent")
    Observable<EventRedDotBean> getEventRedDotStatue(@Body EventRedDotBody body);

    /**
     * The same body type is sent and returned, so the server's status comes back in an
     * EventOpenCenterID.
     */
    @POST("events/scanOpen")
    Observable<EventOpenCenterID> getEventsScanOpenStatus(@Body EventOpenCenterID body);

    /**
     * POST without a body; the server sees only the headers the client's interceptor adds.
     */
    @POST("attendances/snoozeFormFillRemind")
    Observable<StatusBean> snoozeFormFillRemind();

    @GET("attendances/showFormFillRemind")
    Observable<SurveyBean> showFormFillRemind();
}
