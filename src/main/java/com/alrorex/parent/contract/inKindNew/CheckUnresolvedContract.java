/*
 * Connects the unresolved in-kind check screen to a presenter. It fetches a report for an
 * enrollment with extra query parameters, and it fetches descriptions for a center and date.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.Map;

public interface CheckUnresolvedContract {
    interface View extends MultistateContract.View {

        /**
         * Receives the result of getCheckUnresolved, the same bean type InKindReportContract uses.
         */
        void fillData(InKindReportBean inKindReportBean);

        void setInKindDescriptions(InKindDescriptionsBean inKindDescriptionsBean);

        /**
         * Takes no arguments, so it carries no failure details.
         */
        void error();
    }

    interface Presenter extends MultistateContract.Presenter<View> {

        void getCheckUnresolved(String enrollment, Map<String, Object> params);

        /**
         * The order is center then date, the same as
         * AddInKindReportContract.getInKindDescriptions.
         */
        void getInKindDescriptions(String centerId, String date);


    }
}
