package com.alrorex.parent.greendao.daoHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.greendao.bean.PortfolioInfo;
import com.alrorex.parent.support.utility.GsonParseUtil;

/**
 * Keeps observation drafts (PortfolioInfo) in their own SQLite table; the file and child lists are
 * stored as JSON text.
 */
public class PortfolioDao {
    private static final String TABLE_NAME = "portfolio";
    private static PortfolioDao instance;
    private final SQLiteOpenHelper helper;

    private PortfolioDao(Context context) {
        helper = new SQLiteOpenHelper(context, "portfolio.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, files TEXT,"
                        + " children TEXT, create_time TEXT, user_id TEXT, share INTEGER, submit_success INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized PortfolioDao getInstance() {
        if (instance == null) {
            instance = new PortfolioDao(GlobalApplication.getInstance());
        }
        return instance;
    }

    /**
     * Saves the draft: a draft with an id replaces that row, one without gets a new row, whose id
     * is set on it.
     */
    public void insertOrReplaceData(PortfolioInfo info) {
        ContentValues values = new ContentValues();
        if (info.getId() != null) {
            values.put("_id", info.getId());
        }
        values.put("content", info.getContent());
        values.put("files", GsonParseUtil.getGson().toJson(info.getFiles()));
        values.put("children", GsonParseUtil.getGson().toJson(info.getChildren()));
        values.put("create_time", info.getCreateTiem());
        values.put("user_id", info.getUserId());
        values.put("share", info.isShare() ? 1 : 0);
        values.put("submit_success", info.isSubmitSuccess() ? 1 : 0);
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            info.setId(id);
        }
    }
}
