/*
 * Converts between epoch-millisecond timestamps and date strings, infers a date pattern from a
 * date's separator and four-digit field, and turns second counts or audio files into duration
 * text. Each format or parse call builds a new SimpleDateFormat, which uses the device's default
 * time zone and locale. parseDate feeds getDateFormat's pattern into parse, and getAudioDuration
 * passes a MediaPlayer's length in whole seconds to getDuration.
 */
package com.alrorex.publicmodel.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 格式化 例如:2017/09/30 19:21:08
     */
    public static String getStrTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String s = sdf.format(new Date(timeStamp));
        return s;
    }

    /**
     * 转化为正常格式的时间戳
     *
     * @param time        时间字符串
     * @param getTimeForm 时间字符串的格式
     * @return 正常格式的时间戳，解析失败返回0
     */
    public static long getTimeStamp(String time, String getTimeForm) {

        String timeForm = getTimeForm;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeForm);
        try {
            Date timeDate = simpleDateFormat.parse(time);
            long timeStamp = timeDate.getTime();

            return timeStamp;
        } catch (ParseException e) {
            // The failure is only logged, and the method then falls through to return 0.
            e.printStackTrace();
        }
        return 0;
    }

    static String formatBar = "yyyy-MM-dd HH-mm-ss";

    /**
     * @param time 毫秒
     * @return 2015-08-16 16-00-00格式的时间
     */
    public static String time2StringBar(long time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(formatBar);
        return timeFormat.format(new Date(time));
    }


    private static final String separator1 = "/";

    private static final String separator2 = "-";

    public static Date parseDate(String date)
    {
        return parse(date, getDateFormat(date));
    }

    public static Date parse(String date, String format)
    {
        try
        {
            return new SimpleDateFormat(format).parse(date);
        }
        catch (ParseException e)
        {
            // Unlike getTimeStamp, a failure here is rethrown unchecked, with the ParseException
            // as its cause.
            throw new UnsupportedOperationException("Parse date failed.", e);
        }
    }

    public static String getDateFormat(String date)
    {
        String separator = null;

        // The slash is checked first, so a string holding both separators is split on the slash.
        if (date.contains(separator1))
        {
            separator = separator1;
        }
        else if (date.contains(separator2))
        {
            separator = separator2;
        }

        // Neither separator, or fewer than three fields, throws; fields past the third are not
        // looked at by the loop below.
        if (TextUtils.isEmpty(separator) || date.split(separator).length < 3)
        {
            throw new UnsupportedOperationException("Unsupported date format.");
        }

        String format = null;

        String[] ds = date.split(separator);
        // 年份所在位置（四位数字段），找不到时为3
        int maxIndex = 3;

        // Only the first three fields are searched for a four-digit year: "2017-09-30" finds index
        // 0 and yields yyyy-MM-dd, "09/30/2017" finds index 2 and yields MM/dd/yyyy, and
        // "09/30/17" finds none and yields MM/dd/yy.
        for (int i = 0; i < 3; i++)
        {
            if (ds[i].length() == 4)
            {
                maxIndex = i;
                break;
            }
        }

        if (maxIndex == 3)
        {
            format = String.format("%s" + separator + "%s" + separator + "%s", "MM", "dd", "yy");
        }
        else
        {
            if (maxIndex == 0)
            {
                format = String.format("%s" + separator + "%s" + separator + "%s", "yyyy", "MM", "dd");
            }
            if (maxIndex == 2)
            {
                format = String.format("%s" + separator + "%s" + separator + "%s", "MM", "dd", "yyyy");
            }
        }
        // A four-digit middle field, as in "09/2017/30", matches neither branch above, leaves
        // format null and throws here.
        if (TextUtils.isEmpty(format))
        {
            throw new UnsupportedOperationException("Unsupported date format.");
        }

        return format;
    }
    /**
     * 获取时长字符串
     *
     * @param seconds 秒
     * @return 例如5'6''
     */
    public static String getDuration(String seconds) {
        String duration = "";
        if(TextUtils.isEmpty(seconds)){
            duration = "";
        }else {
            int time = 0;
            // A non-numeric string throws NumberFormatException, which this method does not catch.
            time = Integer.parseInt(seconds);
            int minutes = time / 60;
            int second = time % 60;
            // For example, "125" gives 2 minutes and 5 seconds, printed 2'5''; "45" gives 45''.
            if (minutes > 0) {
                duration = minutes + "'" + second + "''";
            } else {
                duration = second + "''";
            }
        }

        return duration;
    }

    /**
     * 获取音频时长
     */
    public static String getAudioDuration(String path) {
        final MediaPlayer mp = new MediaPlayer();
        // A null path returns an empty string before any data source is set.
        if(path==null){
            return "";
        }
        String duration = "";
        try {
            mp.setDataSource(path);
            // Preparation is synchronous, so the duration is known before the return below.
            mp.prepare();
            // The duration comes in milliseconds and integer division truncates it: 125900 ms
            // becomes 125 s, then 2'5''.
            duration = getDuration(String.valueOf(mp.getDuration() / 1000));
            mp.release();

        } catch (IOException e) {
            // Only IOException is caught, and it leaves duration as the empty string.
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * 获取本地音频时长
     */
    public static String getAudioDurationLocal(String path) {
        String audioDuration = "";
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            // Returns the bare whole-second count, such as "125", not getAudioDuration's
            // minute-second text; any exception leaves it empty.
            audioDuration = String.valueOf(mp.getDuration() / 1000);
            mp.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioDuration;
    }


}
