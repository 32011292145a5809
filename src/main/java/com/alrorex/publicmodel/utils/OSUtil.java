/*
 * Decides from build properties: MIUI by the manufacturer name, case ignored, and Flyme by the
 * display build string containing "flyme".
 */
package com.alrorex.publicmodel.utils;

import android.os.Build;

/**
 * Tells the vendor systems whose status bar text colour is set their own way.
 */
public class OSUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
