/*
 * Carries a list of report entries between Android components by flattening it into a Parcel and
 * rebuilding it on the other side. The outer bean writes its list with writeTypedList, which calls
 * each ReportsBean's writeToParcel in turn. The CREATOR constants turn the bytes back into objects
 * through the Parcel constructors. Each ReportsBean can also be copied field by field through
 * clone, and it builds two display strings from the domain abbreviation and name. Reading must
 * consume values in exactly the order they were written, so each write method and its Parcel
 * constructor form one paired contract.
 */
package com.alrorex.parent.bean.inKindNew;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alrorex.parent.support.interfaces.Clone;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer container whose only state is the report list; it has no public constructor, so instances
 * come from CREATOR or from code that can reach the protected Parcel constructor.
 */
public class InKindsRevisesBean implements Parcelable {

    /**
     * Held by reference: getReports returns, and setReports stores, the caller's own ArrayList, so
     * a change made through either side is seen by the other.
     */
    private ArrayList<ReportsBean> reports;

    /**
     * Rebuilds the list by reading the typed list that writeToParcel wrote, creating each element
     * through ReportsBean.CREATOR; the two methods must stay in step.
     */
    protected InKindsRevisesBean(Parcel in) {
        reports = in.createTypedArrayList(ReportsBean.CREATOR);
    }

    /**
     * Entry point the Parcel framework uses to recreate instances; newArray only allocates an
     * empty array of the requested size for the framework to fill.
     */
    public static final Creator<InKindsRevisesBean> CREATOR = new Creator<InKindsRevisesBean>() {
        @Override
        public InKindsRevisesBean createFromParcel(Parcel in) {
            return new InKindsRevisesBean(in);
        }

        @Override
        public InKindsRevisesBean[] newArray(int size) {
            return new InKindsRevisesBean[size];
        }
    };

    public ArrayList<ReportsBean> getReports() {
        return reports;
    }

    public void setReports(ArrayList<ReportsBean> reports) {
        this.reports = reports;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length followed by each element's own writeToParcel output, which is the
        // shape createTypedArrayList expects when reading it back.
        dest.writeTypedList(reports);
    }

    /**
     * One report row with text, numeric and flag fields, all of which travel through the Parcel
     * and are copied by clone.
     */
    public static class ReportsBean implements Parcelable, Clone<ReportsBean> {

        private String id;
        private String activityNumber;
        private String activityDescription;
        private int activityValue;
        private String activityDate;
        private String domainAbbreviation;
        private String domainName;
        private String parentComment;
        private boolean customized;
        private String approveUserId;
        private String approveUserName;
        private String approveStatus;
        private String approveComment;
        private String activityTypeId;
        private String type;
        private String unit;
        private String sourceName;
        private boolean showDomain;
        private boolean showSource;
        private String selectChildId;
        private String minDate;
        private String schoolYearId;
        /**
         * isExpand and isHistory are plain state flags that are stored and parcelled like the
         * other fields; the explicit false on isHistory is the same as the Java default for a
         * boolean field.
         */
        private boolean isExpand;
        private boolean isHistory = false;
        private String themeName;
        private String activityGroupId;
        private String createAtUtc;
        private double rateValue;
        private String rateUnit;
        private List<String> domains;
        private String activityTypeName;

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            this.activityTypeName = activityTypeName;
        }

        public List<String> getDomains() {
            return domains;
        }

        public void setDomains(List<String> domains) {
            this.domains = domains;
        }

        public String getActivityGroupId() {
            return activityGroupId;
        }

        public void setActivityGroupId(String activityGroupId) {
            this.activityGroupId = activityGroupId;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getCreateAtUtc() {
            return createAtUtc;
        }

        public void setCreateAtUtc(String createAtUtc) {
            this.createAtUtc = createAtUtc;
        }

        public double getRateValue() {
            return rateValue;
        }

        public void setRateValue(double rateValue) {
            this.rateValue = rateValue;
        }

        public String getRateUnit() {
            return rateUnit;
        }

        public void setRateUnit(String rateUnit) {
            this.rateUnit = rateUnit;
        }

        public String getActivityTypeId() {
            return activityTypeId;
        }

        public void setActivityTypeId(String activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public boolean isHistory() {
            return isHistory;
        }

        public void setHistory(boolean history) {
            isHistory = history;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public String getSelectChildId() {
            return selectChildId;
        }

        public void setSelectChildId(String selectChildId) {
            this.selectChildId = selectChildId;
        }

        public String getMinDate() {
            return minDate;
        }

        public void setMinDate(String minDate) {
            this.minDate = minDate;
        }

        public String getSchoolYearId() {
            return schoolYearId;
        }

        public void setSchoolYearId(String schoolYearId) {
            this.schoolYearId = schoolYearId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public boolean isShowDomain() {
            return showDomain;
        }

        public void setShowDomain(boolean showDomain) {
            this.showDomain = showDomain;
        }

        public boolean isShowSource() {
            return showSource;
        }

        public void setShowSource(boolean showSource) {
            this.showSource = showSource;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityNumber() {
            return activityNumber;
        }

        public void setActivityNumber(String activityNumber) {
            this.activityNumber = activityNumber;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public int getActivityValue() {
            return activityValue;
        }

        public void setActivityValue(int activityValue) {
            this.activityValue = activityValue;
        }

        public String getActivityDate() {
            return activityDate;
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        /**
         * Returns the abbreviation when it is non-null and non-empty, and otherwise falls back to
         * domainName, which may itself be null; for example, abbreviation "" and name "N" give
         * "N".
         */
        public String getDomainAbbreviation() {
            return (TextUtils.isEmpty(domainAbbreviation) ? domainName : domainAbbreviation);
        }

        /**
         * Joins both parts with a colon when both are non-empty, so abbreviation "A" and name "B"
         * give "A:B". When the abbreviation is null or empty, the name is returned as it is, even
         * if null. When only the name is empty, the abbreviation is returned alone.
         */
        public String getDomainAbbreviationAndName() {
            if (TextUtils.isEmpty(domainAbbreviation)) {
                return domainName;
            } else if (TextUtils.isEmpty(domainName)) {
                return domainAbbreviation;
            }
            return domainAbbreviation + ":" + domainName;
        }

        public void setDomainAbbreviation(String domainAbbreviation) {
            this.domainAbbreviation = domainAbbreviation;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public String getParentComment() {
            return parentComment;
        }

        public void setParentComment(String parentComment) {
            this.parentComment = parentComment;
        }

        public boolean isCustomized() {
            return customized;
        }

        public void setCustomized(boolean customized) {
            this.customized = customized;
        }

        public String getApproveUserId() {
            return approveUserId;
        }

        public void setApproveUserId(String approveUserId) {
            this.approveUserId = approveUserId;
        }

        public String getApproveUserName() {
            return approveUserName;
        }

        public void setApproveUserName(String approveUserName) {
            this.approveUserName = approveUserName;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(String approveStatus) {
            this.approveStatus = approveStatus;
        }

        public String getApproveComment() {
            return approveComment;
        }

        public void setApproveComment(String approveComment) {
            this.approveComment = approveComment;
        }

        public static final Creator<ReportsBean> CREATOR = new Creator<ReportsBean>() {
            @Override
            public ReportsBean createFromParcel(Parcel in) {
                return new ReportsBean(in);
            }

            @Override
            public ReportsBean[] newArray(int size) {
                return new ReportsBean[size];
            }
        };

        /**
         * Leaves every field at its Java default (null, 0, 0.0, false); clone starts from this
         * constructor before copying each value across.
         */
        public ReportsBean() {

        }

        /**
         * Reads fields in the exact sequence writeToParcel writes them, which differs from the
         * declaration order; activityGroupId, for one, comes after rateUnit here. Moving or adding
         * a read without the matching write shifts every later value into the wrong field.
         */
        protected ReportsBean(Parcel in) {
            id = in.readString();
            activityNumber = in.readString();
            activityDescription = in.readString();
            activityValue = in.readInt();
            activityDate = in.readString();
            domainAbbreviation = in.readString();
            domainName = in.readString();
            parentComment = in.readString();
            // Booleans travel as a single byte, 1 for true and 0 for false, so any non-zero byte
            // reads back as true.
            customized = in.readByte() != 0;
            approveUserId = in.readString();
            approveUserName = in.readString();
            approveStatus = in.readString();
            approveComment = in.readString();
            activityTypeId = in.readString();
            type = in.readString();
            unit = in.readString();
            sourceName = in.readString();
            showDomain = in.readByte() != 0;
            showSource = in.readByte() != 0;
            selectChildId = in.readString();
            minDate = in.readString();
            schoolYearId = in.readString();
            isExpand = in.readByte() != 0;
            isHistory = in.readByte() != 0;
            themeName = in.readString();
            createAtUtc = in.readString();
            rateValue = in.readDouble();
            rateUnit = in.readString();
            activityGroupId = in.readString();
            // Pairs with writeStringList in writeToParcel; the list read back is a new ArrayList,
            // not the sender's object.
            domains = in.createStringArrayList();
            activityTypeName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(activityNumber);
            dest.writeString(activityDescription);
            dest.writeInt(activityValue);
            dest.writeString(activityDate);
            dest.writeString(domainAbbreviation);
            dest.writeString(domainName);
            dest.writeString(parentComment);
            dest.writeByte((byte) (customized ? 1 : 0));
            dest.writeString(approveUserId);
            dest.writeString(approveUserName);
            dest.writeString(approveStatus);
            dest.writeString(approveComment);
            dest.writeString(activityTypeId);
            dest.writeString(type);
            dest.writeString(unit);
            dest.writeString(sourceName);
            dest.writeByte((byte) (showDomain ? 1 : 0));
            dest.writeByte((byte) (showSource ? 1 : 0));
            dest.writeString(selectChildId);
            dest.writeString(minDate);
            dest.writeString(schoolYearId);
            dest.writeByte((byte) (isExpand ? 1 : 0));
            dest.writeByte((byte) (isHistory ? 1 : 0));
            dest.writeString(themeName);
            dest.writeString(createAtUtc);
            dest.writeDouble(rateValue);
            dest.writeString(rateUnit);
            dest.writeString(activityGroupId);
            dest.writeStringList(domains);
            dest.writeString(activityTypeName);
        }

        @Override
        public ReportsBean clone() {
            ReportsBean tmp = new ReportsBean();
            tmp.setApproveComment(approveComment);
            tmp.setActivityDescription(activityDescription);
            tmp.setHistory(isHistory);
            tmp.setCustomized(customized);
            tmp.setExpand(isExpand);
            tmp.setSchoolYearId(schoolYearId);
            tmp.setSelectChildId(selectChildId);
            tmp.setMinDate(minDate);
            tmp.setActivityDate(activityDate);
            tmp.setActivityNumber(activityNumber);
            tmp.setActivityTypeId(activityTypeId);
            tmp.setActivityValue(activityValue);
            tmp.setApproveStatus(approveStatus);
            tmp.setApproveUserId(approveUserId);
            tmp.setApproveUserName(approveUserName);
            // Copies the raw field rather than the result of getDomainAbbreviation, so a null or
            // empty abbreviation stays that way in the copy instead of being replaced by
            // domainName.
            tmp.setDomainAbbreviation(domainAbbreviation);
            tmp.setDomainName(domainName);
            tmp.setId(id);
            tmp.setParentComment(parentComment);
            tmp.setShowDomain(showDomain);
            tmp.setShowSource(showSource);
            tmp.setSourceName(sourceName);
            tmp.setType(type);
            tmp.setUnit(unit);
            tmp.setThemeName(themeName);
            tmp.setCreateAtUtc(createAtUtc);
            tmp.setRateValue(rateValue);
            tmp.setRateUnit(rateUnit);
            tmp.setActivityGroupId(activityGroupId);
            // Passes the same List object, so adding to or removing from domains on either bean
            // changes both.
            tmp.setDomains(domains);
            tmp.setActivityTypeName(activityTypeName);
            return tmp;
        }
    }
}
