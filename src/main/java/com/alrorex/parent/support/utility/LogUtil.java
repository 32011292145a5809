/*
 * Writes debug and info messages to the Android log under one fixed tag, with null printed as
 * "null".
 */
package com.alrorex.parent.support.utility;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
