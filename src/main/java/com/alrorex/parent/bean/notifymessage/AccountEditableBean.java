/*
 * Holds an account's editable profile (names, email and avatar) and passes between components as a
 * Parcelable. It serves either a registered user identified by userId or an invited one identified
 * by invitionId. Whether userId is empty decides which id getIdAutoJudge hands out, and
 * getDisplay_name prefers first and last name over the stored display name.
 */
package com.alrorex.parent.bean.notifymessage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 1.注册用户
 * 2.未注册用户
 */
public class AccountEditableBean implements Parcelable {

    private String userId;
    private String invitionId;

    private String display_name;

    private String first_name;

    private String last_name;

    private String primary_email;

    private String avatar_media_id;
    private String avatar_media_url;


    /**
     * Sets all eight fields as given; pass an empty or null userId for an account that exists only
     * as an invitation.
     */
    public AccountEditableBean(String userId, String invitionId, String display_name, String first_name, String last_name, String primary_email, String avatar_media_id, String avatar_media_url) {
        this.userId = userId;
        this.invitionId = invitionId;
        this.display_name = display_name;
        this.first_name = first_name;
        this.last_name = last_name;
        this.primary_email = primary_email;
        this.avatar_media_id = avatar_media_id;
        this.avatar_media_url = avatar_media_url;
    }


    public String getUserId() {
        return userId;
    }


    public String getDisplay_name() {
        // display_name is used only when both name parts are empty; otherwise the parts are joined
        // with a space. So "Ann" and "Lee" give "Ann Lee", and "Ann" with an empty last name gives
        // "Ann " with a trailing space.
        if (TextUtils.isEmpty(first_name) && TextUtils.isEmpty(last_name)) {
            return display_name;
        } else return first_name + " " + last_name;
    }


    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPrimary_email() {
        return primary_email;
    }

    public String getAvatar_media_id() {
        return avatar_media_id;
    }

    public String getAvatar_media_url() {
        return avatar_media_url;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setAvatar_media_id(String avatar_media_id) {
        this.avatar_media_id = avatar_media_id;
    }

    public void setAvatar_media_url(String avatar_media_url) {
        this.avatar_media_url = avatar_media_url;
    }

    public String getInvitionId() {
        return invitionId;
    }

    /**
     * A user counts as signed when userId is neither null nor empty.
     */
    public boolean isSignedUser() {
        return !TextUtils.isEmpty(userId);
    }

    public String getIdAutoJudge() {
        // Example: userId "" and invitionId "inv1" give "inv1"; once userId is non-empty it always
        // wins.
        return !isSignedUser() ? invitionId : userId;
    }

    public void setInvitionId(String invitionId) {
        this.invitionId = invitionId;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public AccountEditableBean() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the private Parcel constructor, which reads the eight strings
        // back in this same sequence.
        dest.writeString(this.userId);
        dest.writeString(this.invitionId);
        dest.writeString(this.display_name);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeString(this.primary_email);
        dest.writeString(this.avatar_media_id);
        dest.writeString(this.avatar_media_url);
    }

    private AccountEditableBean(Parcel in) {
        this.userId = in.readString();
        this.invitionId = in.readString();
        this.display_name = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.primary_email = in.readString();
        this.avatar_media_id = in.readString();
        this.avatar_media_url = in.readString();
    }

    public static Creator<AccountEditableBean> CREATOR = new Creator<AccountEditableBean>() {
        @Override
        public AccountEditableBean createFromParcel(Parcel source) {
            return new AccountEditableBean(source);
        }

        @Override
        public AccountEditableBean[] newArray(int size) {
            return new AccountEditableBean[size];
        }
    };
}
