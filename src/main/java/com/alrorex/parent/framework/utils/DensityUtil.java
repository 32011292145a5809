/*
 * Converts dp to pixels at the system display density, rounding half up: 10 dp at density 2.75
 * gives 27.5 + 0.5, truncated to 28. It also reads the context's screen width.
 */
package com.alrorex.parent.framework.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWhite(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
