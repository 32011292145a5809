package com.renvoria.camera.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class MediaBean implements Parcelable {
    /**
     * 类型：photo，music，video，文件类型
     */
    private String type;
    /**
     * 文件在sd卡的地址
     */
    public String filePath;
    /**
     * 缩略图或视频第一桢的sd卡地址
     */
    public String thumbnailPath;
    /**
     * 上传后的缩略图在服务器上的网络地址
     */
    public String publicThumbnailPath;
    /**
     * 只针对音频草稿文件：录音的时长
     */
    private String audioDraftDuration;
    /**
     * 只针对语音答案：录音的时长
     */
    protected String voiceTime;
    /**
     * 多媒体文件id
     */
    private String mediaId;
    /**
     * 在服务器上的URL
     */
    private String public_url;

    public int length;

    public MediaBean(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field in only one of the two shifts every later value into the wrong field.
     */
    protected MediaBean(Parcel in) {
        type = in.readString();
        filePath = in.readString();
        thumbnailPath = in.readString();
        publicThumbnailPath = in.readString();
        audioDraftDuration = in.readString();
        voiceTime = in.readString();
        mediaId = in.readString();
        public_url = in.readString();
        length = in.readInt();
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        if(isLocalPathMakeSense()){
            return "file:///"+filePath;
        }else {
            return null;
        }

    }

    /**
     * Returns the raw field without the existence check, so the result can be null or point to a
     * missing file.
     */
    public String getFilePath2() {
        return filePath;
    }

    public String getFilePathCon() {
        if(isLocalPathMakeSense()){
            return filePath;
        }else {
            return null;
        }

    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Availability is decided by filePath, not thumbnailPath: the thumbnail path is returned even
     * if the thumbnail file is absent, and null whenever the main file is missing.
     */
    public String getThumbnailPath() {
        if(isLocalPathMakeSense()){
            return "file:///"+thumbnailPath;
        }else {
            return null;
        }
    }

    public String getThumbnailPathCon() {
        if(isLocalPathMakeSense()){
            return thumbnailPath;
        }else {
            return null;
        }
    }

    public String getPublicThumbnailPath() {
        return publicThumbnailPath;
    }

    public void setPublicThumbnailPath(String publicThumbnailPath) {
        this.publicThumbnailPath = publicThumbnailPath;
    }

    public String getPublic_url() {
        return public_url;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getThumbnailPath2() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getAudioDraftDuration() {
        return audioDraftDuration;
    }

    public void setAudioDraftDuration(String audioDraftDuration) {
        this.audioDraftDuration = audioDraftDuration;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * The file system is checked on every call, so the getters that use this follow files being
     * created or deleted.
     */
    private Boolean isLocalPathMakeSense(){
        if(!TextUtils.isEmpty(filePath) && new File(filePath).exists()){
            return  true;
        }else {
            return false;
        }
    }

    /**
     * Parcel uses this to rebuild instances; newArray returns an array whose entries are all null.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(filePath);
        dest.writeString(thumbnailPath);
        dest.writeString(publicThumbnailPath);
        dest.writeString(audioDraftDuration);
        dest.writeString(voiceTime);
        dest.writeString(mediaId);
        dest.writeString(public_url);
        // The length is written last as an int, matching the constructor's final readInt.
        dest.writeInt(length);
    }
}
