/*
 * Names the notification table and its columns and builds its create statement; pay_load, ext_code
 * and date carry no declared type, and date holds the text that NotificationDBDao filters by day.
 */
package com.alrorex.parent.support.database;

public class NotificationTable {
    //表名
    public static final String TABLE_NAME = "notification";
    //id
    public static final String ID = "_id";
    //NotificationBean的payload的json串
    public static final String PAY_LOAD = "pay_load";
    //NotificationBean的ext_code
    public static final String EXT_CODE = "ext_code";
    //NotificationBean的Date
    public static final String DATE = "date";
    public static final String CREATE =
            "create table if not exists " + TABLE_NAME + " (" + ID + " integer primary key autoincrement" + "," + PAY_LOAD + "," + EXT_CODE + "," + DATE + ")";

}
