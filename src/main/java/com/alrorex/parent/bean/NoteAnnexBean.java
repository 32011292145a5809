/*
 * Describes a file attached to a note: its server id, public and snapshot URLs, a local id, image
 * width and height, a file type, a UTC creation time, a file name, a size and an annex type. It
 * can be parcelled and cloned. writeToParcel and the Parcel constructor handle all eleven fields
 * in the same order, and clone copies them through the setters. getFileType falls back to
 * annexType when fileType is empty, so either field can supply the type.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.support.interfaces.Clone;

public class NoteAnnexBean implements Parcelable, Clone<NoteAnnexBean> {

    private String id;
    private String public_url;
    private String snapshot_url;
    private String local_id;
    // 针对图片的
    private int width;
    // 针对图片的
    private int height;
    // 针对视频录音
    private String fileType;
    private String createAtUtc;
    private String fileName;
    // 文件大小
    private int size;
    // 文件类型
    private String annexType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublic_url() {
        return public_url;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public void setSnapshot_url(String snapshot_url) {
        this.snapshot_url = snapshot_url;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFileType() {
        // TextUtils.isEmpty treats null and "" alike, so a bean with only annexType set reports
        // that as its file type. For example, fileType "" and annexType "video" gives "video". If
        // both are empty, the result is annexType, which may be null or "".
        if (TextUtils.isEmpty(fileType)) {
            return annexType;
        } else {
            return fileType;
        }
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(String createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getAnnexType() {
        return annexType;
    }

    public void setAnnexType(String annexType) {
        this.annexType = annexType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.public_url);
        dest.writeString(this.snapshot_url);
        dest.writeString(this.local_id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.fileType);
        dest.writeString(this.createAtUtc);
        dest.writeString(this.fileName);
        dest.writeInt(this.size);
        dest.writeString(this.annexType);
    }

    public NoteAnnexBean() {
    }

    /**
     * Mirrors writeToParcel type for type and position for position.
     */
    protected NoteAnnexBean(Parcel in) {
        this.id = in.readString();
        this.public_url = in.readString();
        this.snapshot_url = in.readString();
        this.local_id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.fileType = in.readString();
        this.createAtUtc = in.readString();
        this.fileName = in.readString();
        this.size = in.readInt();
        this.annexType = in.readString();
    }

    public static final Creator<NoteAnnexBean> CREATOR = new Creator<NoteAnnexBean>() {
        @Override
        public NoteAnnexBean createFromParcel(Parcel source) {
            return new NoteAnnexBean(source);
        }

        @Override
        public NoteAnnexBean[] newArray(int size) {
            return new NoteAnnexBean[size];
        }
    };

    @Override
    public NoteAnnexBean clone() {
        NoteAnnexBean bean = new NoteAnnexBean();
        bean.setId(id);
        bean.setAnnexType(annexType);
        bean.setFileName(fileName);
        bean.setPublic_url(public_url);
        bean.setFileType(fileType);
        bean.setSize(size);
        bean.setSnapshot_url(snapshot_url);
        bean.setLocal_id(local_id);
        bean.setWidth(width);
        bean.setHeight(height);
        bean.setCreateAtUtc(createAtUtc);
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
