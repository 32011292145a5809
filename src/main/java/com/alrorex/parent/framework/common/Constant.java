/*
 * Holds SYSTEM_LOG_TAG, one shared compile-time string constant.
 */
package com.alrorex.parent.framework.common;

public class Constant {
    public static final String SYSTEM_LOG_TAG = "alrorex_parent";
}
