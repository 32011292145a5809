/*
 * Binds each CheckInEntranceBean into a menu entry, with the icon from its drawable resource id
 * and the text from its title.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;

import java.util.List;

/**
 * One entry of the quick-action (check-in) menu: icon and title.
 */
public class CheckInEntranceAdapter extends BaseQuickAdapter<CheckInEntranceBean, BaseViewHolder> {

    public CheckInEntranceAdapter(Activity activity, int layoutResId, List<CheckInEntranceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckInEntranceBean item) {
        // getIconId must return a drawable resource id, because setImageResource loads it
        // directly.
        helper.setImageResource(R.id.iv_icon, item.getIconId());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
