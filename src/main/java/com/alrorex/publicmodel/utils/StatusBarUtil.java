/*
 * Sets the status bar colour and the light-status-bar flag, and reads the system status bar
 * height. The MIUI and Flyme variants both just toggle the standard flag on the window's decor
 * view.
 */
package com.alrorex.publicmodel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * colorId is a colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        // ContextCompat turns the resource id into the ARGB value that setStatusBarColor needs.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    public static boolean setMIUIStatusBarTextMode(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    public static boolean setFlymeStatusBarTextMode(Activity activity, boolean dark) {
        return setLightStatusBar(activity, dark);
    }

    /**
     * dark: dark text and icons on a light status bar.
     */
    private static boolean setLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        // Only the light-status-bar bit changes: it is OR-ed in or masked out, and all other
        // system UI flags are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; id 0 means it was not found, and the height is
        // then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
