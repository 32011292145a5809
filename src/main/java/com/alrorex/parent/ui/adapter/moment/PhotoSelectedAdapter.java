/*
 * Shows selected ImageItem pictures in a BaseQuickAdapter list, sizing each image to half the
 * display height, loading it with Glide and labelling it with a position indicator.
 */
package com.alrorex.parent.ui.adapter.moment;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.ImageItem;
import com.alrorex.parent.support.utility.DensityUtil;

import java.util.List;

public class PhotoSelectedAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public PhotoSelectedAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ImageItem item) {
        ImageView iv = helper.getView(R.id.photo_iv_main);

        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The height is half the display, so a 1920 px tall screen gives 960 px; the width stays
        // as the layout sets it.
        layoutParams.height = DensityUtil.getDisplayHeight(mContext) / 2;

        iv.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.imagePath).into(iv);

        // The denominator is fixed at 4, so the third item reads "3/4" whatever the list size.
        helper.setText(R.id.tv_indicator, (helper.getAdapterPosition() + 1) + "/" + 4);
    }
}
