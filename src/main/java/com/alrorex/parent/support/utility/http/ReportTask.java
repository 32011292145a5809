/*
 * Maps account, child and report operations onto AsyncHttpUtil calls. Each method resolves its URL
 * through UrlUtil and returns the RequestHandle, so callers keep hold of the request. Values such
 * as pin codes, ids, emails and phone numbers are handed to UrlUtil, while JSON bodies go through
 * AsyncHttpUtil's UTF-8 conversion. Only signUp makes a choice of its own, picking between two
 * sign-up endpoints.
 */
package com.alrorex.parent.support.utility.http;

import android.content.Context;
import android.util.Log;

import com.alrorex.parent.support.libs.http.AsyncHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.utility.PropertyUtil;

import org.json.JSONObject;

public class ReportTask {

	public static RequestHandle checkPinCode(Context context,String pinCode,AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.get(context, UrlUtil.getCheckTokenUrl(pinCode), httpRes);
	}
	public static RequestHandle getChildren(Context context,String parentId,AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.get(context, UrlUtil.getChildrenURl(parentId), httpRes);
	}

	/**
	 * percent and popUpLoading are passed only to UrlUtil to shape the URL; they do not change how
	 * the request is sent.
	 */
	public static RequestHandle getReports(Context context,String childId,String groupId, int percent, boolean popUpLoading,AsyncHttpResponseHandler httpRes){
        return AsyncHttpUtil.get(context, UrlUtil.getDailyReportURl(childId,groupId, percent, popUpLoading), httpRes);
	}

	public static RequestHandle signUp(Context context, JSONObject params,AsyncHttpResponseHandler httpRes){
		// When PropertyUtil.isCn() is true the body goes to the getPlgSignUpUrl endpoint,
		// otherwise to getSignUpUrl; the JSON body is the same either way.
		if(PropertyUtil.isCn()){
			return AsyncHttpUtil.post(context, UrlUtil.getPlgSignUpUrl(), params, httpRes);
		}else {
			return AsyncHttpUtil.post(context, UrlUtil.getSignUpUrl(), params, httpRes);
		}
	}
	
	public static RequestHandle signIn(Context context,JSONObject params,AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context,UrlUtil.getSignInUrl(), params, httpRes); 
	}
	
	
	public static RequestHandle addChild(Context context,String status,String pinCode,JSONObject params,AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context,UrlUtil.getAddChildUrl(status,pinCode), params, httpRes);
	}

    /**
     * This declares throws Exception although its body only forwards to AsyncHttpUtil.post, so
     * callers must catch or rethrow a checked Exception.
     */
    public static RequestHandle addChildNew(Context context,String uid,String pinCode, String groupId,JSONObject params,AsyncHttpResponseHandler httpRes) throws Exception{
			return AsyncHttpUtil.post(context,UrlUtil.getAddChildUrlNew(uid,pinCode,groupId), params, httpRes);
	}


	/**
	 * Password change uses PATCH with a JSON body, while the other account changes in this class
	 * use POST.
	 */
	public static RequestHandle changePsw(Context context,JSONObject jObject,AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.patch(context, UrlUtil.getChangePswUrl(), jObject, httpRes);
	}

	/**
	 * The email reaches the server only through the URL that UrlUtil builds; the request is a GET
	 * with no body.
	 */
	public static RequestHandle findPassword(Context context,String email, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.get(context, UrlUtil.getFindPswUrl(email), httpRes);
	}

	/**
	 * Sends a POST with a null body, so all input travels in the URL built from childId.
	 */
	public static RequestHandle createOrJionChildGroup(Context context,String childId, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getCreateChildGroup(childId),null, httpRes);
	}

	
	public static RequestHandle translateReportItem(Context context,JSONObject object,AsyncHttpResponseHandler httpRes){
	// object.toString() runs before the request, so a null object throws NullPointerException here
	// and nothing is sent; otherwise the JSON is logged.
	Log.i("TAG","参数" + object.toString());
		return AsyncHttpUtil.post(context, UrlUtil.postTranslateUrl(),object, httpRes);
	}

	public static RequestHandle getReportById(Context context,String noteId, AsyncHttpResponseHandler httpRes){

		return AsyncHttpUtil.get(context, UrlUtil.getReportByNoteId(noteId), httpRes);
	}

	/**
	 * fullPhone goes into the URL while jObject supplies the body; getRetrieveCode below splits
	 * its input the same way.
	 */
	public static RequestHandle getRegisterCode(Context context,String fullPhone,JSONObject jObject, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getRegisterCode(fullPhone),jObject, httpRes);
	}

	public static RequestHandle getRetrieveCode(Context context,String fullPhone,JSONObject jObject, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getRetrieveCode(fullPhone),jObject, httpRes);
	}

	public static RequestHandle changePhoneCode(Context context, JSONObject jObject, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getChangePhoneCodeUrl(),jObject, httpRes);
	}

	public static RequestHandle changeEmail(Context context, JSONObject jObject, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getCheckEmailUrl(),jObject, httpRes);
	}
	public static RequestHandle changePwdForPhone(Context context, JSONObject jObject, AsyncHttpResponseHandler httpRes){
		return AsyncHttpUtil.post(context, UrlUtil.getChangePwdForPhoneUrl(),jObject, httpRes);
	}

}
