/*
 * Builds every toast from the application context, so no toast keeps a reference to the calling
 * activity.
 */
package com.alrorex.publicmodel.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts. The "single" toast reuses one instance, so a new text replaces the one on screen.
 */
public class ToastUtils {
    /**
     * Shared by all callers; holds the last single toast so that the next call can cancel it.
     */
    private static Toast singleToast;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    public static void showSingleToast(Context context, String msg, boolean isLong) {
        if (singleToast != null) {
            // Cancelling the previous toast first lets the new text show at once instead of
            // queueing behind it.
            singleToast.cancel();
        }
        singleToast = Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        singleToast.show();
    }

    public static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
