/*
 * Adapts Glide to the banner library's ImageLoader, loading any path Glide accepts straight into
 * the given ImageView.
 */
package com.alrorex.publicmodel.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BannerGlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
