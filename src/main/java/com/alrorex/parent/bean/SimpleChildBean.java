/*
 * Parcelable record with four strings, an int status and a boolean flag, mutable through setters.
 * Its only declared constructor takes a Parcel. That constructor and writeToParcel must walk the
 * six fields in the same order.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleChildBean implements Parcelable {

    private String id_str;
    private String displayName;
    private String title;
    private String avatarSmall;


    private int currentStatus;
    private boolean private_photo;

    protected SimpleChildBean(Parcel in) {
        id_str = in.readString();
        displayName = in.readString();
        title = in.readString();
        avatarSmall = in.readString();
        currentStatus = in.readInt();
        // Any non-zero byte reads as true, and writeToParcel writes 1 for true and 0 for false;
        // unlike the Boolean fields in the other beans here, this primitive flag cannot be null.
        private_photo = in.readByte() != 0;
    }

    public static final Creator<SimpleChildBean> CREATOR = new Creator<SimpleChildBean>() {
        @Override
        public SimpleChildBean createFromParcel(Parcel in) {
            return new SimpleChildBean(in);
        }

        @Override
        public SimpleChildBean[] newArray(int size) {
            return new SimpleChildBean[size];
        }
    };

    public String getId_str() {
        return id_str;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isPrivate_photo() {
        return private_photo;
    }

    public void setPrivate_photo(boolean private_photo) {
        this.private_photo = private_photo;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id_str, displayName, title, avatarSmall, currentStatus, private_photo must
        // match the constructor exactly, because a Parcel stores no field names and any mismatch
        // shifts every later read.
        dest.writeString(id_str);
        dest.writeString(displayName);
        dest.writeString(title);
        dest.writeString(avatarSmall);
        dest.writeInt(currentStatus);
        dest.writeByte((byte) (private_photo ? 1 : 0));
    }
}
