/*
 * Lets the user change the account's primary email address. The MultistateActivity base gets the
 * layout from getSuccessView and the presenter from initPresenter; onCreate shows that view and
 * initView pre-fills the field with the current address. The save label validates the input and
 * passes it to the presenter, and modifyMailSuccess, called back through the contract view,
 * returns RESULT_OK and closes.
 */
package com.alrorex.parent.ui.main.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.cleanservice.ModifyMailService;
import com.alrorex.parent.contract.ModifyMailContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.ModifyMailPresenter;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.publicmodel.utils.ToastUtils;

public class ModifyMailAty extends MultistateActivity<ModifyMailPresenter> implements ModifyMailContract.View, View.OnClickListener {
    private EditText newMailEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before initView, whose findViewById calls look for views of the layout returned
        // by getSuccessView.
        showSuccessView();
        initView();
    }

    public void initView() {
        final EditText newMailEt = findViewById(R.id.new_mail_et);
        newMailEt.setText(GlobalApplication.getInstance().getAccountBean().getPrimary_email());
        String mail=newMailEt.getText().toString().trim();
        // Moves the cursor to the end of the pre-filled address, measured on the trimmed text.
        newMailEt.setSelection(mail.length());

        TextView save_email_word =findViewById(R.id.save_mail_tv);
        save_email_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read untrimmed, so the format check sees any spaces the user typed.
                String NewMail = newMailEt.getText().toString();

                // Empty input is ignored with no toast.
                if(TextUtils.isEmpty(NewMail))
                    return;
                if(!Utility.iSEmailFormat(NewMail)){
                    ToastUtils.showSingleToast(ModifyMailAty.this, ModifyMailAty.this.getResources().getString(R.string.toast_Error_email_format), true);

                    return;
                }
                // The request goes through the presenter; the change is confirmed through
                // modifyMailSuccess.
                mPresenter.modifyMail(new ModifyMailService.RequestValues(NewMail));
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_mail_modify;
    }

    @Override
    protected ModifyMailPresenter initPresenter() {
        return new ModifyMailPresenter(this);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getResources().getString(R.string.edit_mail));
        // The left icon acts as back, so it follows the same path as the system back button.
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick(){
            @Override
            public void leftClick() {
                super.leftClick();
                onBackPressed();
            }
        });
        return;
    }

    @Override
    public void modifyMailSuccess(StatusBean statusBean) {
        // RESULT_OK tells the caller the address changed; no data is attached.
        setResult(RESULT_OK);
        finish();
    }
}
