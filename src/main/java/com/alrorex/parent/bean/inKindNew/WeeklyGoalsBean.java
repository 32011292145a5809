/*
 * Plain holder for goal figures and an enrollment id; the amounts are stored exactly as set, and
 * left, completed and percentage are not computed from weekLyGoal here.
 */
package com.alrorex.parent.bean.inKindNew;

public class WeeklyGoalsBean {

    /**
     * Boxed Boolean, so it starts as null and getOpenPop returns null until it is set; unboxing
     * that result into a boolean throws NullPointerException.
     */
    private Boolean openPop;
    private double weekLyGoal;
    private double left;
    private double completed;
    private double percentage;
    private String enrollmentId;

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public Boolean getOpenPop() {
        return openPop;
    }

    public void setOpenPop(Boolean openPop) {
        this.openPop = openPop;
    }

    public double getWeekLyGoal() {
        return weekLyGoal;
    }

    public void setWeekLyGoal(double weekLyGoal) {
        this.weekLyGoal = weekLyGoal;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getCompleted() {
        return completed;
    }

    public void setCompleted(double completed) {
        this.completed = completed;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
