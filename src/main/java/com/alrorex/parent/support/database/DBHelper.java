/*
 * Static shortcuts that hand out the writable or readable database from the shared DateBaseHelper
 * singleton, so the DAO classes need no Context of their own.
 */
package com.alrorex.parent.support.database;

import android.database.sqlite.SQLiteDatabase;

/**
 *专门用来获取数据库的
 */
public class DBHelper {
    public static SQLiteDatabase getWsd() {
        return DateBaseHelper.getInstance().getWritableDatabase();
    }

    public static SQLiteDatabase getRsd() {
        return DateBaseHelper.getInstance().getReadableDatabase();
    }
}
