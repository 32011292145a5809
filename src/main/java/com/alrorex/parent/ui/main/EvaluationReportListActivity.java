package com.alrorex.parent.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.bean.HtmlBean;
import com.alrorex.parent.bean.ReportListBean;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.EvaluationReportAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The current child's evaluation ("appraisal") reports; picking one shows its HTML page here, and
 * back returns to the list.
 */
public class EvaluationReportListActivity extends BaseActivity {

    private final List<ReportListBean> reports = new ArrayList<>();
    private final Api api = HttpFactory.getInstance().initHttp(Api.class);
    private EvaluationReportAdapter adapter;
    private RecyclerView recyclerView;
    private WebView webView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rv_evaluation_report);
        webView = findViewById(R.id.wv_evaluation_report);
        tvEmpty = findViewById(R.id.tv_evaluation_empty);
        adapter = new EvaluationReportAdapter(R.layout.item_evaluation_report, reports);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openReport(reports.get(position)));
        api.getReportList(UserDataSPHelper.getCurrentChildren()).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<List<ReportListBean>>(this) {
                    @Override
                    public void success(List<ReportListBean> list) {
                        reports.clear();
                        reports.addAll(list);
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void error() {
                        showToast(getString(R.string.net_error_toast));
                    }

                    @Override
                    public void timeOut() {
                        showToast(getString(R.string.net_error_time_out));
                    }
                });
    }

    private void openReport(ReportListBean report) {
        api.getReportHtml(report.getChildId(), report.getAlias()).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<HtmlBean>(this) {
                    @Override
                    public void success(HtmlBean html) {
                        if (!TextUtils.isEmpty(html.getHtml())) {
                            webView.loadDataWithBaseURL(html.getUrl(), html.getHtml(), "text/html", "utf-8", null);
                        } else {
                            webView.loadUrl("" + html.getUrl());
                        }
                        recyclerView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        getCommonTitleBar().getTvTitleName().setText(report.getReportName());
                    }

                    @Override
                    public void error() {
                        showToast(getString(R.string.net_error_toast));
                    }

                    @Override
                    public void timeOut() {
                        showToast(getString(R.string.net_error_time_out));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getCommonTitleBar().getTvTitleName().setText(R.string.home_evaluation_reports);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_evaluation_report_list;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(R.string.home_evaluation_reports);
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                onBackPressed();
            }
        });
    }
}
