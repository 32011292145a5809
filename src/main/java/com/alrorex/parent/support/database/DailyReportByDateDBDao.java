/*
 * Stores and reads a child's observation notes in the report table, one row per NoteBean
 * serialized to JSON with Gson, keyed by child id and the note's creation time in milliseconds.
 * Inserts go through the shared positional statement in sql. Reads query by child id and parse
 * each stored JSON back into a NoteBean. Deletes remove either every note of a child or only those
 * with one exact date value.
 */
package com.alrorex.parent.support.database;

import android.database.Cursor;
import android.util.Log;

import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库的相关操作
 */
public class DailyReportByDateDBDao {
    /**
     * Positional insert for the columns _id, childId, date, childReport in table order; _id is
     * bound as null so SQLite assigns it, and the three ? take child id, date and JSON in that
     * order.
     */
    private static final String sql = "insert or ignore into " + DailyReportTable.TABLE_NAME
            + " values(null , ?, ? ,?)";

    private DailyReportByDateDBDao() {
    }

    public static void insertReport(NoteBean mOBReport, String childId) {

        long date = mOBReport.getCreateTimeLong();
        String Report = GsonParseUtil.getGson().toJson(mOBReport);
        insertReport(childId, date, Report);
    }

    /**
     * Binds the date as its decimal string, so rows hold the date as text; getDailyReport reads it
     * back with getLong, and deleteReport(childId, date) must match that same text.
     */
    private static void insertReport(String childernId, long date, String report) {
        DBHelper.getWsd()
                .execSQL(sql, new String[]{childernId, String.valueOf(date), report});
    }

    /**
     * childId和字段date，childReport插入数据库
     *
     * @param mOBReportList 观察报告
     * @param childId       孩子id
     */
    public static void insertReportInfo(List<NoteBean> mOBReportList, String childId) {
        // A null list writes nothing, and an empty one writes no rows either.
        if (mOBReportList == null) {
            return;
        }
        // Loops over a shallow copy of the caller's list rather than the list itself.
        List<NoteBean> list = new ArrayList<NoteBean>();
        list.addAll(mOBReportList);
        for (NoteBean mOBReport : list) {
            long date = mOBReport.getCreateTimeLong();
            String Report = GsonParseUtil.getGson().toJson(mOBReport);
            insertReport(childId, date, Report);
        }
    }

    /**
     * 从数据库获取孩子的数据
     *
     * @param specifyDate 指定日期
     * @param num         获取此日期及之前的指定观察纪录数
     */
    public static List<NoteBean> getDailyReport(String childrenId, long specifyDate, int num) {
        List<NoteBean> list = new ArrayList<NoteBean>();
        String sql = "select * from report where childId = ?";
        Cursor cursor = DBHelper.getRsd().rawQuery(sql, new String[]{String.valueOf(childrenId)});
        int columnIndexChild = cursor.getColumnIndex(DailyReportTable.CHILD_REPORT);
        int columnIndexDate = cursor.getColumnIndex(DailyReportTable.DATE);
        cursor.moveToFirst();
        // count stays one above the number of notes kept, so the loop stops once num notes are
        // added; for num 5, the fifth match makes count 6 and breaks. With num of 0 or less, the
        // first match is still added before the check.
        int count = 1;
        // Rows arrive in whatever order the query yields, since it has no ORDER BY; rows dated
        // after specifyDate are skipped and don't count toward num.
        while (!cursor.isAfterLast()) {
            long date = cursor.getLong(columnIndexDate);
            if (date <= specifyDate) {
                String report = cursor.getString(columnIndexChild);
                list.add(GsonParseUtil.getGson().fromJson(report, NoteBean.class));
                if (++count > num) {
                    break;
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 获取指定孩子的所有观察纪录
     */
    public static List<NoteBean> getAllReportForId(String childId) {

        List<NoteBean> reports = new ArrayList<NoteBean>();
        String sql = "select * from " + DailyReportTable.TABLE_NAME + " where "
                + DailyReportTable.CHILD_ID + " = ?";
        Cursor c = DBHelper.getRsd().rawQuery(sql, new String[]{String.valueOf(childId)});
        int col = c.getColumnIndex(DailyReportTable.CHILD_REPORT);
        c.moveToFirst();
        // Every row for the child is parsed; no rows gives an empty list, not null.
        while (!c.isAfterLast()) {
            String report = c.getString(col);
            Log.d("TAG", "DBreport=" + report);
            reports.add(GsonParseUtil.getGson().fromJson(report, NoteBean.class));
            c.moveToNext();
        }
        c.close();
        return reports;
    }

    /**
     * 根据childId删除数据库里面的观察纪录
     */
    public static void deleteReport(String childId) {
        String sql = String.format("delete from %s where %s = ?", DailyReportTable.TABLE_NAME,
                DailyReportTable.CHILD_ID);
        DBHelper.getWsd()
                .execSQL(sql, new Object[]{String.valueOf(childId)});
    }

    /**
     * date is compared as text with the stored decimal string, so it must be exactly the digits
     * insertReport wrote, e.g. "1500000000000".
     */
    public static void deleteReport(String childId, String date) {
        String sql = String.format("delete from %s where %s = ? and %s =?",
                DailyReportTable.TABLE_NAME, DailyReportTable.CHILD_ID,
                DailyReportTable.DATE);
        DBHelper.getWsd()
                .execSQL(sql, new Object[]{String.valueOf(childId), String.valueOf(date)});
    }
}
