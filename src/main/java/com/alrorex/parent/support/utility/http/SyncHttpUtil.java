/*
 * Provides the same request helpers as AsyncHttpUtil, but over a static SyncHttpClient of its own
 * that is capped at 3 connections instead of 5. It also adds a form-style post overload. Every
 * method but getWithoutHeader first calls setAccessToken to rebuild the identity and device
 * headers on this client. Methods that take a JSON body then turn it into a UTF-8 entity via
 * changeJsonToHttpEntity and send it with an application/json content type. Header changes here go
 * to this class's client object, which is separate from AsyncHttpUtil's.
 */
package com.alrorex.parent.support.utility.http;

import android.content.Context;
import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.libs.http.AsyncHttpResponseHandler;
import com.alrorex.parent.support.libs.http.FileAsyncHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.RequestParams;
import com.alrorex.parent.support.libs.http.ResponseHandlerInterface;
import com.alrorex.parent.support.libs.http.SyncHttpClient;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.Utility;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SyncHttpUtil {
	/**
	 * All static methods of this class share this client, so the removeAllHeaders in
	 * getWithoutHeader stays in effect for later requests until setAccessToken runs again.
	 */
	private static SyncHttpClient client = new SyncHttpClient(); // 实例话对象
	private static final String CONTENT_TYPE = "application/json";

	static {
		// Applied once at class load: a timeout of 60 * 1000 = 60000 ms and at most 3 connections.
		client.setTimeout(60 * 1000); // 设置链接超时
		client.setMaxConnections(3);
	}
	

	/**
	 * Returns the live shared client, so configuration a caller applies to it also affects every
	 * request made here.
	 */
	public static SyncHttpClient getClient() {
		return client;
	}

	/**
	 * 用一个完整url获取一个string对象
	 * 
	 * @param context
	 * @param urlString
	 * @param res
	 */
	public static RequestHandle get(Context context, String urlString,
			AsyncHttpResponseHandler res) {
		setAccessToken();
		return client.get(context, urlString, res);
	}
    public static RequestHandle getWithoutHeader(Context context, String urlString,
                                                 AsyncHttpResponseHandler res) {
        // Leaves the shared client with no default headers, so this GET carries none of the
        // account or device headers. Any later request that skips setAccessToken carries none of
        // them either.
        client.removeAllHeaders();
        return client.get(context, urlString, res);
    }

	/**
	 * 用一个完整url获取一个二进制数据
	 * 
	 * @param context
	 * @param urlString
	 * @param res
	 * @return
	 */
	public static RequestHandle get(Context context, String urlString,
			FileAsyncHttpResponseHandler res) {
		setAccessToken();
		return client.get(context, urlString, res);
	}

	public static RequestHandle post(Context context, String urlString,
			JSONObject params,ResponseHandlerInterface res) {
		setAccessToken();
		HttpEntity entity = changeJsonToHttpEntity(params);
		return client.post(context, urlString, entity, CONTENT_TYPE, res);
	}
	
	/**
	 * Unlike the JSON overload above, the RequestParams go to the client unchanged and no
	 * CONTENT_TYPE is passed.
	 */
	public static RequestHandle post(Context context, String urlString,
			RequestParams params,ResponseHandlerInterface res) {
		setAccessToken();
		return client.post(context, urlString, params, res);
	}

	public static RequestHandle update(Context context, String urlString,
			JSONObject params, ResponseHandlerInterface res) {
		setAccessToken();
		HttpEntity entity = changeJsonToHttpEntity(params);
		return client.put(context, urlString, entity, CONTENT_TYPE, res);
	}
	
	/**
	 * This is the PUT counterpart of the form-style post: the params are forwarded as they are,
	 * with no JSON conversion.
	 */
	public static RequestHandle update(Context context, String urlString,
			RequestParams params, ResponseHandlerInterface res) {
		setAccessToken();
		return client.put(context, urlString, params, res);
	}

	
    public static RequestHandle patch(Context context, String urlString,
			JSONObject params, ResponseHandlerInterface res) {
		setAccessToken();
		HttpEntity entity = changeJsonToHttpEntity(params);
		return client.patch(context, urlString, entity, CONTENT_TYPE, res);
	}
    
    public static RequestHandle delete(Context context, String urlString,ResponseHandlerInterface res) {
		setAccessToken();
		
		return client.delete(context, urlString,res);
	}
    public static RequestHandle delete(Context context, String urlString,RequestParams params,ResponseHandlerInterface res) {
		setAccessToken();
		// Forwards params with a null in the argument before them; the headers for this DELETE
		// come from setAccessToken above.
		return client.delete(context, urlString, null,params,res);
	}
	
	
	
	
	
	
	
	/**
	 * 将json转化为HttpEntity
	 * 
	 * @param params
	 * @return
	 */
	private static HttpEntity changeJsonToHttpEntity(JSONObject params) {
		// Returns null for a null params, and also when the UTF-8 charset is rejected, after
		// printing the stack trace; callers pass that null on to the client unchanged.
		HttpEntity entity = null;
		if(params != null){
			
			try {
				entity = new StringEntity(params.toString(), "UTF-8");
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			}
		}
		return entity;
	}
	
	/**
	 * Runs before every request except getWithoutHeader. It recomputes each header from the
	 * current account, user id, device constants, app version, language and time zone, so changes
	 * made since the last request are picked up.
	 */
	private static void setAccessToken(){
		String accessToken = GlobalApplication.getInstance().getAccountBean().getAccessToken();
		String token = GlobalApplication.getInstance().getAccountBean().getToken();
		// Null and empty both map to null, so the header reads "Base null"; a token xyz gives
		// "Base xyz".
		accessToken = accessToken == null || accessToken.isEmpty() ? null : accessToken;
		client.addHeader("Authorization", "Base " + accessToken);// 身份验证
        client.addHeader("X-UID", GlobalApplication.getInstance().getUserId_2() + "");// uid
		client.addHeader("User-Agent", "Android " + "( phone_version:"
				+ GlobalConstant.PHONE_VERSION + " , android_version:"
				+ GlobalConstant.ANDROID_VERSION + " , app_version:"
				+ Utility.getCurrentAppVersionName() + " )");
        client.addHeader("X-LG-Platform",
                "Android");
        // X-LG-IMVersion is fixed at "2" and X-LG-AppType at "Parents" on every call.
        client.addHeader("X-LG-IMVersion",
                "2");
        client.addHeader("X-LG-System",
                "Android");
        client.addHeader("X-LG-SystemVersion",
                GlobalConstant.ANDROID_VERSION);
        client.addHeader("X-LG-Model",
                GlobalConstant.PHONE_VERSION);
        client.addHeader("X-LG-AppVersion",Utility.getCurrentAppVersionName()+"");
        client.addHeader("X-LG-BuildVersion",Utility.getCurrentAppVersionCode() + "");
        client.addHeader("X-LG-Language",
                Utility.getLocalLanguageForHttpHeader());
        client.addHeader("X-LG-AppType","Parents");
		// A null or empty token is sent as an empty X-LG-Token value rather than being skipped.
		token = token == null || token.isEmpty() ? "" : token;
		client.addHeader("X-LG-Token", token);
		client.addHeader("X-LG-TimezoneOffset",
				DateAndTimeUtility.getCurrentTimeZone());
		// Both log lines fire on every request that rebuilds the headers.
		Log.i("TAG","X-LG-Language:" + Utility.getLocalLanguageForHttpHeader());
		Log.i("TAG", "setAccessToken userId=================>" + GlobalApplication.getInstance().getUserId_2());
	}
}
