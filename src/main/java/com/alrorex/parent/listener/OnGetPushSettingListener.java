/*
 * Callback for loading push settings: the parsed settings on success, a message on error.
 */
package com.alrorex.parent.listener;

import com.alrorex.parent.bean.PushNotificationSettingInfo;

public interface OnGetPushSettingListener {
    void onGetPushSettingSuccess(PushNotificationSettingInfo info);
    void onGetPushSettingError(String errMsg);
}
