/*
 * Backs the in-kind home screen with three separate requests: stats for a date, the list of
 * children, and stats for a from/to span. Each request uses its own service, created in the
 * constructor, and goes through serviceHandler. Both stats overloads end in fillData with a stats
 * bean, while the children list has its own view method. Error handling is the same everywhere:
 * transport failure and timeout call error(), and a server error forwards the ErrorBean. Nothing
 * here orders the calls, so any sequence, such as loading children before stats, is left to the
 * caller.
 */
package com.alrorex.parent.presenter.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindChildrenService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindStatsByDayService;
import com.alrorex.parent.cleanservice.inKindNew.GetInKindStatsService;
import com.alrorex.parent.contract.inKindNew.InKindHomeContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class InKindHomePresenter extends MultistatePresenter<InKindHomeContract.View>
        implements InKindHomeContract.Presenter {

    /**
     * Serves the three-argument getInKindStatsFromNet; the five-argument overload uses
     * mGetInKindStatsByDayService instead.
     */
    private GetInKindStatsService mGetInKindStatsService;

    private GetInKindChildrenService mGetInKindChildrenService;

    private GetInKindStatsByDayService mGetInKindStatsByDayService;

    public InKindHomePresenter(Activity content) {
        super(content);
        mGetInKindStatsService = new GetInKindStatsService(content);
        mGetInKindChildrenService = new GetInKindChildrenService(content);
        mGetInKindStatsByDayService = new GetInKindStatsByDayService(content);
    }

    @Override
    public void getInKindStatsFromNet(String date, String enrollId, String schoolYearId) {
        // The three strings go into the request unchanged; this method neither parses nor checks
        // the date.
        serviceHandler.execute(mGetInKindStatsService, new GetInKindStatsService.RequestValues( date, enrollId, schoolYearId),
                new Service.ServiceCallback<GetInKindStatsService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindStatsService.ResponseValue response) {
                        mView.fillData(response.getInKindsStatsBean());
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
    public void getInKindChildrenFromNet() {
        // The children request is built with no values from the caller, so this method needs no
        // parameters.
        serviceHandler.execute(mGetInKindChildrenService, new GetInKindChildrenService.RequestValues( ),
                new Service.ServiceCallback<GetInKindChildrenService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindChildrenService.ResponseValue response) {
                        // Children go to getChildrenSuccess rather than fillData, which keeps this
                        // response apart from the two stats responses.
                        mView.getChildrenSuccess(response.getInKindChildrenBean());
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

    /**
     * Stats for the span from fromDate to toDate, sent together with the same date, enrollId and
     * schoolYearId as the monthly overload.
     */
    @Override
    public void getInKindStatsFromNet(String date, String enrollId, String schoolYearId, String fromDate, String toDate) {
        // Sends the same three strings as the monthly call, followed by fromDate and toDate in
        // that order. The order of arguments must match the RequestValues constructor, since all
        // five are plain strings and a swap would not be caught at compile time.
        serviceHandler.execute(mGetInKindStatsByDayService, new GetInKindStatsByDayService.RequestValues(date, enrollId, schoolYearId, fromDate, toDate),
                new Service.ServiceCallback<GetInKindStatsByDayService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetInKindStatsByDayService.ResponseValue response) {
                        // Both stats overloads reach the view through fillData with
                        // getInKindsStatsBean, so nothing tells the view which overload produced
                        // the data.
                        mView.fillData(response.getInKindsStatsBean());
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
}
