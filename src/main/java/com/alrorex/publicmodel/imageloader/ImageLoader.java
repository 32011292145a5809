/*
 * Base loader that creates a plain ImageView for the given context and leaves displayImage to
 * subclasses.
 */
package com.alrorex.publicmodel.imageloader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }


}
