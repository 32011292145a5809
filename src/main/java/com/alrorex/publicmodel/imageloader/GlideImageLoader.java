/*
 * Glide-backed loader that shows default_image while loading and when loading fails;
 * ImageLoaderFactory hands out an instance of it.
 */
package com.alrorex.publicmodel.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alrorex.publicmodel.R;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(imageView);
    }
}
