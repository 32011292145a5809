/*
 * Opens the guardian.db SQLite file through Android's SQLiteOpenHelper, using the application
 * instance as context so one helper serves the whole process. onCreate builds all five tables from
 * the statements held in the table classes. On a version change, onUpgrade drops the tables it
 * lists and recreates them, discarding their rows.
 */
package com.alrorex.parent.support.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrorex.parent.global.GlobalApplication;

/**
 * 数据库操作类 提供所有的数据库创建，删除，升级操作
 */
public class DateBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "guardian.db";

    private static final int DATABASE_VERSION = 4;

    private static DateBaseHelper singleton;

    private DateBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper.
     */
    public static synchronized DateBaseHelper getInstance() {
        if (singleton == null) {
            singleton = new DateBaseHelper(GlobalApplication.getInstance());
        }
        return singleton;
    }

    /**
     * Runs only when the database file has no tables yet; every statement it uses is
     * create-if-not-exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTable(db);
    }

    private void createAllTable(SQLiteDatabase db) {
        db.execSQL(DailyReportTable.CREATE);
        db.execSQL(PrentChildrenTable.CREATE);
        db.execSQL(UserInfoTable.CREATE);
        db.execSQL(NotificationTable.CREATE);
        db.execSQL(PDFTable.CREATE_PDF_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteAll(db);
    }

    private void deleteTable(SQLiteDatabase sd, String tableName) {
        sd.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * The notification table is not dropped here, so its rows outlive an upgrade, and
     * createAllTable's create-if-not-exists leaves it as it was.
     */
    private void deleteAll(SQLiteDatabase sd) {
        deleteTable(sd, DailyReportTable.TABLE_NAME);
        deleteTable(sd, PrentChildrenTable.TABLE_NAME);
        deleteTable(sd, UserInfoTable.TABLE_NAME);
        deleteTable(sd, PDFTable.TABLE_NAME);
        createAllTable(sd);
    }
}
