/*
 * Lets the in-kind report list screen fetch reports for a student with a map of query parameters,
 * and receive either the reports or a bare error.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.Map;

public interface InKindReportContract {
    interface View extends MultistateContract.View {

        void fillData(InKindReportBean inKindReportBean);


        void error();


    }

    interface Presenter extends MultistateContract.Presenter<View> {


        /**
         * params is an untyped map, so this contract fixes no keys or value types.
         */
        void getInKindReportListFromNet(String studentId,Map<String, Object> params);


    }
}
