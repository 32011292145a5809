/*
 * Backs the screen where the user confirms a contact's children and the relationship to them.
 * getContactChilds loads the children and relationship into the view and switches it between
 * success, error and network-error states instead of showing toasts. bindPhone followed by
 * bindPhone2 forms the two-step phone binding, but here step one always continues to step two. It
 * passes the ids of every child step one returned, together with the relationship the caller gave.
 * updateRelationship changes a single relationship and closes the screen on success.
 */
package com.alrorex.parent.presenter.inviteparent;

import android.app.Activity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.inviteparent.ContactChildBean;
import com.alrorex.parent.cleanservice.inviteparent.BindPhoneNumService;
import com.alrorex.parent.cleanservice.inviteparent.BindPhoneNumService2;
import com.alrorex.parent.cleanservice.inviteparent.GetContactChildService;
import com.alrorex.parent.cleanservice.inviteparent.UpdateRelationshipService;
import com.alrorex.parent.constants.SureChildContract;
import com.alrorex.parent.framework.presenter.MultistatePresenter;
import com.alrorex.parent.framework.service.Service;

import java.util.ArrayList;
import java.util.List;

public class SureChildPresenter extends MultistatePresenter<SureChildContract.View> implements SureChildContract.Presenter {


    private final GetContactChildService getContactChildService;
    private final BindPhoneNumService2 bindPhoneNumService2;
    private final BindPhoneNumService bindPhoneNumService;
    private final UpdateRelationshipService updateRelationshipService;

    public SureChildPresenter(Activity activity) {
        super(activity);
        getContactChildService = new GetContactChildService(activity);
        bindPhoneNumService2 = new BindPhoneNumService2(activity);
        bindPhoneNumService = new BindPhoneNumService(activity);
        updateRelationshipService = new UpdateRelationshipService(activity);
    }


    /**
     *获取联系人的孩子
     */
    @Override
    public void getContactChilds(String phoneNum) {
        // The second request value is fixed to false for this lookup.
        serviceHandler.execute(getContactChildService, new GetContactChildService.RequestValues(phoneNum,false),
                new Service.ServiceCallback<GetContactChildService.ResponseValue>() {
                    @Override
                    public void onSuccess(GetContactChildService.ResponseValue responseValue) {
                        // The success state is shown first, so the view has already switched
                        // states when it receives the children and the relationship.
                        mView.showSuccessView();
                        mView.fillData(responseValue.getContactChildBeans(),responseValue.getRelationShip());
                    }

                    @Override
                    public void onError() {
                        // A general error and a server error object lead to the same error view;
                        // only a timeout gets the network-error view.
                        mView.showErrorView();
                    }

                    @Override
                    public void onTimeOut() {
                        mView.showNetWorkErrorView();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        mView.showErrorView();
                    }
                });
    }



    /**
     * 设置手机号 第一步
     */
    @Override
    public void bindPhone(String phoneNum,String verificationCode,String type,String relationship) {
        // relationship is not part of step one's request. The callback holds it and uses it only
        // when step two runs.
        serviceHandler.execute(bindPhoneNumService, new BindPhoneNumService.RequestValues(phoneNum,verificationCode,type),
                new Service.ServiceCallback<BindPhoneNumService.ResponseValue>() {
                    @Override
                    public void onSuccess(BindPhoneNumService.ResponseValue responseValue) {
                        // The list starts empty rather than null, so step two gets an empty list,
                        // never null, when no children come back. SetPhoneNumPresenter passes null
                        // in that case instead.
                        List<String> childIds = new ArrayList<>();
                        if(responseValue.getContactChildBeanList() != null && responseValue.getContactChildBeanList().size() != 0){
                            for (int i = 0; i < responseValue.getContactChildBeanList().size(); i++) {
                                // Each element is cast to ContactChildBean, so the list has to
                                // hold only that type or a ClassCastException is thrown. For
                                // example, two children with ids a and b give childIds [a, b], in
                                // the response's order.
                                String childId = ((ContactChildBean) responseValue.getContactChildBeanList().get(i)).getId();
                                childIds.add(childId);
                            }
                        }
                        // 绑定手机号第二步需要孩子id
                        bindPhone2(childIds,relationship,phoneNum,verificationCode);
                    }

                    @Override
                    public void onError() {
                        // A failure in step one shows a toast and stops, so step two is never sent
                        // after it.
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
     * 设置手机号  第二步
     */
    @Override
    public void bindPhone2(List<String> childIds,String relationship,String phoneNum,String verificationCode) {
        serviceHandler.execute(bindPhoneNumService2, new BindPhoneNumService2.RequestValues(childIds,relationship,phoneNum,verificationCode),
                new Service.ServiceCallback<BindPhoneNumService2.ResponseValue>() {
                    @Override
                    public void onSuccess(BindPhoneNumService2.ResponseValue responseValue) {
                        // Only step two's success reports the binding to the view.
                        mView.bindPhoneSuccess();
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
     *  修改孩子跟家长的关系
     */
    @Override
    public void updateRelationship(String id,String relationship) {
        // id selects the one record whose relationship is changed; the children are not reloaded
        // afterward.
        serviceHandler.execute(updateRelationshipService, new UpdateRelationshipService.RequestValues(id,relationship),
                new Service.ServiceCallback<UpdateRelationshipService.ResponseValue>() {
                    @Override
                    public void onSuccess(UpdateRelationshipService.ResponseValue responseValue) {
                        // Success closes the screen rather than refreshing the list.
                        mView.finishSureAct();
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
