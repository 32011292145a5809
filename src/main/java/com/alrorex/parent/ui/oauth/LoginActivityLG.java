/*
 * Checks an email and password and posts them to the sign-in endpoint. For a parent account it
 * stores the response, marks the app as signed in, and sets up push and chat before opening the
 * daily report. holder counts the work still running: showProgressDialog adds to it, while the
 * failure paths and dissmissProgressDialog each take one away. The report screen opens only when
 * isAllThreadComplete holds. SplashPresenter reports back through the SplashView methods
 * navToHome, showProgressDialog and dissmissProgressDialog. The launching intent is kept so a
 * link's extras are still there when navigation finally happens.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hyphenate.chat.EMClient;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.RegisterDeviceBean;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.LoginStateUtils;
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
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.communication.CommuService;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import okhttp3.ResponseBody;

import org.apache.http.Header;

/**
 * Sign-in screen outside the cn region: email and password. It signs in the way SignUpCodeToLogin
 * does, then opens the daily report, passing on the childId/reportId/fileType/noteType extras of a
 * link it was opened with. "otherLogin" (set after a 401) shows the signed-out title.
 */
public class LoginActivityLG extends BaseActivity implements View.OnClickListener, SplashView {

    private EditText editUsername;
    private EditText editPwd;
    private CustomProgressDialog progressDialog;
    private CommuService mCommuService;
    private SplashPresenter presenter;
    private RequestHolder holder = new RequestHolder();
    /**
     * Kept from onCreate so that dissmissProgressDialog can copy the link extras after sign-in.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // Only the action bar changes with this flag. The form below is the same in both cases.
        if (mIntent.getBooleanExtra("otherLogin", false)) {
            ActionBarUtil.configImForceOffline(this);
        } else {
            ActionBarUtil.configLogin(this);
        }
        setContentView(R.layout.activity_login_lg);
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        presenter = new SplashPresenter(this);
        mCommuService = new CommuService();

        editUsername = findViewById(R.id.edit_username);
        editPwd = findViewById(R.id.edit_pwd);
        // Prefills the last email saved by onSignInSuccess, so a returning user usually only types
        // the password.
        editUsername.setText(UserDataSPHelper.getCurrentEmail());
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_sign_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (checkIsRight()) {
                    logIn();
                }
                break;
            case R.id.tv_forget:
                // ForgetActivityLG opens a new sign-in screen when it is left.
                startActivity(new Intent(this, ForgetActivityLG.class));
                finish();
                break;
            case R.id.tv_sign_in:
                // Unlike the forget link, this keeps the sign-in screen open under the new one.
                startActivity(new Intent(this, PinCodeActivity.class));
                break;
        }
    }

    /**
     * Every field is checked, so each wrong one shows its own error at once.
     */
    private boolean checkIsRight() {
        boolean isRight = true;
        // The else-if gives one message per field. The format is tested only on a non-empty email,
        // so an empty field never gets the format error.
        if (TextUtils.isEmpty(getEmail())) {
            isRight = false;
            editUsername.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(editUsername);
        } else if (!Utility.iSEmailFormat(getEmail())) {
            isRight = false;
            editUsername.setError(getString(R.string.toast_Error_email_format));
            AnimPlayer.with(Techniques.Shake).playOn(editUsername);
        }
        if (TextUtils.isEmpty(getPassword())) {
            isRight = false;
            editPwd.setError(getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(editPwd);
        }
        return isRight;
    }

    private String getEmail() {
        return editUsername.getText().toString().trim();
    }

    /**
     * The password is trimmed as well, so leading or trailing spaces are never sent.
     */
    private String getPassword() {
        return editPwd.getText().toString().trim();
    }

    private void logIn() {
        // The callbacks drive the dialog. onStart shows it. onFailure, like the failure paths in
        // onSignInSuccess, takes one count from holder and dismisses the dialog when nothing else
        // is running. A successful sign-in leaves it up until dissmissProgressDialog navigates.
        RequestHandle httpRequestHandle = ReportTask.signIn(this, JsonCreator.createSigninRequestJson(getEmail(), getPassword()), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                onSignInSuccess(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                ToastShowHelper.showSourceErrorToast(LoginActivityLG.this, statusCode, responseBody);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && !isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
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
        holder.addRequest(httpRequestHandle);
    }

    private void onSignInSuccess(String responseBody) {
        try {
            AccountBean accountBean = GsonParseUtil.parseBeanFromJson(responseBody, AccountBean.class);
            // Only the parent role is accepted. Any other role, or a missing one, gets the role
            // toast, and nothing is stored.
            if (!Role.parent.equals(accountBean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && !isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
                return;
            }
            // The raw response is stored before the application reloads its account. The token
            // below is read from that reloaded account, not from accountBean.
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", responseBody);
            UserDataSPHelper.saveCurrentEmail(getEmail());
            GlobalApplication.getInstance().reloadAccountBean();
            LoginStateUtils.setAppLogin(this);
            String token = GlobalApplication.getInstance().getAccountBean().getToken();
            // Push registration happens only outside the cn region, and only when the reloaded
            // account has a token.
            if (!PropertyUtil.isCn() && !TextUtils.isEmpty(token)) {
                uploadFCMToken();
            }
            // The chat group fetch runs on the side and only logs its result. Navigation never
            // waits for it.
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
            // The IM app key is switched only when the server sends a new one.
            String localEasemobApKey = SharedPreferencesUtils.getString(this, "hyphnateAppKey", "");
            String easeMobApKey = accountBean.getCommKey();
            // An empty key from the server leaves both the stored key and the IM client unchanged.
            if (!TextUtils.isEmpty(easeMobApKey) && !localEasemobApKey.equals(easeMobApKey)) {
                EMClient.getInstance().changeAppkey(easeMobApKey);
                SharedPreferencesUtils.putString(this, "hyphnateAppKey", easeMobApKey);
            }
            // SplashPresenter is started only when chat credentials are present and the region is
            // cn. Every other case goes straight on to navToHome.
            if (null != accountBean.getCommInfo() && PropertyUtil.isCn()) {
                presenter.start(accountBean.getCommInfo().getUsername(), accountBean.getCommInfo().getPassword());
            } else {
                navToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.reduceThreadCount();
            if (holder.isAllThreadComplete() && !isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
        }
    }

    /**
     * Uploads the FCM token (the newer of the stored and Firebase's one) for push notifications.
     */
    public void uploadFCMToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("FCMTokenSPKey", Context.MODE_PRIVATE);
        String glToken = sharedPreferences.getString("FCMTokenSPKey", "");
        String googleToken = FirebaseInstanceId.getInstance().getToken();
        // Firebase's token is used when none is stored, or when it differs from the stored one.
        // Example: stored empty gives Firebase's; stored equal to Firebase's gives the stored one;
        // Firebase's null or empty with a stored token gives the stored one.
        String token = TextUtils.isEmpty(glToken) || (!TextUtils.isEmpty(googleToken) && !googleToken.equals(glToken)) ? googleToken : glToken;
        LogUtils.printPrivate("Google Token: " + token, PropertyUtil.isApkInDebug(this));
        RegisterDeviceBean registerDeviceBean = new RegisterDeviceBean();
        registerDeviceBean.setDeviceToken(token);
        // The device's language, in the form used for HTTP headers, is registered together with
        // the token.
        registerDeviceBean.setLanguage(Utility.getLocalLanguageForHttpHeader());
        new NetRepositoryImpl(this).registerDevice(registerDeviceBean)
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
                        // Only a successful upload records the device token status. Timeouts and
                        // errors are just logged, so the sign-in flow goes on either way.
                        UserDataSPHelper.setDeviceTokenStatus();
                        Log.i("devtag", "googlg fcm token 上传成功");
                    }
                });
    }

    @Override
    public void navToHome() {
        // Ends one count. The report opens from dissmissProgressDialog once isAllThreadComplete
        // holds.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Each call adds to holder's count and needs a matching dissmissProgressDialog. Until that
        // happens, isAllThreadComplete stays false and navigation waits.
        holder.plusThreadCount();
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    /**
     * Opens the daily report once every counted task has ended, with the link's extras if any.
     */
    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();
        if (holder.isAllThreadComplete()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
            Intent intent = new Intent(this, DailyReportActivity.class);
            // childId alone decides whether the link extras are copied. reportId, fileType and
            // noteType are then copied as they are, null included.
            if (null != mIntent.getStringExtra("childId")) {
                intent.putExtra("childId", mIntent.getStringExtra("childId"));
                intent.putExtra("reportId", mIntent.getStringExtra("reportId"));
                intent.putExtra("fileType", mIntent.getStringExtra("fileType"));
                intent.putExtra("noteType", mIntent.getStringExtra("noteType"));
            }
            startActivity(intent);
            // The sign-in screen finishes so that going back from the report does not return to
            // it.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen hides the dialog directly and leaves holder's count as it is.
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
