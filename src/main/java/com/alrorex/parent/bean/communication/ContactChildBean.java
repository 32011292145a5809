/*
 * Getters only, so values come from parsing or from a parcel, and the public no-argument
 * constructor leaves both ids null. It is Parcelable so a child and its chat group can be passed
 * together to another screen.
 */
package com.alrorex.parent.bean.communication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child of the parent with the chat group of that child.
 */
public class ContactChildBean implements Parcelable {

    private String childId;
    private String chatGroupId;

    public String getChildId() {
        return childId;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public ContactChildBean() {
    }

    /**
     * Reads childId and then chatGroupId, the order writeToParcel writes them. Both are Strings,
     * so a swap would not fail; it would only mix up the two ids.
     */
    protected ContactChildBean(Parcel in) {
        childId = in.readString();
        chatGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childId);
        dest.writeString(chatGroupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactChildBean> CREATOR = new Creator<ContactChildBean>() {
        @Override
        public ContactChildBean createFromParcel(Parcel in) {
            return new ContactChildBean(in);
        }

        @Override
        public ContactChildBean[] newArray(int size) {
            return new ContactChildBean[size];
        }
    };
}
