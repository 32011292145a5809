/*
 * Binds each MediaBean of the preview list to a tile. The type decides between a fixed voice
 * drawable and an image loaded by Glide, and taps on the delete button, the image and the play
 * mark go to the adapter's child click listener.
 */
package com.alrorex.parent.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alrorex.parent.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.camera.view.MediaBean;

import java.util.List;

/**
 * The media attached to an observation: a picture or a video's thumbnail, a voice icon for audio,
 * a play mark on videos, and a delete button.
 */
public class PreviewMediaAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    public PreviewMediaAdapter(int layoutResId, @Nullable List<MediaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        ImageView image = helper.getView(R.id.pmitem_im);
        if ("audio".equals(item.getType())) {
            image.setImageResource(R.drawable.voice_animation);
        } else {
            // The thumbnail is used first; if it is empty, the file path itself is loaded.
            String path = TextUtils.isEmpty(item.getThumbnailPath2()) ? item.getFilePath2() : item.getThumbnailPath2();
            Glide.with(mContext).load(path).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(image);
        }
        // setGone shows the play mark for videos and removes it for every other type.
        helper.setGone(R.id.porfolio_video_play, "video".equals(item.getType()));
        helper.addOnClickListener(R.id.editactivity_delete_preview_media, R.id.pmitem_im, R.id.porfolio_video_play);
    }
}
