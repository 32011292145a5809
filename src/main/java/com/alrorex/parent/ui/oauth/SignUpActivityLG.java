/*
 * Registers a new parent account from a form of first and last name, password, confirmation, email
 * and relationship to the child. The flow runs: sign-up click, validation, runtime permissions on
 * API 23+, a language popup, then signUp once a language is confirmed. A successful sign-up chains
 * straight into sign-in with the same SignUpBean. The sign-in response is accepted only for the
 * parent role; it is then stored, an FCM device token may be registered, and either
 * SplashPresenter runs with the returned comm credentials or the screen moves to
 * DailyReportActivity. The shared RequestHolder counter decides when that final navigation
 * happens.
 */
package com.alrorex.parent.ui.oauth;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.RegisterDeviceBean;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.LoginStateUtils;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.listener.OnLanguageBtnClickListener;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.main.PopChangeLanguage;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.Header;

public class SignUpActivityLG extends BaseActivity implements View.OnClickListener, SplashView,OnLanguageBtnClickListener {
    private static String TAG = SignUpActivityLG.class.getSimpleName();

    /**
     * Intent extra key that must carry a Parcelable SignUpBean. initDate reads it and signUp
     * writes the form values into that same instance, so launching without it leaves signUpBean
     * null when signUp runs.
     */
    public static final String SIGNUOBEAN = "signUpBean";

    private ScrollView scrollView;
    private EditText nameEt;
    private EditText passwordEt;
    private EditText confirmPassword;
    private EditText emailEt;
    private TextView register;
    private TextView etRelationship;
    private LinearLayout llRelationship;
    private TextView termOfServiceTV;
    private TextView termOfServiceTV1;
    private ImageView iv_back;

    private EditText et_last_name;

    /**
     * Collects in-flight request handles through addRequest and keeps a running-work counter.
     * showProgressDialog and dissmissProgressDialog change that counter, and navigation waits for
     * it to reach completion.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult continues to the
     * language popup only when this code comes back.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    private final int REQUEST_FILE_PERMISSIONS = 1;
    private SignUpBean signUpBean;
    /**
     * Created with this activity as its SplashView, so navToHome, showProgressDialog and
     * dissmissProgressDialog below are its callbacks.
     */
    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtil.configSignUp(this);
        setContentView(R.layout.activity_signup);
        presenter = new SplashPresenter(this);
        // Must follow setContentView, because buildLayout looks up views in the inflated layout;
        // the presenter is already built by then.
        buildLayout();
        initDate(savedInstanceState);
    }

    /**
     * Built in buildLayout and shown by showLanguageList; its button click comes back to
     * onBtnClick, which is the only place signUp starts.
     */
    private PopChangeLanguage popChangeLanguage;

    private void buildLayout() {
        progressDialog = new CustomProgressDialog(this);
        // The holder is bound to the dialog before any request handle is added to it.
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        etRelationship =findViewById(R.id.et_relationship);
        llRelationship =findViewById(R.id.ll_relationship);
        nameEt = (EditText) findViewById(R.id.signup_name);
        et_last_name = (EditText) findViewById(R.id.signup_last_name);
        passwordEt = (EditText) findViewById(R.id.signup_password);
        confirmPassword = (EditText) findViewById(R.id.signup_confirmpassword);
        emailEt = (EditText) findViewById(R.id.signup_email);
        register = (TextView) findViewById(R.id.btn_signup);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        termOfServiceTV = (TextView) findViewById(R.id.termOfService);
        // LinkMovementMethod makes URLSpans in the text respond to taps; initRichText later fills
        // this view with linked spans.
        termOfServiceTV.setMovementMethod(LinkMovementMethod.getInstance());
        termOfServiceTV1 = (TextView) findViewById(R.id.termOfService1);
        termOfServiceTV1.setMovementMethod(LinkMovementMethod.getInstance());


        // Each input field gets the same ScrollView listener so the form can move while that field
        // is in use.
        Utility.setEditTextScrollMoveListener(nameEt, scrollView);
        Utility.setEditTextScrollMoveListener(et_last_name, scrollView);
        Utility.setEditTextScrollMoveListener(passwordEt, scrollView);
        Utility.setEditTextScrollMoveListener(confirmPassword, scrollView);
        Utility.setEditTextScrollMoveListener(emailEt, scrollView);
        //重新选择语言事件
        popChangeLanguage = new PopChangeLanguage(this);
        // Routes the popup's button to this activity's onBtnClick.
        popChangeLanguage.setOnLanguageBtnClickListener(this);
        register.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        llRelationship.setOnClickListener(this);

        // Runs last because it needs termOfServiceTV already found.
        initRichText();
    }

    private void initDate(Bundle savedInstanceState) {
        // savedInstanceState is not used; the bean comes only from the launching intent and is
        // null if the extra is absent.
        signUpBean = getIntent().getParcelableExtra(SIGNUOBEAN);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup :
                // Validation runs before any permission prompt, so the user fixes the form first.
                if (checkIsRight()) {
                    // On API 23+ only permissions not yet granted are requested. An empty list
                    // opens the popup at once; otherwise the popup opens from
                    // onRequestPermissionsResult after the user answers.
                    if (Build.VERSION.SDK_INT >= 23) {
                        List<String> requestList = checkPermission();
                        if (requestList.size() == 0) {
                            showLanguageList();
                        } else {
                            requestPermissions(requestList.toArray(new String[requestList.size()]), REQUEST_PHONE_PERMISSIONS);
                        }
                    } else {
                        // Below API 23 permissions are granted at install, so the popup opens
                        // directly.
                        showLanguageList();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_relationship:
                // The current text is passed to the selector, and the chosen item is written back
                // into etRelationship, which checkIsRight then compares with the placeholder
                // string.
                DialogUtils.showDialogRelationshipSelector(this, etRelationship.getText().toString(), new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String item) {
                        etRelationship.setText(item);
                    }
                });
                break;
        }
    }

    /**
     * 校验输入
     *
     * @return true 表示全部输入有效
     */
    private boolean checkIsRight() {
        // Every check below runs even after one fails, so all invalid fields get their error text
        // and shake at once, not just the first.
        boolean flag = true;
        if (TextUtils.isEmpty(getName())) {
            nameEt.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(nameEt);
            flag = false;
        }

        if (TextUtils.isEmpty(getLastName())) {
            et_last_name.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(et_last_name);
            flag = false;
        }

        if (TextUtils.isEmpty(getPassword())) {
            passwordEt.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(passwordEt);
            flag = false;
        } else if (getPassword().length() <= 7 || getPassword().length() > 20) {
            passwordEt.setError(getString(R.string.toast_Error_pwdTooHhot));
            AnimPlayer.with(Techniques.Shake).playOn(passwordEt);
            flag = false;
        } else if (!Utility.isPwdFormat(getPassword())) {
            passwordEt.setError(getString(R.string.toast_Error_pwdFormat));
            AnimPlayer.with(Techniques.Shake).playOn(passwordEt);
            flag = false;

        }

        // The confirmation is compared with the trimmed password, so leading or trailing spaces in
        // either field never cause a mismatch.
        if (TextUtils.isEmpty(getConfirmPassword())) {
            confirmPassword.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(confirmPassword);
            flag = false;
        } else if (getConfirmPassword().length() < 6) {
            confirmPassword.setError(getString(R.string.toast_Error_pswTooHhot));
            AnimPlayer.with(Techniques.Shake).playOn(confirmPassword);
            flag = false;
        } else if (!getPassword().equals(getConfirmPassword())) {
            confirmPassword.setError(getString(R.string.toast_Error_pswnotsame));
            AnimPlayer.with(Techniques.Shake).playOn(confirmPassword);
            flag = false;
        }

        if (TextUtils.isEmpty(getEmail())) {
            emailEt.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(emailEt);
            flag = false;
        } else if (!Utility.iSEmailFormat(getEmail())) {
            emailEt.setError(getString(R.string.toast_Error_email_format));
            AnimPlayer.with(Techniques.Shake).playOn(emailEt);
            flag = false;
        }
        // Empty text, or text equal to the placeholder string ignoring case, counts as no
        // relationship chosen. A toast is shown because this is a TextView, not an editable field.
        if (TextUtils.isEmpty(etRelationship.getText().toString())||getRelationship().equalsIgnoreCase(getString(R.string.event_relationship_to_child))){
            Toast.makeText(this,getResources().getString(R.string.please_select_relationship),Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * 提交注册
     */
    private void signUp() {
        // Trimmed form values overwrite the fields of the bean received from the intent, so the
        // same object later builds the sign-in request.
        signUpBean.setFirst_name(getName());
        signUpBean.setLast_name(getLastName());
        signUpBean.setEmail(getEmail());
        signUpBean.setPassword(getPassword());
        signUpBean.setRelationship(getRelationship());

        Log.d("TAG", "Post new user");
        // The handle is added to holder after the call returns, so it joins the other pending
        // requests.
        RequestHandle handle = ReportTask.signUp(this, signUpBean.createParentPostJson(),
                new FilterTokenHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        super.onFailure(statusCode, headers, response, throwable);
                        // On failure the dialog is closed and the server's status and body are
                        // shown as a toast.
                        dismissProgress();
                        ToastShowHelper.showSourceErrorToast(SignUpActivityLG.this, statusCode, response);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        super.onSuccess(statusCode, headers, response);
                        // The progress dialog stays open here; the sign-in request's onStart
                        // switches it to the login state.
                        onSignInSuccess();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        dismissProgress();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ProgressDialogUtil.showSubmit(progressDialog);
                    }
                });
        holder.addRequest(handle);
    }

    private void onSignInSuccess() {
        // Signs in with the bean just used for sign-up, so the new email and password log straight
        // in. The overload that takes a String handles the sign-in response.
        signIn(signUpBean);
    }

    private void signIn(SignUpBean requestSignInBean) {

        // The request body is built from the same SignUpBean through createSigninRequestJson.
        RequestHandle handle = ReportTask.signIn(this, requestSignInBean.createSigninRequestJson(), new FilterTokenHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);

                ToastShowHelper.showSourceErrorToast(SignUpActivityLG.this, statusCode, responseBody);

                dismissProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The dialog is closed before the response is processed, so the later presenter or
                // navigation steps start without it.
                dismissProgress();
                onSignInSuccess(responseBody);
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
        holder.addRequest(handle);
    }

    private void onSignInSuccess(String response) {

        try {

            // Any exception thrown in this block, such as a parse failure, is caught and only
            // printed, leaving the user on this screen with no message.
            AccountBean accountBean = GsonParseUtil.parseBeanFromJson(response, AccountBean.class);
            // A non-parent account gets an error toast and returns before anything is stored.
            if (!Role.parent.equals(accountBean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                return;
            }
            // The raw response is stored before reloadAccountBean is called. The token read just
            // below comes from the reloaded global account bean.
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", response);
            UserDataSPHelper.saveCurrentEmail(getEmail());
            UserDataSPHelper.saveCurrentPassword(getPassword());
            GlobalApplication.getInstance().reloadAccountBean();
            LoginStateUtils.setAppLogin(this);

            String fcmToken = GlobalApplication.getInstance().getAccountBean().getToken();

            // Device registration runs only when PropertyUtil.isCn() is false and the account
            // bean's token is non-empty.
            if (!PropertyUtil.isCn() && !TextUtils.isEmpty(fcmToken)) {
                uploadFCMToken();
            }

            // With comm info present, the presenter runs with its username and password and
            // reaches navigation through the SplashView callbacks. Without it, navToHome is called
            // directly.
            if (accountBean.getCommInfo() != null) {
                presenter.start(accountBean.getCommInfo().getUsername(), accountBean.getCommInfo().getPassword());
            } else {
                navToHome();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void uploadFCMToken() {
        // The local token is preferred unless it is empty or a non-empty Google token differs from
        // it. For example, local empty gives the Google token; local A with Google B gives B;
        // local A with Google empty gives A.
        String localToken = getSharedPreferences("FCMTokenSPKey", Context.MODE_PRIVATE).getString("FCMTokenSPKey", "");
        String googleToken = FirebaseInstanceId.getInstance().getToken();
        String fcmToken = "";
        if (TextUtils.isEmpty(localToken) || (!TextUtils.isEmpty(googleToken) && !googleToken.equals(localToken))) {
            fcmToken = googleToken;
        } else {
            fcmToken = localToken;
        }

        // The token is printed through printPrivate with the debug flag of the installed APK.
        LogUtils.printPrivate("Google Token: " + fcmToken, PropertyUtil.isApkInDebug(this));

        NetRepositoryImpl repositoryImpl = new NetRepositoryImpl(this);

        RegisterDeviceBean registerDeviceBean = new RegisterDeviceBean();
        registerDeviceBean.setDeviceToken(fcmToken);
        registerDeviceBean.setLanguage(Utility.getLocalLanguageForHttpHeader());
        // Results arrive on the main thread and are only logged; success also records the token
        // status through UserDataSPHelper. Sign-in handling does not wait for this call.
        repositoryImpl.registerDevice(registerDeviceBean).compose(RxSchedulersHelper.to_Main()).subscribe(new RxBaseObserver<ResponseBody>() {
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
            public void success(ResponseBody url) {
                UserDataSPHelper.setDeviceTokenStatus();
                Log.i("devtag", "googlg fcm token 上传成功");
            }
        });

    }

    /**
     * Maps a server language tag to a prefix check on the current app language and posts the tag
     * only when they differ. For example, "pt-BR" with an app language containing "en" posts; an
     * unlisted tag never posts.
     */
    private void initLanguage(String currentLanguage) {
        if (TextUtils.isEmpty(currentLanguage)) {
            return;
        }

        String appDefaultLanguage = Utility.getCurrentAppLanguage();
        if (appDefaultLanguage == null) {
            return;
        }
        boolean isOpen = false;
        switch (currentLanguage) {
            case "en-US":
                isOpen = !appDefaultLanguage.contains("en");
                break;
            case "pt-BR":
                isOpen = !appDefaultLanguage.contains("pt");
                break;
            case "zh-CN":
                isOpen = !appDefaultLanguage.contains("zh");
                break;
            case "es":
                isOpen = !appDefaultLanguage.contains("es");
                break;
            default:
                break;
        }
        if (isOpen) {
            Utility.onPostLanguageToNetSuccess(this, currentLanguage);
        }
    }

    /**
     * Only closes the dialog, unlike dissmissProgressDialog, which also lowers the counter and may
     * navigate.
     */
    private void dismissProgress() {
        ProgressDialogUtil.dismissDialog(progressDialog);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Hides the soft keyboard through emailEt before the activity closes.
                Utility.hideIm(SignUpActivityLG.this, emailEt);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return name
     */
    private String getName() {
        // All getters trim, so validation and the submitted values both use the trimmed text.
        return nameEt.getText().toString().trim();
    }

    private String getLastName() {
        return et_last_name.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEt.getText().toString().trim();
    }

    private String getRelationship() {
        return etRelationship.getText().toString().trim();
    }

    /**
     * @return get email
     */
    private String getEmail() {
        return emailEt.getText().toString().trim();
    }

    /**
     * Returns a CharSequence, but the value is a String, so the equals comparison in checkIsRight
     * works as a string comparison.
     */
    private CharSequence getConfirmPassword() {
        return confirmPassword.getText().toString().trim();
    }


    @Override
    public void navToHome() {
        // Leads to dissmissProgressDialog, so home navigation also waits for the holder counter to
        // report completion.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {

        // Paired with reduceThreadCount in dissmissProgressDialog. The isFinishing check keeps the
        // dialog from being shown on a closing activity.
        holder.plusThreadCount();
        Log.i("TAG", "plus 1 running thread：" + holder.getRunningThreadCount());
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    @Override
    public void dissmissProgressDialog() {

        holder.reduceThreadCount();
        Log.i("TAG", "reduce 1 running thread：" + holder.getRunningThreadCount());

        // When all counted work is done, the dialog closes, DailyReportActivity starts with
        // FLAG_ACTIVITY_NEW_TASK, and this screen finishes.
        if (holder.isAllThreadComplete()) {
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
            Intent intent = new Intent(this, DailyReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }


    public void showLanguageList() {
        // The popup is centred over the root view and the window is dimmed to 0.4; the dismiss
        // listener restores 1 however the popup closes.
        popChangeLanguage.showAtLocation(scrollView.getRootView(), Gravity.CENTER, 0, 0);
        Utility.darkenBackground( SignUpActivityLG.this,0.4f);
        popChangeLanguage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utility.darkenBackground( SignUpActivityLG.this,1f);
            }
        });
    }

    @Override
    public void onBtnClick(View view) {
        // A non-empty saved translate language is required; without one a toast asks for a
        // selection and the popup stays open.
        if (!TextUtils.isEmpty(UserDataSPHelper.getTranslateLanguage())) {
            // signUp is started before the popup closes, so its dismiss listener restores the
            // background while the request runs.
            signUp();
            popChangeLanguage.dismiss();
        } else {
            ToastShowHelper.showToast("" + getResources().getString(R.string.select_language), true, false);
        }
    }

    private void initRichText() {
        // Four segments, where the second and fourth become colored links. They are joined with
        // spaces unless the HTTP language header contains "zh", in which case they are joined
        // directly.
        SpannableString spannableString1 = new SpannableString(getResources().getString(R.string.layout_term_of_service1));
        SpannableString spannableString2 = new SpannableString(getResources().getString(R.string.layout_term_of_service2));
        SpannableString spannableString3 = new SpannableString(getResources().getString(R.string.layout_term_of_service3));
        SpannableString spannableString4 = new SpannableString(getResources().getString(R.string.layout_term_of_service4));
        String http = getResources().getString(R.string.termOfUseHTTP);
        spannableString2.setSpan(new URLSpan(http) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.plg_actionbar_bg));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String http2 = getResources().getString(R.string.policyHTTP);
        // The link ends one character before the end of the fourth segment, so its final character
        // is appended without the link.
        spannableString4.setSpan(new URLSpan(http2) {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.plg_actionbar_bg));
            }
        }, 0, spannableString4.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if(Utility.getLocalLanguageForHttpHeader().toLowerCase().contains("zh")){
            spannableStringBuilder.append(spannableString1).append(spannableString2).append(spannableString3).append(spannableString4);
        }else{
            spannableStringBuilder.append(spannableString1).append(" ").append(spannableString2).append(" ").append(spannableString3).append(" ").append(spannableString4);
        }
        // A transparent highlight keeps a tapped link from drawing a colored background.
        termOfServiceTV.setHighlightColor(getResources().getColor(android.R.color.transparent));
        termOfServiceTV.setMovementMethod(LinkMovementMethod.getInstance());
        termOfServiceTV.setText(spannableStringBuilder);
    }


    /**
     * Returns only those of the four storage and calendar permissions not yet granted. An empty
     * list means all are granted; below API M it is always empty.
     */
    private List<String> checkPermission() {
        List<String> requestList = new ArrayList<>();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED){
                requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED){
                requestList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(checkSelfPermission(Manifest.permission.READ_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED){
                requestList.add(Manifest.permission.READ_CALENDAR);
            }
            if(checkSelfPermission(Manifest.permission.WRITE_CALENDAR) !=
                    PackageManager.PERMISSION_GRANTED){
                requestList.add(Manifest.permission.WRITE_CALENDAR);
            }
        }

        return requestList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Continues only when the code matches, there are results, and the first entry is granted.
        // Otherwise nothing happens, and a new tap on sign up runs the check again.
        if (REQUEST_PHONE_PERMISSIONS == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLanguageList();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
