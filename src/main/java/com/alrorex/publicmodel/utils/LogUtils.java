/*
 * Sends messages to Log.d, under the tag "LogUtils" unless a tag is given.
 */
package com.alrorex.publicmodel.utils;

import android.util.Log;

/**
 * Debug log. The private variants write only when told to (a debug build), since they may carry
 * tokens and bodies.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, msg + "");
    }

    public static void printPrivate(String msg, boolean show) {
        printPrivate(TAG, msg, show);
    }

    public static void printPrivate(String tag, String msg, boolean show) {
        if (show) {
            Log.d(tag, msg + "");
        }
    }
}
