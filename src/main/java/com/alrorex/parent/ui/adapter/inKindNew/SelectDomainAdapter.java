/*
 * Shows the sources as expandable rows. When a source is selected and the domain list has been
 * given through setDomainsBeans, its row opens a nested DomainAdapter holding the domains that
 * belong to it. The source named "other" also collects domains whose source id is empty, contains
 * "null", or is rejected by InKindSelectDescriptionActivity.isContains. A domain chosen in a
 * nested list is passed on through SelectSourceDomainCallBack, which must be set before any domain
 * can be tapped. The translation flag and the selected source name are passed down to each nested
 * adapter.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.ui.inKindNew.InKindSelectDescriptionActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectDomainAdapter extends BaseQuickAdapter<InKindsActivitiesBean.ActivityTypesBean.SourcesBean, BaseViewHolder> {
    private Activity activity;
    private List<InKindsActivitiesBean.ActivityTypesBean.SourcesBean> mSourcesBeans;
    private List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mDomainsBeans;
    /**
     * Filled in the constructor with the non-empty ids of the source list, in the order of that
     * list.
     */
    private List<String> sourceIdList = new ArrayList<>();
    private boolean isShowSource;
    private boolean isTranslate = false;
    /**
     * Passed to each nested DomainAdapter through setSourceSelect.
     */
    private String sourceNameSelect = "";
    private SelectSourceDomainCallBack mSelectSourceDomainCallBack;

    public void setShowSource(boolean showSource) {
        isShowSource = showSource;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public void setSourceNameSelect(String sourceNameSelect) {
        this.sourceNameSelect = sourceNameSelect;
    }

    public void setDomainsBeans(List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> domainsBeans) {
        mDomainsBeans = domainsBeans;
    }

    public void setSelectSourceDomainCallBack(SelectSourceDomainCallBack selectSourceDomainCallBack) {
        mSelectSourceDomainCallBack = selectSourceDomainCallBack;
    }

    /**
     * The source list is kept in mSourcesBeans, and its size is used later to find the last row.
     */
    public SelectDomainAdapter(Activity activity, int layoutResId, List<InKindsActivitiesBean.ActivityTypesBean.SourcesBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        mSourcesBeans = data;
        for (int i = 0; i < mSourcesBeans.size(); i++) {
            if (!TextUtils.isEmpty(mSourcesBeans.get(i).getId())) {
                sourceIdList.add(mSourcesBeans.get(i).getId());
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, InKindsActivitiesBean.ActivityTypesBean.SourcesBean item) {
        TextView tv_domain_name = helper.getView(R.id.tv_domain_name);

        LinearLayout ll_domain = helper.getView(R.id.ll_domain);
        View view_divider = helper.getView(R.id.view_divider);
        ImageView iv_open_status = helper.getView(R.id.iv_open_status);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The selected colour is applied only when isShowSource is false; otherwise the text view
        // keeps its current colour.
        if (!isShowSource) {
            if (item.isSelect()) {
                tv_domain_name.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            } else {
                tv_domain_name.setTextColor(ContextCompat.getColor(activity, R.color.black_222222));
            }
        }
        // A source with an empty name keeps whatever text the recycled view already shows. With
        // translation on, the translated name is used even if it is empty.
        if (!TextUtils.isEmpty(item.getName())) {
            if (isTranslate) {
                helper.setText(R.id.tv_domain_name, item.getName_translate());
            } else {
                helper.setText(R.id.tv_domain_name, item.getName());
            }
        }
        // The last row hides its divider, but the selected branch below turns it back on, so an
        // open last row still has a divider.
        if (helper.getLayoutPosition() == mSourcesBeans.size() - 1) {
            view_divider.setVisibility(View.GONE);
        }
        // Nothing opens while the domain list is null, even for a selected source.
        if (mDomainsBeans != null && item.isSelect()) {
            view_divider.setVisibility(View.VISIBLE);
            iv_open_status.setImageResource(R.drawable.icon_ik_triangle_down_black);
            List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mCurrentDomainsBeanList = new ArrayList<>();
            mRecyclerView.setVisibility(View.VISIBLE);
            String id = item.getId();
            String name = item.getName();
            for (int i = 0; i < mDomainsBeans.size(); i++) {
                // setSourceName is called on the clone(), not on the entries of mDomainsBeans.
                InKindsActivitiesBean.ActivityTypesBean.DomainsBean clone = mDomainsBeans.get(i).clone();
                // For "other", domains with an empty or "null" source id, or an id that isContains
                // rejects, are always included. Any other domain is included only when its source
                // id contains this source's id.
                if ("other".equalsIgnoreCase(name)) {
                    if (TextUtils.isEmpty(clone.getSourceId()) || clone.getSourceId().contains("null") || !InKindSelectDescriptionActivity.isContains(clone.getSourceId())) {
                        clone.setSourceName(name);
                        mCurrentDomainsBeanList.add(clone);
                    } else {
                        if (!TextUtils.isEmpty(id) && clone.getSourceId().contains(id)) {
                            clone.setSourceName(name);
                            mCurrentDomainsBeanList.add(clone);
                        }

                    }

                } else {
                    // Matching is a substring test: a domain is included when its source id
                    // contains this source's non-empty id.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(clone.getSourceId()) && clone.getSourceId().contains(id)) {
                        clone.setSourceName(name);
                        mCurrentDomainsBeanList.add(clone);
                    }
                }
            }
            DomainAdapter mDomainAdapter = new DomainAdapter(activity, R.layout.item_in_kind_domain2, mCurrentDomainsBeanList);
            mDomainAdapter.setTranslate(isTranslate);
            mDomainAdapter.setSourceSelect(sourceNameSelect);
            mRecyclerView.setAdapter(mDomainAdapter);
            mDomainAdapter.setItemOnClickCallBack(new DomainAdapter.ItemOnClickCallBack() {
                @Override
                public void selectDomain(String domainId, String domainName) {
                    // Throws if no SelectSourceDomainCallBack has been set.
                    mSelectSourceDomainCallBack.selectDomain(domainId, domainName);
                }
            });
        } else {
            // A row that is not open shows a right-pointing arrow and hides its nested list.
            iv_open_status.setImageResource(R.drawable.icon_ik_triangle_right_black);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Taps on the header go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_domain);
    }


    /**
     * Receives the id and name of the domain tapped in any open source's nested list.
     */
    public interface SelectSourceDomainCallBack {
        void selectDomain(String domainId, String domainName);
    }
}
