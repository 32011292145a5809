/*
 * Lists in-kind history in a vertical RecyclerView under a single custom tab, and opens
 * EditActicity when a row is tapped. initData gives the adapter an empty list. initView sets the
 * layout manager and fills the tab's labels, and initListener wires the row taps.
 */
package com.alrorex.parent.ui.inKind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.ui.adapter.InKindHistoryAdapter;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.RecycleViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryActicity extends BaseActivity {
    @BindView(R.id.tab_history)
    TabLayout tabHistory;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TextView typeName;
    private TextView typeCount;
    private List<String> tabTitleNameList;
    private List<String> tabTitleCountList;
    /**
     * The backing list handed to the adapter in initData. It starts empty, and nothing here adds
     * to it.
     */
    private List<InKindBean> mStringList;
    private InKindHistoryAdapter mInKindHistoryAdapter;

    @Override
    public void initData() {
        mStringList = new ArrayList<>();
        mInKindHistoryAdapter = new InKindHistoryAdapter(R.layout.item_inkind_history, mStringList);
        recyHistory.setAdapter(mInKindHistoryAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_history_in_kind);
    }

    @Override
    public void initView() {
        RecycleViewUtils.getVerticalLayoutManager(this, recyHistory);

        tabHistory.addTab(tabHistory.newTab().setCustomView(R.layout.tabitem_inkind_history));

        // Only one tab is added above, so this loop runs once with i = 0 and shows the count
        // "100".
        for (int i = 0; i < tabHistory.getTabCount(); i++) {
            // getCustomView is non-null here, because the tab was created with setCustomView.
            typeName = (TextView) tabHistory.getTabAt(i).getCustomView().findViewById(R.id.text_day);
            typeCount = (TextView) tabHistory.getTabAt(i).getCustomView().findViewById(R.id.text_week);
            typeName.setText("Volunteering");
            typeCount.setText("" + (100 + i));
        }
    }

    @Override
    public void initListener() {
        mInKindHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Starts EditActicity without extras, so that screen finds no entry and keeps its
                // own defaults, such as the current date.
                startActivity(new Intent(HistoryActicity.this, EditActicity.class));
            }
        });
    }
}
