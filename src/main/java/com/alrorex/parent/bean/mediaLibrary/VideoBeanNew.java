/*
 * Converts video entries between JSON text, Android Parcels and a hand-built JSON string.
 * getVideoBeans splits a JSON array and hands each element to getVideoBeanForJson, which fills
 * only the snippet's title, channel title, description, publish time, default thumbnail URL and
 * video ID, plus the top-level duration and embed code. getSongInfoString and getSongInfoForBean
 * go the other way and write those same fields back out. The nested snippet, thumbnail and
 * resource-ID beans each parcel themselves, and each Parcel constructor reads values in exactly
 * the order its writeToParcel writes them.
 */
package com.alrorex.parent.bean.mediaLibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alrorex.parent.support.utility.GsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoBeanNew implements Parcelable {

    /**
     * writeToParcel does not write this field, so a bean rebuilt from a Parcel has null here.
     */
    private Object status;
    private String contentDetails;
    private String duration;
    private String etag;
    private String extEmbedCode;
    private String id;
    private String kind;
    private List<String> relationIds;
    private String language;
    private List<String> type;
    private SnippetBean snippet;
    
    /**
     * Log tag for the JSON parse failures caught in getVideoBeans.
     */
    private static final String TAG = "VideoBeanNew";

    /**
     * Prefixes every element with a comma, then deletes the first comma in the whole string, which
     * is the one right after the opening bracket. For beans A and B the loop builds "[,A,B]" and
     * the replace gives "[A,B]". Each element is itself "[{...}]", so the result is an array of
     * one-element arrays. An empty list yields "[]" because there is no comma to remove. detailIds
     * must be non-null.
     */
    public static String getSongInfoString(List<VideoBeanNew> detailIds) {
        String r = "[";
        for (VideoBeanNew id : detailIds) {
            r += "," + getSongInfoForBean(id);
        }
        r += "]";
        r = r.replaceFirst(",", "");
        return r;
    }

    /**
     * Writes one bean as a one-element JSON array by joining strings. The snippet, its resourceId,
     * thumbnails, default thumbnail and title must all be non-null, or this throws
     * NullPointerException. Objects from getVideoBeanForJson always have the snippet, resourceId,
     * thumbnails and default thumbnail set.
     */
    public static String getSongInfoForBean(VideoBeanNew songBean) {
        // Gson's toJson quotes and escapes a string and writes null as the bare literal null, so
        // the embed code and description below are always well-formed JSON values.
        Gson gson = GsonParseUtil.getGson();
        String channelTitle = "";
        // isEmpty is true for null as well as "". A missing channel title, as in a snippet rebuilt
        // from a Parcel, which does not carry it, is therefore written as an empty string.
        if (!TextUtils.isEmpty(songBean.getSnippet().getChannelTitle()))
        {
            // The replacement needs four backslashes in Java source to emit one literal backslash
            // before the quote, so Say "hi" becomes Say \"hi\".
            channelTitle = songBean.getSnippet().getChannelTitle().replaceAll("\"", "\\\\\"");
        }
        // The two videoId slots read different sources: the top-level id.videoId comes from the
        // snippet's resource ID, and snippet.resourceId.videoId comes from getId().
        // getVideoBeanForJson sets both to the same value. The key layout mirrors the keys
        // getVideoBeanForJson reads.
        String r = "[{" +
                "\"extEmbedCode\":" + gson.toJson(songBean.getExtEmbedCode()) + "," +
                "\"id\":{\"videoId\":\"" + songBean.getSnippet().getResourceId().getVideoId() + "\"}," +
                "\"duration\":\"" + songBean.getDuration() + "\"," +
                "\"snippet\":{" +
                "\"thumbnails\":{\"default\":{\"url\":\"" + songBean.getSnippet().getThumbnails().getDefaultX().getUrl() + "\"" +
                "}},\"title\":\"" +
                songBean.getSnippet().getTitle().replaceAll("\"", "\\\\\"") +
                "\",\"publishedAt\":\"" +
                songBean.getSnippet().getPublishedAt() +
                "\",\"description\":" +
                gson.toJson(songBean.getSnippet().getDescription()) +
                ",\"channelTitle\":\"" +
                channelTitle +
                "\"" +
                ",\"resourceId\":{\"videoId\":\"" + songBean.getId() + "\"}" +
                "}" +
                "}]";
        return r;
    }

    /**
     * All fields stay null until set.
     */
    public VideoBeanNew() {
    }

    /**
     * Reads values in the same order writeToParcel writes them. createStringArrayList returns null
     * where a null list was written.
     */
    protected VideoBeanNew(Parcel in) {
        contentDetails = in.readString();
        duration = in.readString();
        etag = in.readString();
        extEmbedCode = in.readString();
        id = in.readString();
        kind = in.readString();
        language = in.readString();
        relationIds = in.createStringArrayList();
        type = in.createStringArrayList();
        // Android needs SnippetBean's class loader to load the nested Parcelable class named in
        // the Parcel.
        snippet = in.readParcelable(SnippetBean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. Android looks up this static field by name to rebuild
     * beans from a Parcel.
     */
    public static final Creator<VideoBeanNew> CREATOR = new Creator<VideoBeanNew>() {
        @Override
        public VideoBeanNew createFromParcel(Parcel in) {
            return new VideoBeanNew(in);
        }

        @Override
        public VideoBeanNew[] newArray(int size) {
            return new VideoBeanNew[size];
        }
    };

    public String getContentDetails() {
        return contentDetails;
    }

    public void setContentDetails(String contentDetails) {
        this.contentDetails = contentDetails;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getExtEmbedCode() {
        return extEmbedCode;
    }

    public void setExtEmbedCode(String extEmbedCode) {
        this.extEmbedCode = extEmbedCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public SnippetBean getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetBean snippet) {
        this.snippet = snippet;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<String> getRelationIds() {
        return relationIds;
    }

    public void setRelationIds(List<String> relationIds) {
        this.relationIds = relationIds;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> types) {
        this.type = types;
    }

    /**
     * This order defines the Parcel layout that the Parcel constructor reads back, so a new field
     * must go at the same position in both. writeParcelable accepts a null snippet, which reads
     * back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentDetails);
        dest.writeString(duration);
        dest.writeString(etag);
        dest.writeString(extEmbedCode);
        dest.writeString(id);
        dest.writeString(kind);
        dest.writeString(language);
        dest.writeStringList(relationIds);
        dest.writeStringList(type);
        dest.writeParcelable(snippet, 0);

    }

    /**
     * No file descriptors are carried, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty list for null or empty input, and also for text that is not a JSON array,
     * since that exception is caught. On Android's org.json, getString returns an object element
     * as its JSON text for getVideoBeanForJson to parse again. A JSONException on any element
     * stops the loop and is only logged, so the beans parsed before it are still returned. For
     * three elements where the second lacks snippet, the result holds one bean.
     */
    public static List<VideoBeanNew> getVideoBeans(String detailsJson) {
        List<VideoBeanNew> detailIds = new ArrayList<>();
        if (TextUtils.isEmpty(detailsJson))
            return detailIds;
        try {
            JSONArray dataArray = new JSONArray(detailsJson);
            for (int index = 0; index < dataArray.length(); ++index) {
                VideoBeanNew detailBean = getVideoBeanForJson(dataArray.getString(index));
                detailIds.add(detailBean);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON 解析出错原因为：" + e.getMessage());
            e.printStackTrace();
        }

        return detailIds;
    }

    /**
     * Throws JSONException if the text is not an object, lacks snippet, or if snippet lacks
     * channelTitle, publishedAt, title or thumbnails.default.url, because those use the throwing
     * get accessors. description, duration and extEmbedCode use optString and become "" when
     * absent. status, etag, kind, the lists, language, the channel and playlist fields, thumbnail
     * sizes and the non-default thumbnails stay unset.
     */
    public static VideoBeanNew getVideoBeanForJson(String dataObj) throws JSONException {
        JSONObject baseJsonItemRoot = new JSONObject(dataObj);
        VideoBeanNew item = new VideoBeanNew();

        JSONObject snippetJson = baseJsonItemRoot.getJSONObject("snippet");
        SnippetBean snippet = new SnippetBean();
        snippet.setChannelTitle(snippetJson.getString("channelTitle"));
        snippet.setDescription(snippetJson.optString("description"));
        snippet.setPublishedAt(snippetJson.getString("publishedAt"));
        SnippetBean.ResourceIdBean resourceId = new SnippetBean.ResourceIdBean();
        // The video ID comes from snippet.resourceId.videoId when snippet has a resourceId key;
        // otherwise it comes from a top-level id object, and if neither exists it stays null. For
        // {"id":{"videoId":"v1"},"snippet":{...}} with no resourceId in the snippet, the ID is v1.
        // An object present without videoId gives "".
        if (snippetJson.has("resourceId"))
        {
             resourceId.setVideoId(snippetJson.optJSONObject("resourceId").optString("videoId"));
        }
        else if (baseJsonItemRoot.optJSONObject("id") != null)
        {
            resourceId.setVideoId(baseJsonItemRoot.optJSONObject("id").optString("videoId"));
        }
        snippet.setResourceId(resourceId);
        SnippetBean.ThumbnailsBean thumbnails = new SnippetBean.ThumbnailsBean();
        SnippetBean.ThumbnailsBean.DefaultBean defaultBean = new SnippetBean.ThumbnailsBean.DefaultBean();
        defaultBean.setUrl(snippetJson.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
        thumbnails.setDefaultX(defaultBean);
        snippet.setThumbnails(thumbnails);
        snippet.setTitle(snippetJson.getString("title"));

        item.setDuration(baseJsonItemRoot.optString("duration"));
        // The bean's own id mirrors the resolved video ID, which getSongInfoForBean writes back as
        // snippet.resourceId.videoId.
        item.setId(resourceId.getVideoId());
        item.setExtEmbedCode(baseJsonItemRoot.optString("extEmbedCode"));
        item.setSnippet(snippet);

        return item;
    }

    /**
     * Only description, publishedAt, title, resourceId and thumbnails go into a Parcel.
     * channelTitle, channelId, playlistId and position are not written, so they are null after a
     * Parcel round trip.
     */
    public static class SnippetBean implements Parcelable {

        private String description;
        private String publishedAt;
        private ResourceIdBean resourceId;
        private ThumbnailsBean thumbnails;
        private String title;
        private String position;
        private String playlistId;
        private String channelTitle;
        private String channelId;

        /**
         * Reads the five parceled fields in writeToParcel's order. Each nested bean is loaded with
         * its own class loader.
         */
        protected SnippetBean(Parcel in) {
            description = in.readString();
            publishedAt = in.readString();
            title = in.readString();
            resourceId = in.readParcelable(ResourceIdBean.class.getClassLoader());
            thumbnails = in.readParcelable(ThumbnailsBean.class.getClassLoader());
        }

        public SnippetBean() {
        }

        public static final Creator<SnippetBean> CREATOR = new Creator<SnippetBean>() {
            @Override
            public SnippetBean createFromParcel(Parcel in) {
                return new SnippetBean(in);
            }

            @Override
            public SnippetBean[] newArray(int size) {
                return new SnippetBean[size];
            }
        };

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getPublishedAt() {
            return publishedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public ResourceIdBean getResourceId() {
            return resourceId;
        }

        public void setResourceId(ResourceIdBean resourceId) {
            this.resourceId = resourceId;
        }

        public ThumbnailsBean getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(ThumbnailsBean thumbnails) {
            this.thumbnails = thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Keep this order in step with the Parcel constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeString(publishedAt);
            dest.writeString(title);
            dest.writeParcelable(resourceId, 0);
            dest.writeParcelable(thumbnails, 0);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Holds up to four thumbnail sizes; getVideoBeanForJson fills and getSongInfoForBean reads
         * only the default one. Any of the four may be null, and writeParcelable records null so
         * that it reads back as null.
         */
        public static class ThumbnailsBean implements Parcelable {

            /**
             * The JSON key is "default", a Java keyword, so Gson maps it onto this field through
             * the annotation.
             */
            @SerializedName("default")
            private DefaultBean defaultX;
            private HighBean high;
            private MediumBean medium;
            private StandardBean standard;

            /**
             * Reads the four sizes in the order writeToParcel writes them.
             */
            protected ThumbnailsBean(Parcel in) {
                defaultX = in.readParcelable(DefaultBean.class.getClassLoader());
                high = in.readParcelable(HighBean.class.getClassLoader());
                medium = in.readParcelable(MediumBean.class.getClassLoader());
                standard = in.readParcelable(StandardBean.class.getClassLoader());
            }

            public ThumbnailsBean() {
            }

            public static final Creator<ThumbnailsBean> CREATOR = new Creator<ThumbnailsBean>() {
                @Override
                public ThumbnailsBean createFromParcel(Parcel in) {
                    return new ThumbnailsBean(in);
                }

                @Override
                public ThumbnailsBean[] newArray(int size) {
                    return new ThumbnailsBean[size];
                }
            };

            public DefaultBean getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(DefaultBean defaultX) {
                this.defaultX = defaultX;
            }

            public HighBean getHigh() {
                return high;
            }

            public void setHigh(HighBean high) {
                this.high = high;
            }

            public MediumBean getMedium() {
                return medium;
            }

            public void setMedium(MediumBean medium) {
                this.medium = medium;
            }

            public StandardBean getStandard() {
                return standard;
            }

            public void setStandard(StandardBean standard) {
                this.standard = standard;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(defaultX, 0);
                dest.writeParcelable(high, 0);
                dest.writeParcelable(medium, 0);
                dest.writeParcelable(standard, 0);
            }

            public int describeContents() {
                return 0;
            }

            /**
             * height and width are ints, so they read 0 when never set, as on beans built by
             * getVideoBeanForJson.
             */
            public static class DefaultBean implements Parcelable {
                private int height;
                private String url;
                private int width;

                /**
                 * The order height, url, width must match writeToParcel.
                 */
                protected DefaultBean(Parcel in) {
                    height = in.readInt();
                    url = in.readString();
                    width = in.readInt();
                }

                public DefaultBean() {
                }

                public static final Creator<DefaultBean> CREATOR = new Creator<DefaultBean>() {
                    @Override
                    public DefaultBean createFromParcel(Parcel in) {
                        return new DefaultBean(in);
                    }

                    @Override
                    public DefaultBean[] newArray(int size) {
                        return new DefaultBean[size];
                    }
                };

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(height);
                    dest.writeString(url);
                    dest.writeInt(width);
                }

                public int describeContents() {
                    return 0;
                }
            }

            /**
             * Same fields and Parcel order as DefaultBean, but with no public no-argument
             * constructor. In this file it is created only from a Parcel through CREATOR.
             */
            public static class HighBean implements Parcelable {
                private int height;
                private String url;
                private int width;

                protected HighBean(Parcel in) {
                    height = in.readInt();
                    url = in.readString();
                    width = in.readInt();
                }

                public static final Creator<HighBean> CREATOR = new Creator<HighBean>() {
                    @Override
                    public HighBean createFromParcel(Parcel in) {
                        return new HighBean(in);
                    }

                    @Override
                    public HighBean[] newArray(int size) {
                        return new HighBean[size];
                    }
                };

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(height);
                    dest.writeString(url);
                    dest.writeInt(width);
                }

                public int describeContents() {
                    return 0;
                }
            }

            /**
             * Same fields, Parcel order and constructors as HighBean.
             */
            public static class MediumBean implements Parcelable {
                private int height;
                private String url;
                private int width;

                protected MediumBean(Parcel in) {
                    height = in.readInt();
                    url = in.readString();
                    width = in.readInt();
                }

                public static final Creator<MediumBean> CREATOR = new Creator<MediumBean>() {
                    @Override
                    public MediumBean createFromParcel(Parcel in) {
                        return new MediumBean(in);
                    }

                    @Override
                    public MediumBean[] newArray(int size) {
                        return new MediumBean[size];
                    }
                };

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(height);
                    dest.writeString(url);
                    dest.writeInt(width);
                }

                public int describeContents() {
                    return 0;
                }
            }

            /**
             * Same fields, Parcel order and constructors as HighBean.
             */
            public static class StandardBean implements Parcelable {
                private int height;
                private String url;
                private int width;

                protected StandardBean(Parcel in) {
                    height = in.readInt();
                    url = in.readString();
                    width = in.readInt();
                }

                public static final Creator<StandardBean> CREATOR = new Creator<StandardBean>() {
                    @Override
                    public StandardBean createFromParcel(Parcel in) {
                        return new StandardBean(in);
                    }

                    @Override
                    public StandardBean[] newArray(int size) {
                        return new StandardBean[size];
                    }
                };

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(height);
                    dest.writeString(url);
                    dest.writeInt(width);
                }

                public int describeContents() {
                    return 0;
                }
            }
        }

        /**
         * Wraps the single video ID. getVideoBeanForJson leaves it null when neither JSON source
         * has one.
         */
        public static class ResourceIdBean implements Parcelable {
            private String videoId;

            protected ResourceIdBean(Parcel in) {
                videoId = in.readString();
            }

            public ResourceIdBean() {
            }

            public static final Creator<ResourceIdBean> CREATOR = new Creator<ResourceIdBean>() {
                @Override
                public ResourceIdBean createFromParcel(Parcel in) {
                    return new ResourceIdBean(in);
                }

                @Override
                public ResourceIdBean[] newArray(int size) {
                    return new ResourceIdBean[size];
                }
            };

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(videoId);
            }

            public int describeContents() {
                return 0;
            }
        }
    }
}
