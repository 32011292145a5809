/*
 * Writes a bitmap as a JPEG at quality 100 into the application's cache directory and returns the
 * file's absolute path. It returns null for a null bitmap, a cache directory that is missing or
 * cannot be created, or an I/O error.
 */
package com.alrorex.parent.utils;

import android.graphics.Bitmap;

import com.alrorex.parent.global.GlobalApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureUtils {
    public static String saveImage(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        //首先保存图片
        File appDir = GlobalApplication.getInstance().getCacheDir();
        if (appDir == null) {
            return null;
        }

        // mkdir creates only the last path segment. If creating it fails, the method returns null.
        if (!appDir.exists() && !appDir.mkdir()) {
            return null;
        }

        // The name comes from the current millisecond, so two saves in the same millisecond write
        // to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The path is returned from inside the try block, but the finally block still closes
            // the stream before the caller gets it.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught, so the caller gets null instead of a path.
        return null;
    }
}
