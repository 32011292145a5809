/*
 * Declares a presenter that loads progress reports and a view that receives the result and ends
 * refreshing.
 */
package com.alrorex.parent.contract;

import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface ParentProgressReportContract {
    interface  Presenter extends MultistateContract.Presenter<View>{
        /**
         * All the IDs go in one call and come back as a single ParentProgressReport.
         */
        void getParentReportProgress(List<String> reportId);
    }
    interface  View extends MultistateContract.View{
        void getParentReportProgressSuccess(ParentProgressReport result);
        void finishRefresh();
    }
}
