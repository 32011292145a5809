/*
 * Parcelable summary holding a name, an integer status, a count and a creation time. It exposes
 * getters only, so these accessors give no way to change a value after construction.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孩子报告内容信息
 */
public class ReportBean implements Parcelable {

    private String name; //孩子名字
    private int currentStatus; //孩子的在园状态
    private int notes_count; //观察的纪录
    private String create_at; //报告的创建时间


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is name, currentStatus, notes_count, create_at, and the private Parcel
        // constructor reads in exactly that order; because two ints sit between the strings,
        // swapping any pair would misread every later field.
        dest.writeString(this.name);
        dest.writeInt(this.currentStatus);
        dest.writeInt(this.notes_count);
        dest.writeString(this.create_at);
    }

    public ReportBean() {
    }

    private ReportBean(Parcel in) {
        this.name = in.readString();
        this.currentStatus = in.readInt();
        this.notes_count = in.readInt();
        this.create_at = in.readString();
    }

    public static Parcelable.Creator<ReportBean> CREATOR = new Parcelable.Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel source) {
            return new ReportBean(source);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public int getNotes_count() {
        return notes_count;
    }

    public String getCreate_at() {
        return create_at;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
