/*
 * Fetches translations for the customize-description screen. getTranslateText shows the view's
 * loading state and passes the language and message list to a translate service built once in the
 * constructor. Each of the four callback outcomes then turns loading off again. Success hands the
 * translated info to the view, and the failure branches show a toast: one of two string resources,
 * or the server's own message.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.contract.inKindNew.CustomizeDescriptionContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class CustomizeDescriptionPresenter extends MultistatePresenter<CustomizeDescriptionContract.View>
        implements CustomizeDescriptionContract.Presenter {
    private final GetTranslateTextService getTranslateTextService;

    public CustomizeDescriptionPresenter(Activity content) {
        super(content);
        getTranslateTextService = new GetTranslateTextService(content);
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfos) {
        // This view uses a paired showLoading() and hideLoading(), where the current-assignment
        // presenter passes a boolean to a single method.
        mView.showLoading();
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, translateMessageInfos),
                new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetTranslateTextService.ResponseValue response) {
                        // translateTextSuccess runs before hideLoading, so the view receives the
                        // data while the indicator is still shown.
                        mView.translateTextSuccess(response.getTranslateInfo());
                        mView.hideLoading();
                    }

                    @Override
                    public void onError() {
                        // Failure and timeout differ only in which string resource they show, and
                        // each branch still ends with hideLoading.
                        mView.showToast(content.getString(R.string.net_error_toast));
                        mView.hideLoading();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.showToast(content.getString(R.string.net_error_time_out));
                        mView.hideLoading();
                    }

                    @Override
                    public void errorMsg(ErrorBean error) {
                        mView.showToast(error.getError_message());
                        mView.hideLoading();
                    }
                });
    }
}
