/*
 * Manages the list of parents bound to the account: it loads the list, unbinds a parent, and
 * updates a relationship either for the current user or for another parent in the list. Each
 * operation passes its service, request and an anonymous callback to the inherited serviceHandler,
 * and both relationship updates share one UpdateRelationshipService. Every failure in the four
 * methods is reported as a toast, showing a network-error or timeout string resource or the
 * server's message, so failures never change the view's state screen. Positions and relationship
 * strings are captured as final parameters so the callbacks can hand them back to the view.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.inviteparent.GetParentInfoService;
import com.alrorex.parent.cleanservice.inviteparent.RemoveBindParentService;
import com.alrorex.parent.cleanservice.inviteparent.UpdateRelationshipService;
import com.alrorex.parent.constants.ParentInfoContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

public class ParentInfoPresenter extends MultistatePresenter<ParentInfoContract.View> implements ParentInfoContract.Presenter{

    private final GetParentInfoService getParentInfoService;
    private final RemoveBindParentService removeBindParentService;
    private final UpdateRelationshipService updateRelationshipService;

    public ParentInfoPresenter(Activity activity) {
        super(activity);
        getParentInfoService = new GetParentInfoService(activity);
        removeBindParentService = new RemoveBindParentService(activity);
        updateRelationshipService = new UpdateRelationshipService(activity);
    }

    // 获取绑定家长列表
    @Override
    public void getParentList() {
        // On success the view switches to the content state before it is filled with the parent
        // data and the relationship data from the same response.
        serviceHandler.execute(getParentInfoService, new GetParentInfoService.RequestValues(), new Service.ServiceCallback<GetParentInfoService.ResponseValue>() {
            @Override
            public void onSuccess(GetParentInfoService.ResponseValue response) {
                mView.showSuccessView();
                mView.fillData(response.getParentInfoResponse(), response.getRelationShip());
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

    // 根据parentId 解除绑定
    @Override
    public void removeBindParent(String parentId, final int position) {
        // The position is not sent to the server; the callback holds it so the view learns which
        // entry was unbound. If the list changes before the reply arrives, the captured value
        // still refers to the index as it was at call time.
        serviceHandler.execute(removeBindParentService, new RemoveBindParentService.RequestValues(parentId), new Service.ServiceCallback<RemoveBindParentService.ResponseValue>() {
            @Override
            public void onSuccess(RemoveBindParentService.ResponseValue response) {
                mView.removeBindSuccess(position);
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

    /**
     * 更新自己的关系
     * @param parentId
     * @param relationship
     */
    @Override
    public void updateSelfRelationship(String parentId, final String relationship) {
        serviceHandler.execute(updateRelationshipService, new UpdateRelationshipService.RequestValues(parentId, relationship), new Service.ServiceCallback<UpdateRelationshipService.ResponseValue>() {
            @Override
            public void onSuccess(UpdateRelationshipService.ResponseValue response) {
                // The view is updated with the relationship that was passed in, not with anything
                // from the response, and only after the server accepts the change.
                mView.uptateSelfRelationship(relationship);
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
    public void updateOtherRelationship(String parentId, final String relationship, final int pos) {
        // This sends the same request as updateSelfRelationship; pos travels only inside the
        // callback, so that on success the view can update the matching entry.
        serviceHandler.execute(updateRelationshipService, new UpdateRelationshipService.RequestValues(parentId, relationship), new Service.ServiceCallback<UpdateRelationshipService.ResponseValue>() {
            @Override
            public void onSuccess(UpdateRelationshipService.ResponseValue response) {
                mView.updateOtherRelationship(relationship, pos);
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
