/*
 * Loads each NotePicBean's public URL into a zoomable PhotoView with Glide, relying on
 * BaseQuickAdapter to create holders and call convert for each position.
 */
package com.alrorex.parent.ui.adapter.moment;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;

import java.util.List;

public class EditPreviewAdapter extends BaseQuickAdapter<NotePicBean,BaseViewHolder> {

    public EditPreviewAdapter(int layoutResId, @Nullable List<NotePicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotePicBean item) {
        // mContext is the base adapter's context. The view is cast to PhotoView, so the layout
        // must declare that type for this id.
        Glide.with(mContext)
                .load(item.getPublic_url())
                .into((PhotoView)helper.getView(R.id.iv_moment_edit_item));
        Log.i("dev", "-----------------------------"+ item.getPublic_url());

    }
}
