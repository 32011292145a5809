/*
 * Holds an error code and a message, and turns the code into a localized text taken from the app's
 * string resources.
 */
package com.alrorex.parent.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alrorex.parent.global.GlobalApplication;

public class ResponseError {

    private String error_message;
    private String error_code;

    public ResponseError(String errorCode, String errorMessage) {
        error_code = errorCode;
        error_message = errorMessage;
    }

    public String getMessage() {
        Context mContext = GlobalApplication.getInstance();
        String key = "error_" + error_code; //匹配国际化的字符串
        // getIdentifier returns 0 when no string named key exists in com.alrorex.parent, and both
        // that case and an empty string fall back to "Failed"; for example, code "404" looks up
        // error_404, and a null code looks up error_null.
        int id = mContext.getResources().getIdentifier(key, "string", "com.alrorex.parent"); //得到对应的 string的id
        String errorStr = id == 0 ? "" : mContext.getString(id);
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = "Failed";
        }
        return errorStr;
    }

    public String getError_message() {
        // Falls back to the code when the message is null or empty.
        if (!TextUtils.isEmpty(error_message)) {
            return error_message;
        }
        return error_code;
    }

    public String getErrorCode() {
        return error_code == null ? "" : error_code;
    }
}
