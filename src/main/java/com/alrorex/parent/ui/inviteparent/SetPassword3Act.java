/*
 * Lets the user set a new password using a captcha and phone number passed in through the start
 * intent. The two entries are checked for emptiness, then equality, then against the allowed
 * pattern, and only then sent to the presenter. When the presenter reports success, an empty
 * account value is saved, every activity AppManager tracks is finished, and the login screen is
 * opened.
 */
package com.alrorex.parent.ui.inviteparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alrorex.parent.R;
import com.alrorex.parent.constants.SetPassword3Contract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.SetPassword3Presenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.oauth.LoginActivityPLG;
import com.alrorex.publicmodel.utils.AppManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPassword3Act extends MultistateActivity<SetPassword3Presenter> implements SetPassword3Contract.View, View.OnClickListener {

    private EditText etSetPassword1, etSetPassword2;
    private Button btnSetPassword;
    /**
     * Allows 8 to 20 ASCII letters or digits only: "abc12345" passes, "abc1234" (7 chars) and "abc
     * 1234" (space) fail.
     */
    private String regex = "^[0-9A-Za-z]{8,20}$";
    /**
     * Intent extra keys shared by startSetPassword and the getters that read them back.
     */
    public static String CAPTCHA_KEY = "captcha";
    public static String PHONE_NUMBER = "phoneNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is loaded here (loadData is empty), so the success layout is shown straight
        // away.
        showSuccessView();
        initView();
    }

    private void initView() {
        etSetPassword1 = (EditText) findViewById(R.id.et_set_password1);
        etSetPassword2 = (EditText) findViewById(R.id.et_set_password2);
        btnSetPassword = (Button) findViewById(R.id.btn_set_password);
        btnSetPassword.setOnClickListener(this);
    }

    /**
     * Packs the captcha and phone into the intent that getCaptcha and getPhone read back.
     */
    public static void startSetPassword(Activity context, String captcha, String phone) {
        Intent intent = new Intent(context, SetPassword3Act.class);
        intent.putExtra(CAPTCHA_KEY, captcha);
        intent.putExtra(PHONE_NUMBER, phone);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {

    }

    public String getCaptcha() {
        // Returns null if the activity was not started with this extra.
        return getIntent().getStringExtra(CAPTCHA_KEY);
    }

    public String getPhone() {
        return getIntent().getStringExtra(PHONE_NUMBER);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_set_password3;
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        commonTitleBar.setTitle(getResources().getString(R.string.setpassword));
    }

    @Override
    protected SetPassword3Presenter initPresenter() {
        return new SetPassword3Presenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_password:
                setPassword();
                break;
            default:
                break;
        }
    }

    public void setPassword() {
        // Both entries are trimmed, so leading and trailing spaces are dropped before checks and
        // before sending.
        String setPsssword1 = etSetPassword1.getText().toString().trim();
        String setPassword2 = etSetPassword2.getText().toString().trim();
        // Order of checks: empty shows password_empty, a mismatch shows password_no_equal, a
        // pattern failure shows password_error; the presenter is called only if all three pass.
        if (!TextUtils.isEmpty(setPsssword1) && !TextUtils.isEmpty(setPassword2)) {
            if (!setPsssword1.equals(setPassword2)) {
                Toast.makeText(context, R.string.password_no_equal, Toast.LENGTH_SHORT).show();
                return;
            }
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(setPsssword1);
            if (!matcher.matches()) {
                showToast(context.getResources().getString(R.string.password_error));
                return;
            }
            mPresenter.setPassword(getCaptcha(), setPsssword1, getPhone());
        } else {
            Toast.makeText(context, R.string.password_empty, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPasswordSuccess() {
        // Saves an empty account value, finishes every activity AppManager tracks, then starts the
        // login screen.
        UserDataSPHelper.saveAccount("");
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(context, LoginActivityPLG.class));
    }
}
