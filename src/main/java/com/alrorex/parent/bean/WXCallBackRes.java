/*
 * Carries no fields, so its parcel form is empty: writeToParcel writes nothing, and CREATOR
 * ignores the parcel and returns a fresh instance. Passing it in an Intent only tells the receiver
 * that an instance was sent.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of account/wechat/callback, handed between the sign-up screens; no caller reads its
 * fields yet.
 */
public class WXCallBackRes implements Parcelable {

    public WXCallBackRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXCallBackRes> CREATOR = new Creator<WXCallBackRes>() {
        @Override
        public WXCallBackRes createFromParcel(Parcel in) {
            // Reads nothing, which matches the empty writeToParcel.
            return new WXCallBackRes();
        }

        @Override
        public WXCallBackRes[] newArray(int size) {
            return new WXCallBackRes[size];
        }
    };
}
