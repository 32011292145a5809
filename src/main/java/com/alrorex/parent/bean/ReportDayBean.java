/*
 * Pairs one ReportBean with a list of NoteBean entries and parcels both, with the report first.
 * Both constructors start notes as an empty list, and getNotes recreates the list if it is null,
 * so getNotes never returns null.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReportDayBean implements Parcelable {

    private ReportBean report;
    private ArrayList<NoteBean> notes;

    public ReportDayBean() {
        notes = new ArrayList<>();
    }

    private ReportDayBean(Parcel in) {
        this.report = in.readParcelable(ReportBean.class.getClassLoader());
        notes = new ArrayList<>();
        // readTypedList fills the given list in place, so the list must exist before the call.
        in.readTypedList(notes, NoteBean.CREATOR);


    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.report, 0);
        dest.writeTypedList(this.notes);
    }

    public static Parcelable.Creator<ReportDayBean> CREATOR = new Parcelable.Creator<ReportDayBean>() {
        @Override
        public ReportDayBean createFromParcel(Parcel source) {
            return new ReportDayBean(source);
        }

        @Override
        public ReportDayBean[] newArray(int size) {
            return new ReportDayBean[size];
        }
    };

    public ReportBean getReport() {
        return report;
    }

    public ArrayList<NoteBean> getNotes() {
        if (notes == null) {
            notes = new ArrayList<>();
        }
        return notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
