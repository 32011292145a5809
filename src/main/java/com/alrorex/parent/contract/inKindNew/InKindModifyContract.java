/*
 * Gives the in-kind modify screen one translation request, answered by translateTextSuccess, plus
 * loading show and hide calls. It declares the same members as CustomizeDescriptionContract.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface InKindModifyContract {
    interface View extends MultistateContract.View {

        void translateTextSuccess(TranslateInfo translateInfo);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends MultistateContract.Presenter<InKindModifyContract.View> {

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
