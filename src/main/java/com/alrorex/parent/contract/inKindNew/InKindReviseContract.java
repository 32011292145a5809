/*
 * Drives the in-kind revise screen: the presenter fetches revisions by enrollment and school year,
 * fetches history for a date, and translates text. The view has one fillData callback for
 * InKindsRevisesBean, a translation callback, loading calls, and errors with or without details.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface InKindReviseContract {
    interface View extends MultistateContract.View {
        void fillData(InKindsRevisesBean inKindsRevisesBean);


        void error();

        /**
         * Gives the failure details that error() lacks.
         */
        void errorMsg(ErrorBean errorBean);

        void translateTextSuccess(TranslateInfo translateInfo);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * Unlike getHistoryFromNet, this call needs no date; enrollmentId and schoolYearId alone
         * select the revisions.
         */
        void getRevisesFromNet(String enrollmentId, String schoolYearId);

        /**
         * Same parameters and order as InKindHistoryContract.getHistoryFromNet, which adds a date
         * to the pair used by getRevisesFromNet.
         */
        void getHistoryFromNet(String date, String enrollId, String schoolYearId);

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
