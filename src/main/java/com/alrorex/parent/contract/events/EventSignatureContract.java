/*
 * Narrows the event detail contract to signing: the presenter loads an event and submits its
 * signature, and the view gets the details, the submission response or a bare error.
 */
package com.alrorex.parent.contract.events;

import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.framework.contract.MultistateContract;

public interface EventSignatureContract {

    interface View extends MultistateContract.View {
        void error();

        void submitEventSignatureSuccess(SubmitEventSignatureService.ResponseValue rsvpResultBean);

        void fillData(EventDetailBean eventDetailBean);
    }

    interface Presenter extends MultistateContract.Presenter<View> {

        /**
         * Same parameter list and order as EventDetailContract.submitEventSignature.
         */
        void submitEventSignature(String eventId, String mediaId, String type, boolean isSignIn);

        void getEventDetailFromNet(String eventId, boolean read);
    }
}
