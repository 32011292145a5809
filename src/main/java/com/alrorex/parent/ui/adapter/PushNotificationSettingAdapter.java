/*
 * Binds each notification type to a row with its name and a switch, and passes each toggle by the
 * user to the listener set by setOnCheckedChangeListener, along with the row's item.
 */
package com.alrorex.parent.ui.adapter;

import androidx.appcompat.widget.SwitchCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ItemNotificationInfo;
import com.alrorex.parent.listener.OnCheckedChangeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per push notification type: its name and a switch. A toggle by the user is passed on
 * with its item; setting the switch while binding is not.
 */
public class PushNotificationSettingAdapter extends BaseQuickAdapter<ItemNotificationInfo, BaseViewHolder> {

    /**
     * May be null; toggles are then ignored.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public PushNotificationSettingAdapter(int layoutResId, List<ItemNotificationInfo> data) {
        super(layoutResId, data);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemNotificationInfo item) {
        helper.setText(R.id.tv_notification_name, item.getName());
        SwitchCompat switchItem = helper.getView(R.id.switch_notification_item);
        // The recycled switch still carries the previous row's listener; clearing it first stops
        // setChecked from reporting a change against the wrong item.
        switchItem.setOnCheckedChangeListener(null);
        switchItem.setChecked(item.isStatus());
        // The lambda captures this row's item, so the report names the type whose switch moved.
        switchItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(item, buttonView, isChecked);
            }
        });
    }
}
