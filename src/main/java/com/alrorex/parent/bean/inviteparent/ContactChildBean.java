/*
 * Holds one child found for a phone number and is passed between screens through a Parcel. The
 * seven fields are all strings, read and written in one fixed order by the protected constructor
 * and writeToParcel. There is no public constructor, so instances come from the Parcel or from
 * outside creation, and no setter changes them afterwards.
 */
package com.alrorex.parent.bean.inviteparent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child found for a phone number (students/getContactChildren), with its centre and group.
 */
public class ContactChildBean implements Parcelable {
    private String id;
    private String name;
    private String childAvatarUrl;
    private String centerName;
    private String groupName;
    /**
     * birthDate and gender are kept as text; no parsing happens here.
     */
    private String birthDate;
    private String gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChildAvatarUrl() {
        return childAvatarUrl;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them; adding a field means
     * changing both methods in step.
     */
    protected ContactChildBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        childAvatarUrl = in.readString();
        centerName = in.readString();
        groupName = in.readString();
        birthDate = in.readString();
        gender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(childAvatarUrl);
        dest.writeString(centerName);
        dest.writeString(groupName);
        dest.writeString(birthDate);
        dest.writeString(gender);
    }

    @Override
    public int describeContents() {
        // 0 because the child holds no file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild the child from a Parcel.
     */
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
