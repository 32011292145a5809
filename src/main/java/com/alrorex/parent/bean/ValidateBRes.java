/*
 * Mutable record of eight strings and one confirmation flag that Android can carry between
 * components as a Parcelable. writeToParcel writes the nine fields in a fixed order, and the
 * protected Parcel constructor reads them back in that same order, so the two lists must always
 * change together. CREATOR is the static hook the framework uses to rebuild single instances and
 * arrays from a Parcel.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidateBRes implements Parcelable {

    private String applyUserId;
    private String childName;
    private boolean confirmed;
    private String createAtUtc;
    private String createUserId;
    private String id;
    private String token;
    private String userDisplayName;
    private String userEmail;

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(String createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content the Parcelable
     * flags describe.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyUserId);
        dest.writeString(this.childName);
        // The flag travels as one byte, 1 for true and 0 for false; the reading side treats any
        // non-zero byte as true.
        dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.createAtUtc);
        dest.writeString(this.createUserId);
        dest.writeString(this.id);
        dest.writeString(this.token);
        dest.writeString(this.userDisplayName);
        dest.writeString(this.userEmail);
    }

    /**
     * Leaves every string null and confirmed false until setters fill them.
     */
    public ValidateBRes() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding or moving a field on one side only
     * shifts every later read onto the wrong value.
     */
    protected ValidateBRes(Parcel in) {
        this.applyUserId = in.readString();
        this.childName = in.readString();
        this.confirmed = in.readByte() != 0;
        this.createAtUtc = in.readString();
        this.createUserId = in.readString();
        this.id = in.readString();
        this.token = in.readString();
        this.userDisplayName = in.readString();
        this.userEmail = in.readString();
    }

    /**
     * Parcel looks up this public static field by name to recreate objects; newArray only
     * allocates, so its slots start null.
     */
    public static final Parcelable.Creator<ValidateBRes> CREATOR = new Parcelable.Creator<ValidateBRes>() {
        @Override
        public ValidateBRes createFromParcel(Parcel source) {
            return new ValidateBRes(source);
        }

        @Override
        public ValidateBRes[] newArray(int size) {
            return new ValidateBRes[size];
        }
    };
}
