/*
 * Binds child chips for choosing several children at once: an avatar loaded by Glide, a name, and
 * a selection mark. A selected child gets the green rounded background, the selected icon and
 * green name text; otherwise it gets a white background, the unselected icon and dark text. Both
 * branches set all three, so recycled rows carry nothing over from earlier bindings.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;

import java.util.List;

public class InKindSelectMultipleChildAdapter extends BaseQuickAdapter<InKindChildGroupBean.ActivityChildrenBean.ChildListBean, BaseViewHolder> {
    public InKindSelectMultipleChildAdapter(int layoutResId, @Nullable List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InKindChildGroupBean.ActivityChildrenBean.ChildListBean item) {
        RelativeLayout rlItemChild = helper.getView(R.id.rl_item_child);
        ImageView ivChildAvatar = helper.getView(R.id.iv_child_avatar);
        ImageView ivSelectStatus = helper.getView(R.id.iv_select_status);
        TextView tvChildName = helper.getView(R.id.tv_child_name);

        // Glide ties the load to this image view, so a recycled row's earlier avatar request is
        // replaced by this one.
        Glide.with(mContext).load(item.getAvatar()).into(ivChildAvatar);

        // The adapter holds no selection state of its own, so only the bean's flag decides how the
        // chip looks.
        if (item.isSelect()) {
            rlItemChild.setBackgroundResource(R.drawable.bg_circular_solid_green);
            ivSelectStatus.setImageResource(R.drawable.icon_single_select);
            tvChildName.setTextColor(ContextCompat.getColor(mContext, R.color.green_25b9bd));
        } else {
            rlItemChild.setBackgroundResource(R.color.white);
            ivSelectStatus.setImageResource(R.drawable.icon_single_unselect);
            tvChildName.setTextColor(ContextCompat.getColor(mContext, R.color.black_1B1B1B));
        }

        tvChildName.setText(item.getName());
    }
}
