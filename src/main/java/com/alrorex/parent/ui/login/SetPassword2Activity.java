/*
 * Lets the user pick a new password, checks it locally, sends it with the old password and user id
 * taken from the launching intent, and then hands off to the name screen. A tap on the set button
 * runs the checks in onClick, builds the request and passes it to setPassword. On server success
 * the password is stored and SetUserNameActivity is started for a result. onActivityResult turns
 * that result into this screen's own result, always carrying the new password, and then finishes.
 * A touch outside a focused text field hides the soft keyboard.
 */
package com.alrorex.parent.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.login.SetPasswordRequest;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * 设置密码界面
 */
public class SetPassword2Activity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "SetPassword2Activity";
    private ImageView ivBack;
    private Button btnJump;
    private EditText etPassword1;
    private EditText etPassword2;
    private Button btnSetPassword;
    /**
     * Set to this activity in onCreate, after initView; it is used to build the repository and the
     * progress observer.
     */
    private Activity context;
    /**
     * Created in onCreate, so it is already set by the time a click can reach setPassword.
     */
    NetRepositoryImpl repository;

    /**
     * Request code that startSetPasswordAct uses; a caller matches its onActivityResult on this
     * value.
     */
    public static final int SET_PASSWORD_CODE = 2000;
    /**
     * Sent back when the name step reports RESULT_OK; it is a custom result code, not RESULT_OK.
     */
    public static final int SET_PASSWORD_SUCCESS_CODE = 2001;
    /**
     * Request code for SetUserNameActivity; onActivityResult acts only on this code.
     */
    public static final int SET_USER_NAME_SUCCESS_CODE = 2002;
    /**
     * Key for the trimmed new password returned to the caller, on success and on cancel alike.
     */
    public static final String NEWPASSWORD = "newPassword";
    /**
     * Keys that startSetPasswordAct writes and getOldPassword and getUserId_2 read back.
     */
    public static final String OLDPASSWORDID = "oldPassword";
    public static final String USERID = "userId";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, or findViewById returns null.
        setContentView(R.layout.activity_set_password2);
        initView();
        context = this;
        repository = new NetRepositoryImpl(context);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        btnJump = findViewById(R.id.btn_jump);
        etPassword1 = findViewById(R.id.et_password1);
        etPassword2 = findViewById(R.id.et_password2);
        btnSetPassword = findViewById(R.id.btn_set_password);

        btnSetPassword.setOnClickListener(this);
        btnJump.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            // Back and skip both finish without setResult, so the caller gets RESULT_CANCELED with
            // no data and no new password.
            case R.id.btn_jump://暂时跳过
                this.finish();
                break;
            case R.id.btn_set_password:
                // Both fields are trimmed, so leading or trailing spaces never become part of the
                // password.
                String password1 = etPassword1.getText().toString().trim();
                String password2 = etPassword2.getText().toString().trim();
                if (TextUtils.isEmpty(password1)) {
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.please_input_set_password)
                            , false, true);
                    return;
                }

                // An empty confirm field gets the same message as two entries that differ.
                if (TextUtils.isEmpty(password2)) {
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.password_no_equal)
                            , false, true);
                    return;
                }

                if (!password1.equals(password2)) {
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.password_no_equal)
                            , false, true);
                    return;
                }
                // Length is checked apart from the pattern so that a short entry gets its own
                // message.
                if (password2.length() < 8) {
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.toast_Error_pswTooHhot)
                            , false, true);
                    return;
                }

                // The lookaheads reject a password made only of digits, only of letters, only of
                // digits and listed symbols, or only of letters and listed symbols, so it needs at
                // least one letter and one digit. The body allows 8 to 20 digits, letters and
                // listed symbols. For example abcd1234 passes, abcd!@#$ fails for lacking a digit,
                // and a 21 character entry fails here with the pattern message. A space or any
                // unlisted character also fails.
                String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![0-9\\#\\@\\!" +
                        "\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/\\?\\<\\>" +
                        "\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]+$)(?![A-Za-z\\#\\" +
                        "@\\!\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/\\?" +
                        "\\<\\>\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]+$)([0-9A-Za-z" +
                        "\\#\\@\\!\\~\\$\\%\\^\\&\\*\\(\\)\\{\\}\\'\\\"\\|\\/" +
                        "\\?\\<\\>\\,\\.\\-\\:\\;\\[\\]\\+\\`\\\\]{8,20})$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(password2);

                if (!matcher.matches()) {
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.toast_Error_pwdTooHhot)
                            , false, true);
                    return;
                }

                // The new password goes in through both the constructor and the setter; the old
                // password and user id come from the launching intent and are null if it lacked
                // them.
                SetPasswordRequest request = new SetPasswordRequest(password1);
                request.setNew_password(password1);
                request.setOld_password(getOldPassword());
                request.setUser_id(getUserId_2());

                this.setPassword(request);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the extra written by startSetPasswordAct; returns null when the activity was started
     * without it.
     */
    public String getOldPassword() {
        String oldPassword = getIntent().getStringExtra(OLDPASSWORDID);
        return oldPassword;
    }

    public String getUserId_2() {
        String userId = getIntent().getStringExtra(USERID);
        return userId;
    }

    /**
     * Starts this screen for a result under SET_PASSWORD_CODE, so the calling Activity has to
     * handle onActivityResult to receive the new password.
     */
    public static void startSetPasswordAct(Activity context, String oldPassword, String userId_2) {
        Intent intent = new Intent(context, SetPassword2Activity.class);
        intent.putExtra(OLDPASSWORDID, oldPassword);
        intent.putExtra(USERID, userId_2);
        context.startActivityForResult(intent, SET_PASSWORD_CODE);
    }

    public void setPassword(SetPasswordRequest request) {
        // to_Main delivers the result on the main thread, so the callbacks below can touch views
        // and start activities.
        repository.setPassword(request).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<ResponseBody>(context) {
                    @Override
                    public void timeOut() {

                        // Timeouts and general network errors only show a toast; the user stays on
                        // this screen and can try again.
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                                getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(),
                                getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // A rejection from the server shows the server's own message.
                        ToastUtils.showToast(SetPassword2Activity.this, errorBean.getError_message());
                    }

                    @Override
                    public void success(ResponseBody response) {
                        // Stores the password read again from the first field and trimmed as in
                        // onClick. This activity stays open beneath SetUserNameActivity until
                        // onActivityResult closes it.
                        UserDataSPHelper.saveCurrentPassword(etPassword1.getText().toString().trim());
                        Intent intent = new Intent(SetPassword2Activity.this, SetUserNameActivity.class);
                        startActivityForResult(intent, SET_USER_NAME_SUCCESS_CODE);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name step's result is handled; other request codes reach just the base
        // implementation.
        if (requestCode == SET_USER_NAME_SUCCESS_CODE) {
            Intent intent = new Intent();
            // The password is returned in both branches because the server has already accepted it
            // before the name step runs.
            intent.putExtra(NEWPASSWORD, etPassword1.getText().toString().trim());

            if (resultCode == RESULT_OK) {//设置完用户名业务 正常成功
                setResult(SET_PASSWORD_SUCCESS_CODE, intent);
            } else {//设置完用户名业务 失败，需要重新输入密码等业务
                setResult(RESULT_CANCELED, intent);
            }
            this.finish();
        }
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Only ACTION_DOWN is checked and passed to the normal dispatch. Other actions, and a
            // down whose handling throws, fall through to the window dispatch below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View view = getCurrentFocus();
                // getCurrentFocus is null when nothing has focus, and then nothing is hidden.
                if (view != null && isShouldHideInput(view, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
        } catch (Exception e) {
            Log.e(TAG, "设置点击其他地方软键盘隐藏出错了，错误信息为：" + e.getMessage());
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // When no view in the window consumes the event, the activity's own onTouchEvent gets it.
        return onTouchEvent(event);
    }

    /**
     * Uses the view's window position and size as its box, and strict comparisons put a touch that
     * lands on an edge outside. For a field at (40, 300) of 600 by 120, the box runs 40 to 640
     * across and 300 to 420 down. A touch at (100, 350) returns false, and one at (100, 500)
     * returns true. A focused view that is not an EditText always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LanguageUtil before anything else uses it, so the strings
        // loaded here come from the returned context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
