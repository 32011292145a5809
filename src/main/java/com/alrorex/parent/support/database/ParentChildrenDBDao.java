/*
 * Caches a parent's children in parent_children, as one Gson JSON array per row keyed by parent
 * id. insertChidren serializes the whole list into a row, getChildren parses a stored array back
 * into beans, and deleteChild clears every row of a parent.
 */
package com.alrorex.parent.support.database;

import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * parent 表的相应操作
 */
public class ParentChildrenDBDao {

    private ParentChildrenDBDao() {
    }

    /**
     * _id is bound as null and auto-assigned, and no other column is unique, so each call adds a
     * new row.
     */
    private static final String sql = "insert or ignore into " + PrentChildrenTable.TABLE_NAME
            + " values(null , ? ,?)";

    public static void insertChidren(String parentId, List<ChildDetailBean> childrenList) {
        DBHelper.getWsd()
                .execSQL(sql, new String[]{parentId, GsonParseUtil.getGson().toJson(childrenList)});
    }

    public static List<ChildDetailBean> getChildren(String parentId) {
        // Returned as it is, empty, when the parent has no rows.
        List<ChildDetailBean> list = new ArrayList<ChildDetailBean>();
        String sql = "select * from " + PrentChildrenTable.TABLE_NAME + " where "
                + PrentChildrenTable.PARENT_ID + " = ?";
        Cursor c = DBHelper.getRsd().rawQuery(sql, new String[]{String.valueOf(parentId)});
        int col = c.getColumnIndex(PrentChildrenTable.CHILDREN);
        c.moveToFirst();
        // Each row overwrites list, so with several rows for one parent the last row read wins; if
        // a row's JSON fails to parse, list keeps what it held before.
        while (!c.isAfterLast()) {
            String children = c.getString(col);
            try {
                list = GsonParseUtil.parseBeanFromJson(children,
                        new TypeToken<List<ChildDetailBean>>() {
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.moveToNext();
        }
        c.close();
        return list;
    }

    public static void deleteChild(String parentId) {
        String sql = String.format("delete from %s where %s = ?",PrentChildrenTable.TABLE_NAME,PrentChildrenTable.PARENT_ID);
        DBHelper.getWsd().execSQL(sql, new Object[]{String.valueOf(parentId)});
    }

}
