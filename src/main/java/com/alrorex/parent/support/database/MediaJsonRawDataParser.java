/*
 * Pulls media fields out of an org.json object. The single-field getters give back the string
 * under their key, or null when the object is null, lacks the key, or getString throws.
 * getMediaIdAndUrl gathers four fields at once, with empty strings for anything missing and a log
 * line for each gap. changeFullToRelativeUrl cuts a full URL down to its part from upload onward.
 */
package com.alrorex.parent.support.database;

import android.util.Log;

import com.alrorex.parent.support.utility.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaJsonRawDataParser {
    private final static String TAG = "TAG";

    /**
     * 获得媒体的相对链接
     */
    public static String getRelativeMediaUrl(JSONObject media) {
        String relativeMediaUrl = null;
        // The has() check keeps a missing key from reaching getString; a failure inside getString
        // is printed and null is returned.
        if (media != null && media.has("media_path")) {
            try {
                relativeMediaUrl = media.getString("media_path");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return relativeMediaUrl;
    }

    /**
     * 获得媒体的完整链接
     */
    public static String getFullMediaUrl(JSONObject media) {
        String fullMediaUrl = null;
        if (media != null && media.has("public_url")) {
            try {
                fullMediaUrl = media.getString("public_url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fullMediaUrl;
    }

    /**
     * 获取媒体Id
     */
    public static String getMediaId(JSONObject media) {
        String relativeMediaUrl = null;
        if (media != null && media.has("id")) {
            try {
                relativeMediaUrl = media.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return relativeMediaUrl;
    }

    /**
     * 获取媒体Id、完整Url、快照Url和本地Id
     */
    public static String[] getMediaIdAndUrl(JSONObject media) {
        // Missing or unreadable fields stay empty strings, never null, and a null media object
        // yields four empty strings.
        String mediaId = "";
        String fullUrl = "";
        String snapshotUrl = "";
        String mediaLocalId = "";
        if (media != null) {
            if (media.has("id")) {
                try {
                    mediaId = media.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的ID错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的ID不存在");
            }
            if (media.has("public_url")) {
                try {
                    fullUrl = media.getString("public_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的public_url错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的public_url不存在");
            }

            if (media.has("snapshot_url")) {
                try{
                    snapshotUrl = media.getString("snapshot_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的snapshot_url错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的snapshot_url不存在");
            }

            if (media.has("local_id")) {
                try {
                    mediaLocalId = media.getString("local_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "解析媒体的local_id错误，错误信息为：" + e.getMessage());
                }
            } else {
                Log.e(TAG, "解析媒体的local_id不存在");
            }
        }

        // Fixed order: index 0 is id, 1 public_url, 2 snapshot_url, 3 local_id; callers must read
        // by these positions.
        return new String[]{mediaId, fullUrl, snapshotUrl, mediaLocalId};

    }

    /**
     * 把完整url改为相对url
     */
    public static String changeFullToRelativeUrl(String url) {
        if (url == null) {
            return url;
        }
        // Cuts at the first occurrence of upload, e.g. "a/b/upload/c.png" becomes "upload/c.png";
        // a URL without it, or null, comes back unchanged.
        int startIndex = url.indexOf("upload");
        if (startIndex < 0) {
            return url;
        }
        int endIndex = url.length();
        String result = url.substring(startIndex, endIndex);
        LogUtil.d(result);
        return result;
    }
}
