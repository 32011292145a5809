/*
 * Key-value string pair that can travel through a Parcel, with the key written first and the value
 * second.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropBean implements Parcelable {

    private String meta_key;
    private String meta_value;

    public PropBean() {
    }

    public PropBean(String meta_key, String meta_value) {
        this.meta_key = meta_key;
        this.meta_value = meta_value;
    }

    public static final Parcelable.Creator<PropBean> CREATOR = new Parcelable.Creator<PropBean>() {
        @Override
        public PropBean createFromParcel(Parcel in) {
            // Builds the object with the empty constructor and assigns the private fields
            // directly, which the anonymous class may do because it is nested in PropBean; reading
            // the value before the key would swap the pair.
            PropBean propBean = new PropBean();
            propBean.meta_key = in.readString();
            propBean.meta_value = in.readString();
            return propBean;
        }

        @Override
        public PropBean[] newArray(int size) {
            return new PropBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null key or value is allowed, since writeString records null and readString returns it
        // as null.
        dest.writeString(this.meta_key);
        dest.writeString(this.meta_value);
    }

    public String getMeta_key() {
        return meta_key;
    }

    public void setMeta_key(String meta_key) {
        this.meta_key = meta_key;
    }

    public String getMeta_value() {
        return meta_value;
    }

    public void setMeta_value(String meta_value) {
        this.meta_value = meta_value;
    }
}
