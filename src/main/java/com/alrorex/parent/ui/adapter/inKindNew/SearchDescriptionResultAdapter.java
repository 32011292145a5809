/*
 * Lists activity search results as "number. description". A selected result is shown in green with
 * a check icon, and any other result in dark text with the icon hidden. Taps on the row container
 * go to the adapter's child-click listener.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;

import java.util.List;

public class SearchDescriptionResultAdapter extends BaseQuickAdapter<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean, BaseViewHolder> {
    private Activity activity;

    public SearchDescriptionResultAdapter(Activity activity, int layoutResId, List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean item) {

        helper.setText(R.id.tv_in_kind_name, item.getNumber() + ". " + item.getDescription());
        // The domain label is filled in and styled below but is always hidden, so only the name
        // line and the icon change visibly.
        helper.setText(R.id.tv_portfolios_name, item.getDomainAbbreviationAndName());

        TextView tv_in_kind_name = helper.getView(R.id.tv_in_kind_name);
        TextView tv_portfolios_name = helper.getView(R.id.tv_portfolios_name);
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        tv_portfolios_name.setVisibility(View.GONE);
        // Both branches set colours, background and icon, so a recycled row never keeps the
        // previous item's selection style.
        if (item.isSelect()) {
            tv_in_kind_name.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            tv_portfolios_name.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            tv_portfolios_name.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_grey_eaf0f0_radius3));
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            tv_in_kind_name.setTextColor(ContextCompat.getColor(activity, R.color.black_353535));
            tv_portfolios_name.setTextColor(ContextCompat.getColor(activity, R.color.black_222222));
            tv_portfolios_name.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_grey_ececec_radius3));
            iv_selected.setVisibility(View.GONE);
        }
        // Taps on the container go to the listener set through setOnItemChildClickListener, not
        // the item-click listener.
        helper.addOnClickListener(R.id.rl_one_description);
    }

}
