package com.alrorex.parent.support.helper;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 使用Retrofit上传文件，定义了接口
 *
 */
public interface ReportApi {
    /**
     * 上传文件和参数
     * @param url
     * @param description
     * @param description2
     * @param file1
     * @param file2
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part("type") RequestBody description, @Part("transcode") RequestBody description2,
                        @Part MultipartBody.Part file1, @Part MultipartBody.Part file2);

}
