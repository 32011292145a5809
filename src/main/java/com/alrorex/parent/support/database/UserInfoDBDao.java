/*
 * Keeps a local copy of user profiles in user_info_table, keyed by the user id. The id is
 * upper-cased on every write and lookup, so ids match regardless of case. Insert and update write
 * the same columns plus a fresh local update time, with the role flags stored from booleans and
 * read back as ints where 1 means true. insertUserInfo adds a row without looking for an existing
 * one, and isUserInfoExit reports whether any row holds an id.
 */
package com.alrorex.parent.support.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

public class UserInfoDBDao {
    private UserInfoDBDao() {

    }

    public static void insertUserInfo(SimpleUserInfo simpleUserInfo) {
        // A null user or an empty id writes nothing.
        if (simpleUserInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(simpleUserInfo.getId())) {
            return;
        }
        ContentValues cv = new ContentValues();
        // getUserInfo, isUserInfoExit, updateUserInfo and deleteUserInfo all upper-case their
        // argument, so they depend on this upper-cased form.
        cv.put(UserInfoTable.USER_ID, simpleUserInfo.getId().toUpperCase());
        cv.put(UserInfoTable.USER_AVATER, simpleUserInfo.getAvatarMediaUrl());
        cv.put(UserInfoTable.USER_NAME, simpleUserInfo.getName());
        // The booleans go in through ContentValues and are stored as 1 or 0, which getUserInfo
        // turns back into flags.
        cv.put(UserInfoTable.IS_PARENT, simpleUserInfo.isParent());
        cv.put(UserInfoTable.IS_TEACHER, simpleUserInfo.isTeacher());

        cv.put(UserInfoTable.IS_SITE_ADMIN, simpleUserInfo.isSiteAdmin());
        cv.put(UserInfoTable.IS_AGENCY_ADMIN, simpleUserInfo.isAgencyAdmin());
        cv.put(UserInfoTable.IS_AGENCY_OWNER, simpleUserInfo.isAgencyOwner());

        // Local time as text in the same format NotificationDBDao writes; getUserInfo returns it
        // unparsed.
        cv.put(UserInfoTable.UPDATE_TIME,
                DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS"));
        DBHelper.getWsd().insert(UserInfoTable.TABLE_NAME, null, cv);
    }

    public static SimpleUserInfo getUserInfo(String userId) {
        // userId must not be null because it is upper-cased; the order of this projection fixes
        // the column indexes 0 to 8 read below.
        Cursor cursor = DBHelper.getWsd()
                .query(UserInfoTable.TABLE_NAME, new String[]{
                                UserInfoTable.USER_ID, UserInfoTable.USER_NAME,
                                UserInfoTable.USER_AVATER, UserInfoTable.IS_PARENT, UserInfoTable.IS_TEACHER,
                                UserInfoTable.IS_SITE_ADMIN, UserInfoTable.IS_AGENCY_ADMIN,
                                UserInfoTable.IS_AGENCY_OWNER,
                                UserInfoTable.UPDATE_TIME},
                        UserInfoTable.USER_ID + "=?", new String[]{userId.toUpperCase()}, null, null, null);
        cursor.moveToFirst();
        // Stays null when no row matches; if several rows share the id, the last one read is
        // returned.
        SimpleUserInfo simpleUserInfo = null;
        while (!cursor.isAfterLast()) {
            simpleUserInfo = new SimpleUserInfo();
            // Index 0 is user_id as stored, already upper-case, so the returned id can differ in
            // case from the argument.
            String users_id = cursor.getString(0);
            String user_name = cursor.getString(1);
            String user_avater = cursor.getString(2);
            int is_parent = cursor.getInt(3);
            int is_teacher = cursor.getInt(4);
            int is_site_admin = cursor.getInt(5);
            int is_agency_admin = cursor.getInt(6);
            int is_agency_owner = cursor.getInt(7);
            String update_time = cursor.getString(8);
            simpleUserInfo.setId(users_id);
            simpleUserInfo.setName(user_name);
            simpleUserInfo.setAvatarMediaUrl(user_avater);
            // Any value other than 1 becomes false, including a NULL, which getInt reads as 0.
            simpleUserInfo.setParent(is_parent == 1);
            simpleUserInfo.setTeacher(is_teacher == 1);

            simpleUserInfo.setSiteAdmin(is_site_admin == 1);
            simpleUserInfo.setAgencyAdmin(is_agency_admin == 1);
            simpleUserInfo.setAgencyOwner(is_agency_owner == 1);

            simpleUserInfo.setUpdate_time(update_time);
            cursor.moveToNext();
        }
        cursor.close();
        return simpleUserInfo;
    }

    /**
     * Matches on the upper-cased id, as insertUserInfo stores it. The id column is rewritten
     * upper-cased.
     */
    public static void updateUserInfo(SimpleUserInfo simpleUserInfo) {
        if (simpleUserInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(simpleUserInfo.getId())) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(UserInfoTable.USER_ID, simpleUserInfo.getId().toUpperCase());
        cv.put(UserInfoTable.USER_AVATER, simpleUserInfo.getAvatarMediaUrl());
        cv.put(UserInfoTable.USER_NAME, simpleUserInfo.getName());
        cv.put(UserInfoTable.IS_PARENT, simpleUserInfo.isParent());
        cv.put(UserInfoTable.IS_TEACHER, simpleUserInfo.isTeacher());

        cv.put(UserInfoTable.IS_SITE_ADMIN, simpleUserInfo.isSiteAdmin());
        cv.put(UserInfoTable.IS_AGENCY_ADMIN, simpleUserInfo.isAgencyAdmin());
        cv.put(UserInfoTable.IS_AGENCY_OWNER, simpleUserInfo.isAgencyOwner());

        cv.put(UserInfoTable.UPDATE_TIME,
                DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS"));
        DBHelper.getWsd().update(UserInfoTable.TABLE_NAME, cv,
                UserInfoTable.USER_ID + "=?", new String[]{simpleUserInfo.getId().toUpperCase()});
    }

    /**
     * userId must not be null; only the row count is used, and the projected columns are never
     * read.
     */
    public static boolean isUserInfoExit(String userId) {
        boolean isUserInfoExit = false;
        Cursor cursor = DBHelper.getWsd()
                .query(UserInfoTable.TABLE_NAME, new String[]{
                                UserInfoTable.USER_ID, UserInfoTable.USER_NAME,
                                UserInfoTable.USER_AVATER, UserInfoTable.IS_PARENT},
                        UserInfoTable.USER_ID + "=?", new String[]{userId.toUpperCase()}, null, null, null);
        // True when one or more rows match.
        if (cursor.getCount() > 0) {
            isUserInfoExit = true;
        }
        cursor.close();
        return isUserInfoExit;
    }

    /**
     * The id is upper-cased before matching.
     */
    public static void deleteUserInfo(String userId) {
        DBHelper.getWsd()
                .delete(UserInfoTable.TABLE_NAME, UserInfoTable.USER_ID + "=?",
                        new String[]{userId.toUpperCase()});
    }

}
