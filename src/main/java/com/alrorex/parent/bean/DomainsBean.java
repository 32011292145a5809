/*
 * Holds a domain's name and abbreviation and can travel inside an Android Parcel, for example in
 * an Intent or Bundle. CREATOR rebuilds instances through the protected constructor, which reads
 * the parcel that writeToParcel wrote.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A learning domain a note is tagged with: its name and abbreviation.
 */
public class DomainsBean implements Parcelable {
    private String name;
    private String abbreviation;

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Reads name and then abbreviation, the order writeToParcel writes them. Both are Strings, so
     * changing one order without the other swaps the values without any error.
     */
    protected DomainsBean(Parcel in) {
        name = in.readString();
        abbreviation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(abbreviation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DomainsBean> CREATOR = new Creator<DomainsBean>() {
        @Override
        public DomainsBean createFromParcel(Parcel in) {
            return new DomainsBean(in);
        }

        @Override
        public DomainsBean[] newArray(int size) {
            return new DomainsBean[size];
        }
    };
}
