/*
 * Shows fixed in-app messages by passing string resources or text to AppMsgUtility. The
 * resource-based methods get the alert style and a 3000 duration there; showUpdateReportView
 * supplies its own 6000 duration and style.
 */
package com.alrorex.parent.support.helper.appmsgHelper;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.support.libs.appmsg.AppMsg;

public class AppMsgShowManager {
	
	public static void showGetNetError(Activity activity) {
		AppMsgUtility.showAppMsg(activity, R.string.toast_getFailed_duetoNet);
	}
	
	public static void showHaveNewUpdate(Activity activity) {
		AppMsgUtility.showAppMsg(activity, R.string.have_new_report_should_refresh);		
	}
	
	public static void showSubmitNetError(Activity activity) {
		AppMsgUtility.showAppMsg(activity, R.string.toast_failedSubmit_dueToNet);
	}
	
	
	/**
	 * stringId is shown as given; nothing checks that it names a network error.
	 */
	public static void showNetErrorMsg(Activity activity, int stringId) {
		AppMsgUtility.showAppMsg(activity, stringId);
	}
	
	
	
	public static void showUpdateReportView(Activity activity, String tips) {
		AppMsgUtility.showAppMsg(activity, tips, 6000, new AppMsg.Style(6000,R.color.translate_black));
	}
}
