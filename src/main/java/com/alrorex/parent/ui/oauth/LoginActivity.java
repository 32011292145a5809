/*
 * Runs sign-in for the parent app. The login button validates both fields and sends the
 * credentials through UserServiceImpl. A successful response is parsed into an AccountBean, which
 * is rejected unless its role is parent and otherwise saved locally. Then either SplashPresenter
 * is started with the communication credentials, or navToHome is called directly. The presenter
 * reports back through the SplashView methods, which raise and lower the running count in holder.
 * Only when that count reports all work complete is the dialog dismissed and Report2Activity
 * opened, so every exit path has to lower the count it owns.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.global.GlobalApplication;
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
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.communication.CommuService;
import com.alrorex.parent.ui.main.Report2Activity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.ForgetPasswordDialogFragment;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.Utility;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements SplashView {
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
    @BindView(R.id.imv_logo_login)
    ImageView imvLogoLogin;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.tvin_username)
    TextInputLayout tvinUsername;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.tvin_pwd)
    TextInputLayout tvinPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.recy_forget)
    RelativeLayout recyForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.lay_other_login)
    LinearLayout layOtherLogin;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    /**
     * Shared counter of running work. The login callbacks and the SplashView methods raise and
     * lower it, and it decides when the dialog closes and navigation happens.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;
    /**
     * Reports back through this activity's SplashView methods, which is why this class implements
     * that interface.
     */
    SplashPresenter presenter;
    ForgetPasswordDialogFragment forgetPasswordDialogFragment;
    private UserServiceImpl mUserService;
    /**
     * Used after sign-in to fetch chat groups for the new user.
     */
    CommuService mCommuService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_plg_login);
    }

    @Override
    public void initView() {
        // Hides the top bar, and prefills the username with the email saved by the last successful
        // sign-in in onSignInSuccess.
        rlayActTop.setVisibility(View.GONE);
        editUsername.setText(UserDataSPHelper.getCurrentEmail());
    }

    @Override
    public void initData() {
        // Must run before any click reaches logIn, which needs mUserService, presenter and
        // mCommuService from here.
        mCommuService = new CommuService();
        presenter = new SplashPresenter(this);
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        forgetPasswordDialogFragment = ForgetPasswordDialogFragment.newInstance();
        mUserService = new UserServiceImpl(this);
    }


    @Override
    public void initListener() {
        Utility.addEditLinster(editUsername, tvinUsername);
        Utility.addEditLinster(editPwd, tvinPwd);
        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable drawable = getResources().getDrawable(R.drawable.plg_user);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (s.length() > 0) {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.clear_pressed);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    editUsername.setCompoundDrawables(drawable, null, drawable2, null);
                } else
                    editUsername.setCompoundDrawables(drawable, null, null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the clear icon on the right side empties the username field
        editUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable set by the watcher
                // above.
                Drawable drawable = editUsername.getCompoundDrawables()[2];
                if (null == drawable) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // This is a hit test for the clear icon. For example, with width 600, right
                // padding 20 and icon width 48, the threshold is 532: a release at x=540 clears
                // the field and x=500 does not. Clearing the text fires the watcher, which removes
                // the icon.
                if (event.getX() > editUsername.getWidth() - editUsername.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    editUsername.setText("");
                }
                // Returns false in every case, so the EditText still handles the touch itself,
                // such as focus and cursor placement.
                return false;
            }
        });
    }

    private boolean checkIsRight() {
        // Stops at the first field that fails, so the password is not checked while the username
        // is empty.
        if (!com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinUsername))
            return false;
        if (!com.alrorex.parent.support.utility.Utility.checkEdittextIsEmpty(this, tvinPwd))
            return false;
        return true;
    }

    private void logIn(String email, String password) {
        // Only the failure path lowers the count here. On success the count is lowered later, by
        // onSignInSuccess or the SplashView callbacks.
        RequestHandle des = mUserService.login(email, password, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Shows the error toast, lowers the count, and hides the dialog only when no other
                // work is still running.
                ToastShowHelper.showSourceErrorToast(LoginActivity.this, statusCode, responseString);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && LoginActivity.this != null) {
                    if (!LoginActivity.this.isFinishing()) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // The dialog stays up while onSignInSuccess does its work, until the count says
                // everything is done.
                onSignInSuccess(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (LoginActivity.this != null) {
                    if (!LoginActivity.this.isFinishing()) {
                        ProgressDialogUtil.showLogin(progressDialog);
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request hides the dialog but leaves the running count unchanged.
                super.onCancel();
                if (LoginActivity.this != null) {
                    if (!LoginActivity.this.isFinishing()) {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }
                }
            }
        });
        // Registers the request handle with the holder that initData bound to the dialog.
        holder.addRequest(des);
    }

    /**
     * Any parse or storage exception is caught and printed. In that case no navigation happens,
     * the count is lowered and the dialog is dismissed once no task is running.
     */
    private void onSignInSuccess(String responseString) {
        try {
            AccountBean bean = GsonParseUtil.parseBeanFromJson(responseString,
                    AccountBean.class);

            // Accounts with any role other than parent are turned away before anything is saved,
            // and the screen stays open.
            if (!Role.parent.equals(bean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                holder.reduceThreadCount();
                if (holder.isAllThreadComplete() && !isFinishing()) {
                    ProgressDialogUtil.dismissDialog(progressDialog);
                }
                return;
            }


            // The account, the raw response and the trimmed email are stored before
            // reloadAccountBean, so the global account is rebuilt from the new data.
            bean.saveToLocal();
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", responseString);
            UserDataSPHelper.saveCurrentEmail(getEmail());

            GlobalApplication.getInstance().reloadAccountBean();
            // Only the outcome of the group fetch is logged; navigation does not wait for it.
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

            LogUtils.printPrivate("本地存储环信APPKey：" + SharedPreferencesUtils.getString(this, "hyphnateAppKey", "")
                    + "网络获取环信APPKey：" + bean.getCommKey(), PropertyUtil.isApkInDebug(this));

            // With communication info, the presenter runs and reaches navigation through its
            // callbacks. Without it, navToHome is called straight away.
            if (bean.getCommInfo() != null) {
                presenter.start(bean.getCommInfo().getUsername() + "",
                        bean.getCommInfo().getPassword() + "");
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen for the up button, and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private String getPassword() {
        return editPwd.getText().toString().trim();
    }

    private String getEmail() {
        return this.editUsername.getText().toString().trim();
    }

    @Override
    public void navToHome() {
        // Routes through the counted dismiss, so going home waits until no other counted work is
        // still running.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Raises the count before showing the dialog, to balance a later dissmissProgressDialog
        // call.
        holder.plusThreadCount();
        Log.i("TAG", "plus 1 running thread：" + holder.getRunningThreadCount());
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();
        // Nothing happens while other work is still counted. Once all is complete, the dialog is
        // hidden if the activity is not finishing, and Report2Activity is opened in place of this
        // screen.
        if (holder.isAllThreadComplete()) {
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
            Intent intent = new Intent(this, Report2Activity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.tv_forget, R.id.btn_login, R.id.tv_sign_in, R.id.lay_other_login, R.id.imv_act_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                Intent intent = new Intent(LoginActivity.this, ForgetActicity.class);
                // Passes the trimmed username and the type "retrieve" on to ForgetActicity.
                intent.putExtra("user_name", editUsername.getText().toString().trim());
                intent.putExtra("type", "retrieve");
                startActivity(intent);
                break;
            case R.id.btn_login:
                if (checkIsRight())
                    logIn(getEmail(), getPassword());
                break;
            case R.id.tv_sign_in:
                startActivity(new Intent(LoginActivity.this, PinCodeActivity.class));
                break;
            case R.id.lay_other_login:
                // Hands the other-login tap to UserServiceImpl.
                mUserService.otherLogin();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the dialog directly when the screen pauses, without changing the running count.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LanguageUtil before the activity uses it, so resource
        // lookups go through the wrapped context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
