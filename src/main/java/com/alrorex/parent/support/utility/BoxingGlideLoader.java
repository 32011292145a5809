/*
 * Lets the Boxing media picker load local files through Glide. A path is turned into a file URL;
 * thumbnails are centre-cropped with a placeholder. Full images are loaded as bitmaps, with an
 * optional size limit and results reported to a callback.
 */
package com.alrorex.parent.support.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alrorex.parent.R;

/**
 * {@link IBoxingMediaLoader} implement by Glide.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    /**
     * width and height are ignored here, and centerCrop fits the image to the view's own size
     * instead.
     */
    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        String url = "file://" + absPath;
        // An IllegalArgumentException from Glide, such as for a destroyed host activity, is
        // swallowed and leaves the view as it was.
        try{

            RequestBuilder<Drawable> builder = Glide.with(img.getContext()).load(url).placeholder(R.drawable.logo).centerCrop();
            builder.into(img);
        } catch (IllegalArgumentException e){
            //do nothing;
        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        String url = "file://" + absPath;
        RequestBuilder<Bitmap> builder = Glide.with(img.getContext()).asBitmap().load(url);
        // A size is applied only when both values are positive; otherwise Glide sizes the image to
        // the target view.
        if (width > 0 && height > 0) {
            builder.override(width, height);

        }
        builder.addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // With a callback, the bitmap is set by hand, and true stops Glide from setting it
                // again. Without a callback, false lets the target display it.
                if (resource != null) {
                    if(callback != null) {
                        img.setImageBitmap(resource);
                        callback.onSuccess();
                        return true;
                    }


                }

                return false;

            }
        }).into(img);
    }

}
