/*
 * Writes the signed-in flag under the key "isAppLogin" through SharedPreferencesUtils. The code
 * here only ever sets it to true.
 */
package com.alrorex.parent.framework.utils;

import android.content.Context;

import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

public class LoginStateUtils {
    public static final String IS_APP_LOGIN = "isAppLogin";

    /**
     * Records that the user has signed in to the app.
     */
    public static void setAppLogin(Context context) {
        SharedPreferencesUtils.putBoolean(context, IS_APP_LOGIN, true);
    }
}
