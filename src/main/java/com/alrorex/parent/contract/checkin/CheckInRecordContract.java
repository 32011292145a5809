/*
 * Pairs a presenter that requests a child's attendance calendar by child ID and time string with a
 * view receiving it.
 */
package com.alrorex.parent.contract.checkin;

import com.alrorex.parent.bean.checkin.ChildAttendanceCalendarBean;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface CheckInRecordContract {
    interface Presenter extends MultistateContract.Presenter<View>{
        void getChildAttendanceCalendar(String childId, String createTime);
    }
    interface View extends MultistateContract.View{
        void getAttendanceCalendarSuccess(ChildAttendanceCalendarBean calendarBean);
    }
}
