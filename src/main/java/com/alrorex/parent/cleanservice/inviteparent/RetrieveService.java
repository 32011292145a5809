/*
 * Asks the repository to run its retrieve call for one phone number and turns the outcome into
 * service callbacks. executeUseCase builds an Rx chain in three steps. RxSchedulersHelper moves
 * the repository observable onto the main thread, then the chain is bound to the activity's
 * lifecycle provider, then it is subscribed with an observer whose four hooks each forward to the
 * inherited service callback. RequestValues carries the phone in, and ResponseValue has no fields,
 * so a caller learns only which outcome happened.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.ResponseBody;

public class RetrieveService extends Service<RetrieveService.RequestValues, RetrieveService.ResponseValue> {

    /**
     * Built once per service instance from the same activity passed to the base constructor.
     */
    private final Repository repository;

    public static String SENDCODE = "sendCode";


    public RetrieveService(Activity activity) {
        super(activity);
        repository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The phone is read from the executeUseCase parameter and passed to retrieve unchanged.
        repository.retrieve(requestValues.getPhone())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new RxBaseObserver<ResponseBody>() {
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
                        // The base observer's own errorMsg handling runs first, and then the same
                        // ErrorBean reaches the callback.
                        super.errorMsg(error);
                        getServiceCallback().errorMsg(error);
                    }

                    @Override
                    public void success(ResponseBody body) {
                        getServiceCallback().onSuccess(new ResponseValue());
                    }
                });
    }

    public static final class RequestValues implements Service.RequestValues {
        String phone;

        public RequestValues(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static final class ResponseValue implements Service.ResponseValue {

    }
}
