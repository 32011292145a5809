/*
 * Sends a parent's relationship to each listed child enrollment to the server through Repository
 * and relays the outcome to the service callback. executeUseCase builds the request from
 * RequestValues, applies RxSchedulersHelper's transformer and binds the subscription to the
 * activity lifecycle. It then maps each ProgressDialogObserver outcome to one callback method.
 */
package com.alrorex.parent.cleanservice;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class ManageChildrenService extends Service<ManageChildrenService.RequestValues, ManageChildrenService.ResponseValue> {

    private final Repository mRepository;

    public ManageChildrenService(Activity activity) {
        super(activity);
        // Each service instance builds its own Repository from the activity it was created with.
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Passes userId and the child list to the repository, applies the scheduler transformer,
        // and ties the subscription to the activity lifecycle through the base Service's provider.
        mRepository.updateRelationShip(requestValues.getUserId(),requestValues.getChildrenBeanList())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<StatusBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // The observer's own error handling runs first, then the server's
                        // ErrorBean is forwarded to the callback.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(StatusBean data) {
                        // The StatusBean is wrapped unchanged in a ResponseValue.
                        getServiceCallback().onSuccess(new ResponseValue(data));
                    }
                });
    }

    /**
     * Takes no constructor arguments, so setUserId and setChildrenBeanList must be called before
     * execution or nulls reach the repository.
     */
    public static final class RequestValues implements Service.RequestValues {
        private String userId;
        private List<ChildrenBean> mChildrenBeanList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<ChildrenBean> getChildrenBeanList() {
            return mChildrenBeanList;
        }

        public void setChildrenBeanList(List<ChildrenBean> childrenBeanList) {
            mChildrenBeanList = childrenBeanList;
        }

        /**
         * Pairs one enrollment id with the relationship label to record for it.
         */
        public static class ChildrenBean{

            private String enrollmentId;
            private String relationship;

            public String getEnrollmentId() {
                return enrollmentId;
            }

            public void setEnrollmentId(String enrollmentId) {
                this.enrollmentId = enrollmentId;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }
        }
    }

    /**
     * Wraps the server's status reply for the success callback.
     */
    public static final class ResponseValue implements Service.ResponseValue {

        private StatusBean mStatusBean;

        public StatusBean getStatusBean() {
            return mStatusBean;
        }

        public ResponseValue(StatusBean statusBean) {
            mStatusBean = statusBean;
        }
    }
}
