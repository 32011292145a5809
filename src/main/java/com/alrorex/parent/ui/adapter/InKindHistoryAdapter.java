/*
 * Binds in-kind history records to rows, each with a type label with its icon drawn above the
 * text, a status icon, duration text, a date, and an optional description section. Two switches
 * turn the type and status strings into drawables, and each falls back to a default for values it
 * does not list.
 */
package com.alrorex.parent.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.inKind.InKindBean;

import java.util.List;

public class InKindHistoryAdapter extends BaseQuickAdapter<InKindBean, BaseViewHolder> {
    public InKindHistoryAdapter(int i, @Nullable List<InKindBean> data) {
        super(i, data);
    }

    /**
     * Overwritten on every bind and read straight back within convert, so they only ever hold the
     * views of the row being bound.
     */
    ImageView statusImv;
    TextView imageText;

    @Override
    protected void convert(BaseViewHolder helper, InKindBean item) {
        imageText = helper.getView(R.id.tv_type);
        setTypeImage(imageText, item);

        statusImv = helper.getView(R.id.imv_state);
        setStatusImage(statusImv, item);

        helper.setText(R.id.tv_type,item.getType());
        helper.setText(R.id.tv_time,item.getDurationText());
        helper.setText(R.id.tv_date,item.getDate());

        // The duration section is toggled by whether the description has text; TextUtils.isEmpty
        // treats null as empty, so a null description takes the else branch.
        if(!TextUtils.isEmpty(item.getDescribe())){
            helper.setGone(R.id.lay_duration,true);
            helper.setText(R.id.tv_duration,item.getDescribe());
        }else {
            helper.setGone(R.id.lay_duration,false);
        }

    }

    public int getTypeImage(String type){
        int imageRes;

        // Matching is exact and case-sensitive: "reading" misses every case and gets the default
        // book icon, which is also the icon for "Reading".
        switch (type){
            case "Reading":
                imageRes = R.drawable.book_history;
                break;
            case "Singing":
                imageRes = R.drawable.sing_history;
                break;
            case "Activities":
                imageRes = R.drawable.activity_history;
                break;
            case "Volunteering":
                imageRes = R.drawable.volunteering_history;
                break;
            case "Mileage":
                imageRes = R.drawable.mileage_history;
                break;
            default:
                imageRes = R.drawable.book_history;
                break;
        }

        return imageRes;
    }

    public void setTypeImage(TextView textView,InKindBean item){
        Drawable drawable= mContext.getDrawable(getTypeImage(item.getType()));
        // setCompoundDrawables uses the bounds already on the drawable, so without this call the
        // icon would be drawn at zero size; here it is sized to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        // Adds 5 dp, converted to pixels, between the icon and the text below it.
        textView.setCompoundDrawablePadding(Utility.dip2px(5));
    }

    public int getStatusImage(String status){
        int imageRes;
        // Any status other than "success" or "failure" shows the pending icon, the same as
        // "pending".
        switch (status){
            case "pending":
                imageRes = R.drawable.inkind_pending;
                break;
            case "success":
                imageRes = R.drawable.inkind_success;
                break;
            case "failure":
                imageRes = R.drawable.inkind_failure;
                break;
            default:
                imageRes = R.drawable.inkind_pending;
                break;
        }
        return imageRes;
    }

    public void setStatusImage(ImageView imageView,InKindBean item){
        imageView.setImageResource(getStatusImage(item.getStatus()));
    }
}
