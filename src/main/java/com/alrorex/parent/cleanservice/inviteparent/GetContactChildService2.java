/*
 * Fetches relationship data and the contact children of a phone number and returns them together
 * through the service callback. Observable.zip in executeUseCase waits for one emission from each
 * Repository observable before building a ResponseValue, and an error in either source goes to the
 * error side of the RxBaseObserver. The remaining observer methods map timeout, error, error
 * message and success onto the callback one to one.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GetContactChildService2 extends Service<GetContactChildService2.RequestValues, GetContactChildService2.ResponseValue> {

    public static String GETCONTACTCHIDLS = "getContactChilds";

    private final Repository repository;

    public GetContactChildService2(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Each ResponseValue needs one item from both sources; with zip, a source that completes
        // without emitting means no ResponseValue is built at all.
        Observable.zip(repository.relationShip(), repository.getContactChildren(requestValues.getPhoneNum(), requestValues.isInvitate()), new BiFunction<RelationShip, List<ContactChildBean>, ResponseValue>() {
            @Override
            public ResponseValue apply(RelationShip relationShip, List<ContactChildBean> beans) throws Exception {
                // The BiFunction parameter order (relationship, list) is reversed when building
                // the ResponseValue (list, relationship).
                return new ResponseValue(beans, relationShip);
            }
        })
                .compose(RxSchedulersHelper.<ResponseValue>to_Main())
                .compose(getActivityLifecycleProvider().<ResponseValue>bindToLifecycle())
                .subscribe(new RxBaseObserver<ResponseValue>() {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean e) {
                        super.errorMsg(e);
                        // The base observer's errorMsg runs before the ErrorBean goes to the
                        // callback.
                        getServiceCallback().errorMsg(e);
                    }

                    @Override
                    public void success(ResponseValue responseValue) {
                        // The zipped value is already a ResponseValue, so it is forwarded without
                        // rewrapping.
                        getServiceCallback().onSuccess(responseValue);
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {

        String phoneNum;
        /**
         * Sent as the second argument of getContactChildren; its meaning is defined by the
         * repository.
         */
        boolean isInvitate;

        public RequestValues(String phoneNum, boolean isInvitate) {
            this.phoneNum = phoneNum;
            this.isInvitate = isInvitate;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public boolean isInvitate() {
            return isInvitate;
        }
    }

    /**
     * Holds both zipped results; each field is whatever the repository emitted, with no checks
     * here.
     */
    public static final class ResponseValue implements Service.ResponseValue {
        List<ContactChildBean> contactChildBeans;
        RelationShip relationShip;

        public ResponseValue(List<ContactChildBean> contactChildBeans, RelationShip relationShip) {
            this.contactChildBeans = contactChildBeans;
            this.relationShip = relationShip;
        }

        public List<ContactChildBean> getContactChildBeans() {
            return contactChildBeans;
        }

        public RelationShip getRelationShip() {
            return relationShip;
        }
    }
}
