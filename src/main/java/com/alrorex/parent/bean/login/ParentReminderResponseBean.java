/*
 * Wraps a list of enrollments, each holding an enrollment name and a head image string. The list
 * stays null until setEnrollments runs.
 */
package com.alrorex.parent.bean.login;

import java.util.List;

public class ParentReminderResponseBean {
    private List<EnrollmentsBean> enrollments;

    /**
     * Returns the stored list itself, so a caller's changes reach this bean; returns null if no
     * list was ever set.
     */
    public List<EnrollmentsBean> getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(List<EnrollmentsBean> enrollments) {
        this.enrollments = enrollments;
    }

    /**
     * Static nested class, so entries can be created without an enclosing response instance.
     */
    public static class EnrollmentsBean {
        private String enrollmentName;
        private String headImage;

        public String getEnrollmentName() {
            return enrollmentName;
        }

        public void setEnrollmentName(String enrollmentName) {
            this.enrollmentName = enrollmentName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }
    }
}
