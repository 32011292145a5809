/*
 * Shows the self-check form for one child and submits the ticked symptoms, or shows a given form
 * page in a WebView instead. onCreate reads the child, the record and the page from the intent,
 * fills in the child's name from the cached student list and wires up the submit button. onClick
 * builds a SubmitQuestionnaireBean and posts it through Repository, then closes with RESULT_OK on
 * success or shows a toast otherwise.
 */
package com.alrorex.parent.ui.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.SubmitQuestionnaireBean;
import com.alrorex.parent.contract.checkin.HeathSelfCheckContract;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.checkin.HeathSelfCheckPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * A child's health self-check of today: the parent ticks the symptoms the child has (none ticked =
 * healthy) and submits the form (POST forms/submitCommonForm); the caller gets RESULT_OK and reloads
 * the form state. "fromId" names an existing record of the child to fill in again. A survey opened
 * from the feed comes with its own form page ("openUrl"), shown as it is.
 */
public class HeathSelfCheckActivity extends MultistateActivity<HeathSelfCheckPresent> implements HeathSelfCheckContract.View, View.OnClickListener {

    private String childId;
    private String recordId;
    private CheckBox cbFever;
    private CheckBox cbCough;
    private CheckBox cbContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes straight to the success view, since nothing is loaded before the form is shown.
        showSuccessView();
        childId = getIntent().getStringExtra("childId");
        // Null when no fromId is passed; it is sent unchanged as the response record id.
        recordId = getIntent().getStringExtra("fromId");
        String openUrl = getIntent().getStringExtra("openUrl");
        cbFever = findViewById(R.id.cb_fever);
        cbCough = findViewById(R.id.cb_cough);
        cbContact = findViewById(R.id.cb_contact);
        TextView tvChildName = findViewById(R.id.tv_child_name);
        // Ids are compared ignoring case. With no match the name view keeps its layout text, and
        // with several matches the last one wins, because the loop does not stop.
        for (ChildDetailBean child : GlobalApplication.getInstance().getAllStudentsInfo()) {
            if (child.getId() != null && child.getId().equalsIgnoreCase(childId)) {
                tvChildName.setText(child.getDisplay_name());
            }
        }
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // A null or empty openUrl keeps the native form.
        if (!TextUtils.isEmpty(openUrl)) {
            findViewById(R.id.ll_form).setVisibility(View.GONE);
            WebView webView = findViewById(R.id.web_view);
            webView.setVisibility(View.VISIBLE);
            // JavaScript is on for the page's own form, and the plain WebViewClient keeps followed
            // links inside this WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(openUrl);
            // The page submits the form itself, so the caller reloads whenever the parent leaves.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) return;
        // Answers are fixed keys in a fixed order: ticking fever and contact sends ["fever",
        // "contact"], and ticking nothing sends an empty list.
        List<String> answers = new ArrayList<>();
        if (cbFever.isChecked()) answers.add("fever");
        if (cbCough.isChecked()) answers.add("cough");
        if (cbContact.isChecked()) answers.add("contact");
        SubmitQuestionnaireBean bean = new SubmitQuestionnaireBean();
        bean.setChildId(childId);
        bean.setResponseRecordId(recordId);
        bean.setAnswers(answers);
        // Each tap sends a new request; the observer's callbacks close the screen on success or
        // show a toast on failure.
        new Repository(this).submitQuestionnaire(bean)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<StatusBean>(this) {
                    @Override
                    public void success(StatusBean statusBean) {
                        // RESULT_OK tells the caller to reload the form state before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error() {
                        showToast(getString(R.string.net_error_toast));
                    }

                    @Override
                    public void timeOut() {
                        showToast(getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        // The base handling runs first, then the server's own message is shown.
                        super.errorMsg(errorBean);
                        showToast(errorBean.getError_message());
                    }
                });
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.health_questionnaire));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        // Back in the title bar closes the screen after the base handling, with no result unless
        // the web page path has already set RESULT_OK.
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    protected HeathSelfCheckPresent initPresenter() {
        return new HeathSelfCheckPresent(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_heath_self_check;
    }

    @Override
    public void loadData() {

    }
}
