/*
 * Builds a comma list from a string array: for example, {"a", "", null, "b"} gives "a,b", and a
 * comma inside a value is kept as it is.
 */
package com.alrorex.publicmodel.http;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * Joins the values into one comma-separated parameter ("a,b,c"), skipping empty ones.
     */
    public static String mergeParameter(String[] values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
