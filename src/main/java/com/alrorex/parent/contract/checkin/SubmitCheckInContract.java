/*
 * Pairs a presenter that loads a child's parent attendance info and submits attendance with a view
 * receiving both results and a dialog hook.
 */
package com.alrorex.parent.contract.checkin;

import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.cleanservice.checkin.SubmitAttendanceService;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface SubmitCheckInContract {
    interface Presenter extends MultistateContract.Presenter<View>{
       void getParentAttendanceInfo(String childId);
       void submitAttendance(SubmitAttendanceService.RequestValues requestValues);
    }

    interface View extends MultistateContract.View {
        void getParentAttendanceInfoSuccess(ParentAttendanceInfoBean parentAttendanceInfoBean);
        void submitAttendanceSuccess(SubmitAttendanceService.ResponseValue responseValue);
        /**
         * Kept separate from the success callbacks, so a dialog can be closed on paths that report
         * no success.
         */
        void dismissDialog();
    }
}
