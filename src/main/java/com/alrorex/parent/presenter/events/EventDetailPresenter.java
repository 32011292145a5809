/*
 * Drives the event detail screen by sending four kinds of requests through the inherited
 * serviceHandler and routing each callback to the bound view. Each public method builds a request
 * value object from its arguments and hands it to one of four services created in the constructor.
 * Each answers through an anonymous callback with success, error, timeout and server-message
 * branches. Loading the detail switches the view between its success and error states, while the
 * RSVP and signature submissions report results or failures without calling those state methods.
 */
package com.alrorex.parent.presenter.events;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetEventDetailService;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.contract.events.EventDetailContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.List;

public class EventDetailPresenter extends MultistatePresenter<EventDetailContract.View> implements EventDetailContract.Presenter {
    private final GetEventDetailService mGetEventDetailService;
    private final SubmitRsvpService mSubmitRsvpService;
    private final GetTranslateTextService getTranslateTextService;
    private final SubmitEventSignatureService mSubmitEventSignatureService;

    /**
     * Builds one instance of each service from the same Activity; the fields are final, so every
     * request made by this presenter reuses them.
     */
    public EventDetailPresenter(Activity content) {
        super(content);
        mGetEventDetailService = new GetEventDetailService(content);
        mSubmitRsvpService = new SubmitRsvpService(content);
        getTranslateTextService = new GetTranslateTextService(content);
        mSubmitEventSignatureService = new SubmitEventSignatureService(content);
    }

    @Override
    public void getEventDetailFromNet(String eventId, boolean read) {
        // The eventId and read flag go straight into the request, and the view receives only the
        // event detail object taken from the response.
        serviceHandler.execute(mGetEventDetailService, new GetEventDetailService.RequestValues(eventId, read), new Service.ServiceCallback<GetEventDetailService.ResponseValue>() {
            @Override
            public void onSuccess(GetEventDetailService.ResponseValue result) {
                // fillData is called before showSuccessView, so the view already holds the detail
                // when it is told to show success.
                mView.fillData(result.getEventDetail());
                mView.showSuccessView();
            }

            @Override
            public void onError() {
                mView.showErrorView();

            }

            @Override
            public void onTimeOut() {
                mView.showErrorView();

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                // A server error message both switches the view to its error state and is toasted
                // with the application context from GlobalApplication, not the Activity.
                mView.showErrorView();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),errorBean.getError_message());
            }
        });
    }

    @Override
    public void submitRsvpToNet(SubmitRsvpService.RequestValues requestValues) {
        // Network failure, timeout and a server error message all report through RsvpError so the
        // view can restore its RSVP controls; the server message is also toasted.
        serviceHandler.execute(mSubmitRsvpService, requestValues, new Service.ServiceCallback<SubmitRsvpService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitRsvpService.ResponseValue result) {
                // The RSVP result bean goes straight to the view, and no success or error view is
                // switched here, unlike the detail load.
                mView.getRsvpCallback(result.getRsvpResultBean());
            }

            @Override
            public void onError() {
                mView.RsvpError();
            }

            @Override
            public void onTimeOut() {
                mView.RsvpError();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.RsvpError();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),errorBean.getError_message());
            }
        });
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> selMessageModels) {
        // The language and selected message models are wrapped into one request, and onSuccess
        // passes the response's translate info to TranslateTextSuccess.
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, selMessageModels), new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
            @Override
            public void onSuccess(GetTranslateTextService.ResponseValue result) {
                mView.TranslateTextSuccess(result.getTranslateInfo());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTimeOut() {

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {

            }
        });
    }

    @Override
    public void submitEventSignature(String eventId, String mediaId, String type, boolean isSignIn) {
        // eventId, mediaId, type and isSignIn go into the request in parameter order; success
        // hands the whole response value to the view rather than an extracted bean.
        serviceHandler.execute(mSubmitEventSignatureService, new SubmitEventSignatureService.RequestValues(eventId, mediaId, type, isSignIn), new Service.ServiceCallback<SubmitEventSignatureService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitEventSignatureService.ResponseValue result) {
                mView.submitEventSignatureSuccess(result);
            }

            @Override
            public void onError() {
                // Network and timeout failures use the view's own toast with a localized string
                // from the Activity's resources, while a server message goes through ToastUtils
                // instead.
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),errorBean.getError_message());
            }
        });
    }
}
