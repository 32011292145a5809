/*
 * Carries in-kind status flags: whether the feature is open and displayed, a center id, a hasPoint
 * flag, a nested group of first-time user flags, and a list of enrollments that each have their
 * own flags. It is a plain getter and setter holder with no logic and no Parcelable support. The
 * four String constants are shared names that nothing in this class reads.
 */
package com.alrorex.parent.bean.inKindNew;

import java.util.List;

public class InKindRedPointBean {
    /**
     * Code that uses these values as keys or actions must match them exactly, since any difference
     * in spelling or case makes a different key.
     */
    public static final String BROADCAST_IN_KIND_RED_POINT = "broadcastInKindRedPoint";
    public static final String IS_IN_KIND_OPENDED = "isInKindOpened";
    public static final String IN_KIND_RED_POINT = "inKindRedPoint";
    public static final String IS_IN_KIND_SETTING_STATUS = "isSettingStatus";


    private boolean inkindOpenStatus;
    private boolean inkindDisplayStatus;
    /**
     * Null until set, so callers should null-check it before reading its flags.
     */
    private InkindUserStatusBean inkindUserStatus;
    private String centerId;
    private boolean hasPoint;
    /**
     * Null until set. getEnrollments returns this same list reference, so changes made through it
     * also change this holder.
     */
    private List<EnrollmentsBean> enrollments;

    public boolean isInkindOpenStatus() {
        return inkindOpenStatus;
    }

    public void setInkindOpenStatus(boolean inkindOpenStatus) {
        this.inkindOpenStatus = inkindOpenStatus;
    }

    public boolean isInkindDisplayStatus() {
        return inkindDisplayStatus;
    }

    public void setInkindDisplayStatus(boolean inkindDisplayStatus) {
        this.inkindDisplayStatus = inkindDisplayStatus;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public boolean isHasPoint() {
        return hasPoint;
    }

    public void setHasPoint(boolean hasPoint) {
        this.hasPoint = hasPoint;
    }

    public List<EnrollmentsBean> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<EnrollmentsBean> enrollments) {
        this.enrollments = enrollments;
    }

    public InkindUserStatusBean getInkindUserStatus() {
        return inkindUserStatus;
    }

    public void setInkindUserStatus(InkindUserStatusBean inkindUserStatus) {
        this.inkindUserStatus = inkindUserStatus;
    }

    /**
     * Five independent flags, each false until set. Nothing in this class links one flag to
     * another.
     */
    public static class InkindUserStatusBean {
        private boolean newStatus;
        private boolean fristSetting;
        private boolean fristWelcome;
        private boolean fristSignature;
        private boolean fristCenterSync;

        public boolean isNewStatus() {
            return newStatus;
        }

        public void setNewStatus(boolean newStatus) {
            this.newStatus = newStatus;
        }

        public boolean isFristSetting() {
            return fristSetting;
        }

        public void setFristSetting(boolean fristSetting) {
            this.fristSetting = fristSetting;
        }

        public boolean isFristWelcome() {
            return fristWelcome;
        }

        public void setFristWelcome(boolean fristWelcome) {
            this.fristWelcome = fristWelcome;
        }

        public boolean isFristSignature() {
            return fristSignature;
        }

        public void setFristSignature(boolean fristSignature) {
            this.fristSignature = fristSignature;
        }

        public boolean isFristCenterSync() {
            return fristCenterSync;
        }

        public void setFristCenterSync(boolean fristCenterSync) {
            this.fristCenterSync = fristCenterSync;
        }
    }

    /**
     * One entry per enrollment. Its two flags default to false when not set, and the three strings
     * default to null.
     */
    public static class EnrollmentsBean {
        private String avatarUrl;
        private String enrollmentId;
        private String enrollmentName;
        private boolean hasInkindRejected;
        private boolean settingStatus;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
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

        public boolean isHasInkindRejected() {
            return hasInkindRejected;
        }

        public void setHasInkindRejected(boolean hasInkindRejected) {
            this.hasInkindRejected = hasInkindRejected;
        }

        public boolean isSettingStatus() {
            return settingStatus;
        }

        public void setSettingStatus(boolean settingStatus) {
            this.settingStatus = settingStatus;
        }


    }
}
