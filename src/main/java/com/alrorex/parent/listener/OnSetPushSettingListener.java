/*
 * Callback reporting whether saving push settings succeeded or failed with a message.
 */
package com.alrorex.parent.listener;

public interface OnSetPushSettingListener {
    void onSetPushSettingSuccess();
    void onSetPushSettingError(String errMsg);
}
