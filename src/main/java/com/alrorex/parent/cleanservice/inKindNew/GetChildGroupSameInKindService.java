/*
 * Loads a list of InKindChildGroupBean from the Repository without any parameters and passes it to
 * the service callback wrapped in ResponseValue. The observer is a ProgressDialogObserver built
 * from the service context; timeout and error go straight to the matching callback methods.
 */
package com.alrorex.parent.cleanservice.inKindNew;

import android.app.Activity;

import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import java.util.List;

public class GetChildGroupSameInKindService extends Service<GetChildGroupSameInKindService.RequestValues, GetChildGroupSameInKindService.ResponseValue> {

    private final Repository repository;

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // getChildGroupSameInKind takes no arguments, so the requestValues argument is never read
        // and an empty RequestValues is enough to run the service.
        repository.getChildGroupSameInKind()
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().<List<InKindChildGroupBean>>bindToLifecycle())
                .subscribe(new ProgressDialogObserver<List<InKindChildGroupBean>>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void success(List<InKindChildGroupBean> inKindChildGroupBeans) {
                        getServiceCallback().onSuccess(new ResponseValue(inKindChildGroupBeans));
                    }
                });
    }

    /**
     * Has no fields; it exists only to fill the request type parameter of Service.
     */
    public static final class RequestValues implements Service.RequestValues {

    }

    public static final class ResponseValue implements Service.ResponseValue {
        private List<InKindChildGroupBean> mInKindChildGroupBeans;

        /**
         * The list is stored as given, not copied, so an empty list from the server reaches the
         * caller as an empty list.
         */
        public ResponseValue(List<InKindChildGroupBean> inKindChildGroupBeans) {
            mInKindChildGroupBeans = inKindChildGroupBeans;
        }

        public List<InKindChildGroupBean> getInKindChildGroupBean() {
            return mInKindChildGroupBeans;
        }
    }

    public GetChildGroupSameInKindService(Activity context) {
        super(context);
        this.repository = new Repository(context);
    }
}
