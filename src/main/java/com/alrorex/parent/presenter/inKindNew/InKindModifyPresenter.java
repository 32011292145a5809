/*
 * Fetches translations for the in-kind modify screen. getTranslateText turns on the view's loading
 * state and sends the language and message list through a translate service built once in the
 * constructor. Each of the four callback outcomes calls hideLoading last. Success delivers the
 * translated info, and failures show a toast taken from a string resource or from the server's
 * error message.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.contract.inKindNew.InKindModifyContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class InKindModifyPresenter extends MultistatePresenter<InKindModifyContract.View>
        implements InKindModifyContract.Presenter {

    private final GetTranslateTextService getTranslateTextService;

    public InKindModifyPresenter(Activity content) {
        super(content);
        getTranslateTextService = new GetTranslateTextService(content);
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfos) {
        // Loading starts before the request is handed to serviceHandler, so it is visible for the
        // whole call.
        mView.showLoading();
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, translateMessageInfos),
                new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetTranslateTextService.ResponseValue response) {
                        // The view gets the translated info first and the indicator goes off
                        // afterwards, so content is in place by the time loading disappears.
                        mView.translateTextSuccess(response.getTranslateInfo());
                        mView.hideLoading();
                    }

                    @Override
                    public void onError() {
                        // Transport failure and timeout each use their own string resource; only
                        // errorMsg shows text supplied by the server.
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
