/*
 * Sends two requests through the inherited serviceHandler: an assignment list for a date range and
 * child, and a text translation. Each uses its own service built in the constructor. Assignment
 * results go to fillData, and translation results go to translateTextSuccess. Both requests report
 * every failure as a view toast, localized for network errors and timeouts and using the server's
 * text for an error message, but only translation toggles a loading indicator.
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

/**
 * Presenter for the full assignment list by date range and child; it also translates text.
 */
public class AllAssignmentGroupPresenter extends MultistatePresenter<CurrentAssignmentContract.View> implements CurrentAssignmentContract.Presenter {

    private final GetAllAssignmentService mGetAllAssignmentService;
    private final GetTranslateTextService getTranslateTextService;

    public AllAssignmentGroupPresenter(Activity context) {
        super(context);
        mGetAllAssignmentService = new GetAllAssignmentService(context);
        getTranslateTextService = new GetTranslateTextService(context);


    }

    @Override
    public void GetAllAssignment(String startDate, String endDate, String childId) {

        // startDate, endDate and childId go into the request in that order; the view gets the
        // assignment bean from the response, and no loading or state view is switched.
        serviceHandler.execute(mGetAllAssignmentService, new GetAllAssignmentService.RequestValues(startDate, endDate, childId), new Service.ServiceCallback<GetAllAssignmentService.ResponseValue>() {
            @Override
            public void onSuccess(GetAllAssignmentService.ResponseValue result) {
                mView.fillData(result.getInKindAssignmentBean());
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
                // A server error message is shown through the view's toast as the raw text from
                // the error bean.
                mView.showToast(errorBean.getError_message());

            }
        });
    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> selMessageModels) {
        // showLoading(true) precedes the request and every callback branch ends with
        // showLoading(false), so the indicator is turned off on success, failure, timeout and
        // server error alike.
        mView.showLoading(true);
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, selMessageModels), new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
            @Override
            public void onSuccess(GetTranslateTextService.ResponseValue result) {
                // The translated info is delivered before the indicator is turned off.
                mView.translateTextSuccess(result.getTranslateInfo());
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
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
                mView.showLoading(false);
            }
        });
    }
}
