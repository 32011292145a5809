/*
 * A builder over a single Intent: of creates it with the source as data and the destination under
 * EXTRA_OUTPUT, withAspect adds the ratio and returns the same Crop for chaining, and start points
 * the Intent at CropActivity and launches it.
 */
package com.alrorex.parent.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the request for CropActivity: the picture to crop, where to write the result and the
 * aspect ratio. The result comes back to the activity under REQUEST_CROP (6709), the cropped
 * picture in the output Uri.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    /**
     * Package-private keys shared with CropActivity, which reads them back.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * Calling it again overwrites the earlier values; without it, CropActivity falls back to 1:1.
     */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
