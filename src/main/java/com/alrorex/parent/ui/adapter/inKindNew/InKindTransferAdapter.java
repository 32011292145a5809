/*
 * Binds one row per child's in-kind transfer. It loads the avatar with Glide, using a default
 * child image while loading or when none is given, and shows the child, the centre and group, the
 * entry count, the hours, and a dollar value.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.TransferInKindBean;

import java.util.List;

public class InKindTransferAdapter extends BaseQuickAdapter<TransferInKindBean.ChildInkindTransferDatesBean, BaseViewHolder> {
    private Activity activity;

    public InKindTransferAdapter(Activity activity, int layoutResId, List<TransferInKindBean.ChildInkindTransferDatesBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferInKindBean.ChildInkindTransferDatesBean item) {

        ImageView imageView = helper.getView(R.id.iv_child_avatar);
        TextView tv_child_name = helper.getView(R.id.tv_child_name);
        TextView tv_school_name = helper.getView(R.id.tv_school_name);
        TextView tv_entries = helper.getView(R.id.tv_entries);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_value = helper.getView(R.id.tv_value);

        Glide.with(activity).load(item.getChildAvatar()).placeholder(R.drawable.avata_defaults_child).into(imageView);
        tv_child_name.setText(item.getChildName());
        // The group name is shown in parentheses after the centre name, for example "Centre
        // (Group)".
        tv_school_name.setText(item.getCenterName() + " (" + item.getGroupName() + ")");
        tv_entries.setText(item.getEntries() + "");
        // The hours and dollar labels are added here as fixed text, not taken from resources.
        tv_time.setText(item.getTime() + " hrs");
        tv_value.setText("$" + item.getValue());

    }
}
