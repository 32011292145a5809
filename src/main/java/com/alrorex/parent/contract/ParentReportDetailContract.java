package com.alrorex.parent.contract;

import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.framework.contract.MultistateContract;

/**
 * Contract for signing a parent report from its detail screen.
 */
public interface ParentReportDetailContract {
    interface  Presenter extends MultistateContract.Presenter<View>{
        /**
         * signId is sent together with the parentId for the same planId.
         */
        void submitParentReportSign(String parentId,String planId,String signId);
    }
    interface  View extends MultistateContract.View{
        void submitParentReportSignSuccess(StatusBean result);
    }
}
