/*
 * Changes the password for the current user. The base class's init hooks find the views and create
 * the progress dialog, and initListener relies on those views, so it must run after initRootView.
 * Submit clears old errors, checks the old password field and then the new pair, and sends the
 * request through ReportTask. The response handler hides the dialog on both outcomes. On success
 * it saves the new password locally, and it never saves it on failure.
 */
package com.alrorex.parent.ui.oauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.JsonCreator;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.base.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.apache.http.Header;

/**
 * Changes the signed-in parent's password: the current one, then the new one twice (8 to 20
 * characters, letters and digits mixed, the same both times). Sent as a PATCH; on success the
 * new password is kept as the remembered one and the screen closes.
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextInputLayout tilOldPassword;
    private TextInputLayout tilNewPassword;
    private TextInputLayout tilConfirmPassword;
    private TextView tvSubmit;
    /**
     * Created in initView and shared by the show and dismiss calls in the request handler.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_change_pwd);
        ivBack = findViewById(R.id.iv_back);
        tilOldPassword = findViewById(R.id.til_old_password);
        tilNewPassword = findViewById(R.id.til_new_password);
        tilConfirmPassword = findViewById(R.id.til_confirm_password);
        tvSubmit = findViewById(R.id.tv_change_pwd_submit);
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_change_pwd_submit) {
            // Errors from an earlier attempt are cleared first, so only the current attempt's
            // problems show.
            tilOldPassword.setError(null);
            tilNewPassword.setError(null);
            tilConfirmPassword.setError(null);
            // The && short-circuits, so the new password pair is checked only when the old
            // password field passes.
            if (Utility.checkEdittextIsEmpty(this, tilOldPassword)
                    && Utility.checkPassword(this, tilNewPassword, tilConfirmPassword)) {
                changePassword(tilOldPassword.getEditText().getText().toString(), tilNewPassword.getEditText().getText().toString());
            }
        }
    }

    /**
     * newPassword is final because the response handler reads it when the request succeeds.
     */
    private void changePassword(String oldPassword, final String newPassword) {
        // The request body carries the user id from GlobalApplication with the old and new
        // passwords.
        ReportTask.changePsw(this, JsonCreator.createChangePswRequestJson(GlobalApplication.getInstance().getUserId_2(), oldPassword, newPassword),
                new FilterTokenHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is not shown on an activity that is already finishing.
                        if (!isFinishing()) {
                            ProgressDialogUtil.showSubmit(progressDialog);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        dismissProgress();
                        // Saved only after the server accepts the change, so a failed request
                        // leaves the stored password as it was.
                        UserDataSPHelper.saveCurrentPassword(newPassword);
                        ToastShowHelper.showToast(R.string.change_password_success, true, false);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The base handler runs first, and then the dialog is hidden and the
                        // server's message is shown.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        dismissProgress();
                        ToastShowHelper.showSourceErrorToast(responseString, true, true);
                    }
                });
    }

    /**
     * Shared by both outcomes, and skips the dismiss once the activity is finishing.
     */
    private void dismissProgress() {
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }
}
