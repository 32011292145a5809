/*
 * Fetches in-kind assignments for one child over a date range and passes them to the service
 * callback. The caller builds RequestValues with start date, end date and child id; executeUseCase
 * gives those three strings straight to repository.getInkindsAssignment, applies the scheduler and
 * lifecycle transformers, and subscribes with a ProgressDialogObserver built from the service
 * context. Timeout, error and success each map to one callback method, with success wrapping the
 * InKindAssignmentBean in ResponseValue.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetAllAssignmentService extends Service<GetAllAssignmentService.RequestValues, GetAllAssignmentService.ResponseValue> {

    private final Repository repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Unlike most services in this package, this reads the requestValues argument instead of
        // getRequestValues(). The argument order start, end, child must match the repository
        // method; all three are String, so a swap would still compile.
        repository.getInkindsAssignment(requestValues.getStartDate(), requestValues.getEndDate(), requestValues.getChildId())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().<InKindAssignmentBean>bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindAssignmentBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(InKindAssignmentBean inKindAssignmentBean) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindAssignmentBean));
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        /**
         * Stored as given: no format or range check happens here, so the repository receives
         * whatever the caller set, including null or an end date before the start date.
         */
        private String startDate, endDate, childId;

        public RequestValues(String startDate, String endDate, String childId) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.childId = childId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindAssignmentBean mInKindAssignmentBean;

        public ResponseValue(InKindAssignmentBean inKindAssignmentBean) {
            mInKindAssignmentBean = inKindAssignmentBean;
        }

        public InKindAssignmentBean getInKindAssignmentBean() {
            return mInKindAssignmentBean;
        }

        /**
         * Lets a receiver replace the wrapped bean after the callback has delivered it.
         */
        public void setInKindAssignmentBean(InKindAssignmentBean inKindAssignmentBean) {
            mInKindAssignmentBean = inKindAssignmentBean;
        }
    }

    /**
     * Declared last in the class, but works like the others: it passes the Activity to Service and
     * builds the Repository from it.
     */
    public GetAllAssignmentService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }
}
