/*
 * Reads and writes the user's push-notification settings over the network. Each call builds
 * PushNotificationApi from the HttpFactory singleton, applies RxSchedulers.compose to the request
 * Observable, and subscribes a BaseObserver whose success and error hooks forward to the listener
 * the caller passed in. Results arrive only through those listeners, never as return values.
 */
package com.alrorex.parent.service;

import com.alrorex.parent.api.PushNotificationApi;
import com.alrorex.parent.bean.PushNotificationSettingInfo;
import com.alrorex.parent.bean.PutNotificationBody;
import com.alrorex.parent.contract.PushNotificationSettingContract;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.listener.OnGetPushSettingListener;
import com.alrorex.parent.listener.OnSetPushSettingListener;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;

import io.reactivex.Observable;

public class PushNotificationSettingModelImpl implements PushNotificationSettingContract.PushNotificationSettingContractModel {
    /**
     * Set only by the two-argument constructor; the methods below build their own API instance and
     * never read these fields.
     */
    PushNotificationApi pushNotificationApi;
    Observable<PushNotificationSettingInfo> settingInfoObservable;

    public PushNotificationSettingModelImpl() {

    }

    public PushNotificationSettingModelImpl(PushNotificationApi pushNotificationApi, Observable<PushNotificationSettingInfo> settingInfoObservable) {
        this.pushNotificationApi = pushNotificationApi;
        this.settingInfoObservable = settingInfoObservable;
    }

    @Override
    public void getItemSettingList(final OnGetPushSettingListener onGetPushSettingListener) {
        HttpFactory.getInstance().initHttp(PushNotificationApi.class).getPushSetting().compose(RxSchedulers.<PushNotificationSettingInfo>compose())
                .subscribe(new BaseObserver<PushNotificationSettingInfo>() {
                    @Override
                    protected void onHandleSuccess(PushNotificationSettingInfo pushNotificationSettingInfo) {
                        // The parsed settings object goes straight to the listener without being
                        // kept here.
                        onGetPushSettingListener.onGetPushSettingSuccess(pushNotificationSettingInfo);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Only the message string reaches the listener; the error's type is not
                        // passed on.
                        onGetPushSettingListener.onGetPushSettingError(msg);
                    }
                });
    }

    @Override
    public void setPushSetting(PutNotificationBody putNotificationBody, final OnSetPushSettingListener onSetPushSettingListener) {
        // The untyped BaseObserver ignores the response body, so success carries no data and the
        // listener just gets onSetPushSettingSuccess.
        HttpFactory.getInstance().initHttp(PushNotificationApi.class).setPushSetting(putNotificationBody).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                            onSetPushSettingListener.onSetPushSettingSuccess();
                        }

                    @Override
                    protected void onHandleError(String msg) {
                        onSetPushSettingListener.onSetPushSettingError(msg);
                    }
                });

    }
}
