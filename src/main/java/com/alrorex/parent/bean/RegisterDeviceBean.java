/*
 * Request body holding a device token and a language, plus a static helper that picks a Firebase
 * messaging token and sends it through NetRepositoryImpl.registerDevice. The helper prefers the
 * current Firebase token and falls back to a token stored under the preferences name and key
 * "FCMTokenSPKey". If neither exists, it stops. The result arrives in an RxBaseObserver: success
 * calls UserDataSPHelper.setDeviceTokenStatus, and the timeout and error paths only log.
 */
package com.alrorex.parent.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.publicmodel.utils.LogUtils;

import okhttp3.ResponseBody;

public class RegisterDeviceBean {

    private String deviceToken;
    private String language;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 独立方法：上传 google 端的 fcm token
     */
    public static void uploadFCMToken(Activity activity) {
        // A null activity ends the call with no request, because both the preferences lookup and
        // the repository need it as a Context.
        if (activity == null) {
            return;
        }

        SharedPreferences sharedPreferences = activity.getSharedPreferences("FCMTokenSPKey", Context.MODE_PRIVATE);
        String oldToken = sharedPreferences.getString("FCMTokenSPKey", "");
        String newToken = FirebaseInstanceId.getInstance().getToken();

        // The branches below reduce to one rule: use newToken when it is non-empty, otherwise
        // oldToken. For example, old "a" and new "b" gives "b"; old "a" and new null gives "a";
        // old empty and new "b" gives "b".
        String finalToken = oldToken;

        if (TextUtils.isEmpty(oldToken)) {
            finalToken = newToken;
        } else {
            if (!TextUtils.isEmpty(newToken)) {
                if (!newToken.equals(oldToken)) {
                    finalToken = newToken;
                }
            } else {
                finalToken = oldToken;
            }
        }


        // When both tokens are empty there is nothing to register, so no request is made.
        if (TextUtils.isEmpty(finalToken)) {
            return;
        }

        boolean isDebug = PropertyUtil.isApkInDebug(activity);
        LogUtils.printPrivate("Google Token: " + finalToken, isDebug);

        NetRepositoryImpl netRepository = new NetRepositoryImpl(activity);

        RegisterDeviceBean registerDeviceBean = new RegisterDeviceBean();
        registerDeviceBean.setDeviceToken(finalToken);
        registerDeviceBean.setLanguage(Utility.getLocalLanguageForHttpHeader());

        // Nothing in this method writes finalToken back to the FCMTokenSPKey preferences; on
        // success it only calls setDeviceTokenStatus.
        netRepository.registerDevice(registerDeviceBean).compose(RxSchedulersHelper.to_Main()).subscribe(new RxBaseObserver<ResponseBody>() {
            @Override
            public void success(ResponseBody bean) {
                UserDataSPHelper.setDeviceTokenStatus();

                Log.i("fcmdev", "googlg fcm token 上传成功");
            }

            @Override
            public void timeOut() {
                Log.i("fcmdev", "googlg fcm token 上传超时");
            }

            @Override
            public void error() {
                Log.i("fcmdev", "googlg fcm token 上传出错");
            }

            @Override
            public void errorMsg(ErrorBean error) {
                // super.errorMsg runs before the log line so that the base observer's own handling
                // still happens.
                super.errorMsg(error);
                Log.i("fcmdev", "googlg fcm token 上传出错" + error.getError_message());
            }
        });


    }

}
