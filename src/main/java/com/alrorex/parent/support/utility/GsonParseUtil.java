/*
 * Builds one Gson when the class loads; every parse and getGson caller uses that same instance and
 * its settings.
 */
package com.alrorex.parent.support.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * The app's shared Gson (HTML characters are written as they are, not escaped).
 */
public class GsonParseUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T parseBeanFromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parseBeanFromJson(String json, TypeToken<T> type) {
        // The TypeToken form keeps generic type arguments, such as a list of beans, which a plain
        // Class cannot carry.
        return GSON.fromJson(json, type.getType());
    }
}
