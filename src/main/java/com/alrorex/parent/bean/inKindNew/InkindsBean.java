/*
 * Represents one record with string, numeric and flag fields that can be passed between Android
 * components as a Parcelable. It is built either from a Parcel, reading every field in the order
 * writeToParcel writes them, or from a five-argument constructor that fills a few fields and
 * leaves the rest at their defaults. A static helper maps an approval status text to a localized
 * resource string, reading resources through either the given Activity or the application
 * singleton. Apart from that helper, the members are plain accessors over the fields.
 */
package com.alrorex.parent.bean.inKindNew;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;

public class InkindsBean implements Parcelable {

    private String abbreviation;
    private String agencyId;
    private String approveDescription;
    private String approveSignatureId;
    private String approveStatus;
    private String approveUserId;
    private String centerId;
    private String createAtUtc;
    private String date;
    private String description;
    private boolean draft;
    private String enrollmentId;
    private String enrollmentName;
    private String groupId;
    private String id;
    private String itemId;
    private double money;
    private String displayMoney;
    private String parentName;
    private String parentSignatureId;
    private int qty;
    private String typeId;
    private String unit;
    private String updateAtUtc;
    private String userId;
    private String userRelationship;
    private String unitAbbr;
    /**
     * Defaults to false and is written as the last byte of the Parcel, after unitAbbr.
     */
    private boolean isUpDate = false;


    /**
     * Public Parcel constructor used by CREATOR. Every read here mirrors a write in writeToParcel
     * at the same position, so a new field must be added to both methods at matching places, or
     * the later fields shift.
     */
    public InkindsBean(Parcel in) {
        abbreviation = in.readString();
        agencyId = in.readString();
        approveDescription = in.readString();
        approveSignatureId = in.readString();
        approveStatus = in.readString();
        approveUserId = in.readString();
        centerId = in.readString();
        createAtUtc = in.readString();
        date = in.readString();
        description = in.readString();
        // draft is stored as one byte; any non-zero value reads back as true.
        draft = in.readByte() != 0;
        enrollmentId = in.readString();
        enrollmentName = in.readString();
        groupId = in.readString();
        id = in.readString();
        itemId = in.readString();
        // money is read as a double and displayMoney as a separate string; this class never
        // derives one from the other.
        money = in.readDouble();
        displayMoney = in.readString();
        parentName = in.readString();
        parentSignatureId = in.readString();
        qty = in.readInt();
        typeId = in.readString();
        unit = in.readString();
        updateAtUtc = in.readString();
        userId = in.readString();
        userRelationship = in.readString();
        unitAbbr = in.readString();
        isUpDate = in.readByte() != 0;
    }

    public String getUnitAbbr() {
        return unitAbbr;
    }

    public void setUnitAbbr(String unitAbbr) {
        this.unitAbbr = unitAbbr;
    }

    public boolean isUpDate() {
        return isUpDate;
    }

    public void setUpDate(boolean upDate) {
        isUpDate = upDate;
    }

    /**
     * Used by the Parcel framework to rebuild instances through the Parcel constructor; newArray
     * only allocates an array of the given length.
     */
    public static final Creator<InkindsBean> CREATOR = new Creator<InkindsBean>() {
        @Override
        public InkindsBean createFromParcel(Parcel in) {
            return new InkindsBean(in);
        }

        @Override
        public InkindsBean[] newArray(int size) {
            return new InkindsBean[size];
        }
    };


    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getApproveDescription() {
        return approveDescription;
    }

    public void setApproveDescription(String approveDescription) {
        this.approveDescription = approveDescription;
    }

    public String getApproveSignatureId() {
        return approveSignatureId;
    }

    public void setApproveSignatureId(String approveSignatureId) {
        this.approveSignatureId = approveSignatureId;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    /**
     * Matches the status ignoring case, so "pending", "Pending" and "PENDING" all give the
     * in_kind_pending string. A value outside the three known ones returns null. A null status
     * throws NullPointerException at the first equalsIgnoreCase call.
     */
    public static String getApproveStatusPup(String status, Activity activity) {

        if (status.equalsIgnoreCase("PENDING")) {
            // Only this branch uses the caller's Activity resources, so the activity must be
            // non-null for a pending status; the other branches never touch it.
            return activity.getResources().getString(R.string.in_kind_pending);

        } else if (status.equalsIgnoreCase("APPROVED")) {
            // Resolved through the application singleton's context, so this branch does not depend
            // on the Activity argument.
            return GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.in_kind_approved);

        } else if (status.equalsIgnoreCase("IGNORE")) {
            return GlobalApplication.getInstance().getApplicationContext().getResources().getString(R.string.in_kind_ignore);
        } else {
            // Callers must handle null for any status text not matched above.
            return null;
        }
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(String approveUserId) {
        this.approveUserId = approveUserId;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(String createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public String getEnrollmentName() {
        return enrollmentName;
    }

    public void setEnrollmentName(String enrollmentName) {
        this.enrollmentName = enrollmentName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getDisplayMoney() {
        return displayMoney;
    }

    public void setDisplayMoney(String displayMoney) {
        this.displayMoney = displayMoney;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentSignatureId() {
        return parentSignatureId;
    }

    public void setParentSignatureId(String parentSignatureId) {
        this.parentSignatureId = parentSignatureId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Fills only itemId, date, qty, description and unit. Every other field keeps its default, so
     * id, approveStatus and the other strings are null, money is 0.0 and both flags are false.
     */
    public InkindsBean(String itemId, String date, int qty,
                       String description, String unit) {
        this.itemId = itemId;
        this.date = date;
        this.qty = qty;
        this.description = description;
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdateAtUtc() {
        return updateAtUtc;
    }

    public void setUpdateAtUtc(String updateAtUtc) {
        this.updateAtUtc = updateAtUtc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRelationship() {
        return userRelationship;
    }

    public void setUserRelationship(String userRelationship) {
        this.userRelationship = userRelationship;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(abbreviation);
        dest.writeString(agencyId);
        dest.writeString(approveDescription);
        dest.writeString(approveSignatureId);
        dest.writeString(approveStatus);
        dest.writeString(approveUserId);
        dest.writeString(centerId);
        dest.writeString(createAtUtc);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeByte((byte) (draft ? 1 : 0));
        dest.writeString(enrollmentId);
        dest.writeString(enrollmentName);
        dest.writeString(groupId);
        dest.writeString(id);
        dest.writeString(itemId);
        dest.writeDouble(money);
        dest.writeString(displayMoney);
        dest.writeString(parentName);
        dest.writeString(parentSignatureId);
        dest.writeInt(qty);
        dest.writeString(typeId);
        dest.writeString(unit);
        dest.writeString(updateAtUtc);
        dest.writeString(userId);
        dest.writeString(userRelationship);
        dest.writeString(unitAbbr);
        dest.writeByte((byte) (isUpDate ? 1 : 0));
    }


}
