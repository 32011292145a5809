package com.alrorex.parent.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.ui.login.SetUserNameActivity;

/**
 * Changes the account's first and last name from the user info screen (request 206). It is the
 * sign-up name screen filled with the current names and without its skip button: the names go
 * to users/userProfile, the account keeps "first last" as its display name and the screen closes
 * with RESULT_OK.
 */
public class EditUserNameActivity extends SetUserNameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
        EditText etFirstName = findViewById(R.id.et_first_name);
        EditText etLastName = findViewById(R.id.et_last_name);
        etFirstName.setText(accountBean.getFirstName());
        etLastName.setText(accountBean.getLastName());
        etFirstName.setSelection(etFirstName.getText().length());
        ((TextView) findViewById(R.id.tv_next)).setText(R.string.save);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.getTvTitleName().setText(R.string.edit_user_name);
        titleBar.getTvTitleNameRight().setVisibility(View.GONE);
    }
}
