/*
 * Connects the add-report screen to a presenter that loads child groups and translates text, and
 * the view also exposes showLoading and hideLoading.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface AddReportContract {
    interface View extends MultistateContract.View {
        /**
         * Despite the get prefix, this is the view's callback that receives the groups.
         */
        void getChildGroupSameInKind(List<InKindChildGroupBean> groups);

        void translateTextSuccess(TranslateInfo translateInfo);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends MultistateContract.Presenter<View> {

        /**
         * Takes no arguments, so whatever selects the groups must already be held by the
         * presenter.
         */
        void getChildGroupSameInKind();

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
