/*
 * Runs the first step of account registration. The user enters either a phone number with an SMS
 * code or an email address, and a click on the sign-up button asks the server to validate it. On
 * success, it forwards the SignUpBean it received by intent to SignInDetailActivity. A shared
 * RequestHolder tracks request handles and a running-request counter. That counter decides when
 * the progress dialog closes and, through dissmissProgressDialog, when the screen jumps to
 * DailyReportActivity. A separate sign-in path parses an AccountBean, stores the raw response and
 * either starts the SplashPresenter or navigates home.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.bean.WXTokenBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.listener.OnLanguageBtnClickListener;
import com.alrorex.parent.service.UserServiceImpl;
import com.alrorex.parent.service.mInterface.UserService;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.PopChangeLanguage;
import com.alrorex.parent.ui.main.SignInDetailActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.TimeButton;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.Utility;

import org.apache.http.Header;

public class SignUpActivity extends BaseActivity implements SplashView, OnLanguageBtnClickListener {
    @BindView(R.id.imv_act_top_back)
    ImageView imvActTopBack;
    @BindView(R.id.text_act_top)
    TextView textActTop;
    @BindView(R.id.imv_act_top_right)
    ImageView imvActTopRight;
    @BindView(R.id.tv_act_top_right)
    TextView tvActTopRight;
    @BindView(R.id.rlay_act_top)
    RelativeLayout rlayActTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.time_btn_getcode)
    TimeButton timeBtnGetcode;
    @BindView(R.id.recy_code)
    RelativeLayout recyCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.btn_signup)
    Button btnSignup;
    @BindView(R.id.recy_agreement)
    RelativeLayout recyAgreement;
    @BindView(R.id.recy_forget)
    RelativeLayout recyForget;
    @BindView(R.id.imv_logo)
    ImageView imvLogo;
    @BindView(R.id.taby_choose_way)
    TabLayout tabyChooseWay;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.lay_other_login)
    LinearLayout layOtherLogin;
    @BindView(R.id.tvin_username)
    TextInputLayout tvinUsername;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tvin_pin_code)
    TextInputLayout tvinPinCode;
    @BindView(R.id.tvin_pwd)
    TextInputLayout tvinPwd;


    /**
     * Picks which branch the sign-up button runs. initRootView sets it to phone and only the tab
     * listener changes it. It must never be null when a click arrives, because switching on a null
     * String throws NullPointerException.
     */
    private String userNmaeType;
    public static final String USER_NAME_TYPE_PHONE = "phone";
    public static final String USER_NAME_TYPE_EMAIL = "email";
    /**
     * Read from the launching intent in initDate and possibly null. After a successful server
     * check, the username and code are copied in and the bean is forwarded under SIGNUOBEAN.
     */
    private SignUpBean signUpBean;
    private WXTokenBean mWXTokenBean;
    /**
     * The same key reads the bean from this activity's intent and writes it into the next
     * activity's intent, so both screens must agree on it.
     */
    public static final String SIGNUOBEAN = "signUpBean";
    public static final String WX_TOKENBEAN = "tokenbean";

    private UserService mUserService;
    private SplashPresenter presenter;

    private Bundle savedInstanceState;
    /**
     * Holds both the in-flight request handles and a running-request counter. showProgressDialog
     * raises the counter and dissmissProgressDialog lowers it.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;
    private PopChangeLanguage popChangeLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle is saved before the superclass call, so initData passes the current bundle to
        // initDate rather than null if that hook is reached during super.onCreate.
        this.savedInstanceState=savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_plg_sign_in);
        // Phone is the default mode, which matches the tab at position 0.
        userNmaeType = USER_NAME_TYPE_PHONE;
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        // The holder that later receives request handles is bound to this dialog once here, before
        // any request can start.
        ProgressDialogUtil.bindRequests(holder,progressDialog);

        //设置不同样式
        tvinPwd.setVisibility(View.GONE);
        imvActTopRight.setVisibility(View.GONE);
        tabyChooseWay.setVisibility(View.GONE);
        // The sign-in layout is reused, so its labels are replaced with "register" and "next", and
        // the password and alternative-login areas stay hidden.
        textActTop.setText("注册");
        btnSignup.setText("下一步");
        tvTitle.setText("注册");

        layOtherLogin.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mUserService = new UserServiceImpl(this);
        presenter = new SplashPresenter(this);
        initDate(savedInstanceState);
    }

    @Override
    public void initListener() {
        Utility.addEditLinster(editUsername, tvinUsername);
        Utility.addEditLinster(editCode, tvinPinCode);
        Utility.addEditLinster(editPwd, tvinPwd);

        tabyChooseWay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Drawable mCurrentDrawable = null;
                // Position 0 switches to phone entry with the code field and timer button shown.
                // Position 1 switches to email and hides both. Any other position leaves the
                // drawable null.
                switch (tab.getPosition()) {
                    case 0:
                        tvinUsername.setHint("请输入手机号");
                        tvinPinCode.setVisibility(View.VISIBLE);
                        userNmaeType = USER_NAME_TYPE_PHONE;
                        timeBtnGetcode.setVisibility(View.VISIBLE);
                        // Clearing the field on each switch keeps a value typed for one mode from
                        // being validated as the other kind.
                        tvinUsername.getEditText().setText("");
                        mCurrentDrawable = getResources().getDrawable(R.drawable.plg_iphone);
                        break;
                    case 1:
                        tvinPinCode.setVisibility(View.GONE);
                        tvinUsername.setHint("请输入邮箱");
                        timeBtnGetcode.setVisibility(View.GONE);
                        userNmaeType = USER_NAME_TYPE_EMAIL;
                        tvinUsername.getEditText().setText("");
                        mCurrentDrawable = getResources().getDrawable(R.drawable.plg_email);
                        break;
                }

                if (mCurrentDrawable != null) {
                    /// 这一步必须要做,否则不会显示.
                    mCurrentDrawable.setBounds(0, 0, mCurrentDrawable.getMinimumWidth(), mCurrentDrawable.getMinimumHeight());
                }

                // Runs even when the drawable is null, so an unmatched tab position removes the
                // left icon instead of keeping the old one.
                editUsername.setCompoundDrawables(mCurrentDrawable, null, null, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initDate(Bundle savedInstanceState) {
        // Both extras come from the intent that started this screen, and either is null when the
        // caller did not supply it.
        signUpBean = getIntent().getParcelableExtra(SIGNUOBEAN);
        mWXTokenBean = getIntent().getParcelableExtra(WX_TOKENBEAN);
    }

    @Deprecated
    private void buildLayout() {
    }


    /**
     * All three checks run without early exit, so each failing one can show its own message. The
     * result is true only if the field passes both helper checks and the code text is non-empty.
     * An empty code adds a toast and forces false.
     */
    private boolean checkIsRight() {
        boolean isRight = com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinUsername);
        if (!Utility.checkEdittextIsPhone(this, tvinUsername)) {
            isRight = false;
        }
        if (TextUtils.isEmpty(editCode.getText().toString())) {
            isRight = false;
            ToastShowHelper.showToast("验证码为空", true, false);
        }
        return isRight;
    }

    private void onSignInSuccess() {
        signIn(signUpBean);
    }

    /**
     * Builds the request body from the bean and sends it through ReportTask. The progress dialog
     * is shown on start and closed on failure, cancel or success. On success the response goes to
     * the String overload of onSignInSuccess.
     */
    private void signIn(final SignUpBean signUpBean) {
        RequestHandle requestHandle = ReportTask.signIn(this, signUpBean.createSigninRequestJson(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastShowHelper.showSourceErrorToast(SignUpActivity.this, statusCode, responseString);
                dismissProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                dismissProgress();
                // The dialog is dismissed before parsing, so it closes even if parsing throws and
                // the exception is swallowed below.
                onSignInSuccess(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.showLogin(progressDialog);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                dismissProgress();
            }
        });

        // Registering the handle lets the holder bound to the progress dialog keep track of this
        // request.
        holder.addRequest(requestHandle);
    }

    private void onSignInSuccess(String responseString) {
        try {
            AccountBean accountBean = GsonParseUtil.parseBeanFromJson(responseString, AccountBean.class);
            // The role check comes before anything is stored, so a non-parent account leaves no
            // saved response and only produces a toast.
            if (!Role.parent.equals(accountBean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                return;
            }
            // The raw JSON is stored first and then the global account is reloaded from it, so
            // that order must be kept for the reload to see the new data.
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", responseString);
            GlobalApplication.getInstance().reloadAccountBean();
            // With comm info present, the presenter is started with its username and password, and
            // navigation is left to the SplashView callbacks. Without it, navigation happens
            // directly.
            if (accountBean.getCommInfo() != null) {
                presenter.start(accountBean.getCommInfo().getUsername(), accountBean.getCommInfo().getPassword());
            } else {
                navToHome();
            }
        } catch (Exception e) {
            // Any parse or processing failure is only printed, so the user stays on this screen
            // with nothing navigated.
            e.printStackTrace();
        }

    }

    /**
     * Compares the server language code with the current app language by substring. For example,
     * lanCode "en-US" with a current language of "zh-CN" gives contains("en") false, so needChange
     * becomes true and the change is posted. An empty code, a null current language or an unlisted
     * code such as "fr" does nothing.
     */
    private void initLanguage(String lanCode) {
        if (TextUtils.isEmpty(lanCode)) {
            return;
        }
        String oldLan = com.alrorex.parent.support.utility.Utility.getCurrentAppLanguage();
        if (oldLan == null) {
            return;
        }
        boolean needChange = false;
        switch (lanCode) {
            case "en-US":
                needChange = !oldLan.contains("en");
                break;
            case "zh-CN":
                needChange = !oldLan.contains("zh");
                break;
            case "pt-BR":
                needChange = !oldLan.contains("pt");
                break;
            case "es":
                needChange = !oldLan.contains("es");
                break;
        }
        //和本地语言不一致
        if (needChange) {
            com.alrorex.parent.support.utility.Utility.onPostLanguageToNetSuccess(this, lanCode);
        }
    }

    /**
     * Only closes the dialog and leaves the holder's counter untouched, unlike
     * dissmissProgressDialog.
     */
    private void dismissProgress() {
        ProgressDialogUtil.dismissDialog(progressDialog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity but still falls through to the superclass, whose
        // return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private String getPhone() {

        return editUsername.getText().toString();
    }

    private String getCode() {
        return editCode.getText().toString();
    }

    /**
     * Navigation is done entirely by dissmissProgressDialog, which also lowers the running-request
     * counter.
     */
    @Override
    public void navToHome() {
        dissmissProgressDialog();
    }

    /**
     * Each call adds one to the counter that dissmissProgressDialog later lowers. The dialog is
     * not shown once the activity is finishing, because showing a dialog for a finishing activity
     * can fail.
     */
    @Override
    public void showProgressDialog() {
        holder.plusThreadCount();
        Log.i("TAG", "plus 1 running thread：" + holder.getRunningThreadCount());
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    /**
     * Lowers the counter and acts only when the holder reports every request complete. For
     * example, after two showProgressDialog calls, the first call here only lowers the count, and
     * the second can then trigger navigation.
     */
    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();

        Log.i("TAG", "reduce 1 running thread：" + holder.getRunningThreadCount());

        if (holder.isAllThreadComplete()) {
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
            Intent intent = new Intent(this, DailyReportActivity.class);
            // NEW_TASK starts DailyReportActivity in its own task, and finish removes this screen
            // so Back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void showLanguageList() {

    }

    @Override
    public void onBtnClick(View view) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through LanguageUtil before the superclass attaches it, so
        // this screen's resources come from the context it returns.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @OnClick({R.id.imv_act_top_back, R.id.time_btn_getcode, R.id.btn_signup, R.id.tv_act_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_act_top_back:
                finish();
                break;
            case R.id.btn_signup:
                // Phone mode validates locally before any request. Email mode sends the request
                // with no local check.
                switch (userNmaeType) {
                    case USER_NAME_TYPE_PHONE:
                        if (checkIsRight()) {
                            // The "register" purpose string is sent with both the code check and
                            // the code request, so both calls use the same purpose.
                            mUserService.checkPhoneCode(getPhone(), getCode(), "register", new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    dismissProgress();
                                    String error = com.alrorex.parent.support.utility.Utility.getErrorString(responseString);
                                    // An error string of length zero or one produces no toast, so
                                    // an empty parsed error stays silent.
                                    if (error.length() > 1) {
                                        ToastShowHelper.showToast(error, true, false);
                                    }
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    super.onSuccess(statusCode, headers, responseString);
                                    dismissProgress();
                                    Intent intent = new Intent(SignUpActivity.this, SignInDetailActivity.class);
                                    // The bean may be null, in which case the setters are skipped
                                    // but a null extra is still passed on. In phone mode the phone
                                    // number is stored through setEmail together with the captcha.
                                    if (signUpBean != null) {
                                        signUpBean.setEmail(getPhone());
                                        signUpBean.setCaptcha(getCode());
                                    }
                                    intent.putExtra(SIGNUOBEAN, signUpBean);
                                    startActivity(intent);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showProgressDialog();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissProgress();
                                }
                            });
                        }


                        break;
                    case USER_NAME_TYPE_EMAIL:
                        // getPhone returns whatever is in the username field, so here it is the
                        // email address. Server errors are shown inline on the username input
                        // rather than as a toast.
                        mUserService.checkEmail(getPhone(), new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                dismissProgress();
                                tvinUsername.setErrorEnabled(true);
                                tvinUsername.setError(com.alrorex.parent.support.utility.Utility.getErrorString(responseString));
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                super.onSuccess(statusCode, headers, responseString);
                                dismissProgress();
                                Intent intent = new Intent(SignUpActivity.this, SignInDetailActivity.class);
                                if (signUpBean != null) {
                                    signUpBean.setEmail(getPhone());
                                }
                                intent.putExtra(SIGNUOBEAN, signUpBean);
                                startActivity(intent);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialog();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissProgress();
                            }
                        });
                        break;
                }
                break;
            case R.id.time_btn_getcode:
                // The code request is sent only when the username helper check passes. Otherwise
                // the click returns before the timer starts.
                if (!com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinUsername)) {
                    return;
                }
                // The countdown starts before the request is sent, so repeat taps are handled by
                // the timer button while the request is pending.
                timeBtnGetcode.setEnabled(true);
                timeBtnGetcode.start();
                RequestHandle requestHandle = mUserService.getCode(getPhone(), "register", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        LogUtils.print("验证码获取失败");

                        ToastShowHelper.showToast(com.alrorex.parent.support.utility.Utility.getErrorString(responseString), true, false);
                        // On failure the countdown is stopped, so the user does not have to wait
                        // for it to run out before asking for a new code.
                        timeBtnGetcode.stop();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        LogUtils.print("验证码获取成功");
                    }
                });
                // The handle is kept in the shared holder like the other requests made from this
                // screen.
                holder.addRequest(requestHandle);
                break;
        }
    }
}
