/*
 * Every call opens the same private file by name and writes with apply. apply updates memory at
 * once and writes to disk in the background, so a read right after a put sees the new value.
 */
package com.alrorex.publicmodel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Small values kept in the app's shared preference file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "alrorex_public";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string here rather than null.
        return getString(context, key, "");
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        // The set is copied, so later changes to the caller's set are not stored. Passing null
        // removes the key.
        getSp(context).edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public static Set<String> getStringSet(Context context, String key) {
        // A missing key gives a new empty set.
        return getSp(context).getStringSet(key, new HashSet<String>());
    }
}
