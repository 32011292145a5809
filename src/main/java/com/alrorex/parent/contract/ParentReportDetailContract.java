package com.alrorex.parent.contract;

import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.framework.contract.MultistateContract;

/**
 * Contract for signing a parent report from its detail screen.
 */
public interface ParentReportDetailContract {
    interface  Presenter extends MultistateContract.Presenter<View>{
        /**
         * modifyReason is sent together with the signature for the same reportId.
         */
        void submitParentReportSign(String parentSign,String modifyReason,String reportId);
    }
    interface  View extends MultistateContract.View{
        void submitParentReportSignSuccess(StatusBean result);
    }
}
