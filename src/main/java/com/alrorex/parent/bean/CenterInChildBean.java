/*
 * Holds a school's id and name as nested in a child record, plus a childId that links the entry to
 * its child when saved as a list. Only id and name go through the Parcel, so childId is null after
 * unparceling and getChildId then returns "".
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校概要信息实例
 */
public class CenterInChildBean implements Parcelable {

    private String id;
    private String name;
    /**
     * Set through the one-argument constructor or the setter; not parceled.
     */
    private String childId; //自己添加 方便绑定

    public CenterInChildBean() {
    }

    public CenterInChildBean(String childId) {
        this.childId = childId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        // Never null; a missing name becomes "".
        return name == null ? "" : name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static Creator<CenterInChildBean> CREATOR = new Creator<CenterInChildBean>() {
        @Override
        public CenterInChildBean createFromParcel(Parcel in) {
            return new CenterInChildBean(in);
        }

        @Override
        public CenterInChildBean[] newArray(int size) {
            return new CenterInChildBean[size];
        }
    };

    /**
     * Reads id then name, matching writeToParcel.
     */
    private CenterInChildBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getChildId() {
        return childId == null ? "" : childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    @Override
    public String toString() {
        return "CenterInChildBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", childId='" + childId + '\'' +
                '}';
    }
}
