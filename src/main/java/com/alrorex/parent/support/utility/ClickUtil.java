/*
 * Throttles taps app-wide with one static timestamp shared by every caller.
 */
package com.alrorex.parent.support.utility;

public class ClickUtil {
    private static long lastClickTime;
    private final static int CLICKMAXTIME = 2000;

    /**
     * 这里来判断是否为快速点击
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected calls don't move lastClickTime, so the window counts from the last accepted
        // tap. Example: accepted at 0 ms, a call at 1500 ms returns true, and one at 2100 ms
        // returns false and becomes the new base. The first call is accepted because lastClickTime
        // starts at 0.
        if (timeD < CLICKMAXTIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
