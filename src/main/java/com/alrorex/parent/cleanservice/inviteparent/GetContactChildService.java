/*
 * Loads the relationship data and the contact children of a phone number together and delivers
 * both in one ResponseValue. executeUseCase zips the two Repository observables, so the callback
 * fires only after each has emitted, and an error from either one ends the stream in an error
 * callback. Unlike the services built on ProgressDialogObserver, the observer here is an
 * RxBaseObserver constructed without the activity context.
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

public class GetContactChildService extends Service<GetContactChildService.RequestValues, GetContactChildService.ResponseValue> {

    public static String GETCONTACTCHIDLS = "getContactChilds";

    private final Repository repository;

    public GetContactChildService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // zip pairs emissions by index, the first RelationShip with the first children list and so
        // on, stopping when the shorter source completes; if relationShip() and getContactChildren
        // each emit once, exactly one ResponseValue is produced.
        Observable.zip(repository.relationShip(), repository.getContactChildren(requestValues.getPhoneNum(), requestValues.isInvitate()), new BiFunction<RelationShip, List<ContactChildBean>, ResponseValue>() {
            @Override
            public ResponseValue apply(RelationShip relationShip, List<ContactChildBean> beans) throws Exception {
                // Note the argument swap: the BiFunction receives relationShip first, but the
                // ResponseValue constructor takes the list first.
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
                        // Base handling runs before the ErrorBean goes to the callback.
                        super.errorMsg(e);
                        getServiceCallback().errorMsg(e);
                    }

                    @Override
                    public void success(ResponseValue responseValue) {
                        getServiceCallback().onSuccess(responseValue);
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * The flag is passed straight to getContactChildren as its second argument; the captcha
         * binding flow fills that same slot with a fixed false.
         */
        public boolean isInvitate() {
            return isInvitate;
        }

        boolean isInvitate;
        String phoneNum;

        public RequestValues(String phoneNum, boolean isInvitate) {
            this.phoneNum = phoneNum;
            this.isInvitate = isInvitate;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }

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
