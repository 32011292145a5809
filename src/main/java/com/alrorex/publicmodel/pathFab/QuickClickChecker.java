/*
 * Reports whether each call comes within threshold milliseconds of the previous call.
 */
package com.alrorex.publicmodel.pathFab;

public class QuickClickChecker {

    private long lastClickTime = 0;
    private int threshold;

    public QuickClickChecker(int threshold) {
        this.threshold = threshold;
    }

    public boolean isQuick() {

        // With threshold 500, calls 400 ms apart all report true, since each call resets the
        // stored time.
        boolean quick = System.currentTimeMillis() - lastClickTime <= threshold;

        lastClickTime = System.currentTimeMillis();

        return quick;
    }
}
