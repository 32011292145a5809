/*
 * String constants that other classes share as keys; the class holds no logic.
 */
package com.alrorex.parent.support.utility;

public class ActivityUtil {

    public static final String WX_CALLBACK_BEAN = "wxcallback";
    public static final String WX_TOKEN_BEAN = "wxtoken";
    public static final String SIGNUP_BEAN = "signup_bean";
}
