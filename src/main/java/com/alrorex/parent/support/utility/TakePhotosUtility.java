/*
 * Locates the folder where camera photos are kept and decodes a picture from a content or file
 * URI.
 */
package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.alrorex.parent.global.GlobalApplication;

import java.io.File;
import java.io.InputStream;

/**
 * The camera pictures' folder and reading a picture back.
 */
public class TakePhotosUtility {

    /** The app's own camera folder (created when missing), without a trailing "/". */
    public static String getCameraPicPath() {
        File dir = GlobalApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir returns null when shared storage is not available; a DCIM folder
        // under the internal files directory is used instead.
        if (dir == null) {
            dir = new File(GlobalApplication.getInstance().getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The picture at uri, null when it cannot be read. */
    public static Bitmap getBitmapFromUri(Uri uri, Activity activity) {
        if (uri == null) {
            return null;
        }
        // The stream is closed on every path. A failed open, unreadable data or any other
        // exception gives null, as does data that BitmapFactory cannot decode.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
