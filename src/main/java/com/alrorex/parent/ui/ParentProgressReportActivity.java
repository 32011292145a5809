/*
 * Lists progress reports for the parent's children and keeps the list current. The first data
 * arrives in the starting intent. After that, pull-to-refresh and a signed-report broadcast both
 * call loadData, which asks the presenter for reports on every child. The presenter's success
 * callback replaces the shared list and refreshes the adapter. Tapping a row opens that report's
 * detail screen, and signing there sends the broadcast that brings this list up to date.
 */
package com.alrorex.parent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.contract.ParentProgressReportContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.ParentProgressReportPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent's progress reports (from the home's popup when there are several): child, period and
 * whether it is signed. Pull to reload; a row opens the report to read and sign. It reloads when a
 * report has been signed.
 */
public class ParentProgressReportActivity extends MultistateActivity<ParentProgressReportPresenter> implements ParentProgressReportContract.View {

    private SmartRefreshLayout refreshLayout;
    /**
     * The one list behind both the adapter and the click handler, so it is changed in place and
     * never replaced.
     */
    private final List<ParentProgressReport.ReportListBean> reports = new ArrayList<>();
    private ArrayAdapter<ParentProgressReport.ReportListBean> adapter;
    /**
     * Reloads from the server whenever a report is signed, whatever the intent carried.
     */
    private final BroadcastReceiver signedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        // A missing extra or a null report list leaves the list empty until the first reload.
        ParentProgressReport bean = getIntent().getParcelableExtra(ParentProgressReport.PARENT_PROGRESS_REPORT_BEAN);
        if (bean != null && bean.getReportList() != null) {
            reports.addAll(bean.getReportList());
        }
        refreshLayout = findViewById(R.id.refresh_progress_report);
        refreshLayout.setOnRefreshListener(layout -> loadData());
        ListView listView = findViewById(R.id.lv_progress_report);
        adapter = new ArrayAdapter<ParentProgressReport.ReportListBean>(this, R.layout.item_parent_progress_report, reports) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused when offered, so every text is set on each call rather than only
                // when the row is inflated.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_parent_progress_report, parent, false);
                // Only Boolean.TRUE counts as signed; a null signed flag shows the
                // sign-and-confirm prompt below.
                ParentProgressReport.ReportListBean report = getItem(position);
                ((TextView) view.findViewById(R.id.tv_progress_child_name)).setText(report.getChildName());
                ((TextView) view.findViewById(R.id.tv_progress_period)).setText(report.getPeriodAlias());
                ((TextView) view.findViewById(R.id.tv_progress_status)).setText(Boolean.TRUE.equals(report.getSigned())
                        ? R.string.home_report_signed : R.string.home_sign_and_confirm);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same list the adapter shows, so reports.get matches the tapped
            // row.
            ParentProgressReport.ReportListBean report = reports.get(position);
            ParentReportDetailActivity.startParentReportDetail(this, Boolean.TRUE.equals(report.getSigned()), report.getPlanId(),
                    report.getOpenUrl(), report.getChildId(), report.getSnapshotId());
        });
        IntentFilter filter = new IntentFilter(ParentProgressReport.BROADCAST_PARENT_PROGRESS_REPORT);
        // API 33 and later take an export flag; RECEIVER_NOT_EXPORTED limits the receiver to
        // broadcasts from this app, which the detail screen sends with its own package set.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(signedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(signedReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which runs on every creation of this screen.
        unregisterReceiver(signedReceiver);
    }

    @Override
    public void loadData() {
        List<String> childIds = new ArrayList<>();
        // Asks for all children at once; with no children the presenter still receives an empty
        // list.
        for (ChildDetailBean child : GlobalApplication.getInstance().getAllStudentsInfo()) {
            childIds.add(child.getId());
        }
        mPresenter.getParentReportProgress(childIds);
    }

    @Override
    public void getParentReportProgressSuccess(ParentProgressReport result) {
        reports.clear();
        // A null report list clears the screen instead of keeping the old rows.
        if (result.getReportList() != null) {
            reports.addAll(result.getReportList());
        }
        adapter.notifyDataSetChanged();
        // Stops the pull indicator once a refresh has succeeded.
        finishRefresh();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_parent_progress_report;
    }

    @Override
    protected ParentProgressReportPresenter initPresenter() {
        return new ParentProgressReportPresenter(this);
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
