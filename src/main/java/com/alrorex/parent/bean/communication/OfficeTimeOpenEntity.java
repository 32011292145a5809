/*
 * Holds the weekly quiet flags for one group: whether quiet time applies on workdays and on
 * weekends. It is the value that OfficeTime.getWeekSchedule creates on demand, with both flags
 * false by default.
 */
package com.alrorex.parent.bean.communication;

public class OfficeTimeOpenEntity {

    private boolean workdayQuiet;
    private boolean weekendQuiet;
    private String groupId;

    public boolean isWorkdayQuiet() {
        return workdayQuiet;
    }

    public void setWorkdayQuiet(boolean workdayQuiet) {
        this.workdayQuiet = workdayQuiet;
    }

    public boolean isWeekendQuiet() {
        return weekendQuiet;
    }

    public void setWeekendQuiet(boolean weekendQuiet) {
        this.weekendQuiet = weekendQuiet;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
