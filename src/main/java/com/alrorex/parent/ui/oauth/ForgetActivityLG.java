/*
 * Lets the user ask for a password-reset email and then sends them back to the login screen.
 * initRootView must run before initListener, because the listeners are attached to views found
 * there. Tapping submit runs checkRight, and only valid input reaches sendEmail. sendEmail calls
 * ReportTask.findPassword with a handler: its start callback shows the submit dialog, and its
 * success, failure and cancel callbacks hide it again. On success the handler also shows a toast,
 * clears the field and goes to LoginActivityLG, which is also where both back paths lead.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.anim.AnimPlayer;
import com.alrorex.parent.support.libs.anim.Techniques;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;

import org.apache.http.Header;

/**
 * A screen where the user enters an email address to request a password reset. It returns to
 * LoginActivityLG on back and after a successful request.
 */
public class ForgetActivityLG extends BaseActivity {

    private EditText email_input;
    private TextView email_submit;
    private ImageView ivBack;
    /**
     * Bound to the progress dialog in initView via ProgressDialogUtil.bindRequests.
     */
    private RequestHolder holder = new RequestHolder();
    /**
     * Created in initView; shown when a request starts and dismissed when it ends.
     */
    private CustomProgressDialog progressDialog;
    private static final String TAG = "ForgetActivityLG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    public void initRootView() {
        // Must run before initListener, which dereferences email_submit and ivBack from these
        // lookups.
        setContentView(R.layout.act_forget);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        email_input = (EditText) findViewById(R.id.email_input);
        email_submit = (TextView) findViewById(R.id.email_submit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, progressDialog);
    }

    @Override
    public void initListener() {
        email_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input that passes checkRight is sent, so an empty or badly formatted
                // address never reaches the server.
                if (checkRight()) {
                    sendEmail();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSignIn();
            }
        });
    }

    /**
     * System back takes the same route as the back icon, so both open a fresh LoginActivityLG
     * rather than only popping this screen.
     */
    @Override
    public void onBackPressed() {
        goToSignIn();
    }

    private void goToSignIn() {
        // Starts the login screen and finishes this one, so this screen does not stay on the back
        // stack.
        Intent intent = new Intent(this, LoginActivityLG.class);
        startActivity(intent);
        finish();
    }


    private void dismissProgress() {
        // Skipped once the activity is finishing, so a late network callback does not touch the
        // dialog of an activity being torn down.
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }

    /**
     * Checks emptiness before format, and each failure sets an error on the field and shakes it.
     * For example, "" gets the required-field error. "  " is not empty, because getEmail does not
     * trim, so it goes on to the format check.
     */
    private boolean checkRight() {
        boolean findEmailIsValid;
        if (TextUtils.isEmpty(getEmail())) {
            findEmailIsValid = false;
            email_input.setError(GlobalApplication.getInstance().getString(R.string.toast_Error_required));
            AnimPlayer.with(Techniques.Shake).playOn(email_input);
        } else if (!Utility.iSEmailFormat(getEmail())) {
            findEmailIsValid = false;
            email_input.setError(GlobalApplication.getInstance().getString(R.string.toast_Error_email_format));
            AnimPlayer.with(Techniques.Shake).playOn(email_input);
        } else
            findEmailIsValid = true;
        return findEmailIsValid;
    }

    /**
     * Exposes the dialog that sendEmail's callbacks show and dismiss. A dialog set later replaces
     * the one created in initView.
     */
    public CustomProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(CustomProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    private void sendEmail() {
        // Each callback calls super before its own work.
        ReportTask.findPassword(ForgetActivityLG.this, getEmail(),
                new FilterTokenHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Hides the dialog, then shows an error toast built from the response
                        // body.
                        dismissProgress();
                        ToastShowHelper.showSourceErrorToast(responseString, true, true);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        dismissProgress();
                        ToastShowHelper.showToast(R.string.toast_findpsw, true, true);
                        // The field is cleared before leaving, so nothing entered stays in the
                        // view.
                        email_input.setText("");
                        goToSignIn();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (ForgetActivityLG.this != null) {
                            // The dialog is shown only while the activity is not finishing.
                            if (!ForgetActivityLG.this.isFinishing()) {
                                ProgressDialogUtil.showSubmit(progressDialog);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request only hides the dialog; no toast is shown and the
                        // screen stays open.
                        super.onCancel();
                        dismissProgress();
                    }
                });
    }

    private String getEmail() {
        // Returned untrimmed, so surrounding spaces are part of what gets validated and sent.
        return email_input.getText().toString();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LanguageUtil before the activity uses it, so resource
        // lookups go through the wrapped context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
