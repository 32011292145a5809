/*
 * Names the parent_children table and its columns and builds its create statement; children holds
 * a JSON array of ChildDetailBean, and parent_id is not unique.
 */
package com.alrorex.parent.support.database;

/**
 * Parent_chidren 表的信息
 */
public class PrentChildrenTable {
    //表名
    public static final String TABLE_NAME = "parent_children";
    //id
    public static final String ID = "_id";
    //parentId
    public static final String PARENT_ID = "parent_id";
    //Parent所对应的Children
    public static final String CHILDREN = "children";
    public static final String CREATE = "create table if not exists " + TABLE_NAME + " (" + ID
            + " integer primary key autoincrement" + "," + PARENT_ID + "," + CHILDREN
            + ")";
}
