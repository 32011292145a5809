/*
 * Bundles a list of LanguageBean with a timestamp for that set. It is parcelled as a long followed
 * by a typed list.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LanguageListBean implements Parcelable {
    // 语言时间戳标识
    private long timeStamp;
    // 语言集合
    private List<LanguageBean> languageList;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<LanguageBean> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<LanguageBean> languageList) {
        this.languageList = languageList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timeStamp);
        // writeTypedList writes the list size, then each element through
        // LanguageBean.writeToParcel. A null list is written as a marker that createTypedArrayList
        // reads back as null.
        dest.writeTypedList(this.languageList);
    }

    public LanguageListBean() {
    }

    protected LanguageListBean(Parcel in) {
        this.timeStamp = in.readLong();
        // createTypedArrayList rebuilds each element through LanguageBean.CREATOR. It has to come
        // after readLong to match the order in writeToParcel.
        this.languageList = in.createTypedArrayList(LanguageBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LanguageListBean> CREATOR = new Creator<LanguageListBean>() {
        @Override
        public LanguageListBean createFromParcel(Parcel source) {
            return new LanguageListBean(source);
        }

        @Override
        public LanguageListBean[] newArray(int size) {
            return new LanguageListBean[size];
        }
    };
}
