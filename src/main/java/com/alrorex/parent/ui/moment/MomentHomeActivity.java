/*
 * Sets its layout and creates a MomentMainAdapter over mLists through BaseActivity's hooks, and
 * gets its list field and click handler bound by MomentHomeActivity_ViewBinding.
 */
package com.alrorex.parent.ui.moment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.adapter.moment.MomentMainAdapter;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseActivity;

import java.util.List;

public class MomentHomeActivity extends BaseActivity {

    /**
     * Set by MomentHomeActivity_ViewBinding from rv_show_moment and cleared to null on unbind.
     */
    @BindView(R.id.rv_show_moment)
    RecyclerView mRvShowMoment;
    private RecyclerView rv_show_moment;
    private MomentMainAdapter mMomentMainAdapter;
    private List<String> mLists;

    @Override
    public void initListener() {

    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_moment_home);
    }

    @Override
    public void initView() {



    }

    @Override
    public void initData() {
        mMomentMainAdapter = new MomentMainAdapter(R.layout.item_main_moment, mLists);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }



    /**
     * Clicks on the list view itself, not on its items, arrive here; the switch has no cases, so
     * they do nothing.
     */
    @OnClick(R.id.rv_show_moment)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
