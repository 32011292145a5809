/*
 * Lets a user enter an invitation pin code and has the server check it before moving on to
 * sign-up, with two separate flows chosen by PropertyUtil.isCn(). Each flow inflates its own
 * layout and binds its own views in initRootView, so the other flow's view fields stay null and
 * later methods repeat the same isCn() branch. The CN flow posts the code through an RxJava
 * Observable from HttpFactory and, on success, hands the token, the validation result and any
 * WeChat callback data to VerificationActivity. The other flow calls ReportTask.checkPinCode,
 * keeps the request in a RequestHolder tied to the progress dialog, and opens a sign-up screen on
 * success; one error code routes to SignUpCodeToLogin instead.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.bean.ValidateBReq;
import com.alrorex.parent.bean.ValidateBRes;
import com.alrorex.parent.bean.WXCallBackRes;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.UserApi;
import com.alrorex.parent.service.UserServiceImpl;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.Utility;

import io.reactivex.Observable;

import org.apache.http.Header;
import org.json.JSONObject;

public class PinCodeActivity extends BaseActivity {
    /**
     * Bound from iv_back in the non-CN layout only; clicking it goes to sign-in rather than
     * closing the screen.
     */
    private ImageView tvSkip;
    private TextView register;
    /**
     * Pin input of the non-CN layout; null whenever isCn() is true.
     */
    private EditText codeEt;
    private static final String TAG = "PinCodeActivity";
    /**
     * Collects the request handles from onSubmitLg; it is handed together with progressDialog to
     * ProgressDialogUtil.bindRequests in initView.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;
    public static final String WX_TOKEN = "wxtoken";

    private ImageView imvActTopBack;
    private TextView textActTop;
    private ImageView imvActTopRight;
    private TextView tvActTopRight;
    private ImageView imvLogo;
    private TextView tvSingUp;
    /**
     * Pin input of the CN layout; onSubmitPlg reads its raw text while getPinCode trims it.
     */
    private EditText pincodeInput;
    private Button btnNext;
    private TextInputLayout tvinPinCode;
    private UserServiceImpl mUserServiceImpl;
    /**
     * Read from the "wxcallback" extra in initData and may be null; it is forwarded to
     * VerificationActivity only when present.
     */
    private WXCallBackRes mWXCallBackBean;
    private Toolbar toolbar;
    private LinearLayout layBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    public void initRootView() {
        // Only the views of the chosen layout are looked up, so code touching views must take the
        // same branch.
        if (PropertyUtil.isCn()) {
            setContentView(R.layout.activity_plg_pincode);

            imvActTopBack = findViewById(R.id.imv_act_top_back);
            textActTop = findViewById(R.id.text_act_top);
            imvActTopRight = findViewById(R.id.imv_act_top_right);
            tvActTopRight = findViewById(R.id.tv_act_top_right);
            imvLogo = findViewById(R.id.imv_logo);
            pincodeInput = findViewById(R.id.pincode_input);
            btnNext = findViewById(R.id.btn_next);
            tvinPinCode = findViewById(R.id.tvin_pin_code);
        } else {
            setContentView(R.layout.act_pincode);
            tvSkip = findViewById(R.id.iv_back);
            codeEt = findViewById(R.id.pincode_input);
            register = findViewById(R.id.pincode_submit);
        }
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        // Needs holder and progressDialog both created first, which is why the dialog is built on
        // the line above.
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        if (PropertyUtil.isCn()) {
            // The shared top bar is reused: the right-hand text becomes a login link, while the
            // title and right icon are hidden.
            tvActTopRight.setText(getResources().getText(R.string.lable_login));
            tvActTopRight.setTextColor(Color.parseColor("#FF10B3B7"));

            textActTop.setVisibility(View.GONE);
            tvActTopRight.setVisibility(View.VISIBLE);
            imvActTopRight.setVisibility(View.GONE);
            imvActTopBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Only the CN flow needs the user service and the WeChat callback data.
        if (PropertyUtil.isCn()) {
            mUserServiceImpl = new UserServiceImpl(this);
            Intent intent = getIntent();
            mWXCallBackBean = intent.getParcelableExtra("wxcallback");
        }
    }

    @Override
    public void initListener() {
        if (PropertyUtil.isCn()) {
            // Links pincodeInput to its TextInputLayout; onSubmitPlg repeats this call after each
            // submit.
            Utility.addEditLinster(pincodeInput, tvinPinCode);

            imvActTopBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //finish the activity
                    PinCodeActivity.this.finish();
                }
            });

            // jump to sign in
            tvActTopRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSignIn();
                }
            });

            // submit code
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network call is made only after the local empty and format checks pass.
                    if (checkIsRight()) {
                        onSubmitPlg();
                    }
                }
            });
        } else {
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsRight()) {
                        onSubmitLg();
                    }
                }
            });

            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the CN back arrow, this control opens login instead of finishing.
                    goToSignIn();
                }
            });
        }
    }

    // go to login activity
    private void goToSignIn() {
        // This activity is not finished here, so pressing back on the login screen returns to the
        // pin entry.
        if (PropertyUtil.isCn()) {
            Intent intent = new Intent(PinCodeActivity.this, LoginActivityPLG.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PinCodeActivity.this, LoginActivityLG.class);
            startActivity(intent);
        }
    }

    /**
     * Both checks must pass; because of the short-circuit &&, the pin-format check runs only when
     * the field is not empty.
     */
    private boolean checkIsRight() {
        boolean re = false;
        if (PropertyUtil.isCn()) {
            if (com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinPinCode)
                    && com.alrorex.parent.support.utility.Utility.checkIsPinCode(this, tvinPinCode)) {
                re = true;
            }
        } else {
            if (com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, codeEt)
                    && com.alrorex.parent.support.utility.Utility.checkIsPinCode(this, codeEt)) {
                re = true;
            }
        }
        return re;
    }

    private void onSubmit() {

    }

    private void onSubmitLg() {
        // The handle returned for the running request is added to holder once the call has been
        // issued.
        RequestHandle requestHandle = ReportTask.checkPinCode(PinCodeActivity.this, getPinCode(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                dismissProgress();
                // Both start empty, so a body that fails to parse as JSON leaves them empty,
                // giving neither a redirect nor a toast.
                String message = "";
                String code = "";
                try {
                    JSONObject obj = new JSONObject(responseString);
                    message = obj.optString("message");
                    code = obj.optString("code");

                } catch (Exception e) {
                    Log.e("TAG", "解析Toast格式出错，错误信息为：" + e.getMessage());
                }

                // This server code makes the typed pin serve as a password: it goes to
                // SignUpCodeToLogin as "password", with the server message as "emailTips", and
                // this screen closes.
                if ("invitation_code_is_pwd".equals(code)) {
                    Intent intent = new Intent(PinCodeActivity.this, SignUpCodeToLogin.class);
                    intent.putExtra("emailTips", message);
                    intent.putExtra("password", getPinCode());
                    startActivity(intent);
                    finish();
                } else {
                    // Any other failure shows the server message, and shows nothing when the
                    // message is empty.
                    if (!TextUtils.isEmpty(message)) {
                        ToastShowHelper.showToast(message, true, true);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                dismissProgress();
                // Unlike the redirect branch, the success path does not finish this activity.
                onCheckSuccess();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                dismissProgress();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only while the activity is not finishing.
                if (PinCodeActivity.this != null && !PinCodeActivity.this.isFinishing()) {
                    ProgressDialogUtil.showSubmit(progressDialog);
                }
            }
        });
        holder.addRequest(requestHandle);
    }

    //plg
    private void onSubmitPlg() {
        // The request carries the untrimmed text, whereas the token stored for the next screen is
        // the trimmed getPinCode value; for " ab12 " the server gets " ab12 " and SignUpBean gets
        // "ab12".
        String tokenStr = pincodeInput.getText().toString();
        ValidateBReq validateBReq = new ValidateBReq();
        validateBReq.setInvitation_token(tokenStr);
        Observable<ValidateBRes> observable = HttpFactory.getInstance().initHttp(UserApi.class).validate(validateBReq);
        // This flow shows the dialog directly instead of through ProgressDialogUtil.showSubmit.
        progressDialog.show();
        observable.compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ValidateBRes>() {

                    @Override
                    protected void onHandleSuccess(ValidateBRes validateBRes) {
                        // Passes the debug flag so LogUtils.printPrivate can tell whether this is
                        // a debug build.
                        LogUtils.printPrivate(validateBRes.toString(), PropertyUtil.isApkInDebug(PinCodeActivity.this));
                        dismissProgress();
                        SignUpBean signUpBean = new SignUpBean();
                        signUpBean.setInvitation_token(getPinCode());

                        Intent intent = new Intent(PinCodeActivity.this, VerificationActivity.class);
                        intent.putExtra("signUpBean", signUpBean);
                        intent.putExtra("validateBRes", validateBRes);
                        // The WeChat data is attached only when initData found it in the launching
                        // intent.
                        if (mWXCallBackBean != null) {
                            intent.putExtra("wxcallback", mWXCallBackBean);
                        }
                        startActivity(intent);
                        // Closing here means backing out of VerificationActivity does not land on
                        // the pin screen again.
                        finish();
                    }


                    @Override
                    protected void onHandleError(String message) {
                        dismissProgress();
                        // Puts the TextInputLayout into its error state; a fixed message is
                        // toasted when the server message is empty.
                        tvinPinCode.setErrorEnabled(true);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(PinCodeActivity.this, message);
                        } else {
                            ToastUtils.showToast(PinCodeActivity.this, "无效的邀请码");
                        }
                    }
                });

        Utility.addEditLinster(pincodeInput, tvinPinCode);
    }

    /**
     * Called only from the non-CN success path, yet it still branches on isCn(); both targets
     * receive the same "signUpBean" extra holding the trimmed pin.
     */
    private void onCheckSuccess() {
        SignUpBean signUpBean = new SignUpBean();
        signUpBean.setInvitation_token(getPinCode());
        Intent intent;
        if (PropertyUtil.isCn()) {
            intent = new Intent(this, SignUpActivity.class);
            intent.putExtra("signUpBean", signUpBean);
        } else {
            intent = new Intent(this, SignUpActivityLG.class);
            intent.putExtra("signUpBean", signUpBean);
        }
        startActivity(intent);
    }

    private void dismissProgress() {
        // Callbacks can arrive after the screen starts closing, so the dialog is left alone in
        // that case.
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }

    /**
     * Reads the field that belongs to the active layout and trims it, so "  ab12 " becomes "ab12".
     */
    private String getPinCode() {
        if (PropertyUtil.isCn()) {
            return pincodeInput.getText().toString().trim();
        } else {
            return codeEt.getText().toString().trim();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LanguageUtil returns before the superclass sees
        // it, so resources for this activity resolve through that context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
