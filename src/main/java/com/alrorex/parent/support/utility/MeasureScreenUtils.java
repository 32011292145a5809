/*
 * Reads the screen's current width in pixels from the context's display metrics.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;

/**
 * The screen's width in pixels.
 */
public class MeasureScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
