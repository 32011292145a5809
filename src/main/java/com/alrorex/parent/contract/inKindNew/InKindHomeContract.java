/*
 * Feeds the in-kind home screen: the presenter fetches stats for a date, enrollment and school
 * year, optionally bounded by fromDate and toDate, and it fetches the children list. Each result
 * is answered by its own view callback.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.bean.inKindNew.InKindsStatsBean;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface InKindHomeContract {

    interface View extends MultistateContract.View {


        void fillData(InKindsStatsBean inKindsStatsBean);

        void getChildrenSuccess(InKindChildrenBean inKindChildrenBean);

        void error();

        /**
         * Carries an ErrorBean, unlike error(), which carries nothing.
         */
        void errorMsg(ErrorBean errorBean);
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        void getInKindStatsFromNet(String date, String enrollId, String schoolYearId);

        /**
         * This overload adds a fromDate and toDate to the same values; callers choose which
         * overload to call.
         */
        void getInKindStatsFromNet(String date, String enrollId, String schoolYearId, String fromDate, String toDate);

        /**
         * Takes no arguments, unlike both stats calls.
         */
        void getInKindChildrenFromNet();
    }
}
