/*
 * Setters only. itemValues is stored by reference, so later changes to the passed list change the
 * body until it is serialized.
 */
package com.alrorex.parent.bean;

import java.util.List;

/**
 * Body of the push-switch setting: the master switch and the notification types left on.
 */
public class PutNotificationBody {
    private boolean all;
    private List<String> itemValues;

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setItemValues(List<String> itemValues) {
        this.itemValues = itemValues;
    }
}
