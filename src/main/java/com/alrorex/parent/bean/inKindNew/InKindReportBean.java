/*
 * Holds one in-kind report as a plain mutable data object: scalar fields for a single enrollment
 * and its counts, plus a list of enrollments and a list of in-kind entries. Each accessor only
 * reads or writes one field, with no checks and no derived values. Instances share no state with
 * one another. A field keeps its Java default until its setter runs.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

public class InKindReportBean {

    /**
     * Status words kept as public string constants so callers can use one spelling; being strings,
     * they must be compared with equals, which is case-sensitive.
     */
    public static final String IN_KIND_STATUS_APPROVED = "APPROVED";
    public static final String IN_KIND_STATUS_PENDING = "PENDING";
    public static final String IN_KIND_STATUS_REJECTED = "REJECTED";
    public static final String IN_KIND_STATUS_IGNORE = "IGNORE";

    /**
     * The int counters start at 0, so a 0 here cannot be told apart from a count that was never
     * set.
     */
    private int activityCount;
    private String enrollmentAvatarUrl;
    private String enrollmentId;
    private String enrollmentName;
    /**
     * Starts false until set, and false is also what an unset report reads as.
     */
    private boolean hasReview;
    private int pageNumber;
    private int totalCount;
    private int unresovledCount;
    private String value;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating rather than expect an empty list.
     */
    private List<EnrollmentsBean> enrollments;
    private List<InkindsBean> inkinds;

    public int getActivityCount() {
        return this.activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public String getEnrollmentAvatarUrl() {
        return this.enrollmentAvatarUrl;
    }

    public void setEnrollmentAvatarUrl(String enrollmentAvatarUrl) {
        this.enrollmentAvatarUrl = enrollmentAvatarUrl;
    }

    public String getEnrollmentId() {
        return this.enrollmentId;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public String getEnrollmentName() {
        return this.enrollmentName;
    }

    public void setEnrollmentName(String enrollmentName) {
        this.enrollmentName = enrollmentName;
    }

    /**
     * Named with the "is" prefix plus the field name, which gives the JavaBeans property name
     * hasReview.
     */
    public boolean isHasReview() {
        return this.hasReview;
    }

    public void setHasReview(boolean hasReview) {
        this.hasReview = hasReview;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnresovledCount() {
        return this.unresovledCount;
    }

    public void setUnresovledCount(int unresovledCount) {
        this.unresovledCount = unresovledCount;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<EnrollmentsBean> getEnrollments() {
        return this.enrollments;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getEnrollments.
     */
    public void setEnrollments(List<EnrollmentsBean> enrollments) {
        this.enrollments = enrollments;
    }

    public List<InkindsBean> getInkinds() {
        return this.inkinds;
    }

    public void setInkinds(List<InkindsBean> inkinds) {
        this.inkinds = inkinds;
    }

    /**
     * Static nested class, so entries can be built without an outer report instance.
     */
    public static class EnrollmentsBean {
        private String avatarUrl;
        private String enrollmentId;
        private String enrollmentName;
        private boolean hasInkindRejected;
        private boolean settingStatus;

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getEnrollmentId() {
            return this.enrollmentId;
        }

        public void setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
        }

        public String getEnrollmentName() {
            return this.enrollmentName;
        }

        public void setEnrollmentName(String enrollmentName) {
            this.enrollmentName = enrollmentName;
        }

        /**
         * Starts false until set; an unset entry therefore reads as having nothing rejected.
         */
        public boolean isHasInkindRejected() {
            return this.hasInkindRejected;
        }

        public void setHasInkindRejected(boolean hasInkindRejected) {
            this.hasInkindRejected = hasInkindRejected;
        }

        public boolean isSettingStatus() {
            return this.settingStatus;
        }

        public void setSettingStatus(boolean settingStatus) {
            this.settingStatus = settingStatus;
        }
    }
}
