/*
 * Sends a relationship update for one parent id to the repository and reports the result through
 * the service callback. executeUseCase reads both values via getRequestValues(), moves the
 * response onto the main thread and binds it to the activity lifecycle. It then subscribes a
 * ProgressDialogObserver created with the inherited context. The timeout, error, error-message and
 * success hooks each forward to the matching callback method, and success carries a ResponseValue
 * with no fields.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.ResponseBody;

public class UpdateRelationshipService extends Service<UpdateRelationshipService.RequestValues,UpdateRelationshipService.ResponseValue> {

    private final Repository repository;

    public static String UPDATERELATIONSHIP = "updateRelationship";


    public UpdateRelationshipService(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The requestValues parameter is not read; the parent id and relationship come from
        // getRequestValues(), passed in that order.
        repository.updateRelationship(getRequestValues().getParetId(),getRequestValues().getRelationship())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<ResponseBody>(context) {

                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean error) {
                        // The ErrorBean goes through the base observer's handling first and is
                        // then forwarded unchanged.
                        super.errorMsg(error);
                        getServiceCallback().errorMsg(error);
                    }

                    @Override
                    public void success(ResponseBody body) {
                        getServiceCallback().onSuccess(new ResponseValue());
                    }

                });
    }


    /**
     * Both strings are stored as passed, with no null or empty check before they reach the
     * repository.
     */
    public static final class RequestValues implements Service.RequestValues {
        String paretId;
        String relationship;

        public RequestValues(String paretId, String relationship) {
            this.paretId = paretId;
            this.relationship = relationship;
        }

        public String getParetId() {
            return paretId;
        }

        public String getRelationship() {
            return relationship;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {
    }
}
