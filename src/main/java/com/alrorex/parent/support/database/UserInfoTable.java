/*
 * Names user_info_table and its columns and builds its create statement. The five role flags are
 * declared boolean, which SQLite gives numeric affinity, so the values UserInfoDBDao writes come
 * back as 1 and 0. user_id, user_name, user_avater and update_time have no declared type, and
 * user_id is not unique.
 */
package com.alrorex.parent.support.database;

/**
 * UserInfo_Table 表的信息
 */
public class UserInfoTable {
    //表名
    public static final String TABLE_NAME = "user_info_table";
    //id
    public static final String ID = "_id";

    // users table
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_AVATER = "user_avater";
    public static final String IS_PARENT = "is_parent";
    public static final String IS_TEACHER = "is_teacher";

    public static final String IS_SITE_ADMIN = "is_site_admin";
    public static final String IS_AGENCY_ADMIN = "is_agency_admin";
    public static final String IS_AGENCY_OWNER = "is_agency_owner";

    /**
     * Holds the local write time as text in yyyy-MM-dd HH:mm:ss.SSS form, set again on each insert
     * and update.
     */
    public static final String UPDATE_TIME = "update_time";

    public static final String CREATE = "create table if not exists " + TABLE_NAME + " (" + ID
            + " integer primary key autoincrement" + "," + USER_ID + ","
            + USER_NAME + "," + USER_AVATER + "," + IS_PARENT + " boolean" + " , "
            + IS_TEACHER + " boolean" + " ,"
            + IS_SITE_ADMIN + " boolean" + " ,"
            + IS_AGENCY_ADMIN + " boolean" + " ,"
            + IS_AGENCY_OWNER + " boolean" + " ,"
            + UPDATE_TIME
            + " )";
}
