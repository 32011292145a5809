/*
 * Declares upload and report requests as Retrofit Calls that the caller runs with execute or
 * enqueue. The multipart methods send text values as named parts and the two files as prebuilt
 * MultipartBody.Part objects that carry their own part names. Most other methods take their
 * address through @Url.
 */
package com.alrorex.parent.api;

import com.alrorex.parent.api.body.UpReportBody;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ReportApi {

    /**
     * The part named file carries the fileType argument, while the file itself goes in the unnamed
     * MultipartBody.Part.
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url,
                        @Part("file") RequestBody fileType,
                        @Part("transcode") RequestBody fileTranscode,
                        @Part MultipartBody.Part file,
                        @Part MultipartBody.Part thumbnailFile
    );

    /**
     * Same request as the overload above with three extra named text parts; Java picks between the
     * two overloads by argument count.
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url,
                        @Part("file") RequestBody fileType,
                        @Part("transcode") RequestBody fileTranscode,
                        @Part MultipartBody.Part file,
                        @Part MultipartBody.Part thumbnailFile,
                        @Part("type") RequestBody prajnaType,
                        @Part("annexType") RequestBody annexType,
                        @Part("fileName") RequestBody fileName);

    /**
     * Adds a dynamicData text part before the two file parts.
     */
    @Multipart
    @POST
    Call<String> uploadSignture(@Url String url,
                                @Part("file") RequestBody fileType,
                                @Part("transcode") RequestBody fileTranscode,
                                @Part("dynamicData") RequestBody dynamicData,
                                @Part MultipartBody.Part file,
                                @Part MultipartBody.Part thumbnailFile);

    /**
     * Returns the raw ResponseBody, which the caller must read and close.
     */
    @POST("notes") Call<ResponseBody> submitPortfolio(@Body UpReportBody body);

    @POST
    Call<String> postDailyReportSync(@Url String url, @Body RequestBody body);

    /**
     * Call<Void> discards the response body, so only the status and headers reach the caller.
     */
    @POST
    Call<Void> postDailyReportAysnc(@Url String url, @Body RequestBody body);

    @GET
    Call<String> getDailyReportByDate(@Url String url);

    @POST
    Call<Void> sendEmailByDate(@Url String url, @Body RequestBody body);

    /**
     * The only daily report method with a fixed path; its body is a prebuilt RequestBody.
     */
    @POST("dailyReports/resubmit")
    Call<String> resubmitApproveQueeReport(@Body RequestBody body);
}
