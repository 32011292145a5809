/*
 * Backs the in-kind revise screen with three requests: revisions for an enrollment and school
 * year, history for a date, and a translation of message text. The revisions and history requests
 * share one view method, fillData, and one error pattern: error() for transport failure and
 * timeout, errorMsg with the ErrorBean for server errors. Translation brackets its request with
 * showLoading and hideLoading and reports failures as toasts. All three services are built once in
 * the constructor from the Activity and reused on every call.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindRevisesService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindsHistoryService;
import com.alrorex.parent.contract.inKindNew.InKindReviseContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class InKindRevisePresenter extends MultistatePresenter<InKindReviseContract.View>
        implements InKindReviseContract.Presenter {

    /**
     * Both the revises and the history responses expose getInKindsRevisesBean, so the two requests
     * can feed the same fillData.
     */
    private GetInKindRevisesService mGetInKindRevisesService;
    private GetInKindsHistoryService mGetInKindsHistoryService;
    private final GetTranslateTextService getTranslateTextService;

    public InKindRevisePresenter(Activity content) {
        super(content);
        // The history service here is separate from the one in InKindHistoryPresenter; each
        // presenter builds its own.
        mGetInKindRevisesService = new GetInKindRevisesService(content);
        mGetInKindsHistoryService = new GetInKindsHistoryService(content);
        getTranslateTextService = new GetTranslateTextService(content);
    }

    /**
     * Loads the revisions for the given enrollment and school year.
     */
    @Override
    public void getRevisesFromNet(String enrollmentId, String schoolYearId) {
        // Only two identifiers are sent; unlike the history request, no date is involved.
        serviceHandler.execute(mGetInKindRevisesService, new GetInKindRevisesService.RequestValues(enrollmentId, schoolYearId),
                new Service.ServiceCallback<GetInKindRevisesService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindRevisesService.ResponseValue response) {
                        // The view gets no sign of whether the bean came from the revises request
                        // or the history request, because both call fillData the same way.
                        mView.fillData(response.getInKindsRevisesBean());
                    }

                    @Override
                    public void onError() {
                        // Transport failure and timeout call error() with nothing, while the
                        // server branch below forwards the full ErrorBean.
                        mView.error();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.error();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        mView.errorMsg(bean);
                    }
                });
    }

    /**
     * History request with date, enrollId and schoolYearId, like InKindHistoryPresenter, but the
     * result goes to this screen's view.
     */
    @Override
    public void getHistoryFromNet(String date, String enrollId, String schoolYearId) {
        // Uses the same three-string request as InKindHistoryPresenter.getHistoryFromNet, passed
        // through unchanged.
        serviceHandler.execute(mGetInKindsHistoryService, new GetInKindsHistoryService.RequestValues(date, enrollId, schoolYearId),
                new Service.ServiceCallback<GetInKindsHistoryService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindsHistoryService.ResponseValue response) {
                        mView.fillData(response.getInKindsRevisesBean());
                    }

                    @Override
                    public void onError() {
                        mView.error();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.error();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        mView.errorMsg(bean);
                    }
                });
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfos) {
        // Translation is the only request on this screen that shows a loading state; the revises
        // and history calls do not.
        mView.showLoading();
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, translateMessageInfos),
                new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetTranslateTextService.ResponseValue response) {
                        // The result is delivered before hideLoading, and each failure branch also
                        // ends with hideLoading, so none of the four outcomes leaves the indicator
                        // on.
                        mView.translateTextSuccess(response.getTranslateInfo());
                        mView.hideLoading();
                    }

                    @Override
                    public void onError() {
                        // The failure toasts come from two string resources or from the server's
                        // error message, matching the other translate presenters.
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
