/*
 * Carries four strings, a response record id, a sign URL, a child id and an attendance method,
 * through plain getters and setters with no checks. Unset fields stay null.
 */
package com.alrorex.parent.bean.checkin;

public class SubmitAttendanceRequestBean {
    private String responseRecordId;
    /**
     * Stored as given; nothing here checks its form.
     */
    private String signUrl;
    private String childId;
    private String attendanceMethod;//QUICK签入签出

    public String getResponseRecordId() {
        return responseRecordId;
    }

    public void setResponseRecordId(String responseRecordId) {
        this.responseRecordId = responseRecordId;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getAttendanceMethod() {
        return attendanceMethod;
    }

    public void setAttendanceMethod(String attendanceMethod) {
        this.attendanceMethod = attendanceMethod;
    }
}
