/*
 * Serves the description selection screen: the presenter fetches activities for an enrollment and
 * school year and translates text. The view receives activities, translations, loading show and
 * hide calls, and errors with or without an ErrorBean.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface InKindSelectDescriptionContract {

    interface View extends MultistateContract.View {
        void fillData(InKindsActivitiesBean inKindsActivitiesBean);

        void error();

        void errorMsg(ErrorBean errorBean);


        void showLoading();

        void hideLoading();

        void translateTextSuccess(TranslateInfo translateInfo);
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * Takes the same enrollmentId and schoolYearId pair as
         * InKindReviseContract.getRevisesFromNet.
         */
        void getActivitiesFromNet(String enrollmentId, String schoolYearId);


        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
