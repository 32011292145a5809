/*
 * Splits push-notification settings into a presenter, a view exposing a master switch, a layout
 * and a list, and a model.
 */
package com.alrorex.parent.contract;

import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.bean.PutNotificationBody;
import com.alrorex.parent.listener.OnGetPushSettingListener;
import com.alrorex.parent.listener.OnSetPushSettingListener;
import com.alrorex.publicmodel.base.BaseModel;
import com.alrorex.publicmodel.base.BasePresenter;
import com.alrorex.publicmodel.base.BaseView;

public class PushNotificationSettingContract {
    /**
     * Both presenter methods take no arguments, so any body sent on save must be built from the
     * view's widgets or presenter state.
     */
    public interface PushNotificationSettingContractPresenter extends BasePresenter<PushNotificationSettingContractView> {
        void getItemSettingList();
        void setPushSetting();
    }

    public interface PushNotificationSettingContractView extends BaseView<PushNotificationSettingContractPresenter> {
        SwitchCompat getReceiveNotification();
        LinearLayout getAllItemSettingLay();
        RecyclerView getItemSettingRecy();
    }

    /**
     * The model reports results through the listener objects passed in rather than through return
     * values.
     */
    public interface PushNotificationSettingContractModel extends BaseModel {
        void getItemSettingList(OnGetPushSettingListener onGetPushSettingListener);
        void setPushSetting(PutNotificationBody body,OnSetPushSettingListener onSetPushSettingListener);
    }

}
