/*
 * Groups one overall notification setting with a list of per-item settings and parcels both.
 * writeToParcel and the Parcel constructor must keep the same order: the overall setting first,
 * then the list.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushNotificationSettingInfo implements Parcelable {

    private ItemNotificationInfo all;
    private List<ItemNotificationInfo> itemSettings;

    public ItemNotificationInfo getAll() {
        return all;
    }

    public void setAll(ItemNotificationInfo all) {
        this.all = all;
    }

    public List<ItemNotificationInfo> getItemSettings() {
        return itemSettings;
    }

    public void setItemSettings(List<ItemNotificationInfo> itemSettings) {
        this.itemSettings = itemSettings;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name along with its data and accepts null,
        // which is why the reading side needs a class loader.
        dest.writeParcelable(this.all, flags);
        dest.writeTypedList(this.itemSettings);
    }

    public PushNotificationSettingInfo() {
    }

    protected PushNotificationSettingInfo(Parcel in) {
        // Resolves the stored class name with ItemNotificationInfo's class loader; if all was null
        // when written, it comes back as null.
        this.all = in.readParcelable(ItemNotificationInfo.class.getClassLoader());
        // A list that was written as null comes back as null, not as an empty list.
        this.itemSettings = in.createTypedArrayList(ItemNotificationInfo.CREATOR);
    }

    public static final Parcelable.Creator<PushNotificationSettingInfo> CREATOR = new Parcelable.Creator<PushNotificationSettingInfo>() {
        @Override
        public PushNotificationSettingInfo createFromParcel(Parcel source) {
            return new PushNotificationSettingInfo(source);
        }

        @Override
        public PushNotificationSettingInfo[] newArray(int size) {
            return new PushNotificationSettingInfo[size];
        }
    };
}
