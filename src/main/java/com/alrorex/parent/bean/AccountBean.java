/*
 * Holds the signed-in user's account data, built by Gson or from a Parcel, and saved back to
 * shared preferences as JSON through saveToLocal. getRole turns the raw role string into a cached
 * Role and defaults to owner. Several getters substitute fallbacks (default name, display name,
 * empty string) so callers never see those fields empty. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;

public class AccountBean implements Parcelable {

    /**
     * Returned by getWxmpUserName when no wxmpUserName is set.
     */
    private static final String WXMP_USER_NAME = "gh_13537bdeda38";

    private String user_id; //用户账号id
    private String password;
    private String phoneNumber;
    private String primary_email;
    private String firstName;
    private String lastName;

    private String access_token;
    private String          commKey;
    private String          h5Server;
    private String          token;
    private String          role;
    /**
     * Cache filled lazily by getRole from the role string; once set it is not recomputed.
     */
    private Role            roleEnum; //用户账号的角色
    private String          language;
    private String          display_name;
    private String          avatar_url;
    private String          avatar_media_id;
    private String          wxmpUserName;
    private boolean         comm_open;  //即时通讯是否可用
    private boolean         imTranslationOpen;  //即时通讯是否启用翻译功能
    private CommunicationInfo commInfo;   //即时通讯
    private boolean         isPrimary = false;
    private boolean         firstLogin;

    public AccountBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. password, h5Server, isPrimary
     * and firstLogin are not in the Parcel, so a rebuilt copy has them at their defaults.
     */
    protected AccountBean(Parcel in) {
        user_id = in.readString();
        display_name = in.readString();
        primary_email = in.readString();
        access_token = in.readString();
        role = in.readString();
        int tmpRoleEnum = in.readInt();
        // -1 marks a null roleEnum; any other value is an ordinal, so it only maps back correctly
        // while Role's constant order is the same on both sides.
        this.roleEnum = tmpRoleEnum == -1 ? null : Role.values()[tmpRoleEnum];
        language = in.readString();
        commInfo = (CommunicationInfo) in.readSerializable();
        commKey = in.readString();
        phoneNumber = in.readString();
        comm_open = in.readByte() != 0;
        imTranslationOpen = in.readByte() != 0;
        token = in.readString();
        avatar_url = in.readString();
        wxmpUserName = in.readString();
        avatar_media_id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
    }

    public String getH5Server() {
        return h5Server;
    }

    public void setH5Server(String h5Server) {
        this.h5Server = h5Server;
    }

    public String getWxmpUserName() {
        // An empty or null stored value yields the built-in default instead.
        return TextUtils.isEmpty(wxmpUserName) ? WXMP_USER_NAME : wxmpUserName;
    }

    public void setWxmpUserName(String wxmpUserName) {
        this.wxmpUserName = wxmpUserName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getPhoneNumber() {
        // Never returns null; a missing number becomes "".
        return phoneNumber == null ? "" : phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCommKey() {
        return commKey;
    }

    public void setCommKey(String commKey) {
        this.commKey = commKey;
    }

    public void setComm_open(boolean comm_open) {
        this.comm_open = comm_open;
    }

    public boolean isImTranslationOpen() {
        return imTranslationOpen;
    }

    public void setImTranslationOpen(boolean imTranslationOpen) {
        this.imTranslationOpen = imTranslationOpen;
    }

    public String getLanguage() {
        return language;
    }

    public AccountBean setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * True only when user_id is non-empty; returns a boxed Boolean.
     */
    public Boolean isMakeSense() {
        return !TextUtils.isEmpty(user_id);
    }

    public boolean isParent() {
        // Goes through getRole, so an unset or unrecognised role counts as owner and yields false.
        return Role.parent.equals(getRole());
    }

    public String getUser_name() {
        return display_name;
    }

    public String getPrimary_email() {
        return primary_email;
    }

    public void setPrimary_email(String primary_email) {
        this.primary_email = primary_email;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFirstName() {
        // Falls back to display_name when firstName is null or empty.
        return TextUtils.isEmpty(firstName) ? display_name : firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAvatar_media_id() {
        return avatar_media_id;
    }

    public void setAvatar_media_id(String avatar_media_id) {
        this.avatar_media_id = avatar_media_id;
    }

    /**
     * Resolves once and caches, for example "Parent" is lowercased to "parent" and gives
     * Role.parent, while a null role gives owner. Never returns null.
     */
    public Role getRole() {
        if (roleEnum == null) {
            if (role == null) {
                roleEnum = Role.owner;
            } else {
                // valueOf throws IllegalArgumentException when the lowercased string matches no
                // Role constant; roleEnum then stays null and falls back to owner below.
                try {
                    roleEnum = Role.valueOf(role.toLowerCase());
                } catch (IllegalArgumentException e) {
                    roleEnum = null;
                }
            }
        }
        // Covers the failed valueOf case, so an unknown string also ends as owner.
        if (roleEnum == null) {
            roleEnum = Role.owner;
        }
        return roleEnum;
    }

    public static final Creator<AccountBean> CREATOR = new Creator<AccountBean>() {
        @Override
        public AccountBean createFromParcel(Parcel in) {
            return new AccountBean(in);
        }

        @Override
        public AccountBean[] newArray(int size) {
            return new AccountBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public CommunicationInfo getCommInfo() {
        return commInfo;
    }

    public void setCommInfo(CommunicationInfo commInfo) {
        this.commInfo = commInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(display_name);
        parcel.writeString(primary_email);
        parcel.writeString(access_token);
        parcel.writeString(role);
        // Must stay between role and language to match the read order in the Parcel constructor.
        parcel.writeInt(this.roleEnum == null ? -1 : this.roleEnum.ordinal());
        parcel.writeString(language);
        // CommunicationInfo is Serializable, so it travels as one serialized object inside the
        // Parcel.
        parcel.writeSerializable(commInfo);
        parcel.writeString(commKey);
        parcel.writeString(phoneNumber);
        parcel.writeByte((byte) (comm_open ? 1 : 0));
        parcel.writeByte((byte) (imTranslationOpen ? 1 : 0));
        parcel.writeString(token);
        parcel.writeString(avatar_url);
        parcel.writeString(wxmpUserName);
        parcel.writeString(avatar_media_id);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
    }

    public boolean isComm_open() {
        return comm_open;
    }

    /**
     * Gson writes every non-transient field, including password and a roleEnum already resolved by
     * getRole, to the stored account JSON.
     */
    public void saveToLocal() {
        UserDataSPHelper.saveAccount(GsonParseUtil.getGson().toJson(this));
    }
}
