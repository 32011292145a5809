/*
 * Screen for push-notification settings: a master switch, a panel of per-item settings and a list,
 * driven by an ActPushNotificationSettingPresenterImpl that gets this activity as both view and
 * context. The BaseActivity hooks set the status bar and layout, wire the toolbar's back arrow to
 * finish, create the presenter and load its data, then attach the switch listener. Each change of
 * the master switch shows or hides the item panel and asks the presenter to send the push setting.
 * The getters expose the views the presenter fills in.
 */
package com.alrorex.parent.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrorex.parent.R;
import com.alrorex.parent.contract.PushNotificationSettingContract;
import com.alrorex.parent.presenter.ActPushNotificationSettingPresenterImpl;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;

public class PushNotificationSettingActivity extends BaseActivity implements PushNotificationSettingContract.PushNotificationSettingContractView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.receive_notification)
    SwitchCompat receiveNotification;
    @BindView(R.id.lay_item_setting)
    LinearLayout layItemSetting;
    @BindView(R.id.recy_setting_list)
    RecyclerView recySettingList;
    PushNotificationSettingContract.PushNotificationSettingContractPresenter presenter;


    @Override
    public void initRootView() {
        // The status bar colour is set before the layout is inflated.
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        setContentView(R.layout.activity_push_notification_setting);
    }
    /**
     * Shared back-arrow handler: closes this screen without passing a result.
     */
    View.OnClickListener mToobarNavigationOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();

        }
    };


    @Override
    public void initView() {
        toolbarActionbar.setNavigationIcon(R.drawable.icon_in_kind_left_back);
        setSupportActionBar(toolbarActionbar);
        // Attached after setSupportActionBar, so this is the navigation listener left on the
        // toolbar.
        toolbarActionbar.setNavigationOnClickListener(mToobarNavigationOnClick);

    }

    @Override
    public void initData() {
        // Passing this twice gives the presenter both its view and its context.
        presenter = new ActPushNotificationSettingPresenterImpl(this, this);
        presenter.initData();
    }

    @Override
    public void initListener() {
        // The listener is attached in initListener. Checked states the presenter sets before this
        // point (the offline copy) do not reach onCheckedChanged; the server's answer comes later
        // and does, so it is saved back once.
        receiveNotification.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the master switch is registered with this listener; the id check ignores any other
        // source.
        if (compoundButton.getId() == R.id.receive_notification) {
            // Checked shows the per-item panel and unchecked hides it; either way the presenter is
            // then asked to save, so a change made in code after initListener also triggers a
            // save.
            if (b) {
                LogUtils.print("打开总开关");
                layItemSetting.setVisibility(View.VISIBLE);
            } else {
                layItemSetting.setVisibility(View.GONE);
            }
            presenter.setPushSetting();
        }
    }

    @Override
    public void setPresenter(PushNotificationSettingContract.PushNotificationSettingContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog(String title, String message, boolean cancleable) {
        // The title is dropped; only the message and the cancel flag reach the base class's
        // progress dialog.
        showProcessDialog(null, message, cancleable);
    }

    @Override
    public void canelLoadingDialog() {
        dismissProcessDialog();
    }

    @Override
    public void jumpActivity(Intent intent) {
        // A null intent closes the screen; a non-null intent is ignored.
        if (intent == null) {
            finish();
        }
    }

    @Override
    public SwitchCompat getReceiveNotification() {
        return receiveNotification;
    }

    @Override
    public LinearLayout getAllItemSettingLay() {

        return layItemSetting;
    }

    @Override
    public RecyclerView getItemSettingRecy() {
        return recySettingList;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LanguageUtil before the activity uses it, so resources
        // resolve through the wrapped context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));

    }

    @Override
    public Context getContext() {
        return this;
    }
}
