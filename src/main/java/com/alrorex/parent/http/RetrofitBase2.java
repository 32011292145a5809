/*
 * Builds a fresh Retrofit on every call, backed by a new OkHttpClient. An interceptor copies each
 * outgoing request and adds authorization, user, device, app, language, token and timezone headers
 * read from application state at request time, so a login change applies without rebuilding
 * anything. A logging interceptor hands full bodies to LogUtils. A custom hostname verifier
 * rejects hosts listed in VERIFY_HOST_NAME_ARRAY and otherwise defers to the platform default.
 * Responses are converted by the scalars converter first, then Gson.
 */
package com.alrorex.parent.http;

import android.text.TextUtils;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.publicmodel.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitBase2
{
    private final static String TAG = "RetrofitBase2";

    /**
     * Hosts the verifier rejects outright; matching is exact string equality via List.contains.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[0];

    public static Retrofit setHeadersWithJavaBaseUrl()
    {
        return  setAuthor(true);
    }

    /**
     * isNeedAuthorization controls only the Authorization header. Each call creates a new
     * OkHttpClient with its own connection pool and returns a new Retrofit.
     */
    public static Retrofit setAuthor(final boolean isNeedAuthorization)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request.Builder requestBuilder = chain.request().newBuilder();
                Request.Builder reb = chain.request().newBuilder();
                String accessToken = GlobalApplication.getInstance().getAccountBean().getAccessToken();
                String token = GlobalApplication.getInstance().getAccountBean().getToken();

                if (isNeedAuthorization) {
                    // addHeader appends, so a header the request already carries under the same
                    // name is sent twice rather than replaced.
                    reb.addHeader("Authorization", "Base " + ((null == accessToken || accessToken.isEmpty()) ? null : accessToken));
                }

                //放置User_ID
                reb.addHeader("X-UID", GlobalApplication.getInstance().getUserId_2() + "");

                reb.addHeader("User-Agent", "Android ( phone_version:" + GlobalConstant.PHONE_VERSION + " , android_version:"
                        + GlobalConstant.ANDROID_VERSION + " , app_version:" + Utility.getCurrentAppVersionName() + " )");
                reb.addHeader("X-LG-Platform", "Android");
                reb.addHeader("X-LG-System", "Android");
                reb.addHeader("X-LG-SystemVersion", GlobalConstant.ANDROID_VERSION);
                reb.addHeader("X-LG-Model", GlobalConstant.PHONE_VERSION);
                reb.addHeader("X-LG-AppVersion", Utility.getCurrentAppVersionName() + "");
                reb.addHeader("X-LG-BuildVersion", Utility.getCurrentAppVersionCode() + "");
                reb.addHeader("X-LG-Language", Utility.getLocalLanguageForHttpHeader());
                reb.addHeader("X-LG-AppType", "Parents");
                reb.addHeader("X-LG-IMVersion", "2");
                // A null or empty token is sent as an empty value, not omitted.
                reb.addHeader("X-LG-Token", null == token || token.isEmpty() ? "" : token);
                reb.addHeader("X-LG-TimezoneOffset", DateAndTimeUtility.getCurrentTimeZone());

                // Only a mask is printed: empty with no token, three asterisks otherwise.
                Log.i(TAG, "--" + (TextUtils.isEmpty(token) ? "" : "***"));

                    Log.i("language", "X-LG-Language:" + Utility.getLocalLanguageForHttpHeader());

                    Log.i(TAG, "setAccessToken userId=================>" + GlobalApplication.getInstance().getUserId_2());

                return chain.proceed(reb.build());
            }
        })
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .retryOnConnectionFailure(true)
        .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
        {
            @Override
            public void log(String message)
            {
                // Level BODY passes full headers and bodies of each exchange to this logger, along
                // with the debug flag from PropertyUtil.
                LogUtils.printPrivate("X_Mer", message, PropertyUtil.isApkInDebug(GlobalApplication.getInstance().getApplicationContext()));
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY));

        // Interceptors run in the order added, so the logging interceptor sees the request after
        // the headers are added.
        OkHttpClient client = builder.hostnameVerifier(new HostnameVerifier()
        {
            @Override
            public boolean verify(String host, SSLSession sslSession)
            {
                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                // With the list as initialized here (empty), any non-empty host is accepted
                // exactly when the platform default verifier accepts it for the session.
                List<String> hstnameList = Arrays.asList(VERIFY_HOST_NAME_ARRAY);

                // 排除名单中的主机，其余按系统默认规则校验
                return !hstnameList.contains(host)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
            }
        }).build();

        // Scalars precedes Gson, so String and primitive return types are read as plain text and
        // the rest go to Gson. No call adapter is added, so services from this instance return
        // Call rather than Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(UrlUtil.getJavaLeftUrl())
         .client(client)
         .build();

        return retrofit;
    }
}
