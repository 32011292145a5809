/*
 * Draws one cell of the records calendar per CalendarDateBean. A cell is either an empty padding
 * cell, the highlighted selected day or a plain day, and the record mark comes from the bean's id.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CalendarDateBean;

import java.util.List;

/**
 * Day cells of the records calendar: blank cells (day 0) show nothing, the selected day is
 * highlighted, and a day with a record (a check-in or a health form) carries a mark under its
 * number.
 */
public class CalendarDayAdapter extends BaseQuickAdapter<CalendarDateBean, BaseViewHolder> {
    private Activity activity;

    public CalendarDayAdapter(Activity activity, int layoutResId, List<CalendarDateBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDateBean item) {
        TextView tvDay = helper.getView(R.id.tv_day);
        // Blank cells clear the text, the background and the mark, because a recycled holder may
        // still show a real day; the return skips the day styling.
        if (item.getDateNumber() == 0) {
            tvDay.setText("");
            tvDay.setBackground(null);
            helper.setVisible(R.id.view_record, false);
            return;
        }
        tvDay.setText(String.valueOf(item.getDateNumber()));
        // Both branches set the background and the text color, so a recycled cell never keeps
        // another day's highlight.
        if (item.isSelected()) {
            tvDay.setBackgroundResource(R.drawable.bd_circular_green_05b294);
            tvDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            tvDay.setBackground(null);
            tvDay.setTextColor(ContextCompat.getColor(activity, R.color.black_353535));
        }
        // Any non-empty id shows the mark; a null or empty id hides it.
        helper.setVisible(R.id.view_record, !TextUtils.isEmpty(item.getId()));
    }
}
