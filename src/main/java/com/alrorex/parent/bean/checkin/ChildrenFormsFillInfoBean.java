/*
 * Carries a list of per-child form-fill records across Android Parcels. The outer class writes the
 * whole list with writeTypedList, and its constructor rebuilds it with the nested class's CREATOR.
 * Each nested entry writes its strings and booleans in one fixed order and reads them back in that
 * same order, with each boolean stored as a single byte. Apart from the Parcel round trip, both
 * classes are plain getter and setter holders.
 */
package com.alrorex.parent.bean.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChildrenFormsFillInfoBean implements Parcelable {
    /**
     * id : f5bbaf3a-96df-4adf-ae17-9d4f17905253
     * agencyOpenHealthCheck : false
     * agencyOpenCheck : false
     * formsFillStatus : true
     * formsResponseRecordId : 1551688323_fe2ede8744854e8a9916cc6a4faee04e
     * formId : fe2ede8744854e8a9916cc6a4faee04e
     */

    private List<ChildrenFillInfoListBean> childrenFillInfoList;

    /**
     * This is the only declared constructor, so instances come from CREATOR or from code that can
     * reach a protected constructor. A list written as null comes back as null, not empty.
     */
    protected ChildrenFormsFillInfoBean(Parcel in) {
        this.childrenFillInfoList = in.createTypedArrayList(ChildrenFillInfoListBean.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the class.
     */
    public static final Creator<ChildrenFormsFillInfoBean> CREATOR = new Creator<ChildrenFormsFillInfoBean>() {
        @Override
        public ChildrenFormsFillInfoBean createFromParcel(Parcel in) {
            return new ChildrenFormsFillInfoBean(in);
        }

        @Override
        public ChildrenFormsFillInfoBean[] newArray(int size) {
            return new ChildrenFormsFillInfoBean[size];
        }
    };

    public List<ChildrenFillInfoListBean> getChildrenFillInfoList() {
        // When the field is null, a new empty list is returned and not stored, so items added to
        // it are lost; use the setter to attach a list.
        return childrenFillInfoList == null ? new ArrayList<ChildrenFillInfoListBean>() : childrenFillInfoList;
    }

    public void setChildrenFillInfoList(List<ChildrenFillInfoListBean> childrenFillInfoList) {
        this.childrenFillInfoList = childrenFillInfoList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the item count and then each item, matching the createTypedArrayList call in the
        // constructor.
        dest.writeTypedList(childrenFillInfoList);
    }

    public static class ChildrenFillInfoListBean implements Parcelable {
        private String id;
        private String name;
        private String avatar;
        private String className;
        private String schoolName;
        private boolean agencyOpenHealthCheck;
        private boolean agencyOpenCheck;
        private boolean formsFillStatus;
        private String formsResponseRecordId;
        private String formId;

        /**
         * Reads must follow writeToParcel exactly: five strings, three booleans, then two strings.
         * Any nonzero byte reads as true. If the two orders drift apart, the fields shift into
         * each other.
         */
        protected ChildrenFillInfoListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
            className = in.readString();
            schoolName = in.readString();
            // The three booleans are read in the order health check, check, fill status.
            agencyOpenHealthCheck = in.readByte() != 0;
            agencyOpenCheck = in.readByte() != 0;
            formsFillStatus = in.readByte() != 0;
            formsResponseRecordId = in.readString();
            formId = in.readString();
        }

        public static final Creator<ChildrenFillInfoListBean> CREATOR = new Creator<ChildrenFillInfoListBean>() {
            @Override
            public ChildrenFillInfoListBean createFromParcel(Parcel in) {
                return new ChildrenFillInfoListBean(in);
            }

            @Override
            public ChildrenFillInfoListBean[] newArray(int size) {
                return new ChildrenFillInfoListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public boolean isAgencyOpenHealthCheck() {
            return agencyOpenHealthCheck;
        }

        public void setAgencyOpenHealthCheck(boolean agencyOpenHealthCheck) {
            this.agencyOpenHealthCheck = agencyOpenHealthCheck;
        }

        public boolean isAgencyOpenCheck() {
            return agencyOpenCheck;
        }

        public void setAgencyOpenCheck(boolean agencyOpenCheck) {
            this.agencyOpenCheck = agencyOpenCheck;
        }

        public boolean isFormsFillStatus() {
            return formsFillStatus;
        }

        public void setFormsFillStatus(boolean formsFillStatus) {
            this.formsFillStatus = formsFillStatus;
        }

        public String getFormsResponseRecordId() {
            return formsResponseRecordId;
        }

        public void setFormsResponseRecordId(String formsResponseRecordId) {
            this.formsResponseRecordId = formsResponseRecordId;
        }

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the same order the Parcel constructor reads; change both together.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(className);
            dest.writeString(schoolName);
            // Each boolean becomes one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (agencyOpenHealthCheck ? 1 : 0));
            dest.writeByte((byte) (agencyOpenCheck ? 1 : 0));
            dest.writeByte((byte) (formsFillStatus ? 1 : 0));
            dest.writeString(formsResponseRecordId);
            dest.writeString(formId);
        }
    }
}
