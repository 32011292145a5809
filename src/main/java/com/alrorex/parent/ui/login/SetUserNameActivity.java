/*
 * Asks for a first and last name, each capped at 50 characters, and sends them as a JSON profile
 * through EditUserInfoPresenter together with the stored email and avatar id. After a tap on next,
 * the presenter either calls back to dismiss the progress dialog or, on success, the shared
 * AccountBean is updated and persisted and RESULT_OK is returned. Skip also returns RESULT_OK,
 * while back returns RESULT_CANCELED. SetPassword2Activity turns these results into its own
 * success or cancel result.
 */
package com.alrorex.parent.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.contract.EditUserInfoContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.EditUserInfoPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SetUserNameActivity extends MultistateActivity<EditUserInfoPresenter> implements EditUserInfoContract.View {

    private EditText etFirstName;
    private EditText etLastName;
    /**
     * Created in initData and shown once an upload starts; failure, hideDialog and onDestroy
     * dismiss it.
     */
    private CustomProgressDialog customProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showSuccessView runs before initView, which looks up views in the layout that
        // getSuccessView names.
        showSuccessView();
        initView();
        initData();
    }

    private void initData() {
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setAttr(getResources().getString(R.string.progressdialog_loading));
    }

    private void initView() {
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);

        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 限制50个字
                int MAX_LIMIT = 50;
                // Pasting 60 characters leaves the first 50 and puts the cursor at the end, then
                // shows the limit toast. The setText call fires afterTextChanged again, but at
                // length 50 the check fails, so it does not repeat.
                if (s.length() > MAX_LIMIT) {
                    try {
                        etFirstName.setText(s.subSequence(0, MAX_LIMIT).toString());
                        etFirstName.setSelection(MAX_LIMIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The toast is shown even if the trimming threw.
                    ToastUtils.showSingleToast(SetUserNameActivity.this, getResources().getString(R.string.edit_name_limit), true);
                }
            }
        });

        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 限制50个字
                int MAX_LIMIT = 50;
                // Same 50 character cap and re-entry behaviour as the first name field.
                if (s.length() > MAX_LIMIT) {
                    try {
                        etLastName.setText(s.subSequence(0, MAX_LIMIT).toString());
                        etLastName.setSelection(MAX_LIMIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils.showSingleToast(SetUserNameActivity.this, getResources().getString(R.string.edit_name_limit), true);
                }
            }
        });

        TextView tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(v -> {
                String firstName = etFirstName.getText().toString().trim();
                String lastName = etLastName.getText().toString().trim();
                // A whitespace-only entry is cleared from its field before the empty check rejects
                // it, so the user sees an empty box beside the tip.
                if (TextUtils.isEmpty(firstName)){
                    etFirstName.setText("");
                }
                if (TextUtils.isEmpty(lastName)){
                    etLastName.setText("");
                }
                if (TextUtils.isEmpty(firstName)) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.first_name_empty_tip), true);
                    return;
                }

                if (TextUtils.isEmpty(lastName)) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.last_name_empty_tip), true);
                    return;
                }
                // Email and avatar id are copied from the current global account, so the upload
                // keeps them unchanged. A first name A and last name B give the display name A B.
                AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
                String display_name = firstName + " " + lastName;
                JSONObject jsonObject = mPresenter.createUserProfileJson(display_name, firstName, lastName, accountBean.getPrimary_email(), accountBean.getAvatar_media_id());
                // The JSON string is sent as a UTF-8 application/json body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                mPresenter.uploadUserProfile(body);
                // The dialog appears after the request is handed off and stays up until failure or
                // hideDialog runs, or until onDestroy if the activity finishes first.
                ProgressDialogUtil.showLoading(customProgressDialog);

        });
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_set_user_name;
    }

    /**
     * Nothing to fetch; the screen starts with empty fields.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getResources().getString(R.string.enter_your_name));
        titleBar.getTvTitleNameRight().setText(getResources().getString(R.string.pincode_skip));
        titleBar.getTvTitleNameRight().setVisibility(View.VISIBLE);
        titleBar.getTvTitleNameRight().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            // The back arrow goes through onBackPressed, so it gives the same cancel result as the
            // system back key.
            @Override
            public void leftClick() {
                super.leftClick();
                onBackPressed();
            }

            // Skipping marks the name view as shown in GlobalApplication and reports RESULT_OK, so
            // the password screen treats a skip like a successful save.
            @Override
            public void rightTitleNameClick() {
                super.rightTitleNameClick();
                //skip
                GlobalApplication.getInstance().setHasShowSetNameView(true);
                setResult(RESULT_OK);
                finish();

            }
        });
    }

    @Override
    protected EditUserInfoPresenter initPresenter() {
        return new EditUserInfoPresenter(this);
    }

    /**
     * This screen sends no image, so the contract's avatar and image callbacks do nothing.
     */
    @Override
    public void getReallyAvatarPhotoSuccess(GetUserReallyAvatarService.ResponseValue responseValue) {

    }

    @Override
    public void uploadImageSuccess(UploadImageResponse response) {

    }

    /**
     * Copies the current field text into the shared AccountBean, joins the two names with a space
     * as the display name, persists the account as JSON and finishes with RESULT_OK. The still
     * showing dialog is left for onDestroy to dismiss.
     */
    @Override
    public void uploadInfoSuccess() {
        AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
        accountBean.setFirstName(etFirstName.getText().toString());
        accountBean.setLastName(etLastName.getText().toString());
        accountBean.setDisplay_name(etFirstName.getText().toString() + " " + etLastName.getText().toString());

        UserDataSPHelper.saveAccount(gson.toJson(accountBean));

        showToast(getResources().getString(R.string.submitted_successfully));

        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Back always cancels, and SetPassword2Activity then returns RESULT_CANCELED, still carrying
     * the new password.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    /**
     * Only dismisses the dialog; the fields keep their text, so next can be tapped again.
     */
    @Override
    public void failure() {
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }

    @Override
    public void hideDialog() {
        ProgressDialogUtil.dismissDialog(customProgressDialog);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //避免进度条内存泄漏
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            // Reached when uploadInfoSuccess or a title bar button finishes while the dialog is
            // up; the field is then nulled.
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }
}
