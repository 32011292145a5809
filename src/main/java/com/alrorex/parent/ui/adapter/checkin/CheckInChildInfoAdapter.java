/*
 * Binds each child of the check-in list to a chip. The chip shows the avatar, loaded through the
 * shared image loader with a default child picture, the name and a select mark taken from the
 * bean's own flag. Quarantined children are dimmed when the list allows multiple choices.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;

import java.util.List;

/**
 * Child chips to pick from: avatar, name and a mark on the selected ones. A quarantined child is
 * dimmed unless the list is a plain single choice (in-kind), where quarantine does not apply.
 */
public class CheckInChildInfoAdapter extends BaseQuickAdapter<ParentAttendanceInfoBean.ChildListBean, BaseViewHolder> {
    private Activity activity;
    private boolean singleSelect;

    /**
     * Defaults to multiple-choice mode, where quarantine dims the chip.
     */
    public CheckInChildInfoAdapter(Activity activity, int layoutResId, List<ParentAttendanceInfoBean.ChildListBean> data) {
        this(activity, layoutResId, data, false);
    }

    public CheckInChildInfoAdapter(Activity activity, int layoutResId, List<ParentAttendanceInfoBean.ChildListBean> data, boolean singleSelect) {
        super(layoutResId, data);
        this.activity = activity;
        this.singleSelect = singleSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentAttendanceInfoBean.ChildListBean item) {
        ImageView ivAvatar = helper.getView(R.id.civ_avatar);
        ImageLoaderUtil.getImageLoader().displayImage(item.getAvatar(), ivAvatar,
                ImageLoaderUtil.createAvatarDisplayImageOptions(R.drawable.avata_defaults_child));
        helper.setText(R.id.tv_child_name, item.getName());
        helper.setVisible(R.id.iv_select, item.isSelect());
        // Alpha is set on every bind so that recycled chips recover. A quarantined child shows at
        // 0.4 when singleSelect is false and at 1 when it is true.
        helper.itemView.setAlpha(!singleSelect && item.isChildQuarantineStatus() ? 0.4f : 1f);
    }
}
