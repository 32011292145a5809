/*
 * Implements BaseHttp with one static OkHttpClient and three Retrofit instances. All of them are
 * built once when the class is initialized and are shared by every service created from them. The
 * client adds the same headers as RetrofitBase2, with Authorization always included, logs full
 * bodies, and uses a 200-second timeout for connect, read and write. The Retrofit instances differ
 * in base URL and in converter order. All three add the RxJava2 call adapter, so service methods
 * can return Observable, and initHttp, initHttpJava and initHttpNull each create a proxy from one
 * of them.
 */
package com.alrorex.parent.http;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.converter.JsonConverterFactory;
import com.alrorex.publicmodel.utils.converter.NullConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 *@describe Retrofit+OKhttp网络请求核心实现
 *
 */
public class RetrofitHttp extends BaseHttp {
    private static final String TAG = "RetrofitHttp";
    /**
     * Seconds, applied to connect, write and read alike, so one stalled phase can take up to 200
     * s.
     */
    private static final long TIMEOUT = 200;//超时

    //请求头和日志拦截器
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor()
            {
                @Override
                public Response intercept(Chain chain) throws IOException
                {
                    // Authorization is always added here, with no switch like the one in
                    // RetrofitBase2.
                    Request.Builder builder = chain.request().newBuilder();
                    String accessToken = GlobalApplication.getInstance().getAccountBean().getAccessToken();
                    String token = GlobalApplication.getInstance().getAccountBean().getToken();
                    builder.addHeader("Authorization", "Base " + ((null == accessToken || accessToken.isEmpty()) ? null : accessToken));

                    //放置User_ID
                    builder.addHeader("X-UID", GlobalApplication.getInstance().getUserId_2() + "");

                    builder.addHeader("User-Agent", "Android ( phone_version:" + GlobalConstant.PHONE_VERSION + " , android_version:"
                            + GlobalConstant.ANDROID_VERSION + " , app_version:" + Utility.getCurrentAppVersionName() + " )");
                    builder.addHeader("X-LG-Platform", "Android");
                    builder.addHeader("X-LG-System", "Android");
                    builder.addHeader("X-LG-SystemVersion", GlobalConstant.ANDROID_VERSION);
                    builder.addHeader("X-LG-Model", GlobalConstant.PHONE_VERSION);
                    builder.addHeader("X-LG-AppVersion", Utility.getCurrentAppVersionName() + "");
                    builder.addHeader("X-LG-BuildVersion", Utility.getCurrentAppVersionCode() + "");
                    builder.addHeader("X-LG-Language", Utility.getLocalLanguageForHttpHeader());
                    builder.addHeader("X-LG-AppType", "Parents");
                    builder.addHeader("X-LG-IMVersion", "2");
                    builder.addHeader("X-LG-Token", null == token || token.isEmpty() ? "" : token);
                    builder.addHeader("X-LG-TimezoneOffset", DateAndTimeUtility.getCurrentTimeZone());

                    Log.i(TAG, "--" + (null == token || token.isEmpty() ? "" : "***"));
                    Log.i("language", "X-LG-Language:" + Utility.getLocalLanguageForHttpHeader());
                    Log.i(TAG, "setAccessToken userId=================>" + GlobalApplication.getInstance().getUserId_2());
                return chain.proceed(builder.build());
            }
        })
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
            {
                @Override
                public void log(String message)
                {
                    LogUtils.printPrivate("X_Mer", message, PropertyUtil.isApkInDebug(GlobalApplication.getInstance().getApplicationContext()));
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * The base URL is read once at class initialization, so a later change in UrlUtil does not
     * reach this instance. Converters are consulted in order and the first that handles a type
     * wins: NullConverterFactory, then the JSON converter, then scalars.
     */
    private static Retrofit retrofitService = new Retrofit.Builder()
            .baseUrl(UrlUtil.getJavaLeftUrl()) //增加返回值为String的支持
            .addConverterFactory(new NullConverterFactory())
            .addConverterFactory(JsonConverterFactory.create(buildGson(), PropertyUtil.isDebugMode()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Same base URL and client as retrofitService but without NullConverterFactory, so response
     * types go straight to the JSON converter first.
     */
    private static Retrofit retrofitServiceJava = new Retrofit.Builder()
            .baseUrl(UrlUtil.getJavaLeftUrl().toString()) //增加返回值为String的支持
            .addConverterFactory(JsonConverterFactory.create(buildGson(), PropertyUtil.isDebugMode()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Here scalars precedes the JSON converter, the reverse of the other two instances, so for a
     * type both can handle, scalars is chosen unless NullConverterFactory claims it first.
     */
    private static Retrofit retrofitServiceN = new Retrofit.Builder()
            .baseUrl(UrlUtil.getJavaLeftUrlNoS()) //增加返回值为String的支持
            .addConverterFactory(new NullConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JsonConverterFactory.create(buildGson(), PropertyUtil.isDebugMode()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build();

    /**
     * Called once per Retrofit instance, so each gets its own Gson; serializeNulls writes null
     * fields instead of omitting them, and IDENTITY keeps Java field names as JSON keys.
     */
    private static Gson buildGson()
    {
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)//不影响默认字段名称
                .create();
    }


    /**
     * Retrofit.create builds a new proxy on each call, while the underlying Retrofit and client
     * stay shared.
     */
    @Override
    public <T> T initHttp(Class<T> service)
    {
        return retrofitService.create(service);
    }

    @Override
    public <T> T initHttpJava(Class<T> service)
    {
        return retrofitServiceJava.create(service);
    }

    /**
     * Proxies from retrofitServiceN, the only instance whose base URL comes from
     * getJavaLeftUrlNoS.
     */
    @Override
    public <T> T initHttpNull(Class<T> service)
    {
        return retrofitServiceN.create(service);
    }

    @Override
    public <T> T initHttpNos(Class<T> service)
    {
        return null;
    }

}
