/*
 * Names the report table and its columns and builds its create statement; only _id is typed, so
 * childId, date and childReport keep whatever type each insert binds.
 */
package com.alrorex.parent.support.database;

/**
 * Report 表的信息
 */
public class DailyReportTable {
    //表名
    public static final String TABLE_NAME = "report";
    //id
    public static final String ID = "_id";
    //孩子的id
    public static final String CHILD_ID = "childId";
    //观察报告的json串
    public static final String CHILD_REPORT = "childReport";
    //观察报告的时间
    public static final String DATE = "date";
    public static final String CREATE = "create table if not exists " + TABLE_NAME + " (" + ID
            + " integer primary key autoincrement" + "," + CHILD_ID + "," + DATE + ","
            + CHILD_REPORT + ")";
}
