/*
 * Picks a date pattern by comparing the message's calendar year and day of year with the current
 * ones, and formats the result in the device's default locale.
 */
package com.alrorex.parent.utils;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message times for the conversation list: the time today, "yesterday" and the time, the day this
 * year, or the full date.
 */
public class DataUtilsFromHyphenate {

    private DataUtilsFromHyphenate() {
    }

    public static String getTimestampString(Date messageDate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(messageDate);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            return GlobalApplication.getInstance().getString(R.string.chat_yesterday) + " "
                    + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageDate);
        } else {
            // Earlier days of this year land here, and so does any later day of this year, because
            // the difference is then negative.
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(messageDate);
    }
}
