/*
 * Holds the quiet-time entries and the weekly quiet settings as one object. Both getters create
 * and store an empty value on first read when none was set, so callers never get null from them.
 */
package com.alrorex.parent.bean.communication;

import java.util.ArrayList;
import java.util.List;

public class OfficeTime {

    private List<OfficeTimeDetail> quietTimeEntities;
    private OfficeTimeOpenEntity weekSchedule;

    public List<OfficeTimeDetail> getQuietTimeEntities() {
        if(quietTimeEntities == null){
            quietTimeEntities = new ArrayList<>();
        }
        return quietTimeEntities;
    }

    public void setQuietTimeEntities(List<OfficeTimeDetail> quietTimeEntities) {
        this.quietTimeEntities = quietTimeEntities;
    }

    public OfficeTimeOpenEntity getWeekSchedule() {
        if(weekSchedule == null){
            weekSchedule = new OfficeTimeOpenEntity();
        }
        return weekSchedule;
    }

    public void setWeekSchedule(OfficeTimeOpenEntity weekSchedule) {
        this.weekSchedule = weekSchedule;
    }
}
