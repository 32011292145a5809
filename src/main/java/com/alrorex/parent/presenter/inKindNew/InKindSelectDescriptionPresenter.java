/*
 * Drives a screen that fetches in-kind activities and translates description text, handing each
 * request to the inherited serviceHandler together with a service built once in the constructor.
 * Each call supplies an anonymous callback whose four methods (success, error, timeout and server
 * error message) map the outcome onto view calls. The activity fetch passes results and failures
 * straight to the view and never touches the loading indicator. The translation shows loading
 * first and calls hideLoading on every one of its four outcomes.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.cleanservice.event.GetTranslateTextService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindActivitiesService;
import com.alrorex.parent.contract.inKindNew.InKindSelectDescriptionContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

/**
 * Presenter that loads in-kind activities by enrollment and school year and translates description
 * text; every outcome is reported back through the view.
 */
public class InKindSelectDescriptionPresenter extends MultistatePresenter<InKindSelectDescriptionContract.View>implements InKindSelectDescriptionContract.Presenter{

    private final GetTranslateTextService getTranslateTextService;
    private GetInKindActivitiesService mGetInKindActivitiesService;

    public InKindSelectDescriptionPresenter(Activity activity){
        super(activity);
        // Both services are created once per presenter from the same Activity, so repeated calls
        // reuse these instances instead of building new ones.
        mGetInKindActivitiesService = new GetInKindActivitiesService(activity);
        getTranslateTextService = new GetTranslateTextService(activity);
    }

    @Override
    public void getActivitiesFromNet(String enrollmentId, String schoolYearId) {
        // A network error and a timeout both end in mView.error(), so the view receives the same
        // signal for either; only a server-sent ErrorBean reaches the view intact through
        // errorMsg.
        serviceHandler.execute(mGetInKindActivitiesService,
                new GetInKindActivitiesService.RequestValues(enrollmentId, schoolYearId),
                new Service.ServiceCallback<GetInKindActivitiesService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindActivitiesService.ResponseValue response) {
                        mView.fillData(response.getInKindsActivitiesBean());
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
                    public void errorMsg(ErrorBean errorBean) {
                        mView.errorMsg(errorBean);
                    }
                });

    }

    @Override
    public void getTranslateText(String language, List<TranslateBody.TranslateMessageInfoBean> translateMessageInfoBeans) {
        // Loading is shown before the request is handed off, so each callback branch below must
        // call hideLoading, including any branch added later, or the indicator stays up.
        mView.showLoading();
        serviceHandler.execute(getTranslateTextService, new GetTranslateTextService.RequestValues(language, translateMessageInfoBeans), new Service.ServiceCallback<GetTranslateTextService.ResponseValue>() {
            @Override
            public void onSuccess(GetTranslateTextService.ResponseValue response) {
                // The translated result is delivered first and the indicator is hidden afterwards,
                // so the view already holds the new text when loading ends.
                mView.translateTextSuccess(response.getTranslateInfo());
                mView.hideLoading();
            }

            @Override
            public void onError() {
                // Network error and timeout each show their own string resource, while a server
                // error shows the message carried in its ErrorBean.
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

}
