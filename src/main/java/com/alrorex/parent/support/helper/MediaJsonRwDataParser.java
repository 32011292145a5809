/*
 * Pulls media fields out of the JSON object the server returns after an upload, and trims full
 * media URLs to their relative part. Each static method stands alone and checks for a null object
 * and for the key before reading. A missing key or a read error gives null from the single-value
 * getters, or an empty string in the array form, instead of an exception.
 */
package com.alrorex.parent.support.helper;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

//解析上传图片后返回的媒体相关数据
public class MediaJsonRwDataParser {

	private static final String TAG = "TAG";

	/**
	 * 从Json数据中，取出媒体的相对路径
	 * 
	 * @param jsonData
	 *            服务器返回的状态json数据
	 */
	public static String getRelativeMediaUrl(JSONObject jsonData) {
		// Stays null when the object is null, lacks media_path, or the read throws; the next two
		// getters follow the same rule for their own keys.
		String relativeMediaPath = null;

		if (jsonData != null && jsonData.has("media_path")) {
			try {
				relativeMediaPath = jsonData.getString("media_path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return relativeMediaPath;
	}

	/**
	 * 从Json数据中，取出媒体的完整路径，包括域名等信息
	 * 
	 * @param jsonData
	 *            服务器返回的状态json数据
	 */
	public static String getFullMediaUrl(JSONObject jsonData) {
		String mediaUrl = null;

		if (jsonData != null && jsonData.has("public_url")) {
			try {
				mediaUrl = jsonData.getString("public_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mediaUrl;
	}

	/**
	 * 从Json数据中，取出媒体的id
	 * 
	 * @param jsonData
	 *            服务器返回的状态json数据
	 */
	public static String getMediaId(JSONObject jsonData) {
		String mediaId = null;

		if (jsonData != null && jsonData.has("id")) {
			try {
				mediaId = jsonData.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mediaId;
	}

	/**
	 * 从传入的Json数据中提取出相关信息，并返回一个String数组
	 * 
	 * @param jsonData
	 *            媒体的json数据
	 * @return 数组的第1个元素保存媒体id， 第2个元素保存媒体url，
	 *         第3个元素是 缩略图的url， 第4个元素保存local_id（本地保存的内部ID主码），第5个元素是 fileKey；
	 *         缺少的项为空字符串
	 */
	public static String[] getMediaIdAndUrl(JSONObject jsonData) {
		String[] mediaInfoArray = null;
		// Every slot starts as an empty string, so a null object yields five empty strings and a
		// missing or unreadable key empties only its own slot; the array order is id, public_url,
		// snapshot_url, local_id, fileKey.
		String imageId = "";
		String imageUrl = "";
		String imageThumbUrl = "";
		String videoId = "";
		String audioUrl = "";

		if (jsonData != null) {
			if (jsonData.has("id")) {
				try {
					imageId = jsonData.getString("id");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "解析媒体的ID错误，错误信息为：" + e.getMessage());
				}
			} else {
				Log.e(TAG, "解析媒体的ID不存在");
			}

			if (jsonData.has("public_url")) {
				try {
					imageUrl = jsonData.getString("public_url");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "解析媒体的public_url错误，错误信息为：" + e.getMessage());
				}
			} else {
				Log.e(TAG, "解析媒体的public_url不存在");
			}

			if (jsonData.has("snapshot_url")) {
				try {
					imageThumbUrl = jsonData.getString("snapshot_url");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "解析媒体的snapshot_url错误，错误信息为：" + e.getMessage());
				}
			} else {
				Log.e(TAG, "解析媒体的snapshot_url不存在");
			}

			if (jsonData.has("local_id")) {
				try {
					videoId = jsonData.getString("local_id");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "解析媒体的local_id错误，错误信息为：" + e.getMessage());
				}
			} else {
				Log.e(TAG, "解析媒体的local_id不存在");
			}

			// Unlike the other keys, a missing fileKey is not logged.
			if (jsonData.has("fileKey")) {
				try {
					audioUrl = jsonData.getString("fileKey");
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "解析 fileKey 错误，错误信息为：" + e.getMessage());
				}
			}
		}
		mediaInfoArray = new String[] { imageId, imageUrl, imageThumbUrl,
				videoId, audioUrl };
		return mediaInfoArray;
	}

	// 从完整的Url中切片出来媒体的路径
	public static String changeFullToRelativeUrl(String fullMediaUrl) {
		// Returned unchanged when null or when the text contains no upload segment.
		if (fullMediaUrl == null || fullMediaUrl.indexOf("upload") < 0) {
			return fullMediaUrl;
		}
		// Cuts from the first occurrence of upload to the end, e.g. host/files/upload/a.jpg
		// becomes upload/a.jpg.
		return fullMediaUrl.substring(fullMediaUrl.indexOf("upload"),
				fullMediaUrl.length());
	}

}
