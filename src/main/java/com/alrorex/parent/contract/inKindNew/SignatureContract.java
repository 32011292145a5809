/*
 * Links the signature screen to a presenter that loads a signature and submits new or modified
 * in-kind reports, both through SubmitInKindReportService request values. The view exposes submit
 * hooks, plus callbacks for the submission result, the loaded signature and two kinds of error.
 */
package com.alrorex.parent.contract.inKindNew;

import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.inKindNew.SignatureBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface SignatureContract {

    interface View extends MultistateContract.View {

        void submitDataToNet();

        void submitModified();

        void submitDataCallBack(AddInKindSuccessBean addReportCallBack);

        void showSignature(SignatureBean signatureBean);

        void onError();

        /**
         * Separate from onError, and named for also dismissing the progress bar.
         */
        void onErrorDismissProgressBar();

        void submitSignature();

    }

    interface Presenter extends MultistateContract.Presenter<View> {

        void getSignature();

        /**
         * Takes the same RequestValues type as submitModifiedToNet.
         */
        void submitInKindReportListToNet(SubmitInKindReportService.RequestValues requestValues);

        void submitModifiedToNet(SubmitInKindReportService.RequestValues requestValues);

    }
}
