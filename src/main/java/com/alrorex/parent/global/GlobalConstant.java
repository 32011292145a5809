/*
 * Holds static values computed once, when the class first loads. These are the device model and
 * Android release from Build, and folder paths under the app's external files dir, or its internal
 * files dir when the external one is unavailable.
 */
package com.alrorex.parent.global;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Device strings sent in the request headers and the app's cache folders. The folders sit under
 * the app's own storage; the *_PATH prefixes end in "/" because callers append file names to them.
 */
public class GlobalConstant {

    public static final String PHONE_VERSION = Build.MODEL;
    public static final String ANDROID_VERSION = Build.VERSION.RELEASE;

    /**
     * Declared before the path constants because static fields initialise in text order. Placed
     * after them, it would still be null and every path would begin with "null".
     */
    private static final String ROOT_PATH = getRootPath();

    public static final String ACTIVITY_IMAGECACHE_PATH = ROOT_PATH + "/activityImageCache/";
    public static final String SAVEPIC_PATH = ROOT_PATH + "/savePic/";
    public static final String IMAGE_CACHE_PATH = ROOT_PATH + "/imageCache/";
    public static final String VIDEO_CACHE_PATH = ROOT_PATH + "/videoCache/";
    public static final String PDF_CACHE_PATH = ROOT_PATH + "/pdfCache/";
    // Used as folders; callers add the separator themselves.
    public static final String SHAREPIC_PATH = ROOT_PATH + "/sharePic";
    public static final String SAVEPIC_PATH2 = ROOT_PATH + "/savePic2";
    public static final String Cache_PATH = ROOT_PATH + "/cache";

    private static String getRootPath() {
        // Needs the application instance, so loading this class before GlobalApplication.onCreate
        // has set it fails here.
        Context context = GlobalApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
