/*
 * Gives the screen size in pixels from the context's display metrics, and converts dp to whole
 * pixels.
 */
package com.alrorex.publicmodel.widget.commontitlebar.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input. At
        // density 1.5, 10 dp gives 15.0 + 0.5 = 15, and 1 dp gives 1.5 + 0.5 = 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2PxInt(Context context, float dp) {
        return dp2px(context, dp);
    }
}
