// Stand-in for NewbieGuide (not served here): only the members this app calls.
package com.app.hubert.guide.util;

import android.content.Context;

/** Screen measures. */
public class ScreenUtils {

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
