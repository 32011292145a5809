/*
 * Lets the user enter a phone number and a verification code, checks both on the device, and hands
 * them to the presenter either to send a code or to log in. The login also carries the id that the
 * launching activity passed in. The contract callbacks drive the rest: countDown locks the resend
 * control for a 60-second countdown, startSureChildAct moves on to SureChindAct, and loginSuccess
 * returns the login string to the caller and closes. A success result coming back from
 * SureChindAct is forwarded the same way, so a caller started through startCodeLoginAct gets
 * LOGIN_SUCCESS_CODE from either path.
 */
package com.alrorex.parent.ui.inviteparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.constants.CodeLoginContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.CodeLoginPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeLoginActivity extends MultistateActivity<CodeLoginPresenter> implements CodeLoginContract.View,View.OnClickListener {

    private EditText etCodePhone;
    private EditText etCode;
    private Button btnLogin;
    private TextView tvSecond;
    Observable observable;
    /**
     * The pattern accepts exactly eleven digits: a leading 1, a following digit or pair from the
     * listed prefixes, then eight more digits. phoneIsRight compiles it again on every check.
     */
    String regex ="^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9])|(16[6]))\\d{8}$";


    @Override
    public int getSuccessView() {
        return R.layout.activity_code_login;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The success layout is shown at once because there is nothing to fetch first, which is
        // why loadData is empty.
        showSuccessView();
    }

    private void initView() {
        etCodePhone = findViewById(R.id.et_code_phone);
        etCode = findViewById(R.id.et_code);
        btnLogin = findViewById(R.id.btn_code_login);
        tvSecond = findViewById(R.id.tv_second);
        btnLogin.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
    }

    @Override
    protected void initTitle(CommonTitleBar bar) {
        bar.setOnViewClick(new CommonTitleBar.OnViewClick(){
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        bar.getIvLeft().setImageResource(R.drawable.icon_cross);
        bar.getRlTitle().setBackgroundResource(R.color.white);
    }

    @Override
    protected CodeLoginPresenter initPresenter() {
        return new CodeLoginPresenter(context);
    }

    @Override
    public void onClick(View view) {
        String phoneNum = "";
        String code= "";
        switch (view.getId()){
            // The phone number is checked before the code, so a bad number is reported first and
            // the code check is skipped. phoneIsRight shows its own toast when it fails.
            case  R.id.btn_code_login:
                phoneNum = etCodePhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                if (!phoneIsRight()){
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    showToast(context.getResources().getString(R.string.code_empty));
                    return;
                }
                // The id comes from the launching intent and is null if the caller put no such
                // extra.
                mPresenter.codeLogin(phoneNum,code,getNuionId());
                break;
            // Tapping the countdown label asks for a code only when the number is valid. The
            // countdown does not start here; it starts only when countDown is called.
            case R.id.tv_second:
                if (phoneIsRight()){
                    phoneNum = etCodePhone.getText().toString().trim();
                    mPresenter.sendCode(phoneNum);
                }
                break;
                default: break;
        }

    }

    @Override
    public void countDown() {
        // interval ticks 0, 1, 2… once a second, and take(61) keeps ticks 0 to 60, which the map
        // turns into 60 down to 0. doOnSubscribe disables the label before the first tick so it
        // cannot be tapped again mid-countdown. observeOn is needed because interval emits on a
        // background scheduler while onNext changes views.
        observable = Observable.interval(0, 1,
                TimeUnit.SECONDS)
                .take(60+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long increaseTime) throws Exception {
                        return 60-increaseTime;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        tvSecond.setEnabled(false);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long seconds) {
                tvSecond.setText(seconds+context.getResources().getString(R.string.second));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs after the 0 tick has been shown: it puts back the request label and makes
                // it tappable again.
                tvSecond.setText(context.getResources().getString(R.string.get_verification_code));
                tvSecond.setEnabled(true);
            }
        });
    }

    /**
     * Extra keys and codes. START_CODE_LOGIN_CODE is the request code, and LOGIN_SUCCESS_CODE with
     * BACK_DATA_KEY make up the result that loginSuccess sends back.
     */
    public static String WEIXINNAME = "weixinName";
    public static String NUIONID = "nuionId";
    public static int START_CODE_LOGIN_CODE = 3001;
    public static int LOGIN_SUCCESS_CODE = 3002;
    public static String BACK_DATA_KEY = "loginInfo";
    /**
     * Started for a result, so the caller's onActivityResult receives LOGIN_SUCCESS_CODE with the
     * login string under BACK_DATA_KEY.
     */
    public static void startCodeLoginAct(Activity activity,String nuionId,String weinxingName){
        Intent intent = new Intent(activity,CodeLoginActivity.class);
        intent.putExtra(NUIONID,nuionId);
        intent.putExtra(WEIXINNAME,weinxingName);
        activity.startActivityForResult(intent,START_CODE_LOGIN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration from SureChindAct is handled. Its login string is passed
        // on unchanged through loginSuccess, which closes this screen as well.
        if (requestCode == SureChindAct.START_ACT_CODE && resultCode == SureChindAct.REGISTER_SUCCESS_CODE){
            String loginInfo  = data.getStringExtra(SureChindAct.BACK_DATA_KEY);
            loginSuccess(loginInfo);
        }
    }

    /**
     * Returns false with a toast for empty input or a number that does not match. For example,
     * "12345678901" fails because 2 is not an allowed second digit.
     */
    public boolean phoneIsRight(){
        String phone = etCodePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            showToast(context.getResources().getString(R.string.phone_num_empty));
            return false;
        }else{
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            if(!m.matches()){
                showToast(context.getResources().getString(R.string.phone_num_error));
                return false;
            }
        }
        return true;
    }
    public String getNuionId(){
        return getIntent().getStringExtra(NUIONID);
    }
    public String getNickName(){
        return getIntent().getStringExtra(WEIXINNAME);
    }
    @Override
    public void startSureChildAct() {
        // The phone number is read again from the field at the moment of the call, and the last
        // argument is always an empty string.
        SureChindAct.startSureChildAct(context,etCodePhone.getText().toString().trim(),getNickName(),getNuionId(),SureChindAct.OPTION_SURE_CHILD,"");
    }

    @Override
    public void loginSuccess(String loginBack) {
        // The result carries the login string unchanged, whether it came from the presenter or
        // from SureChindAct, and finish then hands control back to the caller.
        Intent intent = new Intent();
        intent.putExtra(BACK_DATA_KEY,loginBack);
        setResult(LOGIN_SUCCESS_CODE,intent);
        finish();
    }
}
