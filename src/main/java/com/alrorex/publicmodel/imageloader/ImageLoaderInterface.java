/*
 * Serializable loader contract: createImageView builds the view for a context, and displayImage
 * loads a path of any type into it.
 */
package com.alrorex.publicmodel.imageloader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{
    /**
     * 创建ImageVIew
     * @param context
     * @return
     */
    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);

}
