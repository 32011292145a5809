/*
 * Drives the current-assignment screen. The view asks for assignments or a translation, and this
 * presenter hands a request object to serviceHandler and routes each callback outcome back to the
 * view. Each of the two calls has its own service instance, created once in the constructor from
 * the Activity, and both report to the same mView. Assignment loading reports every failure as a
 * toast and never touches the loading state, while translation wraps its request in
 * showLoading(true) and showLoading(false).
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.cleanservice.inKindNew.GetAllAssignmentService;
import com.alrorex.parent.contract.inKindNew.CurrentAssignmentContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class CurrentAssignmentPresenter extends MultistatePresenter<CurrentAssignmentContract.View>
        implements CurrentAssignmentContract.Presenter {
    /**
     * Created once per presenter and reused by every GetAllAssignment call.
     */
    private final GetAllAssignmentService mGetAllAssignmentService;
    private final GetTranslateTextService getTranslateTextService;

    /**
     * The Activity goes to the superclass and to both service constructors, and its string
     * resources supply the toast texts used in the callbacks.
     */
    public CurrentAssignmentPresenter(Activity content) {
        super(content);
        mGetAllAssignmentService = new GetAllAssignmentService(content);
        getTranslateTextService = new GetTranslateTextService(content);
    }

    /**
     * Loads all assignments for the given date range and child. This call shows no loading
     * indicator, so the view gets no progress state while the request runs.
     */
    @Override
    public void GetAllAssignment(String startDate, String endDate, String childId) {
        serviceHandler.execute(mGetAllAssignmentService, new GetAllAssignmentService.RequestValues(startDate, endDate, childId),
                new Service.ServiceCallback<GetAllAssignmentService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetAllAssignmentService.ResponseValue response) {
                        // Only the assignment bean from the response reaches the view, and
                        // fillData is called on the success branch alone, so a failed request
                        // leaves it uncalled.
                        mView.fillData(response.getInKindAssignmentBean());
                    }

                    @Override
                    public void onError() {
                        // Transport failure and timeout use two different string resources, while
                        // a server-reported error shows the message text carried in the ErrorBean.
                        mView.showToast(content.getString(R.string.net_error_toast));
                    }

                    @Override
                    public void onTimeOut() {
                        mView.showToast(content.getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        mView.showToast(bean.getError_message());
                    }
                });
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfos) {
        // Loading is switched on before the request is handed to serviceHandler, so the indicator
        // is up from the start of the call.
        mView.showLoading(true);
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, translateMessageInfos),
                new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetTranslateTextService.ResponseValue response) {
                        // The result is delivered before the indicator goes off. Each of the four
                        // callback branches ends with showLoading(false), so none of these
                        // outcomes leaves the indicator on.
                        mView.translateTextSuccess(response.getTranslateInfo());
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError() {
                        mView.showToast(content.getString(R.string.net_error_toast));
                        mView.showLoading(false);
                    }

                    @Override
                    public void onTimeOut() {
                        mView.showToast(content.getString(R.string.net_error_time_out));
                        mView.showLoading(false);
                    }

                    @Override
                    public void errorMsg(ErrorBean error) {
                        mView.showToast(error.getError_message());
                        mView.showLoading(false);
                    }
                });
    }
}
