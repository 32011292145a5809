/*
 * Adds a fixed set of headers to each outgoing OkHttp request before passing it down the chain.
 * The values are read when each request is sent: the access token, token and user id come from the
 * GlobalApplication singleton, and the device details and app version come from GlobalConstant and
 * Utility. The response is returned unchanged.
 */
package com.alrorex.parent.framework.repository.interfaces;

import android.content.Context;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {
    private String authorization;   //"Base"
    private String contentType;
    private String userAgent;
    private String XUID;
    private String XLGAppType;  //应用类型
    private String XLGPlatform;
    private String XLGSystem;
    private String XLGSystemVersion;
    private String XLGModel;
    private String XLGAppVersion;
    private String XLGBuildVersion;
    private String XLGLanguage;
    private String XLGIMVersion;
    private String XLGToken;
    private String XCenterId;
    private String XStudentId;

    private Context context;
    private static final String TAG = "HeadInterceptor";

    //构造
    public HeadInterceptor(Context context) {
        this.context = context;
        initHeadParaments();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // newBuilder copies the original request, so its own headers and body are kept. addHeader
        // appends, so a header the request already carries is sent twice rather than replaced.
        Request.Builder builder = chain.request().newBuilder();
        String accessToken = GlobalApplication.getInstance().getAccountBean().getAccessToken();
        String token = GlobalApplication.getInstance().getAccountBean().getToken();
        // With a null or empty access token the ternary yields null, and string concatenation
        // turns that into the text "null". For example, an accessToken of "" produces the header
        // value "Base null".
        builder.addHeader("Authorization", "Base " + (accessToken == null || accessToken.isEmpty() ? null : accessToken));
        // Appending "" converts the user id to a String for the header value.
        builder.addHeader("X-UID", GlobalApplication.getInstance().getUserId_2() + "");
        builder.addHeader("User-Agent", "Android ( phone_version:" + GlobalConstant.PHONE_VERSION + " , android_version:" + GlobalConstant.ANDROID_VERSION + " , app_version:" + Utility.getCurrentAppVersionName() + " )");
        builder.addHeader("X-LG-Platform", "Android");
        builder.addHeader("X-LG-System", "Android");
        builder.addHeader("X-LG-SystemVersion", GlobalConstant.ANDROID_VERSION);
        builder.addHeader("X-LG-Model", GlobalConstant.PHONE_VERSION);
        builder.addHeader("X-LG-AppVersion", Utility.getCurrentAppVersionName() + "");
        builder.addHeader("X-LG-BuildVersion", Utility.getCurrentAppVersionCode() + "");
        builder.addHeader("X-LG-Language", Utility.getLocalLanguageForHttpHeader());
        builder.addHeader("X-LG-AppType", "Parents");
        builder.addHeader("X-LG-IMVersion", "2");
        // A missing or empty token is sent as an empty header value, not left out.
        builder.addHeader("X-LG-Token", token != null && !token.isEmpty() ? token : "");
        builder.addHeader("X-LG-TimezoneOffset", DateAndTimeUtility.getCurrentTimeZone());
        // Only whether a token is present is logged, never the token itself.
        Log.i(TAG, "--" + (token != null && !token.isEmpty() ? "token set" : "no token"));
        Log.i("language", "X-LG-Language:" + Utility.getLocalLanguageForHttpHeader());
        Log.i(TAG, "setAccessToken userId=================>" + GlobalApplication.getInstance().getUserId_2());
        return chain.proceed(builder.build());
    }

    private void initHeadParaments() {

    }

}
