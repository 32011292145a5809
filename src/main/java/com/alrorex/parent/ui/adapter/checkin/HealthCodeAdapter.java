/*
 * Builds one health-code card per ChildrenHealthInfoBean with the avatar, the child name, the
 * school with its class, and a status whose text, color, frame and circle all follow getHealth.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;

import java.util.List;

/**
 * One health-code card per child: green "normal" or yellow "abnormal", as on the single-child
 * card of HealthCodeActivity.
 */
public class HealthCodeAdapter extends BaseQuickAdapter<ChildrenHealthInfoBean, BaseViewHolder> {
    private Activity activity;

    public HealthCodeAdapter(Activity activity, int layoutResId, List<ChildrenHealthInfoBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildrenHealthInfoBean item) {
        ImageView ivAvatar = helper.getView(R.id.civ_avatar);
        ImageLoaderUtil.getImageLoader().displayImage(item.getAvatarUrl(), ivAvatar,
                ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child));
        helper.setText(R.id.tv_child_name, item.getChildName());
        // School and class join as "School(Class)"; school "Sunny" with class "K2" shows as
        // "Sunny(K2)".
        helper.setText(R.id.tv_school_name, item.getSchoolName() + "(" + item.getClassName() + ")");
        // When getHealth is true the card gets normal, green text, bg_normal_rectangle and a green
        // circle; when false it gets abnormal, yellow text, bg_abnormal_rectangle and a yellow
        // circle. Every part is set in both cases, so recycled cards never mix states.
        helper.setText(R.id.tv_status, item.getHealth() ? R.string.normal : R.string.abnormal);
        ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(activity, item.getHealth() ? R.color.green_05b294 : R.color.yellow_ff8027));
        helper.getView(R.id.ll_status).setBackgroundResource(item.getHealth() ? R.drawable.bg_normal_rectangle : R.drawable.bg_abnormal_rectangle);
        helper.getView(R.id.iv_back_circle_view).setBackgroundResource(item.getHealth() ? R.drawable.bd_circular_green_88d9ca : R.drawable.bd_circular_yellow_ffc096);
    }
}
