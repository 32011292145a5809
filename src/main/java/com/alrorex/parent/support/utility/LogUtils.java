/*
 * Forwards print to the publicmodel module's LogUtils, so both modules log the same way.
 */
package com.alrorex.parent.support.utility;

/**
 * The same debug log as publicmodel's LogUtils.
 */
public class LogUtils {
    public static void print(String msg) {
        com.alrorex.publicmodel.utils.LogUtils.print(msg);
    }
}
