/*
 * Fetches, adds and deletes quick-note templates for the settings screen. Each public method sends
 * one request through the inherited serviceHandler, using one of three service instances created
 * in the constructor. Each method reports back through its own success method on the view. The
 * methods share no state besides the view and the services, and the presenter does not reload the
 * list after an add or delete. All three handle failures the same way: a network error or timeout
 * shows a fixed toast string, and a server error shows its own message.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.checkin.AddQuickNoteTemplateService;
import com.alrorex.parent.cleanservice.checkin.DeleteQuickNoteTemplateService;
import com.alrorex.parent.cleanservice.checkin.GetQuickNoteTemplateService;
import com.alrorex.parent.contract.checkin.QuickNoteSettingContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import okhttp3.RequestBody;

public class QuickNoteSettingPresenter extends MultistatePresenter<QuickNoteSettingContract.View> implements QuickNoteSettingContract.Presenter {
    /**
     * There is one service per endpoint, each created once, so every call to the matching method
     * reuses it.
     */
    private final GetQuickNoteTemplateService mGetQuickNoteTemplateService;
    private final AddQuickNoteTemplateService mAddQuickNoteTemplateService;
    private final DeleteQuickNoteTemplateService mDeleteQuickNoteTemplateService;

    public QuickNoteSettingPresenter(Activity content) {
        super(content);
        mGetQuickNoteTemplateService = new GetQuickNoteTemplateService(content);
        mAddQuickNoteTemplateService = new AddQuickNoteTemplateService(content);
        mDeleteQuickNoteTemplateService = new DeleteQuickNoteTemplateService(content);
    }

    @Override
    public void getQuickNoteTemplate(String tenantGuid) {
        // The tenant guid is the only request parameter, and on success the template list bean is
        // handed to the view unchanged.
        serviceHandler.execute(mGetQuickNoteTemplateService, new GetQuickNoteTemplateService.RequestValues(tenantGuid), new Service.ServiceCallback<GetQuickNoteTemplateService.ResponseValue>() {
            @Override
            public void onSuccess(GetQuickNoteTemplateService.ResponseValue payload) {
                mView.getQuickNoteTemplateSuccess(payload.getCheckInTemplateListBean());
            }

            @Override
            public void onError() {
                // No outcome in this presenter dismisses a dialog, so a view that shows progress
                // while waiting has to clear it itself.
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                // When the server rejects the request, the toast shows the message text from the
                // ErrorBean instead of a fixed string.
                mView.showToast(errorBean.getError_message());
            }
        });
    }

    @Override
    public void addQuickNoteTemplate(RequestBody requestBody) {
        // The caller builds the whole request body, so this method neither checks nor changes the
        // template content.
        serviceHandler.execute(mAddQuickNoteTemplateService, new AddQuickNoteTemplateService.RequestValues(requestBody), new Service.ServiceCallback<AddQuickNoteTemplateService.ResponseValue>() {
            @Override
            public void onSuccess(AddQuickNoteTemplateService.ResponseValue payload) {
                // The add response is read through getCalendarDateBean, the same accessor the
                // delete response uses.
                mView.addQuickNoteTemplateSuccess(payload.getCalendarDateBean());
            }

            @Override
            public void onError() {
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
            }
        });
    }

    @Override
    public void deleteQuickNoteTemplate(String guid) {
        // Deletion is keyed by the template guid alone; no tenant guid is sent.
        serviceHandler.execute(mDeleteQuickNoteTemplateService, new DeleteQuickNoteTemplateService.RequestValues(guid), new Service.ServiceCallback<DeleteQuickNoteTemplateService.ResponseValue>() {
            @Override
            public void onSuccess(DeleteQuickNoteTemplateService.ResponseValue payload) {
                // The view gets the bean returned by the delete call, not a reloaded template
                // list.
                mView.deleteQuickNoteTemplateSuccess(payload.getCalendarDateBean());
            }

            @Override
            public void onError() {
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.showToast(errorBean.getError_message());
            }
        });
    }
}
