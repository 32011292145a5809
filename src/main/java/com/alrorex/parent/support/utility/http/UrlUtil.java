/*
 * Assembles endpoint URLs by appending fixed paths and query strings to the configured server
 * base. Every builder starts from getJavaLeftUrl, so changing the host or trailing slash there
 * changes every URL. Every string argument goes through encode before it is placed in a path
 * segment or query value. Numbers and booleans are appended as Java prints them, such as 20 and
 * true.
 */
package com.alrorex.parent.support.utility.http;

import com.alrorex.parent.support.utility.PropertyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every server address the app uses. The host comes from the properties file (PropertyUtil
 * "serverUrl"); the builders below add the path of each endpoint to it.
 */
public class UrlUtil {

    /**
     * Base URL of the Retrofit clients, ending in "/".
     */
    public static String getJavaLeftUrl() {
        // A value without a trailing slash gets one added and a value with one is left alone, so
        // the paths below, which never start with "/", join without doubling it.
        String url = PropertyUtil.getServerUrl();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The same server over plain http (no "s").
     */
    public static String getJavaLeftUrlNoS() {
        return getJavaLeftUrl().replaceFirst("^https://", "http://");
    }

    /**
     * Encodes a value as UTF-8 form data: null becomes an empty string, a space becomes "+", and
     * "/", "&", "?" and "," are percent-encoded, so an argument cannot add path segments or query
     * parameters.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch returns the raw
            // value only in theory.
            return value;
        }
    }

    public static String getAppUpdateStatusUrl() {
        return getJavaLeftUrl() + "app/version/android";
    }

    public static String getCheckTokenUrl(String pinCode) {
        return getJavaLeftUrl() + "account/invitation/" + encode(pinCode);
    }

    public static String getChildrenURl(String parentId) {
        // A null or empty parentId leaves an empty segment, giving "parents//children".
        return getJavaLeftUrl() + "parents/" + encode(parentId) + "/children";
    }

    public static String getDailyReportURl(String childId, String groupId, int percent, boolean popUpLoading) {
        // For example, childId "c1", groupId "g 1", percent 50 and popUpLoading true give
        // "reports/daily?childId=c1&groupId=g+1&percent=50&popUpLoading=true" after the base.
        return getJavaLeftUrl() + "reports/daily?childId=" + encode(childId) + "&groupId=" + encode(groupId)
                + "&percent=" + percent + "&popUpLoading=" + popUpLoading;
    }

    public static String getSignUpUrl() {
        return getJavaLeftUrl() + "account/signup";
    }

    public static String getPlgSignUpUrl() {
        return getJavaLeftUrl() + "account/plg/signup";
    }

    public static String getSignInUrl() {
        return getJavaLeftUrl() + "account/signin";
    }

    public static String getAddChildUrl(String status, String pinCode) {
        return getJavaLeftUrl() + "children/add?status=" + encode(status) + "&code=" + encode(pinCode);
    }

    public static String getAddChildUrlNew(String uid, String pinCode, String groupId) {
        // uid goes into the path while the pin code and group go into the query, each encoded on
        // its own.
        return getJavaLeftUrl() + "parents/" + encode(uid) + "/children?code=" + encode(pinCode) + "&groupId=" + encode(groupId);
    }

    public static String getChangePswUrl() {
        return getJavaLeftUrl() + "account/password";
    }

    public static String getFindPswUrl(String email) {
        return getJavaLeftUrl() + "account/forgot_password?email=" + encode(email);
    }

    public static String getCreateChildGroup(String childId) {
        return getJavaLeftUrl() + "comm/child/" + encode(childId) + "/group";
    }

    public static String postTranslateUrl() {
        return getJavaLeftUrl() + "notes/translate";
    }

    public static String getReportByNoteId(String noteId) {
        return getJavaLeftUrl() + "notes/" + encode(noteId);
    }

    public static String getRegisterCode(String fullPhone) {
        // The phone number is a path segment, so a leading "+" is sent as "%2B" rather than read
        // as a space.
        return getJavaLeftUrl() + "sms/register/" + encode(fullPhone);
    }

    public static String getRetrieveCode(String fullPhone) {
        return getJavaLeftUrl() + "sms/retrieve/" + encode(fullPhone);
    }

    public static String getChangePhoneCodeUrl() {
        return getJavaLeftUrl() + "account/check/phoneCode";
    }

    public static String getCheckEmailUrl() {
        return getJavaLeftUrl() + "account/check/email";
    }

    public static String getChangePwdForPhoneUrl() {
        return getJavaLeftUrl() + "account/password/phone";
    }

    public static String getInitTecentIM() {
        return getJavaLeftUrl() + "comm/im/init";
    }

    public static String getCustomTextUrl() {
        return getJavaLeftUrl() + "comm/customText";
    }

    public static String getQuietHourUrl() {
        return getJavaLeftUrl() + "comm/quietHours";
    }

    public static String getUserInfoUrl(String userId) {
        return getJavaLeftUrl() + "users/" + encode(userId) + "/info";
    }

    public static String getPostMediaUrl(boolean isPrivateFile) {
        // The flag is appended as "true" or "false" without encoding, since those words hold no
        // reserved characters.
        return getJavaLeftUrl() + "medias/upload?private=" + isPrivateFile;
    }

    public static String getChattingRecords(String toChatUsername, String count, String childId, String timestamp) {
        // count and timestamp are strings here, so they go through encode like the ids.
        return getJavaLeftUrl() + "comm/records?to=" + encode(toChatUsername) + "&count=" + encode(count)
                + "&childId=" + encode(childId) + "&timestamp=" + encode(timestamp);
    }

    public static String getMessageTypes() {
        return getJavaLeftUrl() + "messages/types";
    }

    public static String getInKindRedPoint(String date, boolean isParent) {
        return getJavaLeftUrl() + "inkinds/redPoint?date=" + encode(date) + "&isParent=" + isParent;
    }

    public static String setEventReaded(String eventId, String status) {
        return getJavaLeftUrl() + "events/" + encode(eventId) + "/read?status=" + encode(status);
    }

    public static String getMediaHistoryURL(String type, int pageSize, int pageNum) {
        // For example, type "video" with 20 and 1 gives
        // "medias/history?type=video&pageSize=20&pageNum=1".
        return getJavaLeftUrl() + "medias/history?type=" + encode(type) + "&pageSize=" + pageSize + "&pageNum=" + pageNum;
    }

    public static String getDeleteMediaRecordURL() {
        return getJavaLeftUrl() + "medias/history/delete";
    }

    public static String getMediaCollectURL(String type, int pageSize, int pageNum) {
        return getJavaLeftUrl() + "medias/collect?type=" + encode(type) + "&pageSize=" + pageSize + "&pageNum=" + pageNum;
    }

    public static String getDeleteMediaCollectURL() {
        return getJavaLeftUrl() + "medias/collect/delete";
    }

    public static String getParentMediaListURL(String type) {
        return getJavaLeftUrl() + "medias/popular?type=" + encode(type);
    }

    public static String getSerarchBookUrl() {
        return getJavaLeftUrl() + "books/search";
    }

    public static String notifyInkindSuccess(String videoId, String type) {
        return getJavaLeftUrl() + "medias/inkind/notify?videoId=" + encode(videoId) + "&type=" + encode(type);
    }

    public static String getPlayListURL(String playlistIds) {
        // The whole ids string is encoded as one value, so a comma-separated list such as "a,b" is
        // sent as "a%2Cb".
        return getJavaLeftUrl() + "medias/playlists?ids=" + encode(playlistIds);
    }

    public static String getDualLanguagePlayListURL(String playlistIds) {
        return getJavaLeftUrl() + "medias/playlists/dual?ids=" + encode(playlistIds);
    }

    public static String getPlayListURL2(String playlistId, String channelId) {
        return getJavaLeftUrl() + "medias/playlist?playlistId=" + encode(playlistId) + "&channelId=" + encode(channelId);
    }

    /** POST {videoId, mediaType, playListId}: the parent watched a video (a history row). */
    public static String getLookRecordURL() {
        // Shares the "medias/history" path with getMediaHistoryURL, which adds paging to the
        // query.
        return getJavaLeftUrl() + "medias/history";
    }

    /** POST {videoId, mediaType, playListId}: adds a favourite. */
    public static String getAddMediaCollectURL() {
        // Shares "medias/collect" with getMediaCollectURL, which adds paging to the query.
        return getJavaLeftUrl() + "medias/collect";
    }

    public static String getMediaFavouriteStatusURL(String videoId, String type) {
        return getJavaLeftUrl() + "medias/collect/status?videoId=" + encode(videoId) + "&type=" + encode(type);
    }

    /** The in-kind reminder of a library video the parent watched. */
    public static String getParentVideoRemindURL(String videoId, String type) {
        return getJavaLeftUrl() + "medias/remind?videoId=" + encode(videoId) + "&type=" + encode(type);
    }
}
