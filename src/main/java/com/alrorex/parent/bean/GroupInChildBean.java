/*
 * Carries a group's id, name and icon URL and can be passed between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the three strings in
 * the same order: id, name, icon_url. The getters for name and icon_url substitute a value when
 * the field is null.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInChildBean implements Parcelable {
    private String id;
    private String name;
    private String icon_url;

    public static Creator<GroupInChildBean> CREATOR
            = new Creator<GroupInChildBean>() {
        public GroupInChildBean createFromParcel(Parcel in) {
            return new GroupInChildBean(in);
        }

        public GroupInChildBean[] newArray(int size) {
            return new GroupInChildBean[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(icon_url);
    }

    public GroupInChildBean() {
    }

    /**
     * Reads back in the exact order writeToParcel wrote, so reordering either side shifts every
     * later field.
     */
    private GroupInChildBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon_url = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // A null name, for example one written as null into a parcel, is returned as an empty
        // string.
        return name == null ? "" : name;
    }

    public String getIcon_url() {
        // A null icon_url is returned as the string "0" rather than null.
        return icon_url == null ? "0" : icon_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GroupInChildBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon_url='" + icon_url + '\'' +
                '}';
    }
}
