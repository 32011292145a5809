/*
 * Shows a list of strings, one text view per row, and colours the first and last rows differently
 * from the rest.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;

import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    private List<String> data;

    public WeekAdapter(Activity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvAge = helper.getView(R.id.tv_age);
        // Position 0 and the last index of the list given at construction get the
        // moment_bottom_text colour. For a list of 7, that is positions 0 and 6; every other row
        // is black.
        if(helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == (data.size() - 1)){
            tvAge.setTextColor(ContextCompat.getColor(activity, R.color.moment_bottom_text));
        }else{
            tvAge.setTextColor(ContextCompat.getColor(activity, R.color.black));
        }
        tvAge.setText(item);
    }
}
