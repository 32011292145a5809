/*
 * Checks a child's name against an invitation before sign-up continues. initData reads the sign-up
 * bean, the validation result and an optional callback bean from the launching intent, then shows
 * the child name. Tapping next sends the typed name and the invitation token to
 * UserApi.childValidate. On success it forwards the sign-up bean to ForgetActicity or
 * SignUpActivity, depending on whether the callback bean is present, and finishes. On failure it
 * toasts an error built from the server's error body when one can be read.
 */
package com.alrorex.parent.ui.oauth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildValidateBReq;
import com.alrorex.parent.bean.SignUpBean;
import com.alrorex.parent.bean.ValidateBRes;
import com.alrorex.parent.bean.WXCallBackRes;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.UserApi;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 验证页
 */

public class VerificationActivity extends BaseActivity implements View.OnClickListener {
    public final static String SIGNUOBEAN = "signUpBean";
    public final static String WXTOKEN_BEAN = "wxtoken";
    public final static String VALIDATE_BRES = "validateBRes";
    private TextView mTvFirstName;
    private EditText mEtLastName;
    private Button mBtnNext;
    /**
     * Validation result from the launching intent. It supplies the displayed child name and the
     * invitation token sent with the request.
     */
    private ValidateBRes mValidate;
    private CustomProgressDialog mProgressDialog;
    private SignUpBean mSignUpBean;
    /**
     * Non-null only when the intent carried a "wxcallback" extra. It decides the next screen in
     * onCheckSuccess.
     */
    private WXCallBackRes mWXCallBackBean;

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_verification);
    }

    @Override
    public void initView() {
        mTvFirstName = (TextView) findViewById(R.id.tv_first_name);
        mEtLastName = (EditText) findViewById(R.id.et_last_name);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mProgressDialog = new CustomProgressDialog(this);
        // Focusing the field and forcing the soft keyboard visible lets the user type the name
        // straight away.
        mEtLastName.setFocusable(true);
        mEtLastName.setFocusableInTouchMode(true);
        mEtLastName.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {
        // Assumes the intent has extras and a VALIDATE_BRES entry, since mValidate is dereferenced
        // two lines below.
        mSignUpBean = getIntent().getExtras().getParcelable(SIGNUOBEAN);
        mValidate = getIntent().getExtras().getParcelable(VALIDATE_BRES);
        // A missing extra leaves this null. The same literal key is used when forwarding the bean
        // in onCheckSuccess.
        mWXCallBackBean = getIntent().getParcelableExtra("wxcallback");
        mTvFirstName.setText(mValidate.getChildName());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onVerification();
                break;
        }
    }

    private void onVerification() {
        // The request is sent only when Utility.checkEdittextIsEmpty returns true. Otherwise a
        // fixed prompt is toasted and nothing is sent.
        if (Utility.checkEdittextIsEmpty(this, mEtLastName)) {
            mProgressDialog.show();
            String last_name = mEtLastName.getText().toString();
            String token = mValidate.getToken();
            ChildValidateBReq childValidateBReq = new ChildValidateBReq();
            // The text from mEtLastName is sent as first_name, paired with the token from the
            // validation result.
            childValidateBReq.setFirst_name(last_name);
            childValidateBReq.setInvitation_token(token);
            Observable<String> observable = HttpFactory.getInstance()
                    .initHttpNull(UserApi.class)
                    .childValidate(childValidateBReq);
            Observer<String> observer = new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String value) {
                    // Any emitted value counts as success. Its content is ignored, and the dialog
                    // is dismissed before navigating.
                    mProgressDialog.dismiss();
                    onCheckSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    mProgressDialog.dismiss();
                    String strError = "";
                    // Both HttpException types are handled the same way. The error body is read
                    // and passed to Utility.getErrorString; if reading it throws IOException, a
                    // fixed prefix plus the exception message is used instead.
                    if (e instanceof retrofit2.HttpException) {
                        try {
                            String s = ((retrofit2.HttpException) e).response().errorBody().string();
                            strError = Utility.getErrorString(s);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            strError = "网络异常" + e.getLocalizedMessage();
                        }
                    } else if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
                        try {
                            String s = ((com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().string();
                            strError = Utility.getErrorString(s);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            strError = "网络异常" + e.getLocalizedMessage();
                        }
                    } else {
                        // Any other failure gets the fixed prefix plus the exception's localized
                        // message.
                        strError = "网络异常" + e.getLocalizedMessage();
                    }
                    ToastUtils.showToast(VerificationActivity.this, strError);
                }

                @Override
                public void onComplete() {

                }
            };
            // The shared RxSchedulers transformer is applied before subscribing. The dialog shown
            // above is closed in onNext or onError.
            observable.compose(RxSchedulers.<String>compose()).subscribe(observer);

        } else {
            ToastUtils.showToast(this, "请补全孩子名。");
        }
    }

    private void onCheckSuccess() {
        // With a callback bean, the flow goes to ForgetActicity tagged type "register" and carries
        // both beans. Otherwise it goes to SignUpActivity with only the sign-up bean.
        if (mWXCallBackBean != null) {
            Intent verIntent = new Intent(VerificationActivity.this, ForgetActicity.class);
            verIntent.putExtra("type", "register");
            verIntent.putExtra(SIGNUOBEAN, mSignUpBean);
            verIntent.putExtra("wxcallback", mWXCallBackBean);
            startActivity(verIntent);
        } else {
            Intent intent = new Intent(VerificationActivity.this, SignUpActivity.class);
            intent.putExtra(SIGNUOBEAN, mSignUpBean);
            startActivity(intent);
        }
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    private void dismissProgress() {
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(mProgressDialog);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LanguageUtil, so resources resolve through the returned
        // context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
