/*
 * Backs the event signature screen by loading the event detail and submitting a signature. Each
 * request goes through the inherited serviceHandler with a service built once in the constructor.
 * The detail load switches the view between its success and error states, as on the event detail
 * screen. The signature submission passes the whole response to the view on success, and on every
 * failure it calls the view's error() hook as well as showing a toast.
 */
package com.alrorex.parent.presenter.events;

import android.app.Activity;
import android.util.Log;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.event.GetEventDetailService;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.contract.events.EventSignatureContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.publicmodel.utils.ToastUtils;

public class EventSignaturePresenter extends MultistatePresenter<EventSignatureContract.View> implements EventSignatureContract.Presenter {
    private final GetEventDetailService mGetEventDetailService;
    private final SubmitEventSignatureService mSubmitEventSignatureService;

    public EventSignaturePresenter(Activity context) {
        super(context);
        mGetEventDetailService = new GetEventDetailService(context);
        mSubmitEventSignatureService = new SubmitEventSignatureService(context);
    }

    @Override
    public void getEventDetailFromNet(String eventId, boolean read) {
        // The detail is passed to fillData before showSuccessView, and every failure branch, a
        // server message included, leads to showErrorView.
        serviceHandler.execute(mGetEventDetailService, new GetEventDetailService.RequestValues(eventId, read), new Service.ServiceCallback<GetEventDetailService.ResponseValue>() {
            @Override
            public void onSuccess(GetEventDetailService.ResponseValue result) {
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
                mView.showErrorView();
                // The server's message is toasted with the application context from
                // GlobalApplication, not the Activity held in content.
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),errorBean.getError_message());
            }
        });
    }

    @Override
    public void submitEventSignature(String eventId, String mediaId, String type, boolean isSignIn) {
        // The four arguments go into the request in the same order as the method's parameters.
        serviceHandler.execute(mSubmitEventSignatureService, new SubmitEventSignatureService.RequestValues(eventId, mediaId, type, isSignIn), new Service.ServiceCallback<SubmitEventSignatureService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitEventSignatureService.ResponseValue result) {
                Log.d("","");
                mView.submitEventSignatureSuccess(result);
            }

            @Override
            public void onError() {
                // For network and timeout failures, the localized toast is shown before error() is
                // called, whereas the server-message branch calls error() first and then toasts
                // the server's text.
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
                mView.error();
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
                mView.error();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.error();
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),errorBean.getError_message());
            }
        });
    }
}
