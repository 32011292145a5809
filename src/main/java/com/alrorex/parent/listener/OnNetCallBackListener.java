/*
 * Network callback giving a response string and class, or an error message.
 */
package com.alrorex.parent.listener;

public interface OnNetCallBackListener {
    void onSuccess(String str, Class mClass);
    void onFail(String errMsg);
}
