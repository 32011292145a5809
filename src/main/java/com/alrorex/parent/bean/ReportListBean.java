/*
 * Parcelable entry of four strings: child id, alias, report name and report id. It is a separate
 * class from the nested ParentProgressReport.ReportListBean, which has other fields and its own
 * CREATOR, so the import or qualified name decides which one a caller gets.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportListBean implements Parcelable {

    private String childId;
    private String alias;
    private String reportName;
    private String reportId;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay identical to the reads in the protected Parcel constructor; any
        // null string comes back as null.
        dest.writeString(this.childId);
        dest.writeString(this.alias);
        dest.writeString(this.reportName);
        dest.writeString(this.reportId);
    }

    public ReportListBean() {
    }

    protected ReportListBean(Parcel in) {
        this.childId = in.readString();
        this.alias = in.readString();
        this.reportName = in.readString();
        this.reportId = in.readString();
    }

    public static final Parcelable.Creator<ReportListBean> CREATOR = new Parcelable.Creator<ReportListBean>() {
        @Override
        public ReportListBean createFromParcel(Parcel source) {
            return new ReportListBean(source);
        }

        @Override
        public ReportListBean[] newArray(int size) {
            return new ReportListBean[size];
        }
    };
}
