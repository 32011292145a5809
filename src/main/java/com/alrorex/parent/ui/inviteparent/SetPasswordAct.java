/*
 * Last step of a registration flow, started for result with START_ACT_CODE and carrying the phone,
 * relationship, child ids, display name and unionId as extras. The user either sets a password,
 * checked the same way as on other password screens, or taps tv_jump to register with a null
 * password. Either path passes the intent extras to the presenter. When the presenter calls
 * finishAct, the login response is returned to the caller as JSON with REGISTER_SUCCESS_CODE and
 * this activity closes.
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
import android.widget.Toast;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.VerificationLoginResponse;
import com.alrorex.parent.constants.SetPasswordContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inviteparent.SetPasswordPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordAct extends MultistateActivity<SetPasswordPresenter> implements SetPasswordContract.View, View.OnClickListener {
    private EditText etSetPassword1, etSetPassword2;
    private Button btnSetPassword;
    private TextView tvJump;
    private String regex = "^[0-9A-Za-z]{8,20}$";
    /**
     * Request code used by startSetPasswordAct and result code set by finishAct; the caller
     * compares against these in its result handling.
     */
    public static int START_ACT_CODE = 1000;
    public static int REGISTER_SUCCESS_CODE = 1001;
    public static String PHONENUM = "phoneNum";
    public static String RELATIONSHIP = "relationship";
    public static String CHILD_ID_LIST = "childIdList";
    public static String DISPLAYNAME = "displayName";
    public static String UNIONID = "unionId";
    /**
     * Result extra key holding the login response serialized as JSON.
     */
    public static String BACK_DATA_KEY = "loginInfo";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showSuccessView();
    }

    private void initView() {
        etSetPassword1 = findViewById(R.id.et_set_password1);
        etSetPassword2 = findViewById(R.id.et_set_password2);
        btnSetPassword = findViewById(R.id.btn_set_password);
        tvJump = findViewById(R.id.tv_jump);
        btnSetPassword.setOnClickListener(this);
        tvJump.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_set_phone_num;
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
        commonTitleBar.setTitle(context.getResources().getString(R.string.setpassword));
    }


    @Override
    protected SetPasswordPresenter initPresenter() {
        return new SetPasswordPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_password:
                setPassword();
                break;
            case R.id.tv_jump:
                // Skip path: registers with the same intent data but a null password.
                SetPasswordPresenter setPasswordPresenter = (SetPasswordPresenter) mPresenter;
                setPasswordPresenter.setPassword(getPhoneNum(), getChildIdList(), getDisplayName(), getRelationship(), null, getUnionId());
                break;
            default:
                break;
        }
    }

    public void setPassword() {
        String setPsssword1 = etSetPassword1.getText().toString().trim();
        String setPassword2 = etSetPassword2.getText().toString().trim();
        // Empty, mismatch and pattern checks run in that order; only input passing all three
        // reaches the presenter.
        if (!TextUtils.isEmpty(setPsssword1) && !TextUtils.isEmpty(setPassword2)) {
            if (!setPsssword1.equals(setPassword2)) {
                Toast.makeText(context, R.string.password_no_equal, Toast.LENGTH_SHORT).show();
                return;
            }
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(setPsssword1);
            if (!matcher.matches()) {
                showToast(context.getResources().getString(R.string.password_error));
                return;
            }
            SetPasswordPresenter setPasswordPresenter = (SetPasswordPresenter) mPresenter;
            setPasswordPresenter.setPassword(getPhoneNum(), getChildIdList(), getDisplayName(), getRelationship(), setPsssword1, getUnionId());
        } else {
            Toast.makeText(context, R.string.password_empty, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Started for result, so the calling Activity receives finishAct's result under
     * START_ACT_CODE.
     */
    public static void startSetPasswordAct(Activity context, String phoneNum, String relationship, ArrayList<String> childIdList, String displayName, String unionId) {
        Intent intent = new Intent(context, SetPasswordAct.class);
        intent.putExtra(PHONENUM, phoneNum);
        intent.putExtra(RELATIONSHIP, relationship);
        intent.putStringArrayListExtra(CHILD_ID_LIST, childIdList);
        intent.putExtra(DISPLAYNAME, displayName);
        intent.putExtra(UNIONID, unionId);
        context.startActivityForResult(intent, START_ACT_CODE);
    }

    public String getPhoneNum() {
        return getIntent().getStringExtra(PHONENUM);
    }

    public String getRelationship() {
        return getIntent().getStringExtra(RELATIONSHIP);
    }

    public List<String> getChildIdList() {
        // Returns null if the extra was not set.
        return getIntent().getStringArrayListExtra(CHILD_ID_LIST);
    }

    public String getDisplayName() {
        return getIntent().getStringExtra(DISPLAYNAME);
    }

    public String getUnionId() {
        return getIntent().getStringExtra(UNIONID);
    }

    @Override
    public void finishAct(VerificationLoginResponse verificationLoginResponse) {
        Intent intent = new Intent();
        // The login response is serialized with the base class's gson so it can travel as a string
        // extra under BACK_DATA_KEY.
        intent.putExtra(BACK_DATA_KEY, gson.toJson(verificationLoginResponse.getLoginResponse()));
        setResult(REGISTER_SUCCESS_CODE, intent);
        finish();

    }
}
