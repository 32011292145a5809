/*
 * Lets the in-kind history screen fetch revisions for a date, enrollment and school year, with
 * failure reported either bare or with an ErrorBean.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface InKindHistoryContract {
    interface View extends MultistateContract.View {


        void fillData(InKindsRevisesBean inKindsRevisesBean);


        void error();

        void errorMsg(ErrorBean errorBean);
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * Same signature as InKindReviseContract.getHistoryFromNet.
         */
        void getHistoryFromNet(String date, String enrollId, String schoolYearId);
    }
}
