/*
 * Binds each record detail string into tv_content, one row per entry.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;

import java.util.List;

/**
 * One line of a check-in record's details.
 */
public class CheckInRecordDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CheckInRecordDetailAdapter(Activity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The text is set unchanged, so any formatting must already be in the string.
        helper.setText(R.id.tv_content, item);
    }
}
