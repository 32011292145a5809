/*
 * Loads the account's parents info and the relationship data together and returns both as one
 * ResponseValue. executeUseCase zips getAccountParentsInfo with relationShip, so success is
 * reported only once both have emitted, and a failure in either reaches the RxBaseObserver's error
 * methods. RequestValues carries no input, so the request depends only on what the Repository
 * itself provides.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.ParentInfoResponse;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class GetParentInfoService extends Service<GetParentInfoService.RequestValues, GetParentInfoService.ResponseValue> {

    public static String GETPARENTINFO = "getParentInfo";

    private final Repository repository;

    public GetParentInfoService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Here the parent info source comes first and relationShip second, and the BiFunction
        // parameters follow that same order.
        Observable.zip(repository.getAccountParentsInfo(), repository.relationShip(), new BiFunction<ParentInfoResponse, RelationShip, ResponseValue>() {
            @Override
            public ResponseValue apply(ParentInfoResponse parentInfoResponse, RelationShip relationShip) throws Exception {
                // Built once per zipped pair; with single-emission sources that yields one
                // ResponseValue.
                return new ResponseValue(parentInfoResponse, relationShip);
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
                        // Base handling runs before the ErrorBean reaches the callback.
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
         * Takes no arguments; it fills the Service type parameter without carrying any input.
         */
        public RequestValues() {
        }
    }

    /**
     * Pairs the two results so the callback receives them in a single onSuccess call.
     */
    public static final class ResponseValue implements Service.ResponseValue {
        ParentInfoResponse parentInfoResponse;
        RelationShip relationShip;

        public ResponseValue(ParentInfoResponse parentInfoResponse, RelationShip relationShip) {
            this.parentInfoResponse = parentInfoResponse;
            this.relationShip = relationShip;
        }

        public ParentInfoResponse getParentInfoResponse() {
            return parentInfoResponse;
        }

        public RelationShip getRelationShip() {
            return relationShip;
        }
    }
}
