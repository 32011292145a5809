/*
 * Holds a text, a nullable Boolean show flag and a list of entries, and moves all of them between
 * Android components as a Parcel. The outer object writes content, then the flag byte, then the
 * entry list. Its Parcel constructor reads them back in that same order, and each entry does the
 * same for its own fields through the nested class. Both Boolean flags use a three-value byte, so
 * null survives the round trip instead of turning into false.
 */
package com.alrorex.parent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParentProgressReport implements Parcelable {

    /**
     * Key and action strings offered to callers; nothing inside this class reads them.
     */
    public static final String PARENT_PROGRESS_REPORT_BEAN = "parentProgressReportBean";
    public static final String BROADCAST_PARENT_PROGRESS_REPORT = "broadcast_parent_progress_report";

    private String content;
    private Boolean show;
    /**
     * ReportListBean here resolves to the nested class below, which shadows the top-level
     * ReportListBean of the same package, so the two types are not interchangeable.
     */
    private List<ReportListBean> reportList;

    protected ParentProgressReport(Parcel in) {
        content = in.readString();
        byte tmpShow = in.readByte();
        // Byte 0 restores null and 1 restores true; any other value, such as the 2 written for
        // false, restores false.
        show = tmpShow == 0 ? null : tmpShow == 1;
        // This CREATOR belongs to the nested entry class, and the list is read last because
        // writeToParcel writes it last.
        reportList = in.createTypedArrayList(ReportListBean.CREATOR);
    }

    public static final Creator<ParentProgressReport> CREATOR = new Creator<ParentProgressReport>() {
        @Override
        public ParentProgressReport createFromParcel(Parcel in) {
            return new ParentProgressReport(in);
        }

        @Override
        public ParentProgressReport[] newArray(int size) {
            return new ParentProgressReport[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        // Encodes the flag as 0 for null, 1 for true and 2 for false to match the constructor; for
        // example, Boolean.FALSE is written as 2 and read back as false, not null.
        dest.writeByte((byte) (show == null ? 0 : show ? 1 : 2));
        // writeTypedList calls each entry's own writeToParcel in list order.
        dest.writeTypedList(reportList);
    }



    /**
     * A single entry with eight strings and a nullable signed flag, parcelled with the same flag
     * encoding as the outer class.
     */
    public static class ReportListBean implements Parcelable {

        private String childId;
        private String childName;
        private String avatarUrl;
        private String periodAlias;
        private String snapshotId;
        private Boolean signed;
        private String createTime;
        private String planId;
        private String openUrl;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }


        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public String getChildName() {
            return childName;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getPeriodAlias() {
            return periodAlias;
        }

        public void setPeriodAlias(String periodAlias) {
            this.periodAlias = periodAlias;
        }

        public String getSnapshotId() {
            return snapshotId;
        }

        public void setSnapshotId(String snapshotId) {
            this.snapshotId = snapshotId;
        }

        public Boolean getSigned() {
            return signed;
        }

        public void setSigned(Boolean signed) {
            this.signed = signed;
        }

        protected ReportListBean(Parcel in) {
            childId = in.readString();
            childName = in.readString();
            avatarUrl = in.readString();
            periodAlias = in.readString();
            snapshotId = in.readString();
            createTime = in.readString();
            planId = in.readString();
            openUrl = in.readString();
            // signed is read last even though it is declared before createTime, because
            // writeToParcel puts it after all eight strings; changing only one side shifts every
            // later field.
            byte tmpSigned = in.readByte();
            signed = tmpSigned == 0 ? null : tmpSigned == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is exactly the read order of the Parcel constructor above: eight
            // strings, then the flag byte.
            dest.writeString(childId);
            dest.writeString(childName);
            dest.writeString(avatarUrl);
            dest.writeString(periodAlias);
            dest.writeString(snapshotId);
            dest.writeString(createTime);
            dest.writeString(planId);
            dest.writeString(openUrl);
            dest.writeByte((byte) (signed == null ? 0 : signed ? 1 : 2));
        }

        public static final Creator<ReportListBean> CREATOR = new Creator<ReportListBean>() {
            @Override
            public ReportListBean createFromParcel(Parcel in) {
                return new ReportListBean(in);
            }

            @Override
            public ReportListBean[] newArray(int size) {
                return new ReportListBean[size];
            }
        };
    }

}
