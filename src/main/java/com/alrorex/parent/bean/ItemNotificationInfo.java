/*
 * type and name have no setters. Only status can change after creation, so a settings screen can
 * flip a switch in place and keep the rest as received.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification switch: the notification type, its name to show and whether it is on.
 */
public class ItemNotificationInfo implements Parcelable {
    private String type;
    private String name;
    private boolean status;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * The only setter, so a toggled switch is recorded on the same object.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Reads type, name and status in the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    protected ItemNotificationInfo(Parcel in) {
        type = in.readString();
        name = in.readString();
        // A boolean crosses the parcel as one byte, 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        status = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeByte((byte) (status ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel, Intent and Bundle rebuild single items and arrays of them.
     */
    public static final Creator<ItemNotificationInfo> CREATOR = new Creator<ItemNotificationInfo>() {
        @Override
        public ItemNotificationInfo createFromParcel(Parcel in) {
            return new ItemNotificationInfo(in);
        }

        @Override
        public ItemNotificationInfo[] newArray(int size) {
            return new ItemNotificationInfo[size];
        }
    };
}
