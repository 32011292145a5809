/*
 * Shows a thumbnail for each selected image, loading it with Glide from a local file path or a
 * remote URL, with a default picture as placeholder and on error. Taps on the image and on the
 * delete icon are forwarded through the adapter's child-click callback.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.EventEditSelectImage;

import java.io.File;
import java.util.List;

public class EventEditSelectImageAdapter extends BaseQuickAdapter<EventEditSelectImage, BaseViewHolder> {
    public EventEditSelectImageAdapter(int layoutResId, @Nullable List<EventEditSelectImage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventEditSelectImage item) {

        if (!TextUtils.isEmpty(item.getFilePath())) {
            Glide.with(mContext).load(new File(item.getFilePath()))
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .into((ImageView) helper.getView(R.id.iv_image));
        }

        // Runs after the file-path load, so when both are set the URL request takes over the same
        // ImageView.
        if (!TextUtils.isEmpty(item.getFileUrl())) {
            Glide.with(mContext).load(item.getFileUrl())
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_image);
    }
}
