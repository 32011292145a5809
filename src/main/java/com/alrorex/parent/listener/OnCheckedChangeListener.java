/*
 * Callback for a notification item's switch change, carrying that item and its new state.
 */
package com.alrorex.parent.listener;

import android.widget.CompoundButton;

import com.alrorex.parent.bean.ItemNotificationInfo;

public interface OnCheckedChangeListener {
    void onCheckedChanged(ItemNotificationInfo info, CompoundButton buttonView, boolean isChecked);
}
