/*
 * Drives the push notification settings screen: initData creates the model, item list, request
 * body and adapter, binds the adapter to the view's list, then loads settings from the model when
 * online or from the locally saved JSON when offline. Loaded settings fill the adapter and the
 * master switch, decide whether the item panel shows, and are saved locally again. Toggling an
 * item updates its status and sends a new body built from the master switch and every checked item
 * type. Each model request shows the loading dialog and each model callback closes it. initData
 * must run before any other method, since it creates the shared fields.
 */
package com.alrorex.parent.presenter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ItemNotificationInfo;
import com.alrorex.parent.bean.PushNotificationSettingInfo;
import com.alrorex.parent.bean.PutNotificationBody;
import com.alrorex.parent.contract.PushNotificationSettingContract;
import com.alrorex.parent.listener.OnCheckedChangeListener;
import com.alrorex.parent.listener.OnGetPushSettingListener;
import com.alrorex.parent.listener.OnSetPushSettingListener;
import com.alrorex.parent.service.PushNotificationSettingModelImpl;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.ui.adapter.PushNotificationSettingAdapter;
import com.alrorex.publicmodel.utils.RecycleViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ActPushNotificationSettingPresenterImpl implements PushNotificationSettingContract.PushNotificationSettingContractPresenter,
        OnGetPushSettingListener, OnSetPushSettingListener, OnCheckedChangeListener {

    PushNotificationSettingContract.PushNotificationSettingContractView mView;
    PushNotificationSettingModelImpl mModel;
    Context mContext;
    List<ItemNotificationInfo> mList;
    PushNotificationSettingAdapter mAdapter;
    /**
     * One body object reused for every save and refilled by getRequestBody.
     */
    PutNotificationBody mBody;
    /**
     * Shared list of checked item types, cleared before each body is built.
     */
    List<String> itemValues;
    /**
     * Loading message, read once in initData and reused for every dialog.
     */
    String mDialogString;

    public ActPushNotificationSettingPresenterImpl(PushNotificationSettingContract.PushNotificationSettingContractView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        mModel = new PushNotificationSettingModelImpl();
        mList = new ArrayList<>();
        mBody = new PutNotificationBody();
        itemValues = new ArrayList<>();
        mAdapter = new PushNotificationSettingAdapter(R.layout.item_notification_setting_list , mList);
        mAdapter.setOnCheckedChangeListener(this);

        RecycleViewUtils.getVerticalLayoutManager(mContext, mView.getItemSettingRecy());
        mView.getItemSettingRecy().setAdapter(mAdapter);
        mDialogString = mContext.getResources().getString(R.string.progressdialog_loading);
        // 判断网络 , 并存取数据与显示
        checkNet(NetConnectUtil.isNetworkConnected(mContext));
    }

    /**
     * Offline, the last saved settings are shown at once with no loading dialog; if none can be
     * read, null is passed and the screen stays unchanged.
     */
    public void checkNet( boolean isConnect ) {
        if (isConnect) {
            getItemSettingList();
        } else
            onGetPushSettingSuccess(getSettingForLocal());
    }

    /**
     * Clears the previous types first because setItemSetting only appends; without it a second
     * save would repeat them. A null body comes back as null after only the clearing.
     */
    public PutNotificationBody getRequestBody(PutNotificationBody body) {
        if (itemValues.size() > 0)
            itemValues.clear();
        if ( body != null ) {
            body.setAll(mView.getReceiveNotification().isChecked());
            setItemSetting( body , mAdapter.getData() );
        }
        return body;
    }

    /**
     * Adds the type of each item whose status is true, in list order; for example items A on, B
     * off, C on give [A, C].
     */
    public void setItemSetting( PutNotificationBody body , List<ItemNotificationInfo> list ) {
        for (ItemNotificationInfo info : list) {
            if ( info.isStatus() )
                itemValues.add( info.getType() );
        }
        body.setItemValues(itemValues);
    }

    /**
     * 保存到本地的Shareprefernce中;
     * @param info
     */
    public void saveSettingForLocal( PushNotificationSettingInfo info ) {
        // A null info saves nothing, so the last stored copy stays.
        if (info != null)
            UserDataSPHelper.savePushSetting( GsonParseUtil.getGson().toJson(info) );
    }

    /**
     * Any read or parse failure is swallowed and yields null, which onGetPushSettingSuccess treats
     * as nothing to show.
     */
    public PushNotificationSettingInfo getSettingForLocal() {
        PushNotificationSettingInfo info = null;
        try {
            info = GsonParseUtil.parseBeanFromJson( UserDataSPHelper.getPushSetting() , PushNotificationSettingInfo.class );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void getItemSettingList() {
        // The dialog opened here is closed in onGetPushSettingSuccess or onGetPushSettingError.
        mView.showLoadingDialog(null, mDialogString, false);
        mModel.getItemSettingList(this);
    }

    @Override
    public void setPushSetting() {
        mView.showLoadingDialog(null, mDialogString, false);
        // The body reflects the switch and item states at the moment of the call.
        mModel.setPushSetting( getRequestBody(mBody) , this );
    }

    @Override
    public void onGetPushSettingSuccess(PushNotificationSettingInfo info) {
        mView.canelLoadingDialog();
        if (info != null) {
            // The items are set first: a server answer arrives after the switch listener is
            // attached, so setChecked below saves the settings, and that save must carry them.
            //数据设置
            if ( info.getItemSettings() != null && info.getItemSettings().size() > 0 )
                mAdapter.setNewData( info.getItemSettings() );
            // The master switch mirrors info.getAll(), and the item panel is visible only while it
            // is on.
            mView.getReceiveNotification().setChecked(info.getAll().isStatus());
            if (info.getAll().isStatus())
                mView.getAllItemSettingLay().setVisibility(View.VISIBLE);
            else
                mView.getAllItemSettingLay().setVisibility(View.GONE);

            // A server answer replaces the offline copy; a local fallback just rewrites the same
            // data.
            saveSettingForLocal( info );
        }
    }

    @Override
    public void onCheckedChanged(ItemNotificationInfo info, CompoundButton buttonView, boolean isChecked) {
        // The item is updated before saving so the new body includes it; every toggle sends a full
        // save.
        info.setStatus(isChecked);
        setPushSetting();
    }

    @Override
    public void onGetPushSettingError(String errMsg) {
        mView.canelLoadingDialog();
        // Falls back to the saved copy; onGetPushSettingSuccess closes the dialog a second time.
        onGetPushSettingSuccess( getSettingForLocal() );
    }

    @Override
    public void onSetPushSettingSuccess() {
        mView.canelLoadingDialog();
    }

    @Override
    public void onSetPushSettingError(String errMsg) {
        // Only the dialog closes; the toggled item's status is not reverted.
        mView.canelLoadingDialog();
    }
}
