/*
 * Gives the description editing screen a translation request, answered by translateTextSuccess,
 * plus loading show and hide calls on the view.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface CustomizeDescriptionContract {
    interface View extends MultistateContract.View {

        void translateTextSuccess(TranslateInfo translateInfo);

        void showLoading();

        void hideLoading();

    }

    /**
     * Qualifying View by its outer interface changes nothing, since it names the same nested type.
     */
    interface Presenter extends MultistateContract.Presenter<CustomizeDescriptionContract.View> {

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
