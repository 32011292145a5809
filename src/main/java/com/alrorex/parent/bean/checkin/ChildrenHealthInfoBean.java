/*
 * Has no setters, so its values come either from the parsed reply or from a parcel. new
 * ChildrenHealthInfoBean() gives a bean whose Strings are all null and whose health is false. It
 * is Parcelable so the list can be handed to another screen; writeToParcel and the parcel
 * constructor must keep the same field order.
 */
package com.alrorex.parent.bean.checkin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One child's health state of today (attendances/childHealth), shown on the health code screen; an
 * empty bean stands for "more children" in the avatar row.
 */
public class ChildrenHealthInfoBean implements Parcelable {
    private String childName;
    private String avatarUrl;
    private String schoolName;
    private String className;
    private boolean health;

    public ChildrenHealthInfoBean() {
    }

    /**
     * Reads the four Strings and then the health byte, in writeToParcel's order; reordering either
     * side shifts every later field.
     */
    protected ChildrenHealthInfoBean(Parcel in) {
        childName = in.readString();
        avatarUrl = in.readString();
        schoolName = in.readString();
        className = in.readString();
        // health crosses the parcel as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        health = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childName);
        dest.writeString(avatarUrl);
        dest.writeString(schoolName);
        dest.writeString(className);
        dest.writeByte((byte) (health ? 1 : 0));
    }

    /**
     * Lets Parcel, Intent and Bundle rebuild single beans and arrays of them, for example an
     * ArrayList of children put into an Intent.
     */
    public static final Creator<ChildrenHealthInfoBean> CREATOR = new Creator<ChildrenHealthInfoBean>() {
        @Override
        public ChildrenHealthInfoBean createFromParcel(Parcel in) {
            return new ChildrenHealthInfoBean(in);
        }

        @Override
        public ChildrenHealthInfoBean[] newArray(int size) {
            return new ChildrenHealthInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChildName() {
        return childName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public boolean getHealth() {
        return health;
    }
}
