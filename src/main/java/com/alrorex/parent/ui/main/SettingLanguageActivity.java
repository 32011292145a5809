/*
 * Hosts the language list for SetLanguagePresenterImpl. The screen builds its views and creates
 * the presenter, and from then on the presenter drives everything through SetLanguageContract. It
 * reaches the recycler, the progress and list layouts and the confirm button through the getters.
 * It shows and hides the loading dialog through the view callbacks, and calls reStartActivity or
 * jumpActivity once a choice is done.
 */
package com.alrorex.parent.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.contract.SetLanguageContract;
import com.alrorex.parent.presenter.SetLanguagePresenterImpl;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.AppManager;
import com.alrorex.publicmodel.utils.RecycleViewUtils;

/**
 * Full-screen form of the language picker (the same presenter as PopChangeLanguage). Because this
 * view is an Activity, a tap on a language saves it at once and restarts the app on the daily
 * report screen; Confirm only saves a pick, if any, and closes.
 */
public class SettingLanguageActivity extends BaseActivity implements SetLanguageContract.SetLanguageContractView, View.OnClickListener {
    private RecyclerView recyclerView;
    private RelativeLayout layoutLanguage;
    private LinearLayout layoutProgress;
    private Button btnConfirm;
    private SetLanguageContract.SetLanguageContractPresenter presenter;

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_setting_language);
    }

    @Override
    public void initView() {
        setTitle(R.string.select_language);
        recyclerView = findViewById(R.id.recy_language_list);
        layoutLanguage = findViewById(R.id.lay_language);
        layoutProgress = findViewById(R.id.lay_progress);
        btnConfirm = findViewById(R.id.btn_confirm);
        RecycleViewUtils.getVerticalLayoutManager(this, recyclerView);
        // The list stays hidden behind the progress until the presenter has languages to show.
        layoutProgress.setVisibility(View.VISIBLE);
        layoutLanguage.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The presenter gets this view in its constructor and initData is called on it at once, so
        // the views must already be found by initView when initData runs.
        presenter = new SetLanguagePresenterImpl(this);
        presenter.initData();
    }

    @Override
    public void initListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // Saving happens before finish, so the choice is stored even though this screen closes
            // straight away.
            presenter.saveLanguageToLocal();
            finish();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Button getBtnConfirm() {
        return btnConfirm;
    }

    @Override
    public RelativeLayout getLayoutLanguage() {
        return layoutLanguage;
    }

    @Override
    public LinearLayout getLayoutProgress() {
        return layoutProgress;
    }

    /**
     * Closes every open screen and starts the intent (the daily report screen) from the given
     * activity, so the new language is used everywhere.
     */
    @Override
    public void reStartActivity(Activity activity, Intent intent) {
        if (activity != null && intent != null) {
            // Passing 0, 0 turns off the transition animation, so the restart doesn't flash
            // between screens.
            activity.overridePendingTransition(0, 0);
            // Every open screen is closed before the new one starts, so none of them stays on the
            // old language. The given activity can still start the intent after it has been
            // finished.
            AppManager.getAppManager().finishAllActivity();
            activity.startActivity(intent);
        }
    }

    @Override
    public void showLoadingDialog(String title, String content, boolean cancelable) {
        showProcessDialog(title, content, cancelable);
    }

    @Override
    public void canelLoadingDialog() {
        dismissProcessDialog();
    }

    @Override
    public void jumpActivity(Intent intent) {
        if (intent == null) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(SetLanguageContract.SetLanguageContractPresenter presenter) {
        // Replaces the presenter made in initData; onClick uses whichever one was set last.
        this.presenter = presenter;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this screen itself use the saved language, not only the
        // screens opened after the restart.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
