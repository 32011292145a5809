/*
 * Asks the server through Repository to change the account email and reports the result through
 * the service callback. The flow applies the scheduler transformer, binds to the activity
 * lifecycle and observes with ProgressDialogObserver. It then forwards timeout, error, error
 * message or success.
 */
package com.alrorex.parent.cleanservice;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class ModifyMailService extends Service<ModifyMailService.RequestValues, ModifyMailService.ResponseValue> {

    private final Repository mRepository;

    public ModifyMailService(Activity activity) {
        super(activity);
        // Repository is created from the same activity passed to the base Service.
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The whole RequestValues object, not just the email string, is handed to the repository.
        mRepository.modifyMail(requestValues)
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
                        // Base handling of the ErrorBean runs before the callback sees it.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(StatusBean data) {
                        getServiceCallback().onSuccess(new ResponseValue(data));
                    }
                });
    }

    /**
     * Email is set at construction and may be replaced by setEmail before execution.
     */
    public static final class RequestValues implements Service.RequestValues {

        private String email;

        public RequestValues(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Holds the StatusBean returned on success.
     */
    public static final class ResponseValue implements Service.ResponseValue {

        private StatusBean mStatusBean;

        public ResponseValue(StatusBean statusBean) {
            mStatusBean = statusBean;
        }

        public StatusBean getStatusBean() {
            return mStatusBean;
        }
    }
}
