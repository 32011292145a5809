/*
 * Builds and shows an AppMsg for an activity. Each shorter overload fills in defaults (the
 * failed-due-to-net string, a 3000 duration, the alert style) and delegates to the four-argument
 * form, which makes, times and shows the message. Every overload catches and prints exceptions, so
 * a failure never reaches the caller.
 */
package com.alrorex.parent.support.helper.appmsgHelper;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.support.libs.appmsg.AppMsg;

public class AppMsgUtility {
	
	public static void showAppMsg(Activity activity) {
		try{
			showAppMsg(activity, activity.getString(R.string.toast_getFailed_duetoNet),3000, AppMsg.STYLE_ALERT);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showAppMsg(Activity activity, int stringId) {
		try{
			// A null activity or unknown resource id makes getString throw here; the catch prints
			// it and nothing is shown.
			showAppMsg(activity, activity.getString(stringId),3000, AppMsg.STYLE_ALERT);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showAppMsg(Activity activity, String message){
		try{
			showAppMsg(activity, message, 3000, AppMsg.STYLE_ALERT);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void showAppMsg(Activity activity, String message, int duration){
		try{
			showAppMsg(activity, message, duration, AppMsg.STYLE_ALERT);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void showAppMsg(Activity activity, String message, int duration, AppMsg.Style style){
		try{
			AppMsg appmsg = AppMsg.makeText(activity, message, style);
			appmsg.setDuration(duration);
			appmsg.show();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
