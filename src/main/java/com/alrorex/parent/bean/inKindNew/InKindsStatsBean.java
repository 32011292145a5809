/*
 * Holds summary figures as plain fields with getters and setters; nothing in it computes or checks
 * values, so each figure is only as consistent as whatever sets it.
 */
package com.alrorex.parent.bean.inKindNew;

public class InKindsStatsBean {

    /**
     * totleActivity and totalActivities are separate fields with their own accessors; neither is
     * derived from the other here.
     */
    private int totleActivity;
    private int totalMileage;
    /**
     * totalValue is a double while the other totals are ints, so it is the only figure here that
     * can carry a fractional amount.
     */
    private double totalValue;
    private int totalActivities;
    private int totalHistory;
    /**
     * showValue is stored and returned unchanged; no method in this class consults it when
     * returning totalValue.
     */
    private boolean showValue;
    private int totalMinutes;
    private int totalRevise;
    private int finishAssignment;
    /**
     * schoolYearId and schoolYearValue are independent strings; setting one does not update the
     * other.
     */
    private String schoolYearId;
    private String schoolYearValue;

    public int getFinishAssignment() {
        return finishAssignment;
    }

    public void setFinishAssignment(int finishAssignment) {
        this.finishAssignment = finishAssignment;
    }

    public int getTotleActivity() {
        return totleActivity;
    }

    public void setTotleActivity(int totleActivity) {
        this.totleActivity = totleActivity;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTotalActivities() {
        return totalActivities;
    }

    public void setTotalActivities(int totalActivities) {
        this.totalActivities = totalActivities;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public int getTotalHistory() {
        return totalHistory;
    }

    public void setTotalHistory(int totalHistory) {
        this.totalHistory = totalHistory;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public int getTotalRevise() {
        return totalRevise;
    }

    public void setTotalRevise(int totalRevise) {
        this.totalRevise = totalRevise;
    }

    public String getSchoolYearId() {
        return schoolYearId;
    }

    public void setSchoolYearId(String schoolYearId) {
        this.schoolYearId = schoolYearId;
    }

    public String getSchoolYearValue() {
        return schoolYearValue;
    }

    public void setSchoolYearValue(String schoolYearValue) {
        this.schoolYearValue = schoolYearValue;
    }
}
