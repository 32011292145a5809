/*
 * Binds server endpoints from UrlUtil to AsyncHttpUtil calls for IM setup, custom texts, quiet
 * hours, user info and voice downloads. Each method only builds the URL and picks the HTTP verb;
 * headers and body encoding come from AsyncHttpUtil.
 */
package com.alrorex.parent.support.utility.http;

import android.content.Context;

import com.alrorex.parent.support.libs.http.AsyncHttpResponseHandler;
import com.alrorex.parent.support.libs.http.BinaryHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.RequestParams;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;

import org.json.JSONObject;

public class CommunicationTask {
	
	public static RequestHandle initTecentIM(Context context, AsyncHttpResponseHandler httpRes){
		// Passing null as the JSON body makes this POST carry no entity.
		return AsyncHttpUtil.post(context,UrlUtil.getInitTecentIM(),null,httpRes);
	}
    
   public static RequestHandle addOneCustomText(Context context,JSONObject params,AsyncHttpResponseHandler httpRes){
        return AsyncHttpUtil.post(context,UrlUtil.getCustomTextUrl(), params, httpRes); 
   }
   
   /**
    * Delete sends its parameters as RequestParams rather than JSON. Add, edit and fetch use the
    * same custom-text URL, so only the verb tells these operations apart.
    */
   public static RequestHandle deleteOneCustomText(Context context,RequestParams params,AsyncHttpResponseHandler httpRes){
       return AsyncHttpUtil.delete(context,UrlUtil.getCustomTextUrl(), params, httpRes); 
  }
   
   
   public static RequestHandle editOneCustomText(Context context,JSONObject params,AsyncHttpResponseHandler httpRes){
       return AsyncHttpUtil.update(context,UrlUtil.getCustomTextUrl(), params, httpRes); 
  }
   
   public static RequestHandle getCustomTextFromNet(Context context , AsyncHttpResponseHandler httpRes){
	  return AsyncHttpUtil.get(context, UrlUtil.getCustomTextUrl(), httpRes);  
   } 
   
   public static void getQuietHoursFromNet(Context context , String groupId ,TextHttpResponseHandler httpRes){
	   // groupId is appended as it stands, so "g1" gives "<quiet hour url>?groupId=g1". The
	   // returned RequestHandle is discarded, so the caller has no handle to this request.
	   String url = UrlUtil.getQuietHourUrl()+"?groupId="+groupId;
	   AsyncHttpUtil.get(context, url, httpRes);  
   } 


	public static void getUserInfoByIdFromNet(Context context , String userId ,TextHttpResponseHandler httpRes){
		String url = UrlUtil.getUserInfoUrl(userId);
		AsyncHttpUtil.post(context, url,null, httpRes);
	} 
	
	/**
	 * This goes through getWithoutHeader, so the voice file is fetched with no client headers. The
	 * shared client's headers stay cleared until the next AsyncHttpUtil request restores them.
	 */
	public static void downVoice(Context context,String urlPath ,BinaryHttpResponseHandler httpRes){
		AsyncHttpUtil.getWithoutHeader(context, urlPath, httpRes);
	}

}
