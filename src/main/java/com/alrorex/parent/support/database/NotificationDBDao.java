/*
 * Records incoming notifications in the notification table and reads back the ones dated today.
 * Inserts turn a null payload or ext code into an empty string and an empty date into the current
 * local time. That time is written in the yyyy-MM-dd HH:mm:ss.SSS form that SQLite's Date() parses
 * when the read side picks out the day.
 */
package com.alrorex.parent.support.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alrorex.parent.bean.NotificationBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

import java.util.ArrayList;
import java.util.List;

public class NotificationDBDao {

    public static void insertReport(String payLoad, String extCode, String date) {
        if (payLoad == null) {
            payLoad = "";
        }
        if (extCode == null) {
            extCode = "";
        }
        if (TextUtils.isEmpty(date)) {
            date = DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS");
        }
        ContentValues cv = new ContentValues();
        cv.put(NotificationTable.PAY_LOAD, payLoad);
        cv.put(NotificationTable.EXT_CODE, extCode);
        cv.put(NotificationTable.DATE, date);
        DBHelper.getWsd()
                .insert(NotificationTable.TABLE_NAME, null, cv);
    }

    public static List<NotificationBean> getNotificationBeanByDate() {
        // Date() reads the day from the stored text and compares it with today's local date; a
        // date string SQLite can't parse gives NULL and never matches.
        Cursor cursor = DBHelper.getWsd()
                .query(NotificationTable.TABLE_NAME, null, "Date(date) = Date('now','localtime')",
                        new String[]{}, null, null,
                        null);

        int indexPayLoad = cursor.getColumnIndex(NotificationTable.PAY_LOAD);
        int indexExtCode = cursor.getColumnIndex(NotificationTable.EXT_CODE);
        int indexDate = cursor.getColumnIndex(NotificationTable.DATE);
        // Stays null when no row matches, so callers get null instead of an empty list.
        List<NotificationBean> notificationBeans = null;
        while (cursor.moveToNext()) {
            String pay_load = cursor.getString(indexPayLoad);
            String date = cursor.getString(indexDate);
            String ext_code = cursor.getString(indexExtCode);
            NotificationBean notificationBean = new NotificationBean(pay_load, date, ext_code);
            if (notificationBeans == null) {
                notificationBeans = new ArrayList<>();
            }
            notificationBeans.add(notificationBean);
        }
        cursor.close();
        return notificationBeans;
    }
}
