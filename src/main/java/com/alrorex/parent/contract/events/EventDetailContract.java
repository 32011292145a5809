/*
 * Defines both sides of the event detail screen. The presenter loads event details, submits
 * signatures and RSVPs, and requests translations, and the view receives each result through a
 * matching callback. The presenter is typed on this View, so an implementation reports back only
 * through these methods.
 */
package com.alrorex.parent.contract.events;

import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.framework.contract.MultistateContract;

import java.util.List;

public interface EventDetailContract {

    interface View extends MultistateContract.View {
        void fillData(EventDetailBean eventDetailBean);

        /**
         * Carries SubmitEventSignatureService's ResponseValue, not an RsvpResultBean, whatever the
         * parameter is called.
         */
        void submitEventSignatureSuccess(SubmitEventSignatureService.ResponseValue rsvpResultBean);

        void getRsvpCallback(RsvpResultBean rsvpResultBean);

        /**
         * The only failure callback declared in this interface, and it is named for the RSVP flow.
         */
        void RsvpError();

        void TranslateTextSuccess(TranslateInfo data);
    }

    interface Presenter extends MultistateContract.Presenter<View> {
        /**
         * The read flag is passed straight through to the implementation; its meaning is set by
         * the presenter, not by this contract.
         */
        void getEventDetailFromNet(String eventId, boolean read);

        void submitEventSignature(String eventId, String mediaId, String type, boolean isSignIn);

        void submitRsvpToNet(SubmitRsvpService.RequestValues requestValues);

        void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> list);
    }
}
