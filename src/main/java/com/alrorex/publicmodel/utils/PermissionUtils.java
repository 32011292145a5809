/*
 * Each check passes its permissions to denied, which asks ContextCompat about each one in argument
 * order and keeps those not granted. Storage is added through storage(), which gives null on
 * Android 10 and later, and denied skips nulls. Every call builds a new list, so the caller may
 * change it.
 */
package com.alrorex.publicmodel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each check returns the permissions of its job not yet granted (empty when all are).
 */
public class PermissionUtils {

    public static List<String> checkCameraPermission(Activity activity) {
        return denied(activity, Manifest.permission.CAMERA, storage());
    }

    public static List<String> checkCameraPermissionOnly(Activity activity) {
        return denied(activity, Manifest.permission.CAMERA);
    }

    public static List<String> checkVideoPermission(Activity activity) {
        return denied(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, storage());
    }

    public static List<String> checkVoicePermission(Activity activity) {
        return denied(activity, Manifest.permission.RECORD_AUDIO, storage());
    }

    public static List<String> checkFilePermission(Activity activity) {
        // API 33 split media reads, so images use READ_MEDIA_IMAGES there. For example, on API 28
        // with nothing granted the result is READ_EXTERNAL_STORAGE, then WRITE_EXTERNAL_STORAGE;
        // on API 33 it holds at most READ_MEDIA_IMAGES.
        return denied(activity, Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE, storage());
    }

    /**
     * True when every result is PERMISSION_GRANTED.
     */
    public static boolean checkPermissionsIsChecked(int[] grantResults) {
        // An empty array has nothing to reject and gives true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Writing to shared storage needs a permission only before Android 10.
    private static String storage() {
        return Build.VERSION.SDK_INT < 29 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : null;
    }

    private static List<String> denied(Activity activity, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }
}
