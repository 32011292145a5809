/*
 * Shows two panes on one layout, switched by showPasswordLogin. One is a password sign-in sent
 * through UserServiceImpl; the other is an SMS-code sign-in run by CodeLoginPresenter, which this
 * screen answers through the CodeLoginContract.View methods countDown, startSureChildAct and
 * loginSuccess. Both routes end in onSignInSuccess, which accepts only the parent role, stores the
 * account and, when chat credentials come back, starts SplashPresenter first. holder counts the
 * running work, and dissmissProgressDialog opens Report2Activity once isAllThreadComplete holds. A
 * registration finished in SureChindAct comes back through onActivityResult and is signed in the
 * same way.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.constants.CodeLoginContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inviteparent.CodeLoginPresenter;
import com.alrorex.parent.service.UserServiceImpl;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.communication.CommuService;
import com.alrorex.parent.ui.inviteparent.SureChindAct;
import com.alrorex.parent.ui.main.Report2Activity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.apache.http.Header;

/**
 * The cn sign-in screen: LoginActivity's email and password sign-in, with a show-password toggle,
 * and CodeLoginActivity's SMS-code pane (same view ids, code type "APP_LOGIN"). Either way the
 * account is stored and the app opens Report2Activity; a phone without an account goes on to
 * SureChindAct to register.
 */
public class LoginActivityPLG extends MultistateActivity<CodeLoginPresenter> implements CodeLoginContract.View, SplashView {
    ImageView imvActTopBack;
    TextView textActTop;
    ImageView imvActTopRight;
    TextView tvActTopRight;
    RelativeLayout rlayActTop;
    ImageView imvLogoLogin;
    EditText editUsername;
    EditText editPwd;
    TextView tvForget;
    RelativeLayout recyForget;
    Button btnLogin;
    LinearLayout layOtherLogin;
    TextView tvLoginWechat;
    TextView tvSignIn;
    TextView tvCodeLogin;
    TextView tvPasswordLogin;
    LinearLayout llPasswordLogin;
    LinearLayout llCodeLogin;
    TextView tvSendCode;
    EditText etCodePhone;
    EditText etCode;
    LinearLayout llArguments1;
    LinearLayout llArguments2;
    ToggleButton tbShowPassword;
    TextView tvClickToWeb1;
    TextView tvClickToWeb2;

    /** The same 11-digit mobile pattern as CodeLoginActivity. */
    String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9])|(16[6]))\\d{8}$";

    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;
    private SplashPresenter presenter;
    private UserServiceImpl mUserService;
    private CommuService mCommuService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured and the multistate view is switched to its content before any
        // view field below is used.
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();
        // This screen uses its own tabs, so the shared top bar is hidden. initTitle hides the
        // framework's title bar as well.
        rlayActTop.setVisibility(View.GONE);
        // Prefills the last saved email, which onSignInSuccess updates after each accepted
        // sign-in.
        editUsername.setText(UserDataSPHelper.getCurrentEmail());
        mCommuService = new CommuService();
        presenter = new SplashPresenter(this);
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        mUserService = new UserServiceImpl(this);
        // The password pane is shown first every time the screen opens.
        showPasswordLogin(true);
        tbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again. The
                // cursor is then moved back to the end of the text.
                editPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                editPwd.setSelection(editPwd.getText().length());
            }
        });
        tvClickToWeb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms of use and the privacy policy open in whatever app handles the URLs
                // from the string resources.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.termOfUseHTTP))));
            }
        });
        tvClickToWeb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policyHTTP))));
            }
        });
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_plg_login;
    }

    /**
     * Left empty, because the content is already shown in onCreate.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected void initTitle(CommonTitleBar bar) {
        bar.setVisibility(View.GONE);
    }

    @Override
    protected CodeLoginPresenter initPresenter() {
        return new CodeLoginPresenter(this);
    }

    private void showPasswordLogin(boolean password) {
        llPasswordLogin.setVisibility(password ? View.VISIBLE : View.GONE);
        llCodeLogin.setVisibility(password ? View.GONE : View.VISIBLE);
        // The selected state marks which tab is active.
        tvPasswordLogin.setSelected(password);
        tvCodeLogin.setSelected(!password);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_password_login:
                showPasswordLogin(true);
                break;
            case R.id.tv_code_login:
                showPasswordLogin(false);
                break;
            case R.id.btn_login:
                // && means the password is checked only once the username is filled in. There is
                // no email format check, so any non-empty text is sent.
                if (Utility.checkEdittextIsEmpty(this, editUsername) && Utility.checkEdittextIsEmpty(this, editPwd)) {
                    logIn(getEmail(), editPwd.getText().toString().trim());
                }
                break;
            case R.id.tv_second:
                // A code is requested only for a number that passes phoneIsRight. The countdown
                // starts when countDown is called, not here.
                if (phoneIsRight()) {
                    mPresenter.sendCode(etCodePhone.getText().toString().trim());
                }
                break;
            case R.id.btn_code_login:
                if (!phoneIsRight()) {
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    showToast(getString(R.string.code_empty));
                    return;
                }
                // Phone and code are trimmed before they go to the presenter.
                mPresenter.codeLogin(etCodePhone.getText().toString().trim(), etCode.getText().toString().trim(), null);
                break;
            case R.id.tv_forget:
                // The typed username goes along as user_name so ForgetActicity can prefill its
                // phone field. This screen stays open underneath.
                Intent intent = new Intent(this, ForgetActicity.class);
                intent.putExtra("user_name", getEmail());
                intent.putExtra("type", "retrieve");
                startActivity(intent);
                break;
            case R.id.tv_sign_in:
                startActivity(new Intent(this, PinCodeActivity.class));
                break;
            case R.id.lay_other_login:
                // Third-party sign-in is left entirely to UserServiceImpl.
                mUserService.otherLogin();
                break;
        }
    }

    private String getEmail() {
        return editUsername.getText().toString().trim();
    }

    /**
     * Shows the toast for an empty or badly formed phone number itself.
     */
    private boolean phoneIsRight() {
        String phone = etCodePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_num_empty));
            return false;
        }
        // Example: 139 followed by eight digits matches (13[0-9], then \d{8}), while a ten-digit
        // number, or one starting with 12, gets the format toast.
        if (!Pattern.compile(regex).matcher(phone).matches()) {
            showToast(getString(R.string.phone_num_error));
            return false;
        }
        return true;
    }

    private void logIn(String email, String password) {
        // onStart shows the dialog. A failure toasts, takes one count from holder and dismisses
        // the dialog when nothing is left. A cancel dismisses it without changing the count. A
        // success hands the response to onSignInSuccess.
        RequestHandle des = mUserService.login(email, password, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastShowHelper.showSourceErrorToast(LoginActivityPLG.this, statusCode, responseString);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && !isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                onSignInSuccess(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (!isFinishing()) {
                    ProgressDialogUtil.showLogin(progressDialog);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (!isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
            }
        });
        holder.addRequest(des);
    }

    /**
     * Stores an account that signed in by password or by code: only the parent role is accepted.
     */
    private void onSignInSuccess(String responseString) {
        try {
            AccountBean bean = GsonParseUtil.parseBeanFromJson(responseString, AccountBean.class);
            // A non-parent role stops here, before anything is saved.
            if (!Role.parent.equals(bean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && !isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
                return;
            }
            // The bean saves itself, and the raw response is stored as well, before the
            // application reloads its account.
            bean.saveToLocal();
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", responseString);
            UserDataSPHelper.saveCurrentEmail(getEmail());
            // Past the first use: the next start without a session comes straight to this screen.
            UserDataSPHelper.setIsFirstLogin(false);
            GlobalApplication.getInstance().reloadAccountBean();
            // The chat group fetch runs on the side and only logs its result. Navigation never
            // waits for it.
            mCommuService.getGroupForNet(bean.getUser_id(), new CommuService.GroupListener() {
                @Override
                public void onSuccess() {
                    LogUtils.print("从服务器获取聊天群组成功");
                }

                @Override
                public void onFail() {
                    LogUtils.print("从服务器获取聊天群组失败");
                }
            });
            // Unlike LoginActivityLG, SplashPresenter is started whenever chat credentials are
            // present, whatever the region.
            if (bean.getCommInfo() != null) {
                presenter.start(bean.getCommInfo().getUsername() + "", bean.getCommInfo().getPassword() + "");
            } else {
                navToHome();
            }
        } catch (Exception e) {
            // Any exception thrown above only takes the count down and dismisses the dialog. The
            // user stays on the form.
            e.printStackTrace();
            holder.reduceThreadCount();
            if (holder.isAllThreadComplete() && !isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
        }
    }

    @Override
    public void countDown() {
        // interval(0, 1s) ticks at once and then every second, and take(61) keeps ticks 0 to 60.
        // The label therefore counts from 60 down to 0 over a minute before onComplete restores
        // it. Ticks are observed on the main thread because they update the view.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The button stays disabled from subscription until onComplete, so no
                        // second code can be requested during the countdown.
                        tvSendCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(Long increaseTime) {
                        tvSendCode.setText((60 - increaseTime) + getString(R.string.second));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        tvSendCode.setText(getString(R.string.get_verification_code));
                        tvSendCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void startSureChildAct() {
        // The phone typed for code sign-in is handed on so SureChindAct can register it. Its
        // result is expected back in onActivityResult under START_ACT_CODE.
        SureChindAct.startSureChildAct(this, etCodePhone.getText().toString().trim(), null, null, SureChindAct.OPTION_SURE_CHILD, "");
    }

    @Override
    public void loginSuccess(String loginBack) {
        // A code sign-in ends in the same place as a password sign-in.
        onSignInSuccess(loginBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration that returns data is handled. Its returned string is
        // processed exactly like a sign-in response, role check included.
        if (requestCode == SureChindAct.START_ACT_CODE && resultCode == SureChindAct.REGISTER_SUCCESS_CODE && data != null) {
            loginSuccess(data.getStringExtra(SureChindAct.BACK_DATA_KEY));
        }
    }

    @Override
    public void navToHome() {
        // Ends one count. Navigation happens in dissmissProgressDialog.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Each call adds a count that one dissmissProgressDialog has to remove before
        // Report2Activity can open.
        holder.plusThreadCount();
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();
        // Report2Activity opens and this screen finishes only once no counted work remains, so
        // going back never returns to sign-in.
        if (holder.isAllThreadComplete()) {
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
            startActivity(new Intent(this, Report2Activity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing hides the dialog directly and leaves holder's count unchanged.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources are resolved through the context LanguageUtil returns, so this screen follows
        // the language chosen in the app.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
