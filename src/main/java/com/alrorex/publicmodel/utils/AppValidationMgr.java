/*
 * Checks phone and email text against fixed patterns; null or empty input always gives false.
 */
package com.alrorex.publicmodel.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class AppValidationMgr {
    /**
     * The pattern is 1, then a digit from 3 to 9, then nine digits: 13812345678 passes and
     * 12812345678 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland China mobile number (11 digits starting with 1).
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
