/*
 * Holds a parent's attendance view: the center name, the current user name, a time string, the
 * list of children and the list of submitted form records. It round-trips through Android Parcels.
 * The outer class writes its three strings and then the two lists with writeTypedList, and its
 * constructor reads them back in that order, using each nested class's CREATOR. Each nested class
 * writes and reads its own fields in one fixed order, with booleans stored as single bytes. The
 * string constants are outcome keys that nothing in this file reads.
 */
package com.alrorex.parent.bean.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParentAttendanceInfoBean implements Parcelable {
    /**
     * currentTime : 2019-02-21 11:56:51
     */

    public static final String PARENT_SCAN_CODE_EXPIRE = "parent_scan_code_expire";
    /**
     * Nothing in this class compares these values, so code that uses them must match their exact
     * text.
     */
    public static final String PARENT_SCAN_NO_CHILD = "parent_scan_no_child";
    public static final String PARENT_SCAN_NO_CHILD_NOT_IN_CLASS = "parent_scan_no_child_not_in_class";
    public static final String PARENT_SCAN_WRONG_QR_CODE = "parent_scan_wrong_qr_code";
    public static final String NETWORK_ERROR = "network_error";
    public static final String FORMS_NOT_EXISTS = "forms_not_exists";


    private String centerName;
    private String currentUserName;
    /**
     * Kept as a raw string; nothing here parses it as a date.
     */
    private String currentTime;
    private List<ChildListBean> childList;
    private List<FormsRecordBean> formsRecord;

    /**
     * The order must mirror writeToParcel: three strings, then the child list, then the forms
     * list. A list written as null is rebuilt as null.
     */
    protected ParentAttendanceInfoBean(Parcel in) {
        this.centerName = in.readString();
        this.currentUserName = in.readString();
        this.currentTime = in.readString();
        // Each child is rebuilt through ChildListBean.CREATOR, so ChildListBean's own field order
        // controls this part of the stream.
        this.childList = in.createTypedArrayList(ChildListBean.CREATOR);
        this.formsRecord = in.createTypedArrayList(FormsRecordBean.CREATOR);
    }

    public static final Creator<ParentAttendanceInfoBean> CREATOR = new Creator<ParentAttendanceInfoBean>() {
        @Override
        public ParentAttendanceInfoBean createFromParcel(Parcel in) {
            return new ParentAttendanceInfoBean(in);
        }

        @Override
        public ParentAttendanceInfoBean[] newArray(int size) {
            return new ParentAttendanceInfoBean[size];
        }
    };

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the field as is, which may be null, unlike ChildrenFormsFillInfoBean's getter, so
     * callers must check for null.
     */
    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    /**
     * May also be null after unparcelling a null list or when the field was never set.
     */
    public List<FormsRecordBean> getFormsRecord() {
        return formsRecord;
    }

    public void setFormsRecord(List<FormsRecordBean> formsRecord) {
        this.formsRecord = formsRecord;
    }

    /**
     * Changing this order without changing the Parcel constructor makes the lists read from the
     * wrong offsets.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(centerName);
        dest.writeString(currentUserName);
        dest.writeString(currentTime);
        dest.writeTypedList(childList);
        dest.writeTypedList(formsRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Per-child entry. It is the only class in this file with a public no-arg constructor, so code
     * can build entries without a Parcel.
     */
    public static class ChildListBean implements Parcelable {
        /**
         * id : 12f0f7f2-b5fd-4da7-b149-1d6963a9674d
         * agencyOpenHealthCheck : false
         * agencyOpenCheck : false
         * childQuarantineStatus : false
         * showSleepAndEating : true
         */
        private String id;
        private String name;
        private String avatar;
        private String className;
        private String schoolName;
        private boolean agencyOpenHealthCheck;
        private boolean agencyOpenCheck;
        /**
         * Selection state is parcelled along with the data, so it survives a Parcel round trip.
         */
        private boolean isSelect;
        private boolean childQuarantineStatus;
        private boolean showSleepAndEating;//宝宝signin/signout时，是否展示select
        /**
         * Declared last but written sixth, right after schoolName, so declaration order is no
         * guide to the parcel order.
         */
        private String currentType;

        /**
         * Order: five identity strings, then currentType, then five booleans (select, health
         * check, check, quarantine, sleep/eating). Any nonzero byte reads as true.
         */
        protected ChildListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
            className = in.readString();
            schoolName = in.readString();
            currentType = in.readString();
            isSelect = in.readByte() != 0;
            agencyOpenHealthCheck = in.readByte() != 0;
            agencyOpenCheck = in.readByte() != 0;
            childQuarantineStatus = in.readByte() != 0;
            // The last byte read, matching the last byte written.
            showSleepAndEating = in.readByte() != 0;
        }

        public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
            @Override
            public ChildListBean createFromParcel(Parcel in) {
                return new ChildListBean(in);
            }

            @Override
            public ChildListBean[] newArray(int size) {
                return new ChildListBean[size];
            }
        };

        public String getCurrentType() {
            return currentType;
        }

        public void setCurrentType(String currentType) {
            this.currentType = currentType;
        }

        public boolean isShowSleepAndEating() {
            return showSleepAndEating;
        }

        public void setShowSleepAndEating(boolean showSleepAndEating) {
            this.showSleepAndEating = showSleepAndEating;
        }

        public boolean isChildQuarantineStatus() {
            return childQuarantineStatus;
        }

        public void setChildQuarantineStatus(boolean childQuarantineStatus) {
            this.childQuarantineStatus = childQuarantineStatus;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The accessor pair is isSelect/setSelect, so the stored field keeps the is prefix.
         */
        public void setSelect(boolean select) {
            isSelect = select;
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

        /**
         * Strings start as null and booleans as false until the setters are called.
         */
        public ChildListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes mirror the Parcel constructor field by field; add new fields at the same
            // point in both.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeString(className);
            dest.writeString(schoolName);
            // currentType goes before the booleans here, matching where the constructor reads it.
            dest.writeString(currentType);
            // Booleans are written as 1 or 0 bytes in select, health check, check, quarantine,
            // sleep/eating order.
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeByte((byte) (agencyOpenHealthCheck ? 1 : 0));
            dest.writeByte((byte) (agencyOpenCheck ? 1 : 0));
            dest.writeByte((byte) (childQuarantineStatus ? 1 : 0));
            dest.writeByte((byte) (showSleepAndEating ? 1 : 0));
        }
    }

    /**
     * A submitted form record for one child. Its only constructor reads from a Parcel.
     */
    public static class FormsRecordBean implements Parcelable {
        /**
         * childId : 12f0f7f2-b5fd-4da7-b149-1d6963a9674d
         * formsResponseRecordId : 1551688323_fe2ede8744854e8a9916cc6a4faee04e
         * relation : dad
         * submitTime : 2019/03/04 08:38:43
         * currentType : UNCHECKED_IN
         * agencyOpenHealthCheck : true
         * agencyOpenCheck : false
         */
        private String childId;
        private String childName;
        private String formsResponseRecordId;
        private String submitParent;
        private String relation;
        private String submitTime;
        private String currentType;
        private boolean agencyOpenHealthCheck;
        /**
         * Booleans default to false until the Parcel or a setter supplies them.
         */
        private boolean agencyOpenCheck;

        public String getCurrentType() {
            return currentType;
        }

        public void setCurrentType(String currentType) {
            this.currentType = currentType;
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

        /**
         * Order: seven strings (child id, child name, record id, submitter, relation, submit time,
         * current type), then two booleans. It must match writeToParcel.
         */
        protected FormsRecordBean(Parcel in) {
            childId = in.readString();
            childName = in.readString();
            formsResponseRecordId = in.readString();
            submitParent = in.readString();
            relation = in.readString();
            submitTime = in.readString();
            currentType = in.readString();
            agencyOpenHealthCheck = in.readByte() != 0;
            agencyOpenCheck = in.readByte() != 0;
        }

        public static final Creator<FormsRecordBean> CREATOR = new Creator<FormsRecordBean>() {
            @Override
            public FormsRecordBean createFromParcel(Parcel in) {
                return new FormsRecordBean(in);
            }

            @Override
            public FormsRecordBean[] newArray(int size) {
                return new FormsRecordBean[size];
            }
        };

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

        public String getFormsResponseRecordId() {
            return formsResponseRecordId;
        }

        public void setFormsResponseRecordId(String formsResponseRecordId) {
            this.formsResponseRecordId = formsResponseRecordId;
        }

        public String getSubmitParent() {
            return submitParent;
        }

        public void setSubmitParent(String submitParent) {
            this.submitParent = submitParent;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same seven strings and two bytes, in the order the constructor reads them.
            dest.writeString(childId);
            dest.writeString(childName);
            dest.writeString(formsResponseRecordId);
            dest.writeString(submitParent);
            dest.writeString(relation);
            dest.writeString(submitTime);
            dest.writeString(currentType);
            // Each boolean becomes one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (agencyOpenHealthCheck ? 1 : 0));
            dest.writeByte((byte) (agencyOpenCheck ? 1 : 0));
        }
    }
}
