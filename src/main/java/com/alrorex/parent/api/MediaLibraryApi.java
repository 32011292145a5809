/*
 * Declares media library requests as Retrofit Call objects that send nothing until the caller runs
 * execute or enqueue, each yielding the response body as a String for the caller to parse. Apart
 * from searchBookVideo, every endpoint takes its address through @Url, so the caller builds the
 * path and any ids in it.
 */
package com.alrorex.parent.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MediaLibraryApi {
    @GET("notes/book/video")
    Call<String> searchBookVideo(@Query("search") String search, @Query("isbn") String isbn, @Query("type") String type, @Query("ahthor") String ahthor);

    @POST
    Call<String> postLookRecord(@Url String url, @Body RequestBody body);

    @GET
    Call<String> getPlayList(@Url String url);

    @GET
    Call<String> getMediaHistory(@Url String url);

    @POST
    Call<String> deleteMediaRecord(@Url String url, @Body RequestBody body);

    @GET
    Call<String> getMediaCollect(@Url String url);

    @GET
    Call<String> getMediaFavouriteStatusByVideoId(@Url String url);

    @POST
    Call<String> addMediaCollect(@Url String url, @Body RequestBody body);

    @POST
    Call<String> deleteMediaCollect(@Url String url, @Body RequestBody body);

    @GET
    Call<String> getPopSearch(@Url String url);

    /**
     * The search text q is appended as a query parameter after the caller's address.
     */
    @GET
    Call<String> searchBook(@Url String url, @Query("q") String q);

    @GET
    Call<String> getParentVideoRemind(@Url String url);

    @GET
    Call<String> notifyInkindSuccess(@Url String url);
}
