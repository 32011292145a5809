/*
 * Reports whether a CharSequence is null or has length zero; a string of only spaces counts as not
 * empty.
 */
package com.alrorex.parent.support.helper;

import javax.annotation.Nullable;

public class TextUtilHelper {

    public static boolean isEmpty(@Nullable CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
