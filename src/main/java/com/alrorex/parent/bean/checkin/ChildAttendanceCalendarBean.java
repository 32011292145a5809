/*
 * Read-only reply. getCalendar swaps a missing list for a fresh empty one, so callers can loop
 * without a null check, but the empty list is not kept. Each record's id, formId, createDateStr
 * and status match the fields of the calendar cell that is filled from it.
 */
package com.alrorex.parent.bean.checkin;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of forms/getChildFormCalendar: a child's health-form records of one month, one per day
 * with a record (createDateStr "yyyy-MM-dd").
 */
public class ChildAttendanceCalendarBean {
    private List<CalendarBean> calendar;

    public List<CalendarBean> getCalendar() {
        return calendar == null ? new ArrayList<CalendarBean>() : calendar;
    }

    public static class CalendarBean {
        private String id;
        private String formId;
        private String createDateStr;
        private String status;

        public String getId() {
            return id;
        }

        public String getFormId() {
            return formId;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getStatus() {
            return status;
        }
    }
}
