/*
 * Describes one local media file by URIs, paths, orientation, type and size. It can move between
 * Android components as a Parcelable or be copied with clone. writeToParcel and CREATOR must
 * handle the same fields in the same order, and equality looks only at the file path.
 */
package com.alrorex.parent.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class LocalFileBean implements Parcelable, Cloneable {

    private static final transient String TAG = "TAG";
    /**
     * String fields start as empty strings rather than null, so a bean made with the no-arg
     * constructor can already be compared by equals.
     */
    private String originalUri = "";
    private String thumbnailUri = "";
    private int orientation = 0;//0正常
    private String filePath = "";
    private String thumbnailPath = "";
    private String type = "";
    private int size = 0;

    public LocalFileBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Measure 放置了无效的路劲
     */
    public String getThumbnailPath() {
        // Returns null both for an unset path and for a path whose file is absent on disk, so
        // callers get null rather than a path they cannot use.
        if (TextUtils.isEmpty(this.thumbnailPath)) {
            return null;
        } else {
            String thumbnailPath = this.thumbnailPath.replace("file:///", "");
            File absentFile = new File(thumbnailPath);
            if (absentFile.exists()) {
                return this.thumbnailPath;
            } else {
                return null;
            }
        }

    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Orientation and size are written right after the two URIs. createFromParcel reads in
        // exactly this order, so adding or moving a field means changing both places.
        dest.writeString(this.originalUri);
        dest.writeString(this.thumbnailUri);
        dest.writeInt(this.orientation);
        dest.writeInt(this.size);
        dest.writeString(this.filePath);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.type);
    }

    @Override
    public LocalFileBean clone() {
        LocalFileBean localFileBean = null;
        try {
            // Object.clone makes a field-by-field copy, which is enough here because every field
            // is a String or an int. Since the class implements Cloneable, the catch branch, which
            // would return null, is not expected to run.
            localFileBean = (LocalFileBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return localFileBean;
    }

    public static final Creator<LocalFileBean> CREATOR = new Creator<LocalFileBean>() {

        public LocalFileBean createFromParcel(Parcel in) {
            // Starts from the no-arg constructor and overwrites every field in the order
            // writeToParcel used.
            LocalFileBean localMedia = new LocalFileBean();
            localMedia.originalUri = in.readString();
            localMedia.thumbnailUri = in.readString();
            localMedia.orientation = in.readInt();
            localMedia.size = in.readInt();
            localMedia.filePath = in.readString();
            localMedia.thumbnailPath = in.readString();
            localMedia.type = in.readString();
            return localMedia;
        }

        public LocalFileBean[] newArray(int size) {
            return new LocalFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else {
            if (o instanceof LocalFileBean) {
                LocalFileBean other = (LocalFileBean) o;
                // Two beans count as equal when their filePath strings match, whatever their URIs,
                // type or size.
                return this.filePath.equals(other.filePath);
            }
            return false;
        }
    }
}
