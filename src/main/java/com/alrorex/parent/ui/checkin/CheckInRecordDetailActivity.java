/*
 * Shows a screen with a vertical list of check-in record details under a title bar whose back
 * button closes it. onCreate sets the layout manager and then attaches an adapter over a new empty
 * list, so rows appear only once items reach that adapter. The presenter is made in initPresenter
 * and the layout is named in getSuccessView.
 */
package com.alrorex.parent.ui.checkin;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrorex.parent.R;
import com.alrorex.parent.contract.checkin.CheckInRecordDetailContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.checkin.CheckInRecordDetailPresenter;
import com.alrorex.parent.ui.adapter.checkin.CheckInRecordDetailAdapter;

import java.util.ArrayList;

public class CheckInRecordDetailActivity extends MultistateActivity<CheckInRecordDetailPresenter> implements CheckInRecordDetailContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ImageView ivAvatar;
    private TextView tvTitle;
    private CheckInRecordDetailAdapter mCheckInRecordDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout manager is set before the adapter is attached.
        initView();
        initData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // The adapter starts with an empty list of its own, and no other field keeps that list.
        mCheckInRecordDetailAdapter = new CheckInRecordDetailAdapter(this, R.layout.item_check_in_detail,
                new ArrayList<>());
        recyclerView.setAdapter(mCheckInRecordDetailAdapter);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        // Title text and avatar views are kept in fields from the shared title bar.
        tvTitle = titleBar.getTvTitleName();
        ivAvatar = titleBar.getIvAvatar();
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        // Unlike the calendar screen, this title bar uses the status_bar_color_new2 background.
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    protected CheckInRecordDetailPresenter initPresenter() {
        return new CheckInRecordDetailPresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_check_in_record_detail;
    }

    @Override
    public void loadData() {

    }
}
