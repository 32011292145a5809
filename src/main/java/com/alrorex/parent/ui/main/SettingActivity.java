/*
 * Opens one of four sub-screens from a settings list and gives the shared title bar a back arrow.
 */
package com.alrorex.parent.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrorex.parent.R;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.ui.AboutActivity;

/**
 * The cn home's settings (drawer item user_setting): account, notifications, language and about.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id, so a new row needs its id both here and there.
        for (int id : new int[]{R.id.tv_setting_account, R.id.tv_setting_notification, R.id.tv_setting_language, R.id.tv_setting_about}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch only starts a screen and leaves this one on the stack, so back returns here.
        // An id not listed does nothing.
        int id = v.getId();
        if (id == R.id.tv_setting_account) {
            startActivity(new Intent(this, EditUserInfoActivity.class));
        } else if (id == R.id.tv_setting_notification) {
            startActivity(new Intent(this, PushNotificationSettingActivity.class));
        } else if (id == R.id.tv_setting_language) {
            startActivity(new Intent(this, SettingLanguageActivity.class));
        } else if (id == R.id.tv_setting_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(R.string.title_account_setting);
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                // The left arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }
}
