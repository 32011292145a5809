/*
 * Reuses the edit-user-info presenter but sends the profile upload body to the real-avatar
 * submission service instead. Overriding UploadUserProfile reroutes only that call, and every
 * other behaviour comes from EditUserInfoPresenter unchanged. Every outcome hides the dialog
 * before reporting. A success calls uploadInfoSuccess with no data, and a failure shows a toast.
 */
package com.alrorex.parent.presenter.checkin;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.checkin.SubmitUserReallyAvatarService;
import com.alrorex.parent.framework.service.Service;
import com.alrorex.parent.presenter.EditUserInfoPresenter;

import okhttp3.RequestBody;

public class UploadReallyAvatarPresenter extends EditUserInfoPresenter {
    private final SubmitUserReallyAvatarService mSubmitUserReallyAvatarService;

    public UploadReallyAvatarPresenter(Activity content) {
        super(content);
        // The service is created after the parent constructor returns, so it is ready for the
        // override below once construction ends.
        mSubmitUserReallyAvatarService = new SubmitUserReallyAvatarService(content);
    }

    @Override
    public void UploadUserProfile(RequestBody requestBody) {
        serviceHandler.execute(mSubmitUserReallyAvatarService, new SubmitUserReallyAvatarService.RequestValues(requestBody), new Service.ServiceCallback<SubmitUserReallyAvatarService.ResponseValue>() {
            @Override
            public void onSuccess(SubmitUserReallyAvatarService.ResponseValue payload) {
                mView.hideDialog();
                // The response payload is ignored, and the view is only told that the upload
                // finished.
                mView.uploadInfoSuccess();
            }

            @Override
            public void onError() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void onTimeOut() {
                mView.hideDialog();
                mView.showToast(content.getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                mView.hideDialog();
                mView.showToast(errorBean.getError_message());
            }
        });
    }
}
