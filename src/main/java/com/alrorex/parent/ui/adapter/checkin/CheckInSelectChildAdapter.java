/*
 * Binds each child of the self-check picker to a row showing the avatar, the name, the class name
 * and the form status.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ChildrenFormsFillInfoBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;

import java.util.List;

/**
 * The children to choose for the health self-check, each with its class and whether today's form
 * is already filled in.
 */
public class CheckInSelectChildAdapter extends BaseQuickAdapter<ChildrenFormsFillInfoBean.ChildrenFillInfoListBean, BaseViewHolder> {
    private Activity activity;

    public CheckInSelectChildAdapter(Activity activity, int layoutResId, List<ChildrenFormsFillInfoBean.ChildrenFillInfoListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildrenFormsFillInfoBean.ChildrenFillInfoListBean item) {
        ImageView ivAvatar = helper.getView(R.id.civ_avatar);
        // The avatar options are built around avata_defaults_child as the default child picture.
        ImageLoaderUtil.getImageLoader().displayImage(item.getAvatar(), ivAvatar,
                ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child));
        helper.setText(R.id.tv_child_name, item.getName());
        helper.setText(R.id.tv_class_name, item.getClassName());
        // isFormsFillStatus drives both the label and its color, green for filled and red for to
        // fill, so the two always agree. Both are set on every bind, so recycled rows are reset.
        helper.setText(R.id.tv_status, item.isFormsFillStatus() ? R.string.health_form_filled : R.string.health_form_to_fill);
        ((TextView) helper.getView(R.id.tv_status)).setTextColor(ContextCompat.getColor(activity, item.isFormsFillStatus() ? R.color.green_05b294 : R.color.red_ff5d4d));
    }
}
