/*
 * Holds one history record whose JSON keys map to fields through SerializedName, together with a
 * nested MediaVideoBean and two in-memory selection flags. writeToParcel, the Parcel constructor
 * and readFromParcel all share one value order.
 */
package com.alrorex.parent.bean.mediaLibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alrorex.parent.bean.NoteBean;

import java.util.ArrayList;

public class VideoHistoryBean implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("createAtUtc")
    private String createAtUtc;
    @SerializedName("createUserId")
    private String createUserId;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("videoData")
    private MediaVideoBean videoData;
    /**
     * These are boxed Booleans, so under Gson a key missing from the JSON leaves null rather than
     * false, and callers that unbox them must check for null first.
     */
    @SerializedName("showSurvey")
    private Boolean showSurvey;

    @SerializedName("showInkind")
    private Boolean showInkind;

    @SerializedName("deleted")
    private Boolean deleted;
    private boolean isSelect;

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    /**
     * isSelect is written to the Parcel, but isShowSelect and systemInKind are not, so after a
     * Parcel round trip they come back false and null.
     */
    private boolean isShowSelect;
    private ArrayList<NoteBean.SystemInKindBean> systemInKind;

    public ArrayList<NoteBean.SystemInKindBean> getSystemInKind() {
        return systemInKind;
    }

    public void setSystemInKind(ArrayList<NoteBean.SystemInKindBean> systemInKind) {
        this.systemInKind = systemInKind;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(String createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public MediaVideoBean getVideoData() {
        return videoData;
    }

    public void setVideoData(MediaVideoBean videoData) {
        this.videoData = videoData;
    }

    public Boolean getShowSurvey() {
        return showSurvey;
    }

    public void setShowSurvey(Boolean showSurvey) {
        this.showSurvey = showSurvey;
    }

    public Boolean getShowInkind() {
        return showInkind;
    }

    public void setShowInkind(Boolean showInkind) {
        this.showInkind = showInkind;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createAtUtc);
        dest.writeString(this.createUserId);
        dest.writeString(this.mediaType);
        dest.writeParcelable(this.videoData, flags);
        dest.writeValue(this.showSurvey);
        dest.writeValue(this.deleted);
        dest.writeValue(this.isSelect);
        dest.writeValue(this.showInkind);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. It leaves
     * isShowSelect and systemInKind untouched.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.createAtUtc = source.readString();
        this.createUserId = source.readString();
        this.mediaType = source.readString();
        this.videoData = source.readParcelable(MediaVideoBean.class.getClassLoader());
        this.showSurvey = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.deleted = (Boolean) source.readValue(Boolean.class.getClassLoader());
        // Unboxing into the primitive never meets null, because writeToParcel always boxes the
        // primitive isSelect.
        this.isSelect = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.showInkind = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public VideoHistoryBean() {
    }

    protected VideoHistoryBean(Parcel in) {
        this.id = in.readString();
        this.createAtUtc = in.readString();
        this.createUserId = in.readString();
        this.mediaType = in.readString();
        this.videoData = in.readParcelable(MediaVideoBean.class.getClassLoader());
        this.showSurvey = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.showInkind = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up CREATOR by name to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<VideoHistoryBean> CREATOR = new Parcelable.Creator<VideoHistoryBean>() {
        @Override
        public VideoHistoryBean createFromParcel(Parcel source) {
            return new VideoHistoryBean(source);
        }

        @Override
        public VideoHistoryBean[] newArray(int size) {
            return new VideoHistoryBean[size];
        }
    };
}
