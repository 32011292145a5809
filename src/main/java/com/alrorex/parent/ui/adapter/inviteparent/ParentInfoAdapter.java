/*
 * Binds each ParentOptionBean to one row of a BaseQuickAdapter list: it registers a child click on
 * the row's menu view, loads the photo URL into the image view with Glide, and shows the parent's
 * name and, when present, the relationship in brackets.
 */
package com.alrorex.parent.ui.adapter.inviteparent;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.ParentOptionBean;

import java.util.List;

public class ParentInfoAdapter extends BaseQuickAdapter<ParentOptionBean, BaseViewHolder> {

    public ParentInfoAdapter(int layoutResId, @Nullable List<ParentOptionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentOptionBean parentOption) {
        // Registering R.id.rl_menu as a child click view lets the owner's item-child-click
        // listener tell which row's menu was tapped.
        helper.addOnClickListener(R.id.rl_menu);
        Glide.with(mContext)
                .load(parentOption.getPhotoURL())
                .into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_parent_name, parentOption.getName());
        // A null relationship sets empty text instead of the concatenated "(null)", and a reused
        // holder also loses an earlier row's value.
        if (parentOption.getRelationship() != null )
            helper.setText(R.id.tv_relationship,"(" + parentOption.getRelationship() + ")");
        else
            helper.setText(R.id.tv_relationship,"");
    }
}
