/*
 * Loads the list of quick-note templates of one type and reports it to the service callback. The
 * type string travels in RequestValues to Repository.getTemplateList. The resulting stream runs
 * through the scheduler helper and the activity lifecycle binding, and a ProgressDialogObserver
 * maps its outcomes to the callback, wrapping the CheckInTemplateListBean in ResponseValue on
 * success. Together with the add and delete services, it covers reading, creating and removing
 * these templates.
 */
package com.alrorex.parent.cleanservice.checkin;

import android.app.Activity;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.service.Service;

public class GetQuickNoteTemplateService extends
        Service<GetQuickNoteTemplateService.RequestValues, GetQuickNoteTemplateService.ResponseValue> {

    private final Repository mRepository;

    public GetQuickNoteTemplateService(Activity activity) {
        super(activity);
        mRepository = new Repository(activity);
    }

    @Override
    protected void executeUseCase(final RequestValues values) {
        // The type string is passed through untouched; which values the server accepts is not
        // checked here.
        mRepository.getTemplateList(values.getType())
                .compose(RxSchedulersHelper.to_Main())
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .subscribe(new ProgressDialogObserver<CheckInTemplateListBean>(context) {
                    @Override
                    public void timeOut() {
                        getServiceCallback().onTimeOut();
                    }

                    @Override
                    public void error() {
                        getServiceCallback().onError();
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        // Keep this super call first so the base observer processes the error bean
                        // before the callback sees it.
                        super.errorMsg(bean);
                        getServiceCallback().errorMsg(bean);
                    }

                    @Override
                    public void success(CheckInTemplateListBean bean) {
                        getServiceCallback().onSuccess(new ResponseValue(bean));
                    }
                });


    }

    public static final class ResponseValue implements Service.ResponseValue {

        /**
         * Set once by the constructor and never changed, since this type has no setter.
         */
        private CheckInTemplateListBean mCheckInTemplateListBean;


        public ResponseValue(CheckInTemplateListBean mCheckInTemplateListBean) {
            this.mCheckInTemplateListBean = mCheckInTemplateListBean;
        }

        public CheckInTemplateListBean getCheckInTemplateListBean() {
            return mCheckInTemplateListBean;
        }
    }

    public static final class RequestValues implements Service.RequestValues {


        private String type;


        public RequestValues(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
