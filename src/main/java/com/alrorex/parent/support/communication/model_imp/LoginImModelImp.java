/*
 * Implements LoginImModel: sign-in goes through LoginBusiness, group lookup goes straight to the
 * Hyphenate group manager on the server, and group creation is a backend request through
 * ReportTask.
 */
package com.alrorex.parent.support.communication.model_imp;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.alrorex.parent.support.communication.business.LoginBusiness;
import com.alrorex.parent.support.communication.model.LoginImModel;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.http.ReportTask;

public class LoginImModelImp implements LoginImModel {
    int retry = 0;

    @Override
    public void loginIM(String usrid, String psw, EMCallBack callBack) {
        // A null or empty id never reaches the SDK. The callback's onError is called at once on
        // the caller's thread with code -1.
        if (!TextUtils.isEmpty(usrid)) {
            LoginBusiness.loginIm(usrid, psw, callBack);
        } else {
            callBack.onError(-1, "Userid is null");
        }

    }

    @Override
    public void isGroupExits(String groupId, EMValueCallBack callBack) {
        // Asks the server instead of a local cache, and the result or error arrives later through
        // callBack.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, callBack);
    }

    @Override
    public void createImGroup(Context context, String childId, TextHttpResponseHandler handler) {
        ReportTask.createOrJionChildGroup(context, childId, handler);
    }
}
