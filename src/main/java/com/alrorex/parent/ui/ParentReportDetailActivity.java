/*
 * Opens one progress report's page in a web view and lets the parent sign it.
 * startParentReportDetail packs the report's fields into the intent, and onCreate loads the page
 * and shows the sign button only for an unsigned report. The signature dialog hands back an id,
 * and the presenter submits it with the user and plan ids. On success the button goes away, the
 * page reloads, and a broadcast tells the report list to reload.
 */
package com.alrorex.parent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.contract.ParentReportDetailContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.ParentReportDetailPresent;
import com.alrorex.parent.utils.DialogUtils;

/**
 * A parent progress report (its openUrl in a web view). While it is unsigned the parent signs it
 * on the pad: the signature is uploaded, then reports/submitParentReportSign records it.
 */
public class ParentReportDetailActivity extends MultistateActivity<ParentReportDetailPresent> implements ParentReportDetailContract.View {

    private WebView webView;
    private TextView tvSign;
    private String planId;

    /**
     * The extra keys here must match the strings read back in onCreate.
     */
    public static void startParentReportDetail(Activity activity, boolean signed, String planId, String openUrl, String childId, String snapshotId) {
        Intent intent = new Intent(activity, ParentReportDetailActivity.class);
        intent.putExtra("signed", signed);
        intent.putExtra("planId", planId);
        intent.putExtra("openUrl", openUrl);
        intent.putExtra("childId", childId);
        intent.putExtra("snapshotId", snapshotId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        planId = getIntent().getStringExtra("planId");
        webView = findViewById(R.id.wv_parent_report);
        // JavaScript is on for the report page, and a plain WebViewClient keeps its links inside
        // this web view rather than opening an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("" + getIntent().getStringExtra("openUrl"));
        tvSign = findViewById(R.id.tv_parent_report_sign);
        // A missing signed extra counts as unsigned, so the sign button shows.
        tvSign.setVisibility(getIntent().getBooleanExtra("signed", false) ? View.GONE : View.VISIBLE);
        // The submit is posted to the main thread, so it runs there whatever thread the dialog's
        // callback arrives on.
        tvSign.setOnClickListener(v -> DialogUtils.showDialogParentReportSignature(this, signId ->
                runOnUiThread(() -> mPresenter.submitParentReportSign(GlobalApplication.getInstance().getUserId_2(), planId, signId))));
    }

    @Override
    public void submitParentReportSignSuccess(StatusBean result) {
        tvSign.setVisibility(View.GONE);
        showToast(getString(R.string.home_report_signed));
        // Reloading shows the page as it stands after signing; the broadcast is limited to this
        // app's package, matching the list screen's non-exported receiver.
        webView.reload();
        sendBroadcast(new Intent(ParentProgressReport.BROADCAST_PARENT_PROGRESS_REPORT).setPackage(getPackageName()));
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_parent_report_detail;
    }

    /**
     * Nothing to load here, since the page comes from the URL given in onCreate.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected ParentReportDetailPresent initPresenter() {
        return new ParentReportDetailPresent(this);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.home_progress_report));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }
        });
    }
}
