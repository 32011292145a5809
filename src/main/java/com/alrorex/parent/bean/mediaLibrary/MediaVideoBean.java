/*
 * Holds one video entry as a tree of objects mapped to JSON through SerializedName: top-level ids,
 * duration and embed code; a SnippetDTO with titles, dates and position; a ResourceIdDTO carrying
 * the video id; and ThumbnailsDTO/DefaultDTO for the default thumbnail. Static factories build
 * that tree from a Google Books Volume, from search JSON (one object or an array), from a
 * VideoBeanNew or from a flat VideoBean. Fields that have no counterpart in the source are mostly
 * filled with empty strings. Every level implements Parcelable, and at each level writeToParcel,
 * readFromParcel and the Parcel constructor must handle the fields in one shared order.
 */
package com.alrorex.parent.bean.mediaLibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.services.books.model.Volume;
import com.google.gson.annotations.SerializedName;
import com.alrorex.parent.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaVideoBean implements Parcelable {

    /**
     * Log tag used only by getVideoBeansFromSearch when a search array fails to parse.
     */
    private static final String TAG = "MediaVideoBean";

    /**
     * Each SerializedName fixes the JSON key for its field, so renaming the Java field leaves the
     * key unchanged, while editing the annotation changes which key is read and written.
     */
    @SerializedName("etag")
    private String etag;

    @SerializedName("snippet")
    private SnippetDTO snippet;

    /**
     * Kept as the string the source supplies; nothing here parses it into a number.
     */
    @SerializedName("duration")
    private String duration;

    /**
     * getVideoBeanFromSearchJson stores the result's channelTitle in playListTitle; the other
     * factories set both playlist fields to "".
     */
    @SerializedName("playListId")
    private String playListId;
    @SerializedName("playListTitle")
    private String playListTitle;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("formId")
    private String formId;

    @SerializedName("extEmbedCode")
    private String extEmbedCode;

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

    public SnippetDTO getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetDTO snippet) {
        this.snippet = snippet;
    }

    public String getPlayListId() {
        return playListId;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getPlayListTitle() {
        return playListTitle;
    }

    public void setPlayListTitle(String playListTitle) {
        this.playListTitle = playListTitle;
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

    /**
     * Returns 0 because no field holds a file descriptor; every nested type below does the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes duration, etag, extEmbedCode, snippet, playListId, playListTitle, channelId, formId,
     * which differs from the declaration order. The Parcel constructor and readFromParcel read in
     * exactly this order, so a new field must be added at the same position in all three or every
     * later field shifts. The snippet goes through writeParcelable, which also encodes a null
     * snippet.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.duration);
        dest.writeString(this.etag);
        dest.writeString(this.extEmbedCode);
        dest.writeParcelable(this.snippet, flags);
        dest.writeString(this.playListId);
        dest.writeString(this.playListTitle);
        dest.writeString(this.channelId);
        dest.writeString(this.formId);
    }

    /**
     * Refills an existing instance from a parcel produced by writeToParcel. It is not a Parcelable
     * method, and it mirrors the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.duration = source.readString();
        this.etag = source.readString();
        this.extEmbedCode = source.readString();
        // Passing SnippetDTO's class loader lets readParcelable resolve SnippetDTO's CREATOR from
        // the class name stored in the parcel.
        this.snippet = source.readParcelable(SnippetDTO.class.getClassLoader());
        this.playListId = source.readString();
        this.playListTitle = source.readString();
        this.channelId = source.readString();
        this.formId = source.readString();
    }

    /**
     * Leaves every field null; the static factories below start from this and then set each
     * top-level field.
     */
    public MediaVideoBean() {
    }

    /**
     * Called only through CREATOR; it reads the fields in the order writeToParcel wrote them.
     */
    protected MediaVideoBean(Parcel in) {
        this.duration = in.readString();
        this.etag = in.readString();
        this.extEmbedCode = in.readString();
        this.snippet = in.readParcelable(SnippetDTO.class.getClassLoader());
        this.playListId = in.readString();
        this.playListTitle = in.readString();
        this.channelId = in.readString();
        this.formId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild a MediaVideoBean from a parcel, both directly
     * and when an enclosing object calls readParcelable.
     */
    public static final Parcelable.Creator<MediaVideoBean> CREATOR = new Parcelable.Creator<MediaVideoBean>() {
        @Override
        public MediaVideoBean createFromParcel(Parcel source) {
            return new MediaVideoBean(source);
        }

        @Override
        public MediaVideoBean[] newArray(int size) {
            return new MediaVideoBean[size];
        }
    };

    /**
     * Maps a book volume into the video shape. The volume title fills both the snippet title and
     * channelTitle, description and publishedDate are copied, and the volume id becomes
     * resourceId.videoId. Every top-level string and the snippet's channelId, playlistId and
     * position are set to "". getVolumeInfo() is dereferenced without a check, so a volume with no
     * volume info throws a NullPointerException.
     */
    public static MediaVideoBean getVideoBeanFromVolume(Volume s) {
        MediaVideoBean bean = new MediaVideoBean();
        bean.setChannelId("");
        bean.setDuration("");
        bean.setEtag("");
        bean.setExtEmbedCode("");
        bean.setFormId("");
        bean.setPlayListId("");
        bean.setPlayListTitle("");
        SnippetDTO snippet = new SnippetDTO();
        snippet.setChannelId("");
        snippet.setChannelTitle(s.getVolumeInfo().getTitle());
        snippet.setDescription(s.getVolumeInfo().getDescription());
        snippet.setChannelId("");
        snippet.setPlaylistId("");
        snippet.setPosition("");
        snippet.setPublishedAt(s.getVolumeInfo().getPublishedDate());
        SnippetDTO.ResourceIdDTO resourceID = new SnippetDTO.ResourceIdDTO();
        resourceID.setVideoId(s.getId());
        snippet.setResourceId(resourceID);
        snippet.setTitle(s.getVolumeInfo().getTitle());
        // Only the url is ever set here: height and width stay null, and the ThumbnailsDTO's
        // maxres is never filled.
        SnippetDTO.ThumbnailsDTO.DefaultDTO def = new SnippetDTO.ThumbnailsDTO.DefaultDTO();
        // A volume without image links leaves the thumbnail url unset.
        if (s.getVolumeInfo().getImageLinks() != null) {
            def.setUrl(s.getVolumeInfo().getImageLinks().getThumbnail());
        }
        SnippetDTO.ThumbnailsDTO thumb = new SnippetDTO.ThumbnailsDTO();
        thumb.setDefaultX(def);
        snippet.setThumbnails(thumb);
        bean.setSnippet(snippet);


        return bean;
    }

    /**
     * Parses one search-result object. getJSONObject("snippet") throws a JSONException when
     * snippet is missing or is not an object, and that exception reaches the caller. Every other
     * key is read with optString or optJSONObject, so a missing key yields "" or null instead of
     * failing. For example, {"snippet":{"title":"T"}} gives title "T", videoId "" and thumbnail
     * url "".
     */
    public static MediaVideoBean getVideoBeanFromSearchJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        MediaVideoBean bean = new MediaVideoBean();
        JSONObject snippetJson = object.getJSONObject("snippet");
        // search results carry the video id in "id" instead of snippet.resourceId
        if (!snippetJson.has("resourceId") && object.optJSONObject("id") != null) {
            snippetJson.put("resourceId", object.optJSONObject("id"));
        }

        // channelId, etag, channelTitle, extEmbedCode and duration come from the top-level object,
        // not the snippet. channelTitle is stored twice: as playListTitle and as the snippet's
        // channelTitle.
        bean.setChannelId(object.optString("channelId"));
        bean.setEtag(object.optString("etag"));
        bean.setPlayListTitle(object.optString("channelTitle"));
        bean.setPlayListId("");
        bean.setFormId("");
        bean.setExtEmbedCode(object.optString("extEmbedCode"));
        bean.setDuration(object.optString("duration"));
        SnippetDTO snippet = new SnippetDTO();
        snippet.setChannelId(object.optString("channelId"));
        snippet.setChannelTitle(object.optString("channelTitle"));
        snippet.setDescription(snippetJson.optString("description"));
        snippet.setPlaylistId("");
        snippet.setPosition("");
        snippet.setPublishedAt(snippetJson.optString("publishedAt"));
        SnippetDTO.ResourceIdDTO resourceID = new SnippetDTO.ResourceIdDTO();
        // Reads "id" first and falls back to snippet's own resourceId when there is no "id" object.
        JSONObject idJson = object.optJSONObject("id");
        if (idJson == null) {
            idJson = snippetJson.optJSONObject("resourceId");
        }
        // Trace: with "id":{"videoId":"abc"} the video id is "abc". If "id" is a plain string,
        // optJSONObject returns null and the snippet's own resourceId is used. If neither exists,
        // the id is "".
        resourceID.setVideoId(idJson != null ? idJson.optString("videoId") : "");
        snippet.setResourceId(resourceID);
        snippet.setTitle(snippetJson.optString("title"));
        JSONObject thumbnailsJson = snippetJson.optJSONObject("thumbnails");
        SnippetDTO.ThumbnailsDTO.DefaultDTO def = new SnippetDTO.ThumbnailsDTO.DefaultDTO();
        // Reads snippet.thumbnails.default; if either object is missing, the url is left "".
        JSONObject defaultJson = thumbnailsJson != null ? thumbnailsJson.optJSONObject("default") : null;
        def.setUrl(defaultJson != null ? defaultJson.optString("url") : "");
        SnippetDTO.ThumbnailsDTO thumb = new SnippetDTO.ThumbnailsDTO();
        thumb.setDefaultX(def);
        snippet.setThumbnails(thumb);

        bean.setSnippet(snippet);

        return bean;
    }

    /**
     * Returns an empty list for null or "" without parsing. A parse error is caught and logged,
     * which ends the loop: beans built before the failing element stay in the list and later ones
     * are dropped. The method never throws a JSONException and never returns null.
     */
    public static List<MediaVideoBean> getVideoBeansFromSearch(String json) {
        List<MediaVideoBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Each element is read as a string and parsed again by getVideoBeanFromSearchJson.
                // For example, in a three-element array whose second element has no snippet, the
                // result holds only the first bean.
                MediaVideoBean bean = MediaVideoBean.getVideoBeanFromSearchJson(array.getString(i));
                list.add(bean);
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSON 解析出错原因为：" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies a VideoBeanNew field by field. The top-level channelId comes from the source snippet,
     * while the new snippet's channelId is "". The calls getSnippet(), getResourceId(),
     * getThumbnails() and getDefaultX() are chained without checks, so a null at any level throws
     * a NullPointerException. playListTitle, playListId and formId are always "".
     */
    public static MediaVideoBean getVideoBeanFromVideoNew(VideoBeanNew bean) throws JSONException {
        MediaVideoBean bean1 = new MediaVideoBean();
        bean1.setChannelId(bean.getSnippet().getChannelId());
        bean1.setEtag(bean.getEtag());
        bean1.setPlayListTitle("");
        bean1.setPlayListId("");
        bean1.setFormId("");
        bean1.setExtEmbedCode(bean.getExtEmbedCode());
        bean1.setDuration(bean.getDuration());
        SnippetDTO snippet = new SnippetDTO();
        snippet.setChannelId("");
        snippet.setChannelTitle(bean.getSnippet().getChannelTitle());
        snippet.setDescription(bean.getSnippet().getDescription());
        snippet.setPlaylistId(bean.getSnippet().getPlaylistId());
        snippet.setPosition(bean.getSnippet().getPosition());
        snippet.setPublishedAt(bean.getSnippet().getPublishedAt());
        SnippetDTO.ResourceIdDTO resourceID = new SnippetDTO.ResourceIdDTO();
        resourceID.setVideoId(bean.getSnippet().getResourceId().getVideoId());
        snippet.setResourceId(resourceID);
        snippet.setTitle(bean.getSnippet().getTitle());
        SnippetDTO.ThumbnailsDTO.DefaultDTO def = new SnippetDTO.ThumbnailsDTO.DefaultDTO();
        def.setUrl(bean.getSnippet().getThumbnails().getDefaultX().getUrl());
        SnippetDTO.ThumbnailsDTO thumb = new SnippetDTO.ThumbnailsDTO();
        thumb.setDefaultX(def);
        snippet.setThumbnails(thumb);
        bean1.setSnippet(snippet);

        return bean1;
    }

    /**
     * Spreads a flat VideoBean over the tree. getVideoDuration becomes duration,
     * getPublishedAtString becomes publishedAt, getVideoId becomes resourceId.videoId and getUrl
     * becomes the default thumbnail url. The playlist and form fields, plus the snippet's
     * channelId and playlistId, are set to "".
     */
    public static MediaVideoBean getVideoBeanFromVideo(VideoBean videoBean) {
        MediaVideoBean bean = new MediaVideoBean();
        bean.setChannelId(videoBean.getChannelId());
        bean.setEtag(videoBean.getEtag());
        bean.setPlayListTitle("");
        bean.setPlayListId("");
        bean.setFormId("");
        bean.setExtEmbedCode(videoBean.getExtEmbedCode());
        bean.setDuration(videoBean.getVideoDuration());
        SnippetDTO snippet = new SnippetDTO();
        snippet.setChannelId("");
        snippet.setChannelTitle(videoBean.getChannelTitle());
        snippet.setDescription(videoBean.getDescription());
        snippet.setPlaylistId("");
        snippet.setPosition(videoBean.getPosition());
        snippet.setPublishedAt(videoBean.getPublishedAtString());
        SnippetDTO.ResourceIdDTO resourceID = new SnippetDTO.ResourceIdDTO();
        resourceID.setVideoId(videoBean.getVideoId());
        snippet.setResourceId(resourceID);
        snippet.setTitle(videoBean.getTitle());
        SnippetDTO.ThumbnailsDTO.DefaultDTO def = new SnippetDTO.ThumbnailsDTO.DefaultDTO();
        def.setUrl(videoBean.getUrl());
        SnippetDTO.ThumbnailsDTO thumb = new SnippetDTO.ThumbnailsDTO();
        thumb.setDefaultX(def);
        snippet.setThumbnails(thumb);
        bean.setSnippet(snippet);

        return bean;
    }


    /**
     * Implements Parcelable on its own so MediaVideoBean can write it with writeParcelable and
     * read it back through this class's CREATOR.
     */
    public static class SnippetDTO implements Parcelable {

        @SerializedName("channelId")
        private String channelId;
        @SerializedName("channelTitle")
        private String channelTitle;
        @SerializedName("description")
        private String description;
        @SerializedName("playlistId")
        private String playlistId;
        @SerializedName("position")
        private String position;
        @SerializedName("publishedAt")
        private String publishedAt;
        /**
         * resourceId and thumbnails are objects, not strings, so they are written with
         * writeParcelable and read back with their own class loaders.
         */
        @SerializedName("resourceId")
        private ResourceIdDTO resourceId;
        @SerializedName("thumbnails")
        private ThumbnailsDTO thumbnails;
        @SerializedName("title")
        private String title;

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

        public ResourceIdDTO getResourceId() {
            return resourceId;
        }

        public void setResourceId(ResourceIdDTO resourceId) {
            this.resourceId = resourceId;
        }

        public ThumbnailsDTO getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(ThumbnailsDTO thumbnails) {
            this.thumbnails = thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Holds only the video id, written to a parcel as a single string.
         */
        public static class ResourceIdDTO implements Parcelable {

            @SerializedName("videoId")
            private String videoId;

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.videoId);
            }

            public void readFromParcel(Parcel source) {
                this.videoId = source.readString();
            }

            public ResourceIdDTO() {
            }

            protected ResourceIdDTO(Parcel in) {
                this.videoId = in.readString();
            }

            public static final Parcelable.Creator<ResourceIdDTO> CREATOR = new Parcelable.Creator<ResourceIdDTO>() {
                @Override
                public ResourceIdDTO createFromParcel(Parcel source) {
                    return new ResourceIdDTO(source);
                }

                @Override
                public ResourceIdDTO[] newArray(int size) {
                    return new ResourceIdDTO[size];
                }
            };
        }

        /**
         * JSON names this object "default", which is a Java keyword, so the field is defaultX and
         * the annotation maps it back. No factory here sets maxres, so it stays null unless set
         * elsewhere.
         */
        public static class ThumbnailsDTO implements Parcelable {

            @SerializedName("default")
            private DefaultDTO defaultX;
            @SerializedName("maxres")
            private String maxres;

            public String getMaxres() {
                return maxres;
            }

            public void setMaxres(String maxres) {
                this.maxres = maxres;
            }

            public DefaultDTO getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(DefaultDTO defaultX) {
                this.defaultX = defaultX;
            }

            /**
             * height and width are boxed Integers, so a missing dimension stays null rather than
             * 0. The factories above set only url.
             */
            public static class DefaultDTO implements Parcelable {

                @SerializedName("height")
                private Integer height;
                @SerializedName("url")
                private String url;
                @SerializedName("width")
                private Integer width;

                public Integer getHeight() {
                    return height;
                }

                public void setHeight(Integer height) {
                    this.height = height;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public Integer getWidth() {
                    return width;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * writeValue and readValue carry the Integers because they encode null, which
                 * writeInt cannot. The order is height, url, width, and the Parcel constructor and
                 * readFromParcel read it back in that order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeValue(this.height);
                    dest.writeString(this.url);
                    dest.writeValue(this.width);
                }

                public void readFromParcel(Parcel source) {
                    // readValue returns Object, so the cast restores the Integer; a null written
                    // by writeValue comes back as null.
                    this.height = (Integer) source.readValue(Integer.class.getClassLoader());
                    this.url = source.readString();
                    this.width = (Integer) source.readValue(Integer.class.getClassLoader());
                }

                public DefaultDTO() {
                }

                protected DefaultDTO(Parcel in) {
                    this.height = (Integer) in.readValue(Integer.class.getClassLoader());
                    this.url = in.readString();
                    this.width = (Integer) in.readValue(Integer.class.getClassLoader());
                }

                public static final Parcelable.Creator<DefaultDTO> CREATOR = new Parcelable.Creator<DefaultDTO>() {
                    @Override
                    public DefaultDTO createFromParcel(Parcel source) {
                        return new DefaultDTO(source);
                    }

                    @Override
                    public DefaultDTO[] newArray(int size) {
                        return new DefaultDTO[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes maxres before defaultX, the reverse of the declaration order; readFromParcel
             * and the Parcel constructor follow this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.maxres);
                dest.writeParcelable(this.defaultX, flags);
            }

            public void readFromParcel(Parcel source) {
                this.maxres = source.readString();
                this.defaultX = source.readParcelable(DefaultDTO.class.getClassLoader());
            }

            public ThumbnailsDTO() {
            }

            protected ThumbnailsDTO(Parcel in) {
                this.maxres = in.readString();
                this.defaultX = in.readParcelable(DefaultDTO.class.getClassLoader());
            }

            public static final Parcelable.Creator<ThumbnailsDTO> CREATOR = new Parcelable.Creator<ThumbnailsDTO>() {
                @Override
                public ThumbnailsDTO createFromParcel(Parcel source) {
                    return new ThumbnailsDTO(source);
                }

                @Override
                public ThumbnailsDTO[] newArray(int size) {
                    return new ThumbnailsDTO[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order. The two nested objects go through
         * writeParcelable, so a null resourceId or thumbnails survives the round trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.channelId);
            dest.writeString(this.channelTitle);
            dest.writeString(this.description);
            dest.writeString(this.playlistId);
            dest.writeString(this.position);
            dest.writeString(this.publishedAt);
            dest.writeParcelable(this.resourceId, flags);
            dest.writeParcelable(this.thumbnails, flags);
            dest.writeString(this.title);
        }

        public void readFromParcel(Parcel source) {
            this.channelId = source.readString();
            this.channelTitle = source.readString();
            this.description = source.readString();
            this.playlistId = source.readString();
            this.position = source.readString();
            this.publishedAt = source.readString();
            this.resourceId = source.readParcelable(ResourceIdDTO.class.getClassLoader());
            this.thumbnails = source.readParcelable(ThumbnailsDTO.class.getClassLoader());
            this.title = source.readString();
        }

        public SnippetDTO() {
        }

        protected SnippetDTO(Parcel in) {
            this.channelId = in.readString();
            this.channelTitle = in.readString();
            this.description = in.readString();
            this.playlistId = in.readString();
            this.position = in.readString();
            this.publishedAt = in.readString();
            this.resourceId = in.readParcelable(ResourceIdDTO.class.getClassLoader());
            this.thumbnails = in.readParcelable(ThumbnailsDTO.class.getClassLoader());
            this.title = in.readString();
        }

        /**
         * Used by readParcelable in MediaVideoBean, which finds it through SnippetDTO's class
         * loader.
         */
        public static final Parcelable.Creator<SnippetDTO> CREATOR = new Parcelable.Creator<SnippetDTO>() {
            @Override
            public SnippetDTO createFromParcel(Parcel source) {
                return new SnippetDTO(source);
            }

            @Override
            public SnippetDTO[] newArray(int size) {
                return new SnippetDTO[size];
            }
        };
    }
}
