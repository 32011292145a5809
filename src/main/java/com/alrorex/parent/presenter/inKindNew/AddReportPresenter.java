/*
 * Serves the add-report screen with two requests run through the inherited serviceHandler:
 * translating selected messages and fetching the in-kind child group bean. Both services are built
 * once in the constructor from the same Activity. Every failure branch shows a toast through the
 * view, with localized text for network errors and timeouts and the server's own text for an error
 * message. Only the translation request wraps its call in showLoading and hideLoading.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.cleanservice.inKindNew.GetChildGroupSameInKindService;
import com.alrorex.parent.contract.inKindNew.AddReportContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class AddReportPresenter extends MultistatePresenter<AddReportContract.View> implements AddReportContract.Presenter {

    private final GetTranslateTextService getTranslateTextService;
    private final GetChildGroupSameInKindService mGetChildGroupSameInKindService;

    public AddReportPresenter(Activity context) {
        super(context);
        getTranslateTextService = new GetTranslateTextService(context);
        mGetChildGroupSameInKindService = new GetChildGroupSameInKindService(context);

    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> selMessageModels) {
        // Loading starts before the request is sent, and each of the four callback branches calls
        // hideLoading, so the indicator is cleared whether the call succeeds or fails.
        mView.showLoading();
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, selMessageModels), new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
            @Override
            public void onSuccess(GetTranslateTextService.ResponseValue result) {
                // The translation result reaches the view before the indicator is hidden.
                mView.translateTextSuccess(result.getTranslateInfo());
                mView.hideLoading();
            }

            @Override
            public void onError() {
                mView.showToast(content.getString(R.string.net_error_toast));
                mView.hideLoading();
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getString(R.string.net_error_time_out));
                mView.hideLoading();
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
                mView.hideLoading();
            }
        });
    }
    @Override
    public void getChildGroupSameInKind() {
        // The request takes no arguments; success passes the child group bean to the view, and no
        // loading indicator is shown for this call.
        serviceHandler.execute(mGetChildGroupSameInKindService, new GetChildGroupSameInKindService.RequestValues(), new Service.ServiceCallback<GetChildGroupSameInKindService.ResponseValue>() {
            @Override
            public void onSuccess(GetChildGroupSameInKindService.ResponseValue result) {
                mView.getChildGroupSameInKind(result.getInKindChildGroupBean());
            }

            @Override
            public void onError() {
                mView.showToast(content.getString(R.string.net_error_toast));

            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getString(R.string.net_error_time_out));

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
            }
        });
    }

}
