/*
 * Binds a phone number to the account or replaces it, depending on an int type in the launching
 * intent: BINDPHONE or CHANGEPHONE, with BINDPHONE as the default. The user enters a number,
 * requests a code through SetPhoneNumPresenter, and submits the number, the code and a type string
 * to bindPhone. bindPhoneSuccess stores the new number in the saved account and returns it to the
 * caller. sureRelationship instead opens SureChindAct, and that screen's success result is handled
 * the same way in onActivityResult. The shared countdown disables the resend text for 60 seconds.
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
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.constants.SetPhoneNumContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.SetPhoneNumPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

//修改号码
// 1、没有手机号码
// 2、有手机号码


public class SetPhoneNumAct extends MultistateActivity<SetPhoneNumPresenter> implements SetPhoneNumContract.View, View.OnClickListener {

    /**
     * These are the type values compared against getType; BINDPHONE also matches the default used
     * when the extra is absent.
     */
    public static int BINDPHONE = 1;
    public static int CHANGEPHONE = 2;
    /**
     * startSetPhoneAct writes the type under this key, and getType reads it back.
     */
    public static String optionType = "type";//绑定手机号时，传递进来时绑定类型

    private TextView tvSecond;
    private EditText etCodePhone;
    private EditText etCode;
    private Button btnCodeLogin;
    Observable observable;

    /**
     * phoneIsRight uses this pattern: an anchored three-character prefix from the listed
     * alternatives followed by exactly eight digits.
     */
    String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9])|(16[6]))\\d{8}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showSuccessView();
    }
    private void initView() {
        tvSecond = (TextView) findViewById(R.id.tv_second);
        etCodePhone = (EditText) findViewById(R.id.et_code_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnCodeLogin = (Button) findViewById(R.id.btn_code_login);
        tvSecond.setOnClickListener(this);
        btnCodeLogin.setOnClickListener(this);
    }
    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick(){
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        // These are two independent checks, so a type that is neither value leaves the title
        // unset.
        if(getType() == BINDPHONE) {
            titleBar.setTitle(context.getResources().getString(R.string.bind_phone));
        }
        if(getType() == CHANGEPHONE) {
            titleBar.setTitle(context.getResources().getString(R.string.input_new_phone));
        }
    }
    @Override
    protected SetPhoneNumPresenter initPresenter() {
        return new SetPhoneNumPresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_set_phone_num2;
    }

    @Override
    public void loadData() {

    }

    /**设置开始倒计时*/
    @Override
    public void countDown() {
        // Emits 60 down to 0, one per second, starting immediately: take(61) keeps ticks 0 to 60,
        // and map gives 60 - n. observeOn delivers each value on the main thread for the view
        // updates.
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
                        // Locks the resend text before the first tick arrives.
                        tvSecond.setEnabled(false);
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
                // Each tick shows the remaining seconds followed by the localized unit label.
                tvSecond.setText(value + context.getResources().getString(R.string.second));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // When the count completes, the original label returns and the text is re-enabled.
                tvSecond.setText(context.getResources().getString(R.string.get_verification_code));
                tvSecond.setEnabled(true);
            }
        });
    }
    /**设置按钮点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_code_login:
                // The phone is validated first, so if both fields are empty only the phone toast
                // is shown.
                String code = etCode.getText().toString().trim();
                if (!phoneIsRight()) return;
                if (TextUtils.isEmpty(code)) {
                    showToast(context.getResources().getString(R.string.code_empty));
                    return;
                }

                // Maps the launch type to the string sent to the presenter: BINDPHONE gives
                // bindPhoneNumber, CHANGEPHONE gives retrieve, and any other value leaves it
                // empty.
                String childType = "";
                if(getType() == BINDPHONE) {
                    childType = "bindPhoneNumber";
                }
                if(getType() == CHANGEPHONE) {
                    childType = "retrieve";
                }
                // The phone is reread and trimmed here rather than taken from phoneIsRight, which
                // returns only a boolean.
                mPresenter.bindPhone(etCodePhone.getText().toString().trim(),code,childType);
                break;
            case R.id.tv_second:
                if (phoneIsRight()) {
                    // A send is requested only for a number that passes phoneIsRight; the number
                    // is trimmed before it is sent.
                    mPresenter.sendCode(etCodePhone.getText().toString().trim());
                }
                break;
        }
    }
    /**
     * Returns false with a toast for an empty trimmed number or for one that fails the regex, and
     * true only if both checks pass.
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

    /**Activitiy跳转部分*/
    public static void startSetPhoneAct(Activity mContext,int type) {
        // The type travels in the intent so getType can read it at any time. The caller receives
        // this screen's result under request code 2000.
        Intent intent = new Intent(mContext, SetPhoneNumAct.class);
        intent.putExtra(optionType,type);
        mContext.startActivityForResult(intent, 2000);

    }
    public int getType() {
        // An intent without the extra yields 1, which equals BINDPHONE.
        return getIntent().getIntExtra(optionType,1);
    }


    /**绑定手机号返回值*/
    @Override
    public void bindPhoneSuccess() {
        // Replaces the phone in the stored account with the field's current trimmed text and saves
        // the account back as JSON before returning.
        showToast(context.getResources().getString(R.string.change_success));
        AccountBean accountBean = UserDataSPHelper.getAccount();
        accountBean.setPhoneNumber(etCodePhone.getText().toString().trim());
        UserDataSPHelper.saveAccount(gson.toJson(accountBean));
        Intent mIntent = new Intent();
        mIntent.putExtra("phone", etCodePhone.getText().toString().trim());
        // Result code 3102, with the number under "phone", gives the caller the newly bound
        // number.
        setResult(3102, mIntent);
        finish();
    }

    @Override
    public void sureRelationship() {
        // Passes the entered phone, two nulls, the launch type, the entered code and
        // OPTION_CHANGE_PHONE. This screen is not finished here; onActivityResult handles the
        // outcome.
        SureChindAct.startSureChildAct(context,etCodePhone.getText().toString().trim(),null,null
                ,getType(),etCode.getText().toString().trim(), SureChindAct.OPTION_CHANGE_PHONE );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only the pair START_ACT_CODE and BIND_PHONE_SUCCESS_CODE is acted on, and any other
        // result leaves the screen open. The steps that follow match bindPhoneSuccess, without its
        // toast.
        if( (requestCode == SureChindAct.START_ACT_CODE)
                &&( resultCode == SureChindAct.BIND_PHONE_SUCCESS_CODE) ) {
            //手机号绑定成功
            AccountBean accountBean = UserDataSPHelper.getAccount();
            accountBean.setPhoneNumber(etCodePhone.getText().toString().trim());
            UserDataSPHelper.saveAccount(gson.toJson(accountBean));
            Intent mIntent = new Intent();
            mIntent.putExtra("phone", etCodePhone.getText().toString().trim());
            // Uses the same result code and extra as bindPhoneSuccess, so the caller cannot tell
            // which path bound the number.
            setResult(3102, mIntent);
            finish();
        }
    }
}
