/*
 * Builds a single Retrofit on an OkHttp client the first time it is asked for, then returns that
 * same instance to every later caller. Requests pass through HeadInterceptor and then a body-level
 * logging interceptor. They go to UrlUtil.getJavaLeftUrl() with 60-second connect, read and write
 * limits.
 */
package com.alrorex.parent.framework.repository.factory;

import android.content.Context;

import com.alrorex.parent.framework.repository.interfaces.HeadInterceptor;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.publicmodel.utils.LogUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit of the framework repository: the app's headers (HeadInterceptor), String
 * replies read as text before Gson, results as RxJava2 observables.
 */
public class RetrofitFactory {
    private static final long TIMEOUT = 60;
    private static Retrofit retrofit;

    /**
     * Synchronized so two threads arriving on first use cannot build two clients. The context
     * matters only on that first call, and the interceptor receives its application context rather
     * than the context passed in.
     */
    public static synchronized Retrofit getInstance(Context context) {
        if (retrofit == null) {
            // The debug flag is read inside the lambda, so it is checked each time a line is
            // logged, not once when the client is built.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtils.printPrivate("X_Mer", message,
                    PropertyUtil.isApkInDebug(GlobalApplication.getInstance().getApplicationContext())));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeadInterceptor(context.getApplicationContext()))
                    .addInterceptor(logging)
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtil.getJavaLeftUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
