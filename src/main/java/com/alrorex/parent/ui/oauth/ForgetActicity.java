/*
 * Takes a phone number and SMS code, then does one of two things depending on the mode read in
 * initData. Resetting sends them with a new password. Registering only checks the code and
 * forwards the data to the next step. Every request goes into holder, which ProgressDialogUtil
 * ties to one progress dialog, and the inner Handler shows and hides that dialog around the two
 * submit requests. The mode has to be read in initData before any click is handled, because both
 * the code request and the submit pick their server call from it.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.bean.WXCallBackRes;
import com.alrorex.parent.service.UserServiceImpl;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.main.SignInDetailActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.TimeButton;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.Utility;

import org.apache.http.Header;

/**
 * Phone and SMS-code screen on SignUpActivity's layout, in two modes set by the "type" extra:
 * "retrieve" (from the sign-in screen) sets a new password for the phone's account; "register"
 * (from VerificationActivity, after a WeChat callback) checks the phone like SignUpActivity and
 * passes the SignUpBean on to SignInDetailActivity.
 */
public class ForgetActicity extends BaseActivity {
    ImageView imvActTopBack;
    TextView textActTop;
    ImageView imvActTopRight;
    TextView tvActTopRight;
    ImageView imvLogo;
    EditText editUsername;
    TextInputLayout tvinUsername;
    EditText editCode;
    TextInputLayout tvinPinCode;
    TimeButton timeBtnGetcode;
    EditText editPwd;
    TextInputLayout tvinPwd;
    Button btnSignup;
    LinearLayout layOtherLogin;
    RelativeLayout rlayActTop;
    RelativeLayout recyCode;
    RelativeLayout recyForget;
    TextView tvTip;
    TextView tvAgreement;
    RelativeLayout recyAgreement;
    TextView tvTitle;
    TabLayout tabyChooseWay;

    /**
     * Mode from the launching intent. Any value other than the retrieve constant, including a
     * missing extra, means register mode.
     */
    private String type;
    /**
     * Null when the screen is opened for retrieval. In register mode it gets the phone and code
     * just before being passed on.
     */
    private SignUpBean signUpBean;
    private WXCallBackRes mWXCallBackBean;
    private UserServiceImpl mUserService;
    /**
     * Collects every request started here, and bindRequests in initView ties it to progressDialog.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_plg_sign_in);
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        // Parts of the shared layout that neither mode uses are hidden. The top-right text becomes
        // a login label, and tapping it simply finishes this screen.
        imvActTopRight.setVisibility(View.GONE);
        tabyChooseWay.setVisibility(View.GONE);
        layOtherLogin.setVisibility(View.GONE);
        recyAgreement.setVisibility(View.GONE);
        tvActTopRight.setText(R.string.lable_login);
    }

    @Override
    public void initData() {
        mUserService = new UserServiceImpl(this);
        type = getIntent().getStringExtra("type");
        signUpBean = getIntent().getParcelableExtra(SignUpActivity.SIGNUOBEAN);
        mWXCallBackBean = getIntent().getParcelableExtra("wxcallback");
        if (isRetrieve()) {
            textActTop.setText(R.string.dialog_title_forgetpsw);
            tvTitle.setText(R.string.dialog_title_forgetpsw);
            btnSignup.setText(R.string.signature_title_right);
            // Prefills the phone field with whatever the sign-in screen had typed. A null extra
            // leaves it empty.
            editUsername.setText(getIntent().getStringExtra("user_name"));
        } else {
            // The password is chosen on SignInDetailActivity.
            tvinPwd.setVisibility(View.GONE);
            textActTop.setText(R.string.lable_register);
            tvTitle.setText(R.string.lable_register);
        }
    }

    @Override
    public void initListener() {
        Utility.addEditLinster(editUsername, tvinUsername);
        Utility.addEditLinster(editCode, tvinPinCode);
        Utility.addEditLinster(editPwd, tvinPwd);
    }

    private boolean isRetrieve() {
        return UserServiceImpl.PHONE_CODE_TYPE_RETRIEVE.equals(type);
    }

    private String getPhone() {
        return editUsername.getText().toString().trim();
    }

    private String getCode() {
        return editCode.getText().toString().trim();
    }

    /**
     * All checks run, so each wrong field shows its error: phone given and well formed, a code, and
     * when resetting, a new password of 8 to 16 letters and digits.
     */
    private boolean checkIsRight() {
        // Within one field, && stops at the first error, so the phone format is tested only when
        // the field is not empty. Between fields, &= does not short-circuit, so an empty phone and
        // an empty code both show their errors on the same tap.
        boolean isRight = com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinUsername)
                && Utility.checkEdittextIsPhone(this, tvinUsername);
        isRight &= com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinPinCode);
        if (isRetrieve()) {
            // The password field is hidden in register mode, so it is only checked when resetting.
            isRight &= com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinPwd)
                    && com.alrorex.parent.support.utility.Utility.checkEdittextIsLong(this, tvinPwd);
        }
        return isRight;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_act_top_back:
            case R.id.tv_act_top_right:
                finish();
                break;
            case R.id.time_btn_getcode:
                // Only emptiness is checked before a code is requested. The phone's format is
                // checked on submit.
                if (!com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinUsername)) {
                    return;
                }
                // The countdown starts as soon as the request is queued, not when the server
                // answers. The failure handler stops it so the button can be used again.
                timeBtnGetcode.setEnabled(true);
                timeBtnGetcode.start();
                // The code is requested for the purpose this screen will later verify: a retrieve
                // code when resetting, a register code otherwise.
                holder.addRequest(mUserService.getCode(getPhone(), isRetrieve() ? UserServiceImpl.PHONE_CODE_TYPE_RETRIEVE
                        : UserServiceImpl.PHONE_CODE_TYPE_REGISTER, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastShowHelper.showToast(com.alrorex.parent.support.utility.Utility.getErrorString(responseString), true, false);
                        timeBtnGetcode.stop();
                    }
                }));
                break;
            case R.id.btn_signup:
                if (!checkIsRight()) {
                    return;
                }
                if (isRetrieve()) {
                    // The new password is trimmed like the other fields. On success a toast is
                    // shown and the screen closes, with no further step.
                    holder.addRequest(mUserService.changePwdForPhone(getPhone(), getCode(), editPwd.getText().toString().trim(), new Handler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            super.onSuccess(statusCode, headers, responseString);
                            ToastShowHelper.showToast(R.string.change_success, true, false);
                            finish();
                        }
                    }));
                } else {
                    // Only the code is verified here. No account is created by this call.
                    holder.addRequest(mUserService.checkPhoneCode(getPhone(), getCode(), UserServiceImpl.PHONE_CODE_TYPE_REGISTER, new Handler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            super.onSuccess(statusCode, headers, responseString);
                            // The phone goes into the bean's email field and the code into its
                            // captcha field, for the next screen to submit.
                            if (signUpBean != null) {
                                signUpBean.setEmail(getPhone());
                                signUpBean.setCaptcha(getCode());
                            }
                            Intent intent = new Intent(ForgetActicity.this, SignInDetailActivity.class);
                            intent.putExtra(SignUpActivity.SIGNUOBEAN, signUpBean);
                            intent.putExtra("wxcallback", mWXCallBackBean);
                            // This screen is not finished, so coming back from
                            // SignInDetailActivity lands here with the fields still filled in.
                            startActivity(intent);
                        }
                    }));
                }
                break;
        }
    }

    /**
     * Shows the progress dialog while a request runs and the server's message when it fails.
     */
    private class Handler extends TextHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // The isFinishing checks keep the dialog from being shown or dismissed on a screen
            // that is already closing.
            if (!isFinishing()) {
                ProgressDialogUtil.showSubmit(progressDialog);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            // Unlike the code request's handler, this one passes the status code along with the
            // response when reporting a failure.
            ToastShowHelper.showSourceErrorToast(ForgetActicity.this, statusCode, responseString);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources are resolved through the context LanguageUtil returns, so this screen follows
        // the language chosen in the app.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
