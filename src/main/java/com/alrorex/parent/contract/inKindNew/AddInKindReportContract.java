/*
 * Lets an in-kind report screen ask for the descriptions available for a center on a date and
 * receive them in one view callback.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface AddInKindReportContract {

    interface View extends MultistateContract.View {
        /**
         * Callback for getInKindDescriptions.
         */
        void setInKindDescriptions(InKindDescriptionsBean inKindDescriptionsBean);
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * The order is center then date, the same as
         * CheckUnresolvedContract.getInKindDescriptions.
         */
        void getInKindDescriptions(String centerId, String date);
    }
}
