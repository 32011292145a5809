/*
 * Maps JSON text onto clazz with one Gson instance that every call shares.
 */
package com.alrorex.publicmodel.utils;

import com.google.gson.Gson;

public class GsonParseUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseBeanFromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
