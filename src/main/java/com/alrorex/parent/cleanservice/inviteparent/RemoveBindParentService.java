/*
 * Removes the binding of a parent, identified by parentId, through one Repository call. The
 * response body is not read: success only tells the callback that the call completed, through an
 * empty ResponseValue, while timeouts and errors go to onTimeOut, onError and errorMsg.
 */
package com.alrorex.parent.cleanservice.inviteparent;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

import okhttp3.ResponseBody;

public class RemoveBindParentService extends Service<RemoveBindParentService.RequestValues, RemoveBindParentService.ResponseValue> {

    public static String REMOVEBINDPARENT = "removeBindParent";

    private final Repository repository;

    public RemoveBindParentService(Activity context) {
        super(context);
        repository = new Repository(context);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // parentId comes from getRequestValues() rather than the requestValues parameter, so the
        // base Service must be holding this request when the use case runs.
        repository.removeBindParent(getRequestValues().getParentId())
                .compose(RxSchedulersHelper.<ResponseBody>to_Main())
                .compose(getActivityLifecycleProvider().<ResponseBody>bindToLifecycle())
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
                    public void errorMsg(ErrorBean errorBean) {
                        // The base observer handles the error message first; the callback then
                        // receives the same ErrorBean.
                        super.errorMsg(errorBean);
                        getServiceCallback().errorMsg(errorBean);
                    }

                    @Override
                    public void success(ResponseBody list) {
                        getServiceCallback().onSuccess(new ResponseValue());
                    }
                });

    }

    public static final class RequestValues implements Service.RequestValues {

        /**
         * Passed unchanged as the only argument of removeBindParent.
         */
        String parentId;

        public RequestValues(String parentId) {
            this.parentId = parentId;
        }

        public String getParentId() {
            return parentId;
        }
    }

    /**
     * Has no fields; its arrival is the only success signal.
     */
    public static final class ResponseValue implements Service.ResponseValue {
    }
}
