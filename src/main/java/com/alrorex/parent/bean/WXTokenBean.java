/*
 * Has no fields, so writeToParcel writes nothing and CREATOR returns a new empty instance without
 * reading the parcel. Any token value would need a field plus matching write and read steps before
 * it could survive a parcel.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat access token (Api.getWXUser), handed to the sign-up screen; no caller reads its
 * fields yet.
 */
public class WXTokenBean implements Parcelable {

    public WXTokenBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXTokenBean> CREATOR = new Creator<WXTokenBean>() {
        @Override
        public WXTokenBean createFromParcel(Parcel in) {
            // Nothing to read, since nothing was written.
            return new WXTokenBean();
        }

        @Override
        public WXTokenBean[] newArray(int size) {
            return new WXTokenBean[size];
        }
    };
}
