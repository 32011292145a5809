/*
 * Fills each health-form row from a FormsRecordBean. Whether the form is filled decides the status
 * text, its green or red color, and whether a submitter line is shown.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.widget.TextView;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;

import java.util.List;

/**
 * One health-form row per child of the check-in: the child, whether today's form is filled in and,
 * if so, who filled it in and when. Tapping a row opens the form.
 */
public class CheckInChildTableAdapter extends BaseQuickAdapter<ParentAttendanceInfoBean.FormsRecordBean, BaseViewHolder> {
    private Activity activity;

    public CheckInChildTableAdapter(Activity activity, int layoutResId, List<ParentAttendanceInfoBean.FormsRecordBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentAttendanceInfoBean.FormsRecordBean item) {
        helper.setText(R.id.tv_child_name, item.getChildName());
        // Filled means a response record id exists; a null or empty id counts as not filled.
        boolean filled = !TextUtils.isEmpty(item.getFormsResponseRecordId());
        helper.setText(R.id.tv_status, filled ? R.string.health_form_filled : R.string.health_form_to_fill);
        ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(activity, filled ? R.color.green_05b294 : R.color.red_ff5d4d));
        // Starts empty, so a recycled row for an unfilled form loses any submitter line left from
        // an earlier row.
        String submitInfo = "";
        if (filled) {
            // A null parent or time is passed as "", so the formatted line never contains the word
            // null.
            submitInfo = activity.getString(R.string.health_form_submit_info,
                    item.getSubmitParent() == null ? "" : item.getSubmitParent(), item.getSubmitTime() == null ? "" : item.getSubmitTime());
        }
        helper.setText(R.id.tv_submit_info, submitInfo);
    }
}
