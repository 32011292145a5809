/*
 * Lets the parent type a custom time and returns it to the caller as a string result. The entered
 * number is checked against limits picked by activityTypeName, which onCreate reads from the
 * intent. Tapping the container refocuses the field and opens the keyboard. Only the submit icon
 * can end the screen with RESULT_OK.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.utils.DialogUtils;

/**
 * Activity - 自定义时长页面
 *
 */
public class InKindCustomTimeActivity extends BaseActivity implements View.OnClickListener{
    private EditText etCustomizeTime;
    private String activityTypeName;
    @Override
    public int getContentView() {
        return R.layout.activity_in_kind_custom_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // activityTypeName chooses which upper limit the submit check applies.
        activityTypeName = getIntent().getStringExtra("activityTypeName");
    }

    private void initView(){
        RelativeLayout rlContainer = findViewById(R.id.rl_custom_time_container);
        etCustomizeTime = findViewById(R.id.et_customize_time);
        // Focus is requested as soon as the layout is found, so typing can start without a tap.
        etCustomizeTime.requestFocus();
        rlContainer.setOnClickListener(this);
    }

    @Override
    protected void initTitle(CommonTitleBar mBaseTitleBar) {
        mBaseTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        mBaseTitleBar.getTvTitleName().setText(getString(R.string.in_kind_custom_time));
        mBaseTitleBar.getIvRight2().setImageResource(R.drawable.icon_submit_grey);
        mBaseTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        mBaseTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        mBaseTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void rightClick2() {
                super.rightClick2();
                // Empty input shows the enter-time tip instead of a result.
                if(!TextUtils.isEmpty(etCustomizeTime.getText().toString())) {
                    int customTime = Integer.parseInt(etCustomizeTime.getText().toString());
                    // Checks run in order: values of zero or less are rejected first. A name
                    // containing "home" then caps the value at 120, and one containing "volunteer"
                    // caps it at 480; other names have no cap. For example, 150 is rejected for
                    // "at_home" but accepted for "volunteer".
                    if(customTime <= 0) {
                        DialogUtils.showEasyDialogTips(InKindCustomTimeActivity.this,getString(R.string.please_enter_the_time), true, true);
                        return;
                    }else if(activityTypeName.toLowerCase().contains("home") && customTime > 120) {
                        DialogUtils.showEasyDialogTips(InKindCustomTimeActivity.this,getString(R.string.in_kind_at_home_time_limit), true, true);
                        return;
                    }else if (activityTypeName.toLowerCase().contains("volunteer") && customTime > 480) {
                        DialogUtils.showEasyDialogTips(InKindCustomTimeActivity.this,getString(R.string.in_kind_volunteer_time_limit), true, true);
                        return;
                    }
                    Intent intent = new Intent();
                    // The raw text is returned, not the parsed number, so input such as "030"
                    // reaches the caller as typed.
                    intent.putExtra(CUSTOM_TIME,etCustomizeTime.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    DialogUtils.showEasyDialogTips(InKindCustomTimeActivity.this,getString(R.string.please_enter_the_time), true, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the container tap is handled; it moves focus to the time field.
        switch (v.getId()) {
            case R.id.rl_custom_time_container:
                setCursor();
                break;
        }
    }

    private void setCursor() {
        etCustomizeTime.setFocusable(true);
        etCustomizeTime.setFocusableInTouchMode(true);
        etCustomizeTime.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only when the input service was returned.
        if (inputManager != null) {
            inputManager.showSoftInput(etCustomizeTime, 0);
        }
    }

    /**
     * Result extra key under which the entered time text is returned.
     */
    public static final String CUSTOM_TIME = "customTime";

}
