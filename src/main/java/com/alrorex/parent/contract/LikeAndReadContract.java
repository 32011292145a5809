/*
 * Declares package-private view and presenter interfaces for fetching a signature and sending
 * in-kind report lists, new or modified, as SubmitInKindReportService request values.
 */
package com.alrorex.parent.contract;

import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.contract.inKindNew.SignatureContract;
import com.alrorex.parent.framework.contract.MultistateContract;

public class LikeAndReadContract {

    interface View extends MultistateContract.View {

        void showSignature(SignatureBean mSignatureBean);

        void onError();

        void onErrorDismissProgressBar();

        void submitDataToNet();

        void submitSignature();

        void submitModified();

        void submitDataCallBack(AddInKindSuccessBean successBean);

    }

    /**
     * The type argument is SignatureContract.View, not the View declared above, so this presenter
     * binds to whatever implements that other view.
     */
    interface Presenter extends MultistateContract.Presenter<SignatureContract.View> {

        void getSignature();

        void submitInKindReportListToNet(SubmitInKindReportService.RequestValues requestValues);

        void submitModifiedToNet(SubmitInKindReportService.RequestValues requestValues);

    }
}
