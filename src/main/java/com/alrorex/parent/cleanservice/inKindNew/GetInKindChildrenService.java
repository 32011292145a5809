/*
 * Loads in-kind children data from the Repository without any parameters and delivers it as an
 * InKindChildrenBean wrapped in ResponseValue. After the scheduler and lifecycle transformers, a
 * ProgressDialogObserver built from the service context forwards success, timeout and error, each
 * to one service callback method.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetInKindChildrenService extends Service<GetInKindChildrenService.RequestValues, GetInKindChildrenService.ResponseValue> {

    private static final String TAG = "GetInKindStatsService";
    private final Repository repository;

    public GetInKindChildrenService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // getInKindChildren takes no arguments, so neither requestValues nor getRequestValues() is
        // read; any RequestValues instance, including an empty one, produces the same request.
        repository.getInKindChildren()
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<InKindChildrenBean>(context) {
                    @Override
                    public void success(InKindChildrenBean inKindChildrenBean) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindChildrenBean));
                    }

                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }
                });
    }

    /**
     * Has no fields; it exists only because Service is generic over a request type.
     */
    public static final class RequestValues implements Service.RequestValues {

    }

    public static final class ResponseValue implements Service.ResponseValue {
        private InKindChildrenBean mInKindChildrenBean;

        /**
         * Stores the bean as delivered to success; getInKindChildrenBean returns the same
         * reference.
         */
        public ResponseValue(InKindChildrenBean inKindChildrenBean) {
            mInKindChildrenBean = inKindChildrenBean;
        }

        public InKindChildrenBean getInKindChildrenBean() {
            return mInKindChildrenBean;
        }
    }
}
