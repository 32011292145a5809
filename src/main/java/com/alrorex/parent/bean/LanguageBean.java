/*
 * Describes one selectable language: its code, its name and the name shown for it in the device's
 * own language. It is Parcelable, so it can travel in Intents or inside LanguageListBean, whose
 * typed list is rebuilt through CREATOR here. Fields are written and read in the order code, name,
 * deviceLanguageName.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageBean implements Parcelable {
    private String code;      // 语言代码
    private String name;      // 语言名称
    // 用户设备对应语言显示值
    private String deviceLanguageName;

    public String getDeviceLanguageName() {
        return deviceLanguageName;
    }

    public void setDeviceLanguageName(String deviceLanguageName) {
        this.deviceLanguageName = deviceLanguageName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.deviceLanguageName);
    }

    public LanguageBean() {
    }

    /**
     * Must read in the same order writeToParcel writes; changing only one side shifts every value
     * after it.
     */
    protected LanguageBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.deviceLanguageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LanguageBean> CREATOR = new Parcelable.Creator<LanguageBean>() {
        @Override
        public LanguageBean createFromParcel(Parcel source) {
            return new LanguageBean(source);
        }

        @Override
        public LanguageBean[] newArray(int size) {
            return new LanguageBean[size];
        }
    };
}
