/*
 * Drives the second step of an email sign-up that ends in a login. The screen takes an email,
 * checks its format, asks for the calendar permissions, and signs in with a password that an
 * earlier screen placed in the launching Intent. A first-time account fetches the language list,
 * shows a popup to pick a language, and then opens the password screen. That screen's result
 * brings control back here to sign in again. A non-first login stores the session, registers the
 * push token, sets up chat, and goes to the daily report screen once the shared RequestHolder
 * counter reaches zero.
 */
package com.alrorex.parent.ui.oauth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hyphenate.chat.EMClient;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.RegisterDeviceBean;
import com.alrorex.parent.bean.login.LanguageSelect;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.LoginStateUtils;
import com.alrorex.parent.framework.widger.CommonPopWindow;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.helper.JsonCreator;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.login.SelectLanguagesAdapter;
import com.alrorex.parent.ui.communication.CommuService;
import com.alrorex.parent.ui.login.SetPassword2Activity;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.FullScrollNotClearFocusScrollView;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.Header;

/**
 * Acts both as the click listener for the back and sign-up buttons and as the SplashView that
 * SplashPresenter reports to. That role is why navToHome and the progress-dialog methods are
 * public overrides.
 */
public class SignUpCodeToLogin extends BaseActivity implements View.OnClickListener, SplashView {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.signup_email)
    EditText signupEmail;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.btn_signup)
    TextView btnSignup;

    @BindView(R.id.scrollview)
    FullScrollNotClearFocusScrollView scrollview;

    @BindView(R.id.termOfService)
    TextView termOfService;

    @BindView(R.id.termOfService1)
    TextView termOfService1;

    /**
     * One dialog is shared by the login request, the language fetch and the presenter. It is shown
     * and hidden through ProgressDialogUtil, and only hidden once holder reports that every
     * counted request is done.
     */
    private CustomProgressDialog progressDialog;
    private CommuService mCommuService;

    /**
     * Counts the requests in flight. Every failure, wrong-role and navigation path calls
     * reduceThreadCount and closes the dialog only when isAllThreadComplete is true, so a missed
     * decrement keeps the dialog open.
     */
    private RequestHolder holder = new RequestHolder();
    /**
     * Set in initData to the launching Intent. dissmissProgressDialog later reads its childId,
     * reportId, fileType and noteType extras to pass them on.
     */
    private Intent mIntent = null;
    /**
     * Starts as the PASSWORD extra and is sent with every sign-in. onActivityResult replaces it
     * with the newPassword extra returned from the password screen.
     */
    private String password;

    private SelectLanguagesAdapter selectLanguagesAdapter;
    /**
     * The list behind selectLanguagesAdapter. It is filled only in getLanguages, and the item
     * click handler keeps at most one entry selected.
     */
    private List<LanguageSelect.LanguageListBean> languagesData;
    /**
     * Inflated once in initLanguagesPop and reused as the content of each new popup that
     * showSelectLanguagesPop builds.
     */
    private View changeLanguageView;
    private RecyclerView rvLanguage;
    private Button btnConfirm;
    private Repository repository;
    /**
     * Non-null only while a popup built by showSelectLanguagesPop may be showing. onPause and
     * onDestroy set it back to null after dismissing it.
     */
    private CommonPopWindow popSelectLanguagrs;
    private String languageName;
    private String languageCode;

    /**
     * Becomes true only when the password screen returns result 2001. The popup's dismiss listener
     * then signs in with the stored loginResponse instead of doing nothing.
     */
    boolean hasSetPassword = false;

    /**
     * Both come from the latest successful sign-in response. userId is passed to the password
     * screen, and loginResponse is replayed by the popup dismiss listener.
     */
    private String loginResponse, userId;

    /**
     * Filled with the calendar permissions that are not yet granted before each sign-in attempt on
     * API 23 and up. If it is empty, the login goes ahead at once.
     */
    final List<String> permissionsList = new ArrayList<>();
    /**
     * The request code that links requestPermissions to the REQUEST_PHONE_PERMISSIONS case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    private SplashPresenter presenter;
    /**
     * Intent extra keys read by this screen: the password given by the previous step, and the hint
     * text shown in tvTips.
     */
    public static final String PASSWORD = "password";
    public static final String EMAIL_TIPS = "emailTips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife must bind the views before initView and initRichText
        // touch them. initLanguagesPop must create the adapter before any sign-in response can
        // reach getLanguages.
        super.onCreate(savedInstanceState);
        ActionBarUtil.configSignUp(this);
        setContentView(R.layout.activity_sign_up_code_to_login);
        ButterKnife.bind(this);
        initData();
        initLanguagesPop();
        initView();
        initRichText();
    }

    private void initData() {
        mIntent = getIntent();
        // A missing extra leaves password null, and it is passed that way into the sign-in JSON.
        password = mIntent.getStringExtra(PASSWORD);
        repository = new Repository(this);
        mCommuService = new CommuService();
        progressDialog = new CustomProgressDialog(this);
        presenter = new SplashPresenter(this);
        // Links the progress dialog to the request holder, so that requests added to holder are
        // tied to this dialog.
        ProgressDialogUtil.bindRequests(holder, progressDialog);
    }

    private void initView() {
        String emailTips = getIntent().getStringExtra(EMAIL_TIPS);
        // Shows an empty label instead of the literal "null" when the EMAIL_TIPS extra is absent
        // or empty.
        tvTips.setText(TextUtils.isEmpty(emailTips) ? "" : emailTips);
        // Moves the scroll view along with the email field while it is edited, so the field is not
        // hidden.
        Utility.setEditTextScrollMoveListener(signupEmail, scrollview);
        ivBack.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        // LinkMovementMethod is what lets the URLSpans set in initRichText respond to taps.
        termOfService.setMovementMethod(LinkMovementMethod.getInstance());
        termOfService1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initLanguagesPop() {
        languagesData = new ArrayList<>();
        // The popup layout is inflated with no parent, so it can later be attached by
        // CommonPopWindow. Its progress area is hidden here because the language fetch uses the
        // activity dialog instead.
        changeLanguageView = getLayoutInflater().inflate(R.layout.pop_change_language, null);
        rvLanguage = changeLanguageView.findViewById(R.id.recy_language_list);
        btnConfirm = changeLanguageView.findViewById(R.id.btn_confirm);
        changeLanguageView.findViewById(R.id.lay_progress).setVisibility(View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the selected entries. Because the item click handler clears every flag
                // before setting one, the count is 0 or 1 in practice.
                int select = 0;
                for (LanguageSelect.LanguageListBean bean : languagesData) {
                    if (bean.isSelect()) {
                        select = select + 1;
                    }
                }

                if (select == 0) {
                    Toast.makeText(SignUpCodeToLogin.this, getResources().getString(R.string.parent_select_lan), Toast.LENGTH_SHORT).show();
                } else {
                    // languageCode is only set by an item click, so this guard skips saving when
                    // nothing valid was picked. The password screen still opens either way.
                    if (languageCode != null && !languageCode.equals("")) {
                        com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper.saveTranslateLanguage(languageCode);
                        UserDataSPHelper.saveTranslateLanguageName(languageName);

                        //所支持的语言
                        if (isSupportLanguage(languageCode)) {
                            UserDataSPHelper.saveUserLanguage(languageCode);
                            // Also stores the code through setUserLanguage, which repeats the
                            // translate-language save done above.
                            setUserLanguage(languageCode);
                            Utility.onPostLanguageToNetSuccess(SignUpCodeToLogin.this, languageCode);
                        }
                        // Refreshes the relationship categories for the newly chosen language. Its
                        // callbacks are empty, so the result does not hold up the next step.
                        RelationshipBean.getRelationshipCategory(SignUpCodeToLogin.this, new RelationshipBean.GetRelationshipCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void networkNotConnected() {

                            }
                        });
                    }

                    // Opens the password screen with the sign-in password and the userId from the
                    // last response. Its result comes back through onActivityResult.
                    SetPassword2Activity.startSetPasswordAct(SignUpCodeToLogin.this, password, userId);
                }

            }
        });
        selectLanguagesAdapter = new SelectLanguagesAdapter(R.layout.item_pop_change_language, languagesData);
        selectLanguagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped code and original name first, then clears every flag and sets
                // only this one. This keeps the selection single. For example, tapping row 2 after
                // row 0 leaves only row 2 selected.
                languageCode = languagesData.get(position).getCode();
                languageName = languagesData.get(position).getOriginalName();
                for (int i = 0; i < languagesData.size(); i++) {
                    languagesData.get(i).setSelect(false);
                }
                languagesData.get(position).setSelect(true);
                selectLanguagesAdapter.notifyDataSetChanged();
            }
        });
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvLanguage.setAdapter(selectLanguagesAdapter);
    }

    /**
     * Reports an empty field before a format error, and only the first problem found is shown.
     * Each error sets the field error text and plays a shake animation on the field.
     */
    private boolean checkIsRight() {
        boolean isRight = true;
        if (TextUtils.isEmpty(getEmail())) {
            isRight = false;
            signupEmail.setError(getString(R.string.toast_Error_required));
            Techniques animationTechnique = Techniques.Shake;
            AnimPlayer.with(animationTechnique).playOn(signupEmail);
        } else if (!Utility.iSEmailFormat(getEmail())) {
            isRight = false;
            signupEmail.setError(getString(R.string.toast_Error_email_format));
            Techniques animationTechnique = Techniques.Shake;
            AnimPlayer.with(animationTechnique).playOn(signupEmail);
        }

        return isRight;
    }

    private String getEmail() {
        return signupEmail.getText().toString().trim();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_signup:
                // On API 23 and up, the calendar permissions must be granted before logIn runs.
                // Below API 23, permissions are granted at install, so logIn runs at once.
                if (checkIsRight()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.READ_CALENDAR);
                        }

                        if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            permissionsList.add(Manifest.permission.WRITE_CALENDAR);
                        }
                        if (permissionsList.size() == 0) {
                            logIn();
                        } else {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                    REQUEST_PHONE_PERMISSIONS);
                        }
                    } else {
                        logIn();
                    }

                }
                break;
        }
    }


    /**
     * Sends the email and the current password as JSON through ReportTask. The returned handle is
     * added to holder so the counter tracks it. What happens next depends on whether the response
     * marks a first login.
     */
    private void logIn() {
        RequestHandle httpRequestHandle = ReportTask.signIn(SignUpCodeToLogin.this, JsonCreator.createSigninRequestJson(getEmail(), password), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                // Kept so that the popup dismiss listener can finish the sign-in later with the
                // same response.
                loginResponse = responseBody;
                try {
                    AccountBean accountBean = GsonParseUtil.parseBeanFromJson(responseBody, AccountBean.class);
                    userId = accountBean.getUser_id();
                    // A first login stops here to pick a language and set a password. Only a
                    // returning account goes straight to onSignInSuccess.
                    if (accountBean.isFirstLogin()) {
                        // The session is kept first: the password and name screens send with it.
                        UserDataSPHelper.saveAccount(responseBody);
                        GlobalApplication.getInstance().reloadAccountBean();
                        // 请求获取Languages
                        getLanguages();
                    } else {
                        onSignInSuccess(responseBody);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable
                    error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Shows the server's failure body as a toast. It then gives back this request's
                // count and closes the dialog once no other counted request is pending.
                ToastShowHelper.showFailedToast(responseBody, true, true);

                holder.reduceThreadCount();
                if (holder.isAllThreadComplete()) {
                    if (!isFinishing()) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // isFinishing is checked first so the dialog is never shown or dismissed for an
                // activity that is going away.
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
        holder.addRequest(httpRequestHandle);
    }

    /**
     * 上传FCMToken
     */
    public void uploadFCMToken() {
        // 本地存储Token
        SharedPreferences sharedPreferences = getSharedPreferences("FCMTokenSPKey", Context.MODE_PRIVATE);
        String glToken = sharedPreferences.getString("FCMTokenSPKey", "");

        // Google返回Token
        String googleToken = FirebaseInstanceId.getInstance().getToken();

        String token;
        // Picks Firebase's token when nothing is stored, or when Firebase has a non-empty token
        // that differs from the stored one. Otherwise it keeps the stored one. For example, stored
        // "A" and Firebase "B" gives "B", while stored "A" and Firebase empty gives "A".
        if (TextUtils.isEmpty(glToken) || (!TextUtils.isEmpty(googleToken) && !googleToken.equals(glToken))) {
            token = googleToken;
        } else {
            token = glToken;
        }

        // 输出日志：Token值
        LogUtils.printPrivate("Google Token: " + token, PropertyUtil.isApkInDebug(this));

        // 将Token上传到服务器
        NetRepositoryImpl repository = new NetRepositoryImpl(this);
        RegisterDeviceBean registerDeviceBean = new RegisterDeviceBean();
        registerDeviceBean.setDeviceToken(token);
        registerDeviceBean.setLanguage(Utility.getLocalLanguageForHttpHeader());
        // Registers the token with the device language through NetRepositoryImpl, with results
        // delivered on the main thread. Only success marks the device-token status, and the
        // failure callbacks only log.
        repository.registerDevice(registerDeviceBean)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<ResponseBody>() {
                    @Override
                    public void timeOut() {
                        Log.i("devtag", "googlg fcm token 上传超时");
                    }

                    @Override
                    public void error() {
                        Log.i("devtag", "googlg fcm token 上传出错");
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        super.errorMsg(errorBean);
                        Log.i("devtag", "googlg fcm token 上传出错" + errorBean.getError_message());
                    }

                    @Override
                    public void success(ResponseBody result) {
                        UserDataSPHelper.setDeviceTokenStatus();
                        Log.i("devtag", "googlg fcm token 上传成功");
                    }
                });
    }

    /**
     * Completes the login for a parsed account. Only the parent role is accepted. On success it
     * persists the session and email, clears any remembered password, marks the app logged in, and
     * sets up push, chat groups and the IM app key before leaving the screen.
     */
    private void onSignInSuccess(String responseBody) {
        try {
            AccountBean accountBean = GsonParseUtil.parseBeanFromJson(responseBody, AccountBean.class);
            if (!Role.parent.equals(accountBean.getRole())) {
                // Any role other than parent is refused with a toast. This path gives back the
                // request count and navigates nowhere.
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete()) {
                    if (!isFinishing()) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }
                }
            } else {
                // 登陆成功
                SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", responseBody);
                UserDataSPHelper.saveCurrentEmail(getEmail());
                UserDataSPHelper.saveCurrentPassword("");
                UserDataSPHelper.saveIsRememberPassword(false);
                // The account bean is reloaded right after saving, so getAccountBean on the next
                // lines reads this login's token.
                GlobalApplication.getInstance().reloadAccountBean();

                LoginStateUtils.setAppLogin(this);
                // 上传FCMToken
                String token = GlobalApplication.getInstance().getAccountBean().getToken();
                // The push token is uploaded only when PropertyUtil.isCn is false and the account
                // carries a non-empty token.
                if (!PropertyUtil.isCn() && !TextUtils.isEmpty(token)) {
                    uploadFCMToken();
                }
                // Fetches the chat groups for this user in the background. Both outcomes only log,
                // so navigation does not wait for them.
                mCommuService.getGroupForNet(accountBean.getUser_id(), new CommuService.GroupListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.print("从服务器获取聊天群组成功");
                    }

                    @Override
                    public void onFail() {
                        LogUtils.print("从服务器获取聊天群组失败");
                    }
                });

                String localEasemobApKey = SharedPreferencesUtils.getString(this, "hyphnateAppKey", "");
                String easeMobApKey = accountBean.getCommKey();
                LogUtils.printPrivate("本地存储环信APPKey：" + localEasemobApKey + "网络获取环信APPKey：" + easeMobApKey, PropertyUtil.isApkInDebug(this));
                // The EMClient app key is switched only when the server sent a non-empty key that
                // differs from the stored one. The new key is then saved, so an unchanged key is
                // not applied again.
                if (!TextUtils.isEmpty(easeMobApKey) && !localEasemobApKey.equals(easeMobApKey)) {
                    EMClient.getInstance().changeAppkey(easeMobApKey);
                    SharedPreferencesUtils.putString(this, "hyphnateAppKey", easeMobApKey);
                }
                if (null != accountBean.getCommInfo()) {
                    if (null != accountBean.getCommInfo()) {
                        // When PropertyUtil.isCn is true, the IM username and password go to
                        // SplashPresenter. Otherwise, or when no CommInfo was sent, the screen
                        // goes straight to navToHome.
                        if (PropertyUtil.isCn()) {
                            presenter.start(accountBean.getCommInfo().getUsername(), accountBean.getCommInfo().getPassword());
                        } else {
                            navToHome();
                        }
                    } else {
                        EMClient.getInstance().logout(true);
                        ToastShowHelper.showToast("IM login fail.", true, true);
                        navToHome();
                    }
                } else {
                    navToHome();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据语言code值判断是否支持
     * @param languageCode  语言code值
     * @return  是否支持
     */
    public boolean isSupportLanguage(final String languageCode) {
        // The match is exact and case-sensitive through String.equals. For example, "pt-BR" and
        // "es" return true, while "EN" or "fr" return false. null is caught first because
        // switching on a null String throws.
        if (languageCode == null) return false;
        switch (languageCode) {
            case "en":
            case "zh":
            case "pt":
            case "es":
            case "en-US":
            case "zh-CN":
            case "pt-BR":
            case "es-US":
                return true;

            default:
                return false;
        }
    }

    public void getLanguages() {
        // Sends the saved language time cast to int with the system language. Every outcome closes
        // the dialog, and only success refills the list and opens the popup.
        repository.getLanguages((int) UserDataSPHelper.getLanguageTime(), com.alrorex.parent.support.utility.Utility.getSystemLanguage())
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<LanguageSelect>() {
                    @Override
                    public void timeOut() {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }

                    @Override
                    public void error() {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                        super.onError(e);
                    }

                    @Override
                    public void success(LanguageSelect bean) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                        // The list is cleared and refilled in place, because the adapter holds
                        // this same list instance.
                        languagesData.clear();
                        languagesData.addAll(bean.getLanguageList());
                        selectLanguagesAdapter.notifyDataSetChanged();
                        showSelectLanguagesPop();
                    }
                });
    }

    public void showSelectLanguagesPop() {
        // Builds a new popup each time, reusing changeLanguageView. Its width is the screen width
        // minus the dip2px value of 26, and its height is 70 percent of the display height. For
        // example, a 1000 px display gives 700 px.
        popSelectLanguagrs = new CommonPopWindow.PopupWindowBuilder(this)
                .setView(changeLanguageView)
                .enableBackgroundDark(true)
                .size((int) (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 26)), (int) (DensityUtil.getDisplayHeight(this) * 0.7))
                .setBgDarkAlpha(0.7f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the popup does nothing until the password screen has returned
                        // success. After that, any dismissal, including the ones in onPause and
                        // onDestroy, finishes the sign-in with the saved response.
                        if (hasSetPassword) {
                            onSignInSuccess(loginResponse);
                        }

                    }
                })
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(scrollview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                // Only the first result is checked, so the login goes ahead when the first
                // requested permission was granted.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    logIn();
                } else {
                    // A refusal only shows a toast. The user has to press sign up again to retry.
                    Toast.makeText(this, getResources().getText(R.string.there_need_phone_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2000 with result 2001 means the password screen succeeded. The popup is
            // dismissed after hasSetPassword is set, so its listener runs onSignInSuccess, and
            // then the sign-in is repeated with the new password.
            case 2000:
                if (resultCode == 2001) {
                    hasSetPassword = true;
                    dimissSelectLanguagesPop();
                    // A null result Intent keeps the earlier password for the sign-in that
                    // follows.
                    if (data != null) {
                        password = data.getStringExtra("newPassword");
                    }
                    // Repeats the same validation and permission steps as the sign-up button.
                    if (checkIsRight()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                permissionsList.add(Manifest.permission.READ_CALENDAR);
                            }

                            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                permissionsList.add(Manifest.permission.WRITE_CALENDAR);
                            }
                            if (permissionsList.size() == 0) {
                                logIn();
                            } else {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_PHONE_PERMISSIONS);
                            }
                        } else {
                            logIn();
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    public void dimissSelectLanguagesPop() {
        // A null check is needed because the popup exists only after getLanguages has succeeded
        // once.
        if (null != popSelectLanguagrs) {
            popSelectLanguagrs.dissmiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog and the popup. Setting the field to null means a
        // later dismiss call does nothing until a new popup is built.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != popSelectLanguagrs) {
            popSelectLanguagrs.dissmiss();
            popSelectLanguagrs = null;
        }
    }

    private void initRichText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("注册即表示你阅读并同意《示例网平台用户协议》");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(ContextCompat.getColor(this, R.color.red));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(8);
        spannableStringBuilder.setSpan(new URLSpan("http://www.sample-platform.example/webapp/yonghuxieyi.html") {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.plg_actionbar_bg));
            }
        }, 11, 21, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Builds the terms line from four string resources separated by spaces. Links are set on
        // the second and fourth parts.
        SpannableString ss1 = new SpannableString(getResources().getString(R.string.layout_term_of_service1));
        SpannableString ss2 = new SpannableString(getResources().getString(R.string.layout_term_of_service2));
        SpannableString ss3 = new SpannableString(getResources().getString(R.string.layout_term_of_service3));
        SpannableString ss4 = new SpannableString(getResources().getString(R.string.layout_term_of_service4));
        // updateDrawState is overridden without calling super. The link is drawn only in the
        // action-bar colour, without URLSpan's default underline.
        ss2.setSpan(new URLSpan(getResources().getString(R.string.termOfUseHTTP)) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.plg_actionbar_bg));
            }
        }, 0, ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss4.setSpan(new URLSpan(getResources().getString(R.string.policyHTTP)) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.plg_actionbar_bg));
            }
        }, 0, ss4.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(ss1).append(" ").append(ss2).append(" ").append(ss3).append(" ").append(ss4);
        // A transparent highlight stops a coloured block from flashing over the link when it is
        // tapped.
        termOfService.setHighlightColor(getResources().getColor(android.R.color.transparent));
        termOfService.setMovementMethod(LinkMovementMethod.getInstance());
        termOfService.setText(sb);

    }

    public void setUserLanguage(String language_code) {
        // Empty or null codes are ignored, so a saved translate language is never overwritten with
        // nothing.
        if (!TextUtils.isEmpty(language_code)) {
            UserDataSPHelper.saveTranslateLanguage(language_code);
        }
    }


    @Override
    public void navToHome() {
        // Leaving the screen goes through the same counted dismissal, so it navigates only when
        // this was the last pending request.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // The counter is raised before the dialog is shown. This pairs with the reduceThreadCount
        // in dissmissProgressDialog.
        holder.plusThreadCount();
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    /**
     * Gives back one count. When holder has nothing left, it closes the dialog, opens
     * DailyReportActivity and finishes this screen.
     */
    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();
        if (holder.isAllThreadComplete()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
            if (null == mIntent) {
                startActivity(new Intent(this, DailyReportActivity.class));
                finish();
            } else if (null != mIntent.getStringExtra("childId")) {
                //携带孩子及报告信息跳转到日报
                Intent mIntent1 = new Intent(this, DailyReportActivity.class);
                mIntent1.putExtra("childId", mIntent.getStringExtra("childId"));

                mIntent1.putExtra("reportId", mIntent.getStringExtra("reportId"));
                mIntent1.putExtra("fileType", mIntent.getStringExtra("fileType"));

                mIntent1.putExtra("noteType", mIntent.getStringExtra("noteType"));
                startActivity(mIntent1);
                finish();
            } else {
                startActivity(new Intent(this, DailyReportActivity.class));
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing so it does not outlive the activity window.
        // Dismissing it also runs its dismiss listener.
        if (null != popSelectLanguagrs) {
            popSelectLanguagrs.dissmiss();
            popSelectLanguagrs = null;
        }
    }

}
