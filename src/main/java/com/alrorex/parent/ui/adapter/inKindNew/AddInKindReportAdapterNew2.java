/*
 * Binds submitted in-kind report entries to RecyclerView rows through BaseQuickAdapter. Each row
 * shows the activity name, a duration or distance, a short date and the parent comment, and is
 * highlighted when the entry is selected. setTraslate switches the activity and theme text to the
 * translated fields, and it affects rows bound after the call. Taps on the description, time and
 * feedback areas are registered as child clicks for the caller's item-child click listener.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AddInKindReportAdapterNew2 extends BaseQuickAdapter<SubmitInKindReportService.RequestValues.ReportsBean, BaseViewHolder> {


    List<SubmitInKindReportService.RequestValues.ReportsBean> reportsBeans;
    private DisplayImageOptions options;
    private Context mContext;
    private TextView tv_date;
    private TextView tv_description;
    private EditText tv_number;
    private TextView tv_qty_unit;
    private LinearLayout ll_error_tips;
    private Activity activity;
    private boolean isShowDomain = false;
    private boolean isTranslate = false;

    public AddInKindReportAdapterNew2(Activity activity, int layoutResId, List<SubmitInKindReportService.RequestValues.ReportsBean> data) {

        super(layoutResId, data);
        this.activity = activity;

    }

    public void setShowDomain(boolean isShowDomain) {
        this.isShowDomain = isShowDomain;
    }

    /**
     * This only changes the flag. Rows already on screen keep their text until they are bound
     * again.
     */
    public void setTraslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubmitInKindReportService.RequestValues.ReportsBean item) {
        TextView tvActivityName = helper.getView(R.id.tv_activity_name);
        TextView tvPortfoliosName = helper.getView(R.id.tv_portfolios_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvParentsFeedback = helper.getView(R.id.tv_parents_feedback);
        TextView viewDescriptionLeft = helper.getView(R.id.view_description_left);
        LinearLayout llBottomShadow = helper.getView(R.id.ll_bottom_shadow);
        // The theme or domain line is hidden on every bind, even though its text is still filled
        // in below.
        tvPortfoliosName.setVisibility(View.GONE);
        // Custom activities show only their description. Listed ones get their number as a prefix,
        // so number 3 shows as "3. " followed by the description. In translated mode both cases
        // show the translated description without the number.
        if (item.isCustom()) {
            if (!isTranslate) {
                helper.setText(R.id.tv_activity_name, item.getActivityDescription());
            } else {
                helper.setText(R.id.tv_activity_name, item.getActivityDescription_traslate());
            }

        } else {
            if (!isTranslate) {
                helper.setText(R.id.tv_activity_name, item.getActivityNumber() + ". " + item.getActivityDescription());
            } else {
                helper.setText(R.id.tv_activity_name, item.getActivityDescription_traslate());
            }
        }


        if (!isTranslate) {
            helper.setText(R.id.tv_portfolios_name, item.getThemeName());
        } else {
            helper.setText(R.id.tv_portfolios_name, item.getDomainAbbreviationAndName_traslate());
        }





        // Zero or negative values leave the time empty. The unit is kilometres when the activity
        // type is MILEAGE or the rate unit is MILE, compared without case; otherwise it is
        // minutes.
        if (item.getValue() > 0) {
            String timeText = "";
            if ("MILEAGE".equalsIgnoreCase(item.getActivityTypeName()) || "MILE".equalsIgnoreCase(item.getRateUnit())) {
                timeText = activity.getResources().getString(R.string.unit_km);
            } else {
                timeText = activity.getResources().getString(R.string.minute);
            }
            // The value is truncated rather than rounded, so 45.9 is shown as 45 followed by the
            // unit text.
            helper.setText(R.id.tv_time, new Double(item.getValue()).intValue() + " " + timeText);
        } else {
            helper.setText(R.id.tv_time, "");
        }

        if (!TextUtils.isEmpty(item.getActivityDate())) {
            // Dropping the first five characters removes the "yyyy-" prefix, and the remaining
            // dashes become slashes, so yyyy-MM-dd becomes MM/dd. The date must be at least five
            // characters long or substring throws.
            helper.setText(R.id.tv_date, item.getActivityDate().substring(5, item.getActivityDate().length()).replace("-", "/"));
        } else {
            helper.setText(R.id.tv_date, "");
        }

        // This raw comment is replaced by the line below once the prefixed text or hint is built.
        helper.setText(R.id.tv_parents_feedback, item.getParentComment());
        String commitContent;
        // A non-empty comment is shown after the comment label in dark text. Without one, a hint
        // is shown in grey.
        if(!TextUtils.isEmpty(item.getParentComment())){
            commitContent=activity.getResources().getString(R.string.comment)+ item.getParentComment();
            tvParentsFeedback.setTextColor(ContextCompat.getColor(activity,R.color.black_3e3e3e));
        }else{
            commitContent=activity.getResources().getString(R.string.in_kind_parent_feedback_hint);
            tvParentsFeedback.setTextColor(ContextCompat.getColor(activity,R.color.grey_a5a5a5));
        }
        helper.setText(R.id.tv_parents_feedback,commitContent);

        // A selected entry shows the left marker and bottom shadow and turns the date and time
        // green. Both branches set every property, so recycled rows carry nothing over.
        if (item.isSelect()) {
            viewDescriptionLeft.setVisibility(View.VISIBLE);
            llBottomShadow.setVisibility(View.VISIBLE);
            tvDate.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            tvTime.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
        } else {
            viewDescriptionLeft.setVisibility(View.GONE);
            llBottomShadow.setVisibility(View.GONE);
            tvDate.setTextColor(ContextCompat.getColor(activity, R.color.black_353535));
            tvTime.setTextColor(ContextCompat.getColor(activity, R.color.black_353535));
        }




        helper.addOnClickListener(R.id.rl_description_footView).
                addOnClickListener(R.id.rl_time_footView).
                addOnClickListener(R.id.ll_parents_feedback);


    }

}
