/*
 * Most readers go through parseLocal into parseServerDate, which returns a Date or null, and the
 * display methods then write that Date back out through fmt. fmt builds a new SimpleDateFormat on
 * every call, so no formatter instance is shared between calls. Callers turn a failed read into
 * different results: reformat and utcToLocal2 return the input text, parseDateTimeToLong returns
 * 0, stringToLong throws ParseException, and getDateArr and getHourAndMin return null.
 */
package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates and times: the device's "now" in a pattern, and the server's date strings turned into what
 * the screens show.
 * <p>
 * Server strings are read leniently: "yyyy-MM-dd", "yyyy/MM/dd" or "MM/dd/yyyy", optionally
 * followed by ("T" or a space) "HH:mm[:ss[.SSS]]" and a zone ("Z", "+08:00", "-0700"), or epoch
 * seconds/milliseconds. A string that carries a zone names an instant and is shown in the device's
 * time zone; one without a zone is already a local wall-clock time and is shown as it is, except
 * in utcToLocal2, whose input is a UTC time. Display patterns: dates "MM/dd/yyyy", date and time
 * "MM/dd/yyyy hh:mm a".
 */
public class DateAndTimeUtility {

    private static final String DATE_US = "MM/dd/yyyy";
    private static final String DATE_TIME_US = "MM/dd/yyyy hh:mm a";
    /**
     * Groups are 1-3 year, month and day; 4 hour; 5 minute; 6 second; 7 a fraction of up to nine
     * digits; 8 the zone. MDY keeps the same numbers for groups 4-8, so the parser reads time and
     * zone from whichever pattern matched.
     */
    private static final Pattern YMD = Pattern.compile(
            "^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[T ]+(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,9}))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?$");
    private static final Pattern MDY = Pattern.compile(
            "^(\\d{1,2})/(\\d{1,2})/(\\d{4})(?:[T ]+(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d{1,9}))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?$");
    /**
     * Groups are 1 days, 2 hours, 3 minutes and 4 seconds. Years, months and weeks do not match,
     * and a bare "P" or "PT" matches with every group empty.
     */
    private static final Pattern YOUTUBE_DURATION = Pattern.compile(
            "^P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?$");

    /** Patterns with words (am/pm, month names) follow the device language; numeric ones do not. */
    private static SimpleDateFormat fmt(String pattern) {
        // Numeric patterns use Locale.US so digits stay ASCII whatever the device language; "a",
        // "MMM" and "E" produce words, so those patterns follow the default locale.
        boolean words = pattern.contains("a") || pattern.contains("MMM") || pattern.contains("E");
        return new SimpleDateFormat(pattern, words ? Locale.getDefault() : Locale.US);
    }

    private static String format(Date date, String pattern) {
        return fmt(pattern).format(date);
    }

    /**
     * Reads a server date string (see the class comment); zoneIfNone is used when the string has
     * no zone of its own. Null when it cannot be read.
     */
    static Date parseServerDate(String text, TimeZone zoneIfNone) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        // Ten digits are read as epoch seconds and 11-13 as milliseconds: "1600000000" becomes
        // 1600000000000 ms.
        if (s.matches("\\d{10,13}")) {
            long v = Long.parseLong(s);
            return new Date(s.length() == 10 ? v * 1000L : v);
        }
        Matcher m = YMD.matcher(s);
        int year, month, day;
        // YMD needs four leading digits, so "03/05/2024" fails it and is read by MDY as March 5.
        if (m.matches()) {
            year = Integer.parseInt(m.group(1));
            month = Integer.parseInt(m.group(2));
            day = Integer.parseInt(m.group(3));
        } else {
            m = MDY.matcher(s);
            if (!m.matches()) {
                return null;
            }
            month = Integer.parseInt(m.group(1));
            day = Integer.parseInt(m.group(2));
            year = Integer.parseInt(m.group(3));
        }
        // A zoneless string takes the caller's zone: the device zone through parseLocal, UTC in
        // utcToLocal2.
        TimeZone zone = zoneIfNone;
        String z = m.group(8);
        if (z != null) {
            // Builds a GMT id: "Z" gives UTC, "+08" gives "GMT+08:00", and "-0700" or "-07:00"
            // both reduce to "-0700" and then become "GMT-07:00".
            zone = "Z".equals(z) ? TimeZone.getTimeZone("UTC")
                    : TimeZone.getTimeZone("GMT" + (z.length() == 3 ? z + ":00" : z.replace(":", "").replaceFirst("(\\d{2})(\\d{2})$", "$1:$2")));
        }
        Calendar c = Calendar.getInstance(zone);
        // Clearing first drops the current time's leftover fields, milliseconds included, so only
        // the parsed parts set the instant.
        c.clear();
        // Strict mode makes out-of-range fields, such as month 13, February 30 or hour 24, throw
        // in getTime; that is caught below and becomes null.
        c.setLenient(false);
        c.set(year, month - 1, day,
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        if (m.group(7) != null) {
            // The fraction is padded and cut to three digits: ".5" gives 500 ms and ".123456"
            // gives 123 ms.
            c.set(Calendar.MILLISECOND, Integer.parseInt((m.group(7) + "00").substring(0, 3)));
        }
        try {
            return c.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Date parseLocal(String text) {
        return parseServerDate(text, TimeZone.getDefault());
    }

    private static String reformat(String text, String pattern) {
        Date d = parseLocal(text);
        // An unreadable string is shown as it came, or as "" for null, so a screen never gets
        // null.
        return d == null ? (text == null ? "" : text) : format(d, pattern);
    }

    /** Now, in the device's time zone. */
    public static String getLocalDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** Today's date for naming the day's log file. */
    public static String getLogDate(String pattern) {
        return getLocalDate(pattern);
    }

    /**
     * The device's current UTC offset as "hh:mm", with a leading "-" west of UTC and no sign
     * otherwise: "08:00", "-07:00" (sent as X-LG-TimezoneOffset; screens add the "+").
     */
    public static String getCurrentTimeZone() {
        // getOffset includes daylight saving at the current instant. -420 minutes gives "-07:00"
        // and 330 gives "05:30"; abs keeps a negative half-hour zone, such as -210, as "-03:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** The device's time zone id, e.g. "America/Los_Angeles". */
    public static String getLocalTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCurrentMouthFirstDay() {
        return getCurrentMouthFirstDay(DATE_US);
    }

    public static String getCurrentMouthFirstDay(String pattern) {
        Calendar c = Calendar.getInstance();
        // The time of day stays as now; the date patterns used here ignore it.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTime(), pattern);
    }

    public static String getCurrentMouthLastDay() {
        return getCurrentMouthLastDay(DATE_US);
    }

    public static String getCurrentMouthLastDay(String pattern) {
        Calendar c = Calendar.getInstance();
        // getActualMaximum follows the current month and leap years, so February gives 28 or 29.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c.getTime(), pattern);
    }

    /** The first day of a month (1-12) as "MM/dd/yyyy". */
    public static String getMinDateMonth(int year, int month) {
        return transformDate(year, month, 1, DATE_US);
    }

    /** The last day of a month (1-12) as "MM/dd/yyyy". */
    public static String getMaxDateMonth(int year, int month) {
        return transformDate(year, month, getMonthDayNum(year, month), DATE_US);
    }

    /** Days in a month (1-12). */
    public static int getMonthDayNum(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Month is 1-based here, so 2 means February; day 1 lets getActualMaximum count that month
        // rather than roll into another.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of the month's first day, Sunday 0 to Saturday 6. */
    public static int getMonthFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; subtracting SUNDAY shifts it to 0-6.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** The month of "yyyy-MM" as its short name from names (January first). */
    public static String parseMMToMMM(String yearMonth, String[] names) {
        String[] parts = yearMonth.split("-");
        // "2024-03" gives parts[1] "03", which is 3, so names[2] is returned.
        return names[Integer.parseInt(parts[1]) - 1];
    }

    /** A date string ("MM/dd/yyyy" or a server date) as a Calendar; today when it cannot be read. */
    public static Calendar getCalendarForString(String date) {
        Calendar c = Calendar.getInstance();
        Date d = parseLocal(date);
        if (d != null) {
            // On failure the Calendar keeps the current date and time of day.
            c.setTime(d);
        }
        return c;
    }

    /** A date ("yyyy-MM-dd" or any server date) as epoch milliseconds. */
    public static long stringToLong(String date) throws ParseException {
        Date d = parseLocal(date);
        if (d == null) {
            // Offset 0 is given because the exact failing position is not known.
            throw new ParseException("Unparseable date: " + date, 0);
        }
        return d.getTime();
    }

    /** A day given as year, month (1-12) and day, in a pattern. */
    public static String transformDate(int year, int month, int day, String pattern) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar.getInstance is lenient here, so an overflowing day rolls forward: month 1, day
        // 32 becomes February 1 of that year.
        c.set(year, month - 1, day);
        return format(c.getTime(), pattern);
    }

    public static String timeToStringByFormat(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String getDateToString(String pattern, Date date) {
        return format(date, pattern);
    }

    /** "yyyy-MM-dd" as "MM/dd/yyyy". */
    public static String getDateUsString(String date) {
        return reformat(date, DATE_US);
    }

    /** "yyyy-MM-dd" as "MM/dd/yyyy". */
    public static String getDateStringUS(String date) {
        return reformat(date, DATE_US);
    }

    /** A birthday as "MM/dd/yyyy". */
    public static String fmortBirthday(String birthday) {
        return reformat(birthday, DATE_US);
    }

    /** A server date and time as "MM/dd/yyyy hh:mm a". */
    public static String changeDataFromService2(String date) {
        return reformat(date, DATE_TIME_US);
    }

    /** A server date as "MM/dd/yyyy". */
    public static String parseDate2(String date) {
        return reformat(date, DATE_US);
    }

    /** The date of a reminder note as "MM/dd/yyyy". */
    public static String getReminderTime(String date) {
        return reformat(date, DATE_US);
    }

    /** A UTC time (a zone in the string wins) shown in the device's time zone. */
    public static String utcToLocal2(String utcTime) {
        // Zoneless input is taken as UTC: 10:00 becomes "06:00 PM" on a device at +08:00. A string
        // with its own zone uses that zone instead.
        Date d = parseServerDate(utcTime, TimeZone.getTimeZone("UTC"));
        return d == null ? (utcTime == null ? "" : utcTime) : format(d, DATE_TIME_US);
    }

    /** A file's modification time as "MM/dd/yyyy hh:mm a". */
    public static String fileDataFmort(long time) {
        return format(new Date(time), DATE_TIME_US);
    }

    /**
     * A server date string, or one read with pattern; null when neither reads it.
     */
    public static Calendar parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        Date d = parseLocal(date);
        if (d == null) {
            try {
                // The fallback is strict, so a pattern read does not roll "13/45/2024" into a
                // later date; unlike parseServerDate it is not trimmed.
                SimpleDateFormat f = fmt(pattern);
                f.setLenient(false);
                d = f.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    /** A server date and time as epoch milliseconds, 0 when it cannot be read. */
    public static long parseDateTimeToLong(String date) {
        Date d = parseLocal(date);
        return d == null ? 0 : d.getTime();
    }

    /** {year, month (1-12), day} of a server date, null when it cannot be read. */
    public static int[] getDateArr(String date) {
        Date d = parseLocal(date);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.MONTH is 0-based, so 1 is added to give 1-12.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** {hour (0-23), minute} of a server time, null when it cannot be read. */
    public static int[] getHourAndMin(String date) {
        Date d = parseLocal(date);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /** An hour (0-23) and minute on the 12-hour clock, "hh:mm a". */
    public static String getAmPmTime(int hour, int minute) {
        // The calendar starts at now and only hour and minute are replaced; the date and seconds
        // are today's but are not shown. Hour 13 gives "01:00 PM", with the am/pm text in the
        // device language.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return format(c.getTime(), "hh:mm a");
    }

    /** The time of day of a note's create time, in the screen's language. */
    public static String getReportTime(String createAt, Activity activity) {
        Date d = parseLocal(createAt);
        if (d == null) {
            return createAt == null ? "" : createAt;
        }
        // The screen's configured language wins over the device default; a null activity falls
        // back to the default.
        Locale locale = activity == null ? Locale.getDefault() : activity.getResources().getConfiguration().locale;
        return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(d);
    }

    /** A length in seconds as "mm:ss" ("h:mm:ss" from one hour). */
    public static String toTime(int seconds) {
        // Negative input counts as 0. 3725 gives "1:02:05" and 125 gives "02:05".
        int s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * A YouTube (ISO-8601) duration such as "PT1H2M5S" as "1:02:05", "PT4M13S" as "4:13".
     */
    public static String convertYoutubeVideoDuration(String duration) throws IOException {
        Matcher m = duration == null ? null : YOUTUBE_DURATION.matcher(duration.trim());
        if (m == null || !m.matches()) {
            throw new IOException("Not a video duration: " + duration);
        }
        // Days are folded into hours, so "P1DT2H" gives "26:00:00". Minutes are not carried, so
        // "PT90M" gives "90:00".
        long hours = num(m.group(1)) * 24 + num(m.group(2));
        long minutes = num(m.group(3));
        long seconds = num(m.group(4));
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private static long num(String s) {
        return s == null ? 0 : Long.parseLong(s);
    }

    /** Whether the first "MM/dd/yyyy" date is on or before the second; false when one is unreadable. */
    public static boolean compareDateMDY(String first, String second) {
        Date a = parseLocal(first);
        Date b = parseLocal(second);
        // Equal dates count as in order, so a start and end on the same day passes.
        return a != null && b != null && !a.after(b);
    }

    /**
     * A date read with pattern, shown as the screen's language writes dates: "MM/dd/yyyy", or
     * as it came for Chinese.
     */
    public static String showDate(Activity activity, String pattern, String date) {
        if (date == null) {
            return "";
        }
        Locale locale = activity == null ? Locale.getDefault() : activity.getResources().getConfiguration().locale;
        Calendar c = parseDate(date, pattern);
        // For Chinese, and for any date that cannot be read, the input is returned unchanged.
        if (c == null || "zh".equals(locale.getLanguage())) {
            return date;
        }
        return format(c.getTime(), DATE_US);
    }
}
