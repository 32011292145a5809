/*
 * Generic use-case base. A request value object and a callback are stored on it, and then run
 * passes the stored values to the subclass's executeUseCase. Subclasses report results through
 * getServiceCallback, using the four callback methods.
 */
package com.alrorex.parent.framework.service;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Use cases are the entry points to the domain layer.
 *
 */
public abstract class Service<Q extends Service.RequestValues, P extends Service.ResponseValue> {

    private Q mRequestValues;

    private ServiceCallback<P> mServiceCallback;
    protected Activity context ;

    public Service(Activity context){
        this.context = context;
    }
    public void setRequestValues(Q requestValues) {

        mRequestValues = requestValues;

    }

    public Q getRequestValues() {

        return mRequestValues;

    }
    public ServiceCallback<P> getServiceCallback() {

        return mServiceCallback;

    }

    public void setServiceCallback(ServiceCallback<P> serviceCallback) {

        mServiceCallback = serviceCallback;

    }

    protected abstract void executeUseCase(final Q requestValues);

    /**
     * Data passed to a request.

     */

    public interface RequestValues {

    }
    /**
     * Data received from a request.

     */

    public interface ResponseValue {

    }

    public interface ServiceCallback<R> {

        void onSuccess(R response);

        void errorMsg(ErrorBean mErrorBean);

        void onError();
        void onTimeOut();
    }

    /**
     * Package-private, so only code in this package, such as ServiceHandler, can start a use case.
     * It uses whatever setRequestValues last stored, which is null if it was never called.
     */
    void run() {

        executeUseCase(mRequestValues);

    }
    /**
     * Returns null unless the activity is an RxFragmentActivity, so callers must check before
     * binding to its lifecycle.
     */
    protected RxFragmentActivity getActivityLifecycleProvider(){
        if(context != null && context instanceof RxFragmentActivity){
            return (RxFragmentActivity)context;
        }return null ;
    }
}
