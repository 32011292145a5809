/*
 * Static wrappers that open a named SharedPreferences file from the application instance and read
 * or write one key per call. Each write builds a fresh editor and commits synchronously, returning
 * whether the commit succeeded. Getters return the supplied default when the key is absent.
 */
package com.alrorex.parent.support.shareprefernceshelper;

import android.content.SharedPreferences;

import com.alrorex.parent.global.GlobalApplication;

public class SharePrefernceUtil {


    public static SharedPreferences getSP(String SPName) {
        // Mode 0 is Context.MODE_PRIVATE, and the file is looked up by name on every call, so
        // nothing is cached in this class.
        SharedPreferences sharedPreferences = GlobalApplication.getInstance().getSharedPreferences(SPName, 0);
        return sharedPreferences;
    }


    /**
     * 读取数据
     */
    public static String getString(String SPName, String key, String value) {
        return getSP(SPName).getString(key, value);
    }

    public static int getInt(String SPName, String key, int value) {
        return getSP(SPName).getInt(key, value);
    }

    public static long getLong(String SPName, String key, long value) {
        return getSP(SPName).getLong(key, value);
    }

    /**
     * The default must not be null because it is unboxed to boolean; the result is boxed back to
     * Boolean.
     */
    public static Boolean getBoolean(String SPName, String key, Boolean value) {
        return getSP(SPName).getBoolean(key, value);
    }

    //存储数据

    public static Boolean putString(String SPName, String key, String value) {
        return getSP(SPName).edit().putString(key, value).commit();
    }

    public static Boolean putInt(String SPName, String key, int value) {
        return getSP(SPName).edit().putInt(key, value).commit();
    }

    public static Boolean putLong(String SPName, String key, long value) {
        return getSP(SPName).edit().putLong(key, value).commit();
    }

    public static Boolean putBoolean(String SPName, String key, Boolean value) {
        return getSP(SPName).edit().putBoolean(key, value).commit();
    }

    public static Boolean deleteOneData(String SPName, String key) {
        return getSP(SPName).edit().remove(key).commit();
    }

    public static Boolean clear(String SPName) {
        return getSP(SPName).edit().clear().commit();
    }

}
