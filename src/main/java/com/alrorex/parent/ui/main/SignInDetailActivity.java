/*
 * Collects the rest of a new parent's details and validates them locally. It then runs a chain:
 * create the account, sign in with it, store the sign-in response and open the daily report
 * screen. The SignUpBean from the intent is the shared state: signUp fills it, and both requests
 * build their JSON from it. Requests are counted in the RequestHolder, and the SplashView
 * callbacks raise and lower that count, so the report screen only opens once every counted request
 * has finished.
 */
package com.alrorex.parent.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.bean.inviteparent.RelationShip;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.LoginStateUtils;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.presenter.SplashPresenter;
import com.alrorex.parent.support.communication.viewfeture.SplashView;
import com.alrorex.parent.support.enums.Role;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.http.TextHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.oauth.SignUpActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.ToastUtils;

import org.apache.http.Header;

/**
 * Last step of the cn sign-up. SignUpActivity hands over the SignUpBean with the checked phone (in
 * its email field), the SMS code and the invitation code; this screen adds the name, password and
 * relationship, creates the parent, signs in and opens Report2Activity.
 */
public class SignInDetailActivity extends BaseActivity implements View.OnClickListener, SplashView {

    private EditText nameEt;
    private EditText lastNameEt;
    private EditText passwordEt;
    private EditText confirmPassword;
    private TextView etRelationship;

    private SignUpBean signUpBean;
    private SplashPresenter presenter;
    /**
     * Counts running requests. showProgressDialog adds one, and dissmissProgressDialog removes one
     * and opens the report screen when none remain.
     */
    private RequestHolder holder = new RequestHolder();
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        signUpBean = getIntent().getParcelableExtra(SignUpActivity.SIGNUOBEAN);
        presenter = new SplashPresenter(this);
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
        nameEt = findViewById(R.id.signup_name);
        lastNameEt = findViewById(R.id.signup_last_name);
        passwordEt = findViewById(R.id.signup_password);
        confirmPassword = findViewById(R.id.signup_confirmpassword);
        etRelationship = findViewById(R.id.et_relationship);
        // The account name is the phone checked on the screen before.
        findViewById(R.id.signup_email).setVisibility(View.GONE);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_relationship).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup:
                if (checkIsRight()) {
                    signUp();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_relationship:
                // Outside cn, or once the list is cached in GlobalApplication, the selector opens
                // at once; only the first cn tap fetches the list.
                if (PropertyUtil.isCn() && GlobalApplication.getInstance().getRelationships().isEmpty()) {
                    // cn has no relationship category service: its screens take the list from
                    // users/relationship, as SureChindAct and ParentInfoActivity do.
                    new Repository(this).relationShip().compose(RxSchedulersHelper.to_Main()).subscribe(new ProgressDialogObserver<RelationShip>(this) {
                        @Override
                        public void success(RelationShip relationShip) {
                            // The list is cached application-wide, so later taps skip the request.
                            GlobalApplication.getInstance().setRelationships(relationShip.getRelationships());
                            showRelationships();
                        }

                        @Override
                        public void error() {
                            ToastUtils.showToast(SignInDetailActivity.this, getString(R.string.net_error_toast));
                        }

                        @Override
                        public void timeOut() {
                            ToastUtils.showToast(SignInDetailActivity.this, getString(R.string.net_error_time_out));
                        }
                    });
                } else {
                    showRelationships();
                }
                break;
        }
    }

    private void showRelationships() {
        // The current text goes to the selector along with the callback, and the chosen item
        // replaces it.
        DialogUtils.showDialogRelationshipSelector(this, etRelationship.getText().toString(), new DialogUtils.DialogCallBackListener() {
            @Override
            public void onClickDown(String item) {
                etRelationship.setText(item);
            }
        });
    }

    /**
     * The rules of SignUpActivityLG: every field checked at once, 8 to 20 characters mixing
     * letters and digits, the same password twice, and a relationship.
     */
    private boolean checkIsRight() {
        boolean flag = true;
        // '&=' doesn't short-circuit, so required still runs and marks the last name even when the
        // first name has already failed.
        flag &= required(nameEt);
        flag &= required(lastNameEt);
        String password = text(passwordEt);
        // The password rules stop at the first one that fails, so only one message shows for this
        // field. Example: 'abc' (3 characters) gets the length message, while a 9-character
        // password goes on to isPwdFormat.
        if (!required(passwordEt)) {
            flag = false;
        } else if (password.length() < 8 || password.length() > 20) {
            flag = error(passwordEt, R.string.toast_Error_pwdTooHhot);
        } else if (!Utility.isPwdFormat(password)) {
            flag = error(passwordEt, R.string.toast_Error_pwdFormat);
        }
        if (!required(confirmPassword)) {
            flag = false;
        } else if (!password.equals(text(confirmPassword))) {
            flag = error(confirmPassword, R.string.toast_Error_pswnotsame);
        }
        // The placeholder text shown before a choice counts as no choice, and the comparison
        // ignores case.
        if (TextUtils.isEmpty(text(etRelationship)) || text(etRelationship).equalsIgnoreCase(getString(R.string.event_relationship_to_child))) {
            Toast.makeText(this, getResources().getString(R.string.please_select_relationship), Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    private boolean required(EditText editText) {
        // A field that is empty after trimming calls error, which always returns false; a filled
        // field never reaches error.
        return !TextUtils.isEmpty(text(editText)) || error(editText, R.string.toast_Error_required);
    }

    private boolean error(EditText editText, int message) {
        editText.setError(getString(message));
        // Besides the inline error, the field shakes. The false return lets callers write flag =
        // error(...).
        AnimPlayer.with(Techniques.Shake).playOn(editText);
        return false;
    }

    private String text(TextView view) {
        return view.getText().toString().trim();
    }

    private void signUp() {
        // The bean is filled just before sending, so the JSON always reflects the fields that
        // passed checkIsRight.
        signUpBean.setFirst_name(text(nameEt));
        signUpBean.setLast_name(text(lastNameEt));
        signUpBean.setPassword(text(passwordEt));
        signUpBean.setRelationship(text(etRelationship));
        holder.addRequest(ReportTask.signUp(this, signUpBean.createParentPostJson(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                super.onFailure(statusCode, headers, response, throwable);
                // A failed sign-up closes the dialog and shows the server's message; nothing is
                // retried.
                dismissProgress();
                ToastShowHelper.showSourceErrorToast(SignInDetailActivity.this, statusCode, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                super.onSuccess(statusCode, headers, response);
                // The submit dialog stays up here, since only signIn's handlers dismiss it, so one
                // dialog covers both requests.
                signIn();
            }

            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.showSubmit(progressDialog);
            }
        }));
    }

    private void signIn() {
        // Signs in with the credentials held in the same bean, so it depends on the account
        // creation having succeeded.
        RequestHandle handle = ReportTask.signIn(this, signUpBean.createSigninRequestJson(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                dismissProgress();
                ToastShowHelper.showSourceErrorToast(SignInDetailActivity.this, statusCode, responseBody);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                dismissProgress();
                onSignInSuccess(responseBody);
            }
        });
        holder.addRequest(handle);
    }

    private void onSignInSuccess(String response) {
        try {
            AccountBean accountBean = GsonParseUtil.parseBeanFromJson(response, AccountBean.class);
            // A response whose role isn't parent stops here: nothing is stored and setAppLogin
            // isn't called.
            if (!Role.parent.equals(accountBean.getRole())) {
                ToastShowHelper.showToast(R.string.toast_sign_errorRole, true, true);
                return;
            }
            // The raw sign-in response is stored before the account is reloaded and the login
            // state is set.
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", response);
            GlobalApplication.getInstance().reloadAccountBean();
            LoginStateUtils.setAppLogin(this);
            // With comm info, the SplashPresenter is started with its username and password, and
            // the report screen then waits on the SplashView callbacks. Without comm info,
            // navToHome runs at once.
            if (accountBean.getCommInfo() != null) {
                presenter.start(accountBean.getCommInfo().getUsername(), accountBean.getCommInfo().getPassword());
            } else {
                navToHome();
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the screen stays open with the progress already
            // dismissed.
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        ProgressDialogUtil.dismissDialog(progressDialog);
    }

    @Override
    public void navToHome() {
        // Goes through the same counter as the presenter's progress callbacks rather than opening
        // the report screen directly.
        dissmissProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // The count is raised before the dialog is shown, so each show is matched by one reduce in
        // dissmissProgressDialog.
        holder.plusThreadCount();
        // Skipped for a finishing activity, whose window can no longer host a dialog; the count
        // still rises.
        if (!isFinishing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    @Override
    public void dissmissProgressDialog() {
        holder.reduceThreadCount();
        // Only the last request to finish opens the report screen. Example: with two counted
        // requests, the first reduce leaves one running and nothing happens, and the second opens
        // Report2Activity.
        if (holder.isAllThreadComplete()) {
            if (!isFinishing()) {
                ProgressDialogUtil.dismissDialog(progressDialog);
            }
            Intent intent = new Intent(this, Report2Activity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so back from the report screen can't
            // return to the sign-up screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Gives this screen the saved app language.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
