/*
 * Declares no methods; it serves only as a marker type.
 */
package com.alrorex.parent.viewfeature;

public interface PushNotifycationSettingView {
}
