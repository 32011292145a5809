/*
 * Declares message requests as Retrofit Calls, each taking its full address from the caller and
 * returning the raw response text; marking messages read is the only PUT.
 */
package com.alrorex.parent.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface MessageApi{

    //获取消息type的方法
    @GET
    Call<String> getMessageTypes(@Url String url);

    //单独获取每一条的方法
    @GET
    Call<String> getMessagesDetailSingle(@Url String url);

    //设置已读消息
    @PUT
    Call<String> setMessagesDetails(@Url String url);

    //获取聊天中的详情
    @GET
    Call<String> getChattingRecords(@Url String url);

    //获取消息列表。
    @GET
    Call<String> getMessagesList(@Url String url);



}
