package com.alrorex.parent.bean.inviteparent;

/**
 * An enrollment (enrollments?parent_id=); no caller reads its fields yet.
 */
public class EnrollmentBean {
}
