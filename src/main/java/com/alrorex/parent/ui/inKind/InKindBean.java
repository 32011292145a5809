package com.alrorex.parent.ui.inKind;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One locally kept in-kind record of the prototype screens: date, type, duration (minutes, or
 * the miles text for Mileage), the duration as shown, a remark and its status (pending, success,
 * failure).
 */
public class InKindBean implements Parcelable {

    private String date;
    private String type;
    private String duration;
    private String durationText;
    private String describe;
    private String status;

    public InKindBean() {
    }

    protected InKindBean(Parcel in) {
        date = in.readString();
        type = in.readString();
        duration = in.readString();
        durationText = in.readString();
        describe = in.readString();
        status = in.readString();
    }

    public static final Creator<InKindBean> CREATOR = new Creator<InKindBean>() {
        @Override
        public InKindBean createFromParcel(Parcel in) {
            return new InKindBean(in);
        }

        @Override
        public InKindBean[] newArray(int size) {
            return new InKindBean[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(duration);
        dest.writeString(durationText);
        dest.writeString(describe);
        dest.writeString(status);
    }
}
