/*
 * Holds one video's metadata, or a book volume mapped into the same shape, and converts it to and
 * from several sources. Static factories build beans from search results, from JSON objects with a
 * snippet section, from Books volumes and from history records, while getVideoBeans parses a whole
 * JSON array through getVideoBeanForJson. getSongInfoString and getSongInfoForBean write beans
 * back out as JSON text in the layout getVideoBeanForJson reads, and getVideoTypes gathers
 * distinct type labels across such an array. The title, channel title and description getters
 * never return null and turn each "&#59" into a double quote.
 */
package com.alrorex.parent.bean;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.books.model.Volume;
import com.google.api.services.youtube.model.SearchResult;
import com.google.gson.Gson;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.bean.mediaLibrary.VideoHistoryBean;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoBean {

    /**
     * Extra text fields set by the JSON and history factories; publishedAtString keeps the raw
     * date text next to the parsed publishedAt.
     */
    private String etag,publishedAtString,channelId,formId,extEmbedCode,videoDuration;


    private String videoId;// 视频ID
    private String title; // 视频的标题
    private String channelTitle; // 频道标题
    private String description; // 描述
    private DateTime publishedAt; // 发布时间
    private String url; // 图片路径
    private static final String TAG = "TAG";


    //playlist
    private String playlistId;
    /**
     * Kept as text; from JSON it is read with optString, so a missing key gives an empty string.
     */
    private String position;


    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getPublishedAtString() {
        return publishedAtString;
    }

    public void setPublishedAtString(String publishedAtString) {
        this.publishedAtString = publishedAtString;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getExtEmbedCode() {
        return extEmbedCode;
    }

    public void setExtEmbedCode(String extEmbedCode) {
        this.extEmbedCode = extEmbedCode;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * A null title returns "" so callers can chain replaceAll without a null check. Each "&#59" is
     * turned into a double quote.
     */
    public String getChannelTitle() {
        if(channelTitle==null){
            return "";
        }
        return  channelTitle.replaceAll("&#59","\"");
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    /**
     * Same null-to-empty and "&#59"-to-quote conversion as getChannelTitle.
     */
    public String getDescription() {
        if(description==null){
            return "";
        }
        return description !=null?description.replaceAll("&#59","\""):"";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DateTime getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(DateTime publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        if(title==null){
            return "";
        }
        // replaceAll takes "&#59" as a regex, but it holds no special characters, so it matches
        // literally.
        return title.replaceAll("&#59","\"");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Converts each result in turn, so the output keeps the input's size and order; an empty input
     * gives an empty list.
     */
    public static List<VideoBean> getVideoBeansForSearchResult(List<SearchResult> searchResults) {
        List<VideoBean> videoBeans = new ArrayList<>();
        // 遍历 Search Results 获取视频信息
        for (SearchResult searchResult : searchResults) {
            videoBeans.add(getVideoBeanForSearch(searchResult));
        }
        return videoBeans;
    }

    /**
     * Takes title, channel title, description, publish time and the default thumbnail URL from the
     * snippet and the video id from the result's id; every other field stays null.
     */
    public static VideoBean getVideoBeanForSearch(SearchResult searchResult) {
        VideoBean videoBean = new VideoBean();
        videoBean.setTitle(searchResult.getSnippet().getTitle());
        videoBean.setChannelTitle(searchResult.getSnippet().getChannelTitle());
        videoBean.setVideoId(searchResult.getId().getVideoId());
        videoBean.setUrl(searchResult.getSnippet().getThumbnails().getDefault().getUrl());
        videoBean.setPublishedAt(searchResult.getSnippet().getPublishedAt());
        videoBean.setDescription(searchResult.getSnippet().getDescription());
        return videoBean;
    }

    /**
     * Parses one object with a required snippet; snippet.title and snippet.thumbnails.default.url
     * are also required and throw JSONException when absent. Keys read with optString, including
     * the top-level duration, etag, position, playlistId, channelId and extEmbedCode, become empty
     * strings when missing.
     */
    public static VideoBean getVideoBeanForJson(String videoJson) throws JSONException {
        JSONObject object = new JSONObject(videoJson);
        VideoBean videoBean = new VideoBean();
        JSONObject snippet = object.getJSONObject("snippet");
        videoBean.setChannelTitle(snippet.optString("channelTitle"));
        videoBean.setDescription(snippet.optString("description"));
        videoBean.setVideoDuration(object.optString("duration"));
        videoBean.setPublishedAtString(snippet.optString("publishedAt"));
        // A missing or unparsable publishedAt leaves the parsed field null while publishedAtString
        // keeps the raw text, empty if the key is absent.
        try {
            videoBean.setPublishedAt(new DateTime(snippet.getString("publishedAt")));
        } catch (Exception e) {
            videoBean.setPublishedAt(null);
        }

        // The id comes from snippet.resourceId when present, otherwise from a top-level id object;
        // with neither, videoId stays null.
        if (snippet.has("resourceId")) {
            videoBean.setVideoId(snippet.optJSONObject("resourceId").optString("videoId"));
        } else if (object.optJSONObject("id") != null) {
            videoBean.setVideoId(object.optJSONObject("id").optString("videoId"));
        }

        videoBean.setUrl(snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
        videoBean.setTitle(snippet.getString("title"));
        videoBean.setEtag(object.optString("etag"));
        videoBean.setPosition(object.optString("position"));
        videoBean.setPlaylistId(object.optString("playlistId"));
        videoBean.setChannelId(object.optString("channelId"));
        videoBean.setExtEmbedCode(object.optString("extEmbedCode"));

        return videoBean;
    }

    /**
     * A null or empty input gives an empty list. array.getString turns each element, an object or
     * a string holding one, into text for getVideoBeanForJson. On the first parse error the method
     * logs and returns the beans built so far, so the list can be partial.
     */
    public static List<VideoBean> getVideoBeans(String videoJson) {
        List<VideoBean> videoBeans = new ArrayList<>();
        if (TextUtils.isEmpty(videoJson)) {
            return videoBeans;
        }
        try {
            JSONArray array = new JSONArray(videoJson);
            for (int i = 0; i < array.length(); i++) {
                videoBeans.add(getVideoBeanForJson(array.getString(i)));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON 解析出错原因为：" + e.getMessage());
            e.printStackTrace();
        }
        return videoBeans;
    }

    /**
     * Each bean is appended as "," plus its JSON, and the first comma is then removed: two beans a
     * and b give "[,a,b]" and then "[a,b]"; an empty list has no comma to remove and gives "[]".
     */
    public static String getSongInfoString(List<VideoBean> videoBeans) {
        String infos = "[";
        for (VideoBean videoBean : videoBeans) {
            infos += "," + getSongInfoForBean(videoBean);
        }
        infos += "]";
        return infos.replaceFirst(",", "");
    }

    /**
     * Builds one JSON object by hand in the layout getVideoBeanForJson reads, with extEmbedCode at
     * the top level and the rest under snippet. extEmbedCode and description go through Gson,
     * which quotes and escapes them and writes a null as null; videoId, url and publishedAt are
     * placed between quotes as they are, so a null shows up as the text "null". Duration is always
     * written as an empty string.
     */
    public static String getSongInfoForBean(VideoBean videoBean) {
        // For a title a"b the escaping writes a\"b: the replacement text is two backslashes and a
        // quote, which the regex engine emits as one backslash followed by the quote.
        Gson gson = GsonParseUtil.getGson();
        //可以为null
        return "{" +
                "\"extEmbedCode\":" + gson.toJson(videoBean.getExtEmbedCode()) +
                "," +
                "\"id\":{" +
                "\"videoId\":\"" + videoBean.getVideoId() + "\"" +
                "},\"snippet\":{" +
                "\"thumbnails\":{" +
                "\"default\":{" +
                "\"url\":\"" + videoBean.getUrl() + "\"" +
                "}}" +
                ",\"title\":\"" + videoBean.getTitle().replaceAll("\"", "\\\\\"") + "\"" +
                ",\"publishedAt\":\"" + videoBean.getPublishedAt() + "\"" +
                ",\"duration\":\"" + "" + "\"" +
                ",\"description\":" + gson.toJson(videoBean.getDescription()) +
                "," +
                "\"channelTitle\":\"" + videoBean.getChannelTitle().replaceAll("\"", "\\\\\"") + "\"" +
                ",\"resourceId\":{" +
                "\"videoId\":\"" + videoBean.getVideoId() + "\"" +
                "}}}";
    }

    /**
     * Scans every element of a JSON array and keeps each non-empty type label once, in first-seen
     * order. A null or empty input gives an empty list; a parse error is logged and the labels
     * gathered so far are returned.
     */
    public static List<String> getVideoTypes(String videoJson) {
        List<String> videoBeans = new ArrayList<>();
        String type = "";
        if (TextUtils.isEmpty(videoJson)) {
            return videoBeans;
        }
        try {

            JSONArray array = new JSONArray(videoJson);
            for (int i = 0; i < array.length(); i++) {
                List<String> typeList = getVideoType(array.getString(i));
                for (int j = 0; j < typeList.size(); j++) {
                    type = typeList.get(j);
                    if(!videoBeans.contains(type)&&!TextUtils.isEmpty(type)){
                        videoBeans.add(type);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON 解析出错原因为：" + e.getMessage());
            e.printStackTrace();
        }
        return videoBeans;
    }

    /**
     * No "type" array, or an empty one, gives an empty list. Otherwise the array's JSON text loses
     * its brackets and all double quotes and is split on commas, so ["a","b"] becomes "a","b",
     * then a,b, then [a, b]; a label that itself contains a comma comes out as several parts.
     */
    public static List<String> getVideoType(String videoJson) throws JSONException {
        JSONObject object = new JSONObject(videoJson);
        List<String> videoType = new ArrayList<>();
        JSONArray typeArray = object.optJSONArray("type");
        if (typeArray == null || typeArray.length() == 0) {
            return videoType;
        }
        videoType.addAll(Arrays.asList(typeArray.toString().substring(1,typeArray.toString().length()-1).replace("\"","").split(",")));
        return videoType;
    }



    /**
     * Maps a Books volume into this bean: the volume title fills both title and channelTitle, and
     * the volume id becomes videoId. A missing imageLinks leaves the url unset.
     */
    public static VideoBean getVideoBeanForJson(Volume volume) throws JSONException {
        VideoBean videoBean= new VideoBean();
        // Fields with no counterpart in a volume are set to empty strings rather than left null,
        // so, for example, getSongInfoForBean writes "" rather than null for extEmbedCode.
        videoBean.setFormId("");
        videoBean.setChannelId("");
        videoBean.setChannelTitle(volume.getVolumeInfo().getTitle());
        videoBean.setDescription(volume.getVolumeInfo().getDescription());
        videoBean.setVideoDuration("");
        // Any exception while parsing the volume's date text leaves publishedAt null.
        try {
            videoBean.setPublishedAt(new DateTime(volume.getVolumeInfo().getPublishedDate()));
        } catch (Exception e) {
            videoBean.setPublishedAt(null);
        }
        videoBean.setVideoId(volume.getId());
        if (volume.getVolumeInfo().getImageLinks() != null) {
            videoBean.setUrl(volume.getVolumeInfo().getImageLinks().getThumbnail());
        }
        videoBean.setTitle(volume.getVolumeInfo().getTitle());
        videoBean.setExtEmbedCode("");
        return videoBean;
    }


    /**
     * Reads the nested video data and its snippet; getVideoData, getSnippet, getResourceId and the
     * thumbnail chain must return non-null values, or a NullPointerException ends the call.
     */
    public static VideoBean getVideoBeanFromHistory(VideoHistoryBean videoHistoryBean) {
        VideoBean bean=new VideoBean();
        MediaVideoBean mediaVideoBean=videoHistoryBean.getVideoData();

        MediaVideoBean.SnippetDTO  snippetDTO=mediaVideoBean.getSnippet();
        bean.setVideoDuration(mediaVideoBean.getDuration());
        bean.setPublishedAtString(snippetDTO.getPublishedAt());
        // An unparsable date leaves publishedAt null while publishedAtString still holds the raw
        // text.
        try {
            bean.setPublishedAt(new DateTime(snippetDTO.getPublishedAt()));
        } catch (Exception e) {
            bean.setPublishedAt(null);
        }
        bean.setChannelId(bean.getChannelId());
        bean.setPlaylistId(mediaVideoBean.getPlayListId());
        bean.setPosition(snippetDTO.getPosition());
        bean.setEtag(mediaVideoBean.getEtag());
        bean.setChannelTitle(snippetDTO.getChannelTitle());
        bean.setDescription(snippetDTO.getDescription());
        bean.setExtEmbedCode(mediaVideoBean.getExtEmbedCode());
        bean.setFormId(mediaVideoBean.getFormId());
        bean.setTitle(snippetDTO.getTitle());
        bean.setVideoId(snippetDTO.getResourceId().getVideoId());
        bean.setUrl(snippetDTO.getThumbnails().getDefaultX().getUrl());
        return bean;
    }
}
