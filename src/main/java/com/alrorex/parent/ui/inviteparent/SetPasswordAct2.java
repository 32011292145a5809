/*
 * Collects a phone number and a verification code as the first step of setting a password, then
 * hands both to SetPassword3Act without verifying the code here. Tapping the resend text checks
 * the number through phoneIsRight and asks SetPassword2Presenter to send a code. The contract
 * method countDown locks that text for a 60-second countdown and restores it when the count ends.
 * onCreate binds the views and click listeners in initView before calling showSuccessView, so both
 * click paths rely on that setup.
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
import com.alrorex.parent.constants.SetPassword2Contract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.SetPassword2Presenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class SetPasswordAct2 extends MultistateActivity<SetPassword2Presenter> implements SetPassword2Contract.View, View.OnClickListener {
    private EditText etCodePhone;
    private EditText etCode;
    private Button btnLogin;
    private TextView tvSecond;
    Observable observable;

    /**
     * Accepts only an eleven-character string, anchored at both ends: a three-character prefix
     * from the listed alternatives followed by exactly eight digits. For example, a twelve-digit
     * input fails because the anchors leave no room for the extra digit.
     */
    String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9])|(16[6]))\\d{8}$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showSuccessView();
    }

    private void initView() {
        etCodePhone = (EditText) findViewById(R.id.et_code_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnLogin = (Button) findViewById(R.id.btn_code_login);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        btnLogin.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
    }

    /**
     * Starts the screen with no extras and without asking for a result, so nothing comes back to
     * the caller when it finishes.
     */
    public static void startSetPassword(Activity mContext) {
        Intent intent = new Intent(mContext, SetPasswordAct2.class);
        mContext.startActivity(intent);

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        // The back arrow only closes this screen, and whatever was typed is discarded.
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        titleBar.setTitle(getResources().getString(R.string.setpassword));
    }

    @Override
    protected SetPassword2Presenter initPresenter() {
        return new SetPassword2Presenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_set_password_act2;
    }

    @Override
    public void loadData() {

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_code_login:
                // The value is read before validation; phoneIsRight rereads the same field, so
                // both see the same trimmed text.
                String phone = etCodePhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // The phone is checked before the code, so with both fields empty only the
                // empty-phone toast appears.
                if (!phoneIsRight()) return;
                if (TextUtils.isEmpty(code)) {
                    showToast(context.getResources().getString(R.string.code_empty));
                    return;
                }
                // The code is only required to be non-empty here, and it is passed on with the
                // phone unchanged apart from trimming.
                SetPassword3Act.startSetPassword(context,code,phone);

              break;
            case R.id.tv_second:
                if (phoneIsRight()) {
                    // This branch does not disable the text itself; that happens when countDown
                    // subscribes.
                    mPresenter.sendCode(etCodePhone.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Returns false with a toast for an empty trimmed number, then for one that fails the regex,
     * and returns true only when both checks pass. The pattern is compiled again on every call.
     */
    public boolean phoneIsRight() {
        String phone = etCodePhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(context.getResources().getString(R.string.phone_num_empty));
            return false;
        }
        if (!Pattern.compile(regex).matcher(phone).matches()) {
            showToast(context.getResources().getString(R.string.phone_num_error));
            return false;
        }
        return true;
    }

    @Override
    public void countDown() {
        // interval fires at once and then every second; take(61) keeps ticks 0 through 60, and map
        // turns tick n into 60 - n. So the text shows 60 immediately and 0 sixty seconds later,
        // then completes. observeOn moves each value onto the main thread before the views are
        // touched.
        observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Disables the resend text at subscription time, before the first tick, so
                        // it cannot be tapped during the count.
                        tvSecond.setEnabled(false);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
                // Shows the remaining seconds followed by the localized unit string, for example
                // 60 and then the label.
                tvSecond.setText(value + context.getResources().getString(R.string.second));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // After the 0 tick, the original label returns and the text is enabled again for
                // another request.
                tvSecond.setText(context.getResources().getString(R.string.get_verification_code));
                tvSecond.setEnabled(true);
            }
        });
    }
}
