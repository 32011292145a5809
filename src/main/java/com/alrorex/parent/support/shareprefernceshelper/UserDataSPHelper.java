/*
 * Typed read and write helpers for per-user app state, nearly all stored as keys in the one
 * preferences file named by SPNAME_USERDATE through SharePrefernceUtil. Callers save JSON strings
 * for the account, children and settings, and some getters parse them with GsonParseUtil, falling
 * back to an empty object, an empty list or null when parsing fails. Several keys are built by
 * appending the value of getUserId_2 or a child id, so each user or child gets a separate entry,
 * and that id has to be available before those helpers run. The update-dialog flag and the saved
 * version each live in a separate file named after their own key.
 */
package com.alrorex.parent.support.shareprefernceshelper;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.CenterInChildBean;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.bean.communication.OfficeTime;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * user相关数据存取
 */

public class UserDataSPHelper {
    /**
     * 登录相关
     */
    public static final String HAS_SHOW_UPDATE_INFO = "hasShowUpdateInfo";//代表已经弹框的值
    /**
     * Serves as both the preferences file name and the key in the version helpers.
     */
    public static final String CURRENT_VERSION = "currentVersion";//代表当前版本号的key


    public static final String FCM_DEVICE_TOKEN_UPLOAD_SUCCESS = "fcmDeviceTokenUploadSuccess";//表示fcm的devicetoken是否上传成功的标记
    public static final String VERSION_CODE = "version_code";

    public static final String IS_FIRST_LOGIN = "isFirstLogin";
    /**
     * File name shared by every accessor in this class except the app-update flag and the saved
     * version.
     */
    public static final String SPNAME_USERDATE = "alrorex_2.5plus";
    public static final String CHILDREN_CENTER_ID = "childrenCenterId";
    /**
     * Key for the raw account JSON written by saveAccount and parsed by getAccount.
     */
    public static final String OAUTH_RESPOSE = "oauth_respose";
    public static final String CURRENTCHILDREN = "currentChild";
    public static final String CHILD_RELATIONSHIP = "childRelationship";

    public static final String CURRENT_NAME = "name_current";//名字

    public static final String CURRENTUSER_EMAIL = "currentUserEmail";
    public static final String CURRENTUSER_PASSWORD = "currentUserPassword";
    public static final String IS_REMEMBER = "isRemember";

    public static final String CURRENT_IN_KIND_CHILD = "currentInKindChild";//inKind当前孩童数据

    public static final String PRIVACY_DIALOG_SHOW = "privacyDialogShow";


    /**
     * If parsing throws, a default-constructed AccountBean is returned instead. When nothing is
     * stored, the null string is handed to GsonParseUtil, so the result then depends on that
     * parser.
     */
    public static AccountBean getAccount() {


        String string = SharePrefernceUtil.getString(SPNAME_USERDATE, OAUTH_RESPOSE, null);
        AccountBean loginBean = null;
        try {
            loginBean = GsonParseUtil.parseBeanFromJson(string, AccountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            loginBean = new AccountBean();
        }

        return loginBean;
    }

    /**
     * Stores the JSON unchanged, without validation; it is only parsed later by getAccount.
     */
    public static void saveAccount(String json) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, OAUTH_RESPOSE, json);
    }


    /**
     * Returns null, not an empty string, when nothing has been saved.
     */
    public static String getCurrentChildren() {

        String string = SharePrefernceUtil.getString(SPNAME_USERDATE, CURRENTCHILDREN, null);

        return string;
    }

    public static void setCurrentChildren(String string) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, CURRENTCHILDREN, string);
    }

    /**
     * Uses its own key, so this selection is kept apart from getCurrentChildren.
     */
    public static String getInKindCurrentChildren() {

        String string = SharePrefernceUtil.getString(SPNAME_USERDATE, CURRENT_IN_KIND_CHILD, null);

        return string;
    }

    public static void setInKindCurrentChildren(String string) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, CURRENT_IN_KIND_CHILD, string);
    }

    public static String getChildrenRelation() {

        String string = SharePrefernceUtil.getString(SPNAME_USERDATE, CHILD_RELATIONSHIP, null);

        return string;
    }

    public static void setChildrenRelation(String string) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, CHILD_RELATIONSHIP, string);
    }

    /**
     * Returns the commit result, so false means the flag was not persisted.
     */
    public static boolean saveIsRememberPassword(boolean isRemember) {
        return SharePrefernceUtil.putBoolean(SPNAME_USERDATE, IS_REMEMBER, isRemember);
    }

    /**
     * Reads as false before anything has been saved.
     */
    public static boolean getIsRememberPassword() {
        boolean isRemember = SharePrefernceUtil.getBoolean(SPNAME_USERDATE, IS_REMEMBER, false);
        return isRemember;
    }

    public static boolean saveCurrentEmail(String email) {
        return SharePrefernceUtil.putString(SPNAME_USERDATE, CURRENTUSER_EMAIL, email);
    }

    public static boolean saveCurrentPassword(String password) {
        return SharePrefernceUtil.putString(SPNAME_USERDATE, CURRENTUSER_PASSWORD, password);
    }

    /**
     * Returns an empty string when unset, unlike the children getters, which return null.
     */
    public static String getCurrentEmail() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, CURRENTUSER_EMAIL, "");
    }

    public static String getCurrentPassword() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, CURRENTUSER_PASSWORD, "");
    }

    //获取自定义text信息
    public static List<CommunicationCustomEntity> getCustomText() {
        // The key is the value of getUserId_2 followed by "/customText". For example, user 42
        // reads "42/customText", so each user's texts are kept separately.
        String data = SharePrefernceUtil.getString(SPNAME_USERDATE, GlobalApplication.getInstance().getUserId_2() + "/customText", "");
        // Missing or empty data gives an empty list without calling the parser.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        }
        TypeToken<List<CommunicationCustomEntity>> types = new TypeToken<List<CommunicationCustomEntity>>() {
        };
        // Malformed JSON is printed and replaced by an empty list, so a parse failure never
        // reaches the caller.
        try {
            return GsonParseUtil.parseBeanFromJson(data, types);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<CommunicationCustomEntity>();
        }
    }

    public static void saveCustomText(String json) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, GlobalApplication.getInstance().getUserId_2() + "/customText", json);
    }

    public static OfficeTime getQuietHour(String childId) {
        // The key is the child id followed by "/quietHours"; an unset key reads as an empty
        // string.
        String data = SharePrefernceUtil.getString(SPNAME_USERDATE, childId + "/quietHours", "");
        OfficeTime officeTime = null;
        // On a parse exception the initial null is returned, so callers must handle null.
        try {
            officeTime = GsonParseUtil.parseBeanFromJson(data, OfficeTime.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return officeTime;
    }

    public static void saveQuietHour(String childId, String json) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, childId + "/quietHours", json);
    }

    public static void saveLastLocalLanguage(String language) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "last_local_language", language);
    }

    public static String getLastLocalLanguage() {
        // The value is read twice, once for the log and once for the return.
        LogUtil.i(SharePrefernceUtil.getString(SPNAME_USERDATE, "last_local_language", ""));
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "last_local_language", "");
    }

    public static void saveUserLanguage(String language) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "user_language", language);
    }

    public static String getUserLanguage() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "user_language", "");
    }

    public static void saveTranslateLanguage(String language) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "translate_language", language);
    }

    public static String getTranslateLanguage() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "translate_language", "");
    }

    public static void saveTranslateLanguageName(String languageName) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "translate_language_name", languageName);
    }

    public static String getTranslateLanguageName() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "translate_language_name", "");
    }

    public static boolean getShouldShowUseDataDialog() {
        // Defaults to true, so the dialog is wanted for any user with no saved choice. The key is
        // the user id followed by "_show_useing_data".
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, GlobalApplication.getInstance().getUserId_2() + "_show_useing_data", true);
    }

    public static void saveShouldShowUserDataDialog(boolean userClicked) {
        // Stores the passed value as it is; saving false makes the getter return false for this
        // user from then on.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, GlobalApplication.getInstance().getUserId_2() + "_show_useing_data", userClicked);
    }

    public static void savePushSetting(String json) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "push_setting", json);
    }

    public static String getPushSetting() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "push_setting", "");
    }

    public static void saveLanguageTime(long timeLong) {
        SharePrefernceUtil.putLong(SPNAME_USERDATE, "language_timestamp", timeLong);
    }

    public static long getLanguageTime() {
        // Reads as 0 when no timestamp has ever been saved.
        return SharePrefernceUtil.getLong(SPNAME_USERDATE, "language_timestamp", 0);
    }

    public static void saveLanguageList(String json) {
        SharePrefernceUtil.putString(SPNAME_USERDATE, "language_list", json);
    }

    public static String getLanguageList() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, "language_list", "");
    }

    public static boolean saveCurrentName(String name) {
        return SharePrefernceUtil.putString(SPNAME_USERDATE, CURRENT_NAME, name);
    }

    public static String getCurrentName() {
        return SharePrefernceUtil.getString(SPNAME_USERDATE, CURRENT_NAME, "");
    }

    //保存或获取是否显示有版本更新升级的弹框
    public static void saveHasShowAppUpdateDialog(boolean showDialog) {
        // Uses HAS_SHOW_UPDATE_INFO as both file name and key, so this flag sits outside the
        // user-data file and is unaffected by clearing that file.
        SharePrefernceUtil.putBoolean(HAS_SHOW_UPDATE_INFO, HAS_SHOW_UPDATE_INFO, showDialog);
    }

    public static boolean getHasShowAppUpdateDialog() {
        // Reads as false until saveHasShowAppUpdateDialog stores true.
        return SharePrefernceUtil.getBoolean(HAS_SHOW_UPDATE_INFO, HAS_SHOW_UPDATE_INFO, false);
    }

    //保存或获取保存的版本号
    public static void saveCurrentAppVersion(String version) {
        // Same pattern with CURRENT_VERSION: a file of its own, read back as an empty string until
        // a version is saved.
        SharePrefernceUtil.putString(CURRENT_VERSION, CURRENT_VERSION, version);
    }

    public static String getCurrentAppVersion() {
        return SharePrefernceUtil.getString(CURRENT_VERSION, CURRENT_VERSION, "");
    }

    /**
     * Parses the JSON list saved by setAllChildrenCenterId and returns the id of the matching
     * entry, or null when no entry matches. There is no try/catch here, so the stored list must
     * exist and parse errors propagate to the caller. childrenId must not be null because
     * equalsIgnoreCase is called on it.
     */
    public static String getCurrentChildrenCenterId(String childrenId) {
        String childrenRoom = SharePrefernceUtil.getString(SPNAME_USERDATE, CHILDREN_CENTER_ID, null);
        String id = null;
        List<CenterInChildBean> list = GsonParseUtil.getGson().fromJson(childrenRoom, new TypeToken<List<CenterInChildBean>>() {
        }.getType());
        // Linear scan where the first case-insensitive match wins. For example, childrenId "ab"
        // matches an entry whose child id is "AB", and that entry's id is returned.
        for (int i = 0; i < list.size(); i++) {
            if (childrenId.equalsIgnoreCase(list.get(i).getChildId())) {
                id = list.get(i).getId();
                break;
            }
        }
        return id;
    }

    public static void setAllChildrenCenterId(String childCenterId) {
        // Expects the whole list as one JSON string, replacing any earlier list.
        SharePrefernceUtil.putString(SPNAME_USERDATE, CHILDREN_CENTER_ID, childCenterId);
    }

    public static void setIsFirstLogin(boolean isFirstLogin) {
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, IS_FIRST_LOGIN, isFirstLogin);
    }

    public static boolean getIsFirstLogin() {
        // Reads as true until setIsFirstLogin(false) is stored.
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, IS_FIRST_LOGIN, true);
    }

    public static final String IS_SHOW_ORIGINAL = "isShowOriginal";
    public static void setIsShowOriginal(boolean isShow) {
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, IS_SHOW_ORIGINAL, isShow);
    }

    public static boolean getIsShowOriginal() {
        // Reads as true until a value has been saved.
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, IS_SHOW_ORIGINAL, true);
    }

    public static final String SHOW_UPLOAD_REALLY_AVATAR = "reallyAvatar";
    public static void setShowUploadReallyAvatar(String userId, boolean isShow) {
        // The user id is appended directly to the key. For example, "reallyAvatar" + "7" gives
        // "reallyAvatar7".
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, SHOW_UPLOAD_REALLY_AVATAR+userId, isShow);
    }

    public static boolean getShowUploadReallyAvatar(String userId) {
        // Reads as true for any user with no saved value.
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, SHOW_UPLOAD_REALLY_AVATAR+userId, true);
    }

    public static final String SHOW_HEALTHCARD_CLOSE = "healthcardClose";
    public static void setShowHealthcardCloseTip(String userId, boolean isShow) {
        // Built the same way, "healthcardClose" plus the user id, so each user has a separate
        // flag.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, SHOW_HEALTHCARD_CLOSE+userId, isShow);
    }

    public static boolean getShowHealthcardCloseTip(String userId) {
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, SHOW_HEALTHCARD_CLOSE+userId, true);
    }

    public static final String SHOW_CAMERA_PERMISSIONS = "camera_permissions";
    public static void setCameraPermissions() {
        // Always writes true; nothing in this class sets it back to false.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, SHOW_CAMERA_PERMISSIONS, true);
    }

    public static boolean getCameraPermissions() {
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, SHOW_CAMERA_PERMISSIONS, false);
    }

    public static void setDeviceTokenStatus() {
        // One-way marker, like setCameraPermissions: only true is ever written here.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, FCM_DEVICE_TOKEN_UPLOAD_SUCCESS, true);
    }

    public static boolean getDeviceTokenStatus() {
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, FCM_DEVICE_TOKEN_UPLOAD_SUCCESS, false);
    }

    public static final String IN_KIND_ASSIGNMENT_RED_TIP = "in_kind_assignment_red_tip";//只提示一次
    public static void setInKindAssignmentRedTip() {
        // Writes false, so after one call showInKindAssignmentRedTip returns false for the current
        // user.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, IN_KIND_ASSIGNMENT_RED_TIP+GlobalApplication.getInstance().getUserId_2(), false);
    }

    public static boolean showInKindAssignmentRedTip() {
        // Reads as true until setInKindAssignmentRedTip has run for the current user.
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, IN_KIND_ASSIGNMENT_RED_TIP+GlobalApplication.getInstance().getUserId_2(), true);
    }

    public static final String HAS_SHOW_SET_USER_NAME_VIEW = "hasShowSetUserNameView"; //只弹出一次设置用户名页面
    public static void setHasShowSetNameView() {
        // One-way marker for the current user; getHasShowSetNameView reads false until it has run.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, HAS_SHOW_SET_USER_NAME_VIEW+GlobalApplication.getInstance().getUserId_2(), true);
    }

    public static boolean getHasShowSetNameView() {
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, HAS_SHOW_SET_USER_NAME_VIEW+GlobalApplication.getInstance().getUserId_2(), false);
    }

    public static void setPrivacyDialogShow() {
        // Inverted sense: storing false records that the dialog has been dealt with, while
        // getPrivacyDialogShow defaults to true.
        SharePrefernceUtil.putBoolean(SPNAME_USERDATE, PRIVACY_DIALOG_SHOW, false);
    }

    public static boolean getPrivacyDialogShow() {
        return SharePrefernceUtil.getBoolean(SPNAME_USERDATE, PRIVACY_DIALOG_SHOW, true);
    }

    public static final String EVENT_SCAN_OPEN = "eventScanOpen";

    public static final String BUTTON_TEXT_TO_VOICE = "btn_text_to_voice";//开启语音播报键的显示隐藏
    public static final String OPEN_BUTTON_TEXT_TO_VOICE = "open_btn_text_to_voice";//是否打开了语音播放按钮
}
