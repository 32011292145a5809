/*
 * Holds one popular-search entry, with type, category, image, two playlist id lists, a sort index,
 * a video size, languages and an id, and passes it between Android components as a Parcelable.
 * Getters for category and the three lists turn missing values into empty ones. The Parcel
 * constructor and writeToParcel share one field order.
 */
package com.alrorex.parent.bean.mediaLibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PopSearchBean implements Parcelable {
    private String type;
    private String category;
    private String img;
    /**
     * playlist_ids and playlistIds are separate lists, each parceled on its own. Both start empty,
     * but their setters accept null.
     */
    private List<String> playlist_ids = new ArrayList<>();
    private List<String> playlistIds = new ArrayList<>();
    private int sortIndex;
    private int videoSize;
    private List<String> languages = new ArrayList<>();
    private String id;

    /**
     * Reads category, img, type, playlist_ids, playlistIds, sortIndex, videoSize, languages, id,
     * which is writeToParcel's order and not the declaration order. A list written as null comes
     * back from createStringArrayList as null, replacing the empty initial list.
     */
    protected PopSearchBean(Parcel in) {
        category = in.readString();
        img = in.readString();
        type = in.readString();
        playlist_ids = in.createStringArrayList();
        playlistIds = in.createStringArrayList();
        sortIndex = in.readInt();
        videoSize = in.readInt();
        languages = in.createStringArrayList();
        id = in.readString();
    }

    public static final Creator<PopSearchBean> CREATOR = new Creator<PopSearchBean>() {
        @Override
        public PopSearchBean createFromParcel(Parcel in) {
            return new PopSearchBean(in);
        }

        @Override
        public PopSearchBean[] newArray(int size) {
            return new PopSearchBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Both null and "" return "", so callers never get null from this getter.
     */
    public String getCategory() {
        if (TextUtils.isEmpty(category)) {
            return "";
        }
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * When the field is null, returns a new list that is not stored, so adding to it does not
     * change the bean. Otherwise it returns the stored list itself, and changes to it do reach the
     * bean; getPlaylistIds and getLanguages behave the same way.
     */
    public List<String> getPlaylist_ids() {
        if (playlist_ids == null) {
            return new ArrayList<>();
        }
        return playlist_ids;
    }

    public void setPlaylist_ids(List<String> playlist_ids) {
        this.playlist_ids = playlist_ids;
    }

    public List<String> getPlaylistIds() {
        if (playlistIds == null) {
            return new ArrayList<>();
        }
        return playlistIds;
    }

    public void setPlaylistIds(List<String> playlistIds) {
        this.playlistIds = playlistIds;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public List<String> getLanguages() {
        if (languages == null) {
            return new ArrayList<>();
        }
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the Parcel constructor field for field. A null list is written as null, and the
     * list getters turn that into an empty list after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(img);
        dest.writeString(type);
        dest.writeStringList(playlist_ids);
        dest.writeStringList(playlistIds);
        dest.writeInt(sortIndex);
        dest.writeInt(videoSize);
        dest.writeStringList(languages);
        dest.writeString(id);
    }
}
