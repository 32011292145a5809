/*
 * Sends book searches to the server, or takes JSON text directly when offline, and turns a JSON
 * array of book records into a Volumes object. The public search method either parses its argument
 * locally or runs a blocking Retrofit call and passes the body to the same private parser. The
 * other public method runs a similar blocking call for a sorted, paged search and returns the raw
 * JSON. No state is kept between calls.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.text.TextUtils;

import com.google.api.services.books.model.Volume;
import com.google.api.services.books.model.Volumes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索书的工具类
 */
public class BookAndMediaSearch {

	/**
	 * 从服务器返回的json文件中提取volumes
	 * 
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	private static Volumes getVolumes(String response) throws JSONException {
		// Null or empty text yields null, not an empty Volumes, so callers must handle both a null
		// result and an empty item list.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		// The text must be a top-level JSON array; anything else throws JSONException out of this
		// method, because only failures on single elements are caught inside the loop.
		JSONArray jsonArray = new JSONArray(response);
		List<Volume> volumelist = new ArrayList<>();
		Gson gson = GsonParseUtil.getGson();
		for (int i = 0; i < jsonArray.length(); i++) {
			// If element i is not a JSON object, getJSONObject throws and the catch skips it
			// before the add, so the result can be shorter than the array; e.g. [obj, 5, obj]
			// yields two volumes.
			try {
				Volume volume = new Volume();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject != null) {
					JSONObject accessInfo = jsonObject
							.optJSONObject("accessInfo");
					if (accessInfo != null) {
						// Sub-objects that match Volume's nested classes are turned back into JSON
						// text and mapped by Gson; a missing key leaves that part unset (null).
						volume.setAccessInfo(gson.fromJson(
								accessInfo.toString(), Volume.AccessInfo.class));
					}
					// optString returns an empty string, not null, when a key is absent, so these
					// scalar fields become "" for missing values.
					volume.setEtag(jsonObject.optString("etag"));
					volume.setKind(jsonObject.optString("kind"));
					volume.setId(jsonObject.optString("id"));
					volume.setSelfLink(jsonObject.optString("selfLink"));
					JSONObject layerInfo = jsonObject
							.optJSONObject("layerInfo");
					if (layerInfo != null) {
						System.out.println(layerInfo.toString());
						volume.setLayerInfo(gson.fromJson(
								layerInfo.toString(), Volume.LayerInfo.class));
					}
					JSONObject recommendedInfo = jsonObject
							.optJSONObject("recommendedInfo");
					if (recommendedInfo != null) {
						System.out.println(recommendedInfo.toString());
						volume.setRecommendedInfo(gson.fromJson(
								recommendedInfo.toString(),
								Volume.RecommendedInfo.class));
					}
					JSONObject saleInfo = jsonObject.optJSONObject("saleInfo");
					if (saleInfo != null) {
						System.out.println(saleInfo.toString());
						volume.setSaleInfo(gson.fromJson(saleInfo.toString(),
								Volume.SaleInfo.class));
					}
					JSONObject searchInfo = jsonObject
							.optJSONObject("searchInfo");
					if (searchInfo != null) {
						System.out.println(searchInfo.toString());
						volume.setSearchInfo(gson.fromJson(
								searchInfo.toString(), Volume.SearchInfo.class));
					}
					JSONObject userInfo = jsonObject.optJSONObject("userInfo");
					if (userInfo != null) {
						System.out.println(userInfo.toString());
						volume.setUserInfo(gson.fromJson(userInfo.toString(),
								Volume.UserInfo.class));
					}
					JSONObject volumeInfoJson = jsonObject
							.optJSONObject("volumeInfo");
					if (volumeInfoJson != null) {
						Volume.VolumeInfo volumeInfo = new Volume.VolumeInfo();
						// List and nested fields are read as JSON text with optString and parsed
						// by Gson; for a missing key optString gives "" and Gson returns null for
						// empty input, so the field ends up null rather than an empty list.
						volumeInfo
								.setAuthors((List<String>) gson.fromJson(
										volumeInfoJson.optString("authors"),
										new TypeToken<List<String>>() {
										}.getType()));
						// Missing numbers default to 0: here through the explicit default, and in
						// the optInt calls below through optInt's own default.
						volumeInfo.setAverageRating(volumeInfoJson.optDouble(
								"averageRating", 0));
						volumeInfo.setCanonicalVolumeLink(volumeInfoJson
								.optString("canonicalVolumeLink"));
						volumeInfo
								.setCategories((List<String>) gson.fromJson(
										volumeInfoJson.optString("categories"),
										new TypeToken<List<String>>() {
										}.getType()));
						volumeInfo.setContentVersion(volumeInfoJson
								.optString("contentVersion"));
						volumeInfo.setDescription(volumeInfoJson
								.optString("description"));
						volumeInfo.setDimensions(gson
								.fromJson(volumeInfoJson.optString("dimensions"),
										Volume.VolumeInfo.Dimensions.class));
						volumeInfo
								.setImageLinks(gson.fromJson(
										volumeInfoJson.optString("imageLinks"),
										Volume.VolumeInfo.ImageLinks.class));
						volumeInfo
								.setIndustryIdentifiers((List<Volume.VolumeInfo.IndustryIdentifiers>) gson
										.fromJson(
												volumeInfoJson
														.optString("industryIdentifiers"),
												new TypeToken<List<Volume.VolumeInfo.IndustryIdentifiers>>() {
												}.getType()));
						volumeInfo.setInfoLink(volumeInfoJson
								.optString("infoLink"));
						volumeInfo.setLanguage(volumeInfoJson
								.optString("language"));
						volumeInfo.setMainCategory(volumeInfoJson
								.optString("mainCategory"));
						volumeInfo.setPageCount(volumeInfoJson
								.optInt("pageCount"));
						volumeInfo.setPreviewLink(volumeInfoJson
								.optString("previewLink"));
						volumeInfo.setPrintType(volumeInfoJson
								.optString("printType"));
						volumeInfo.setPrintedPageCount(volumeInfoJson
								.optInt("printedPageCount"));
						volumeInfo.setPublishedDate(volumeInfoJson
								.optString("publishedDate"));
						volumeInfo.setPublisher(volumeInfoJson
								.optString("publisher"));
						volumeInfo.setRatingsCount(volumeInfoJson
								.optInt("ratingsCount"));
						// readingModes is passed on as the raw parsed value from opt (a JSON value
						// or null), without Gson conversion.
						volumeInfo.setReadingModes(volumeInfoJson
								.opt("readingModes"));
						volumeInfo
								.setSubtitle(volumeInfoJson.optString("subtitle"));
						volumeInfo.setTitle(volumeInfoJson.optString("title"));
						volume.setVolumeInfo(volumeInfo);
					}
				}
				System.out
						.println("---------------------------------------------------");
				System.out.println(gson.toJson(volume));
				volumelist.add(volume);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Even when no element could be read, a Volumes with an empty item list is returned,
		// unlike the null returned for empty input.
		Volumes volumes = new Volumes();
		volumes.setItems(volumelist);
		return volumes;
	}

	/**
	 * 向服务器请求找书，返回volumes
	 * 
	 * @param q
	 * @param isOnline
	 * @return
	 */
	public static Volumes searchFromLGServer(String q, boolean isOnline) {
		// When offline, q is not a query but the JSON array text itself, parsed locally with no
		// network call.
		if (!isOnline) {
			try {
				return getVolumes(q);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		MediaLibraryApi service = RetrofitBase.retrofit().create(MediaLibraryApi.class);
		Call<String> response = service.searchBook(UrlUtil.getSerarchBookUrl(), q);
		Response<String> execute = null;
		try {
			// execute() runs the request synchronously on the calling thread, so this method must
			// not be called from the Android main thread.
			execute = response.execute();
			String body = execute.body();
			// Only HTTP 200 is parsed; any other status, an I/O error, or a parse error
			// (JSONException falls into the general Exception handler) ends in null.
			if (execute.code() == 200) {
				return getVolumes(body);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 向服务器请求找书
	 * 
	 * @param q
	 * @param sortName
	 * @param sortOrder
	 * @param page
	 * @return json
	 */
	public static String searchFromLGServer(String q, String sortName, String sortOrder, String page) {

		// Uses the same blocking call pattern as the other overload, but returns the raw body for
		// status 200 and null otherwise, so the caller does the parsing.
		MediaLibraryApi service = RetrofitBase.retrofit().create(MediaLibraryApi.class);
		Call<String> response = service.searchBookVideo(q, sortName, sortOrder, page);
		Response<String> execute = null;
		try {
			execute = response.execute();
			if (execute.code() == 200) {
				return execute.body();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
