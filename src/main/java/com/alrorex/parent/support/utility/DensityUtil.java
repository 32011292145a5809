/*
 * Reads the context's current display metrics on every call. Widths and heights are pixels for the
 * current orientation.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // The +0.5 rounds before the cast truncates: 3dp at density 1.5 is 4.5, so it gives 5
        // rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
