/*
 * Shows activity domains as selectable pill-shaped tags in an AdapterView. A selected domain gets
 * a green background and white text; others get a light background and dark text. setTranslate
 * chooses between the translated and original name for rows bound after the call. A tap reports
 * the domain's untranslated name to the SelectDomainListener, and the caller is left to update the
 * selection and refresh the list.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;

import java.util.List;

public class CustomizeDescriptionDomainAdapter extends BaseAdapter {

    private Activity activity;
    private List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> mDomainsBeans;
    private LayoutInflater inflater;
    private boolean isTranslate = false;
    /**
     * This must be set before any tag is tapped, because the click handler calls it without a null
     * check.
     */
    private SelectDomainListener mSelectDomainListener;

    public CustomizeDescriptionDomainAdapter(Activity activity, List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> domainsBeans) {
        this.activity = activity;
        this.mDomainsBeans = domainsBeans;
        inflater = LayoutInflater.from(activity);

    }

    public void setSelectDomainListener(SelectDomainListener selectDomainListener) {
        this.mSelectDomainListener = selectDomainListener;
    }

    public void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }

    @Override
    public int getCount() {
        return mDomainsBeans.size();
    }

    @Override
    public InKindsActivitiesBean.ActivityTypesBean.DomainsBean getItem(int position) {
        return mDomainsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TagHolder holder;
        if (convertView == null) {
            holder = new TagHolder();
            // The row is inflated with a null parent, so layout parameters from the root of the
            // item layout are not applied against the list.
            convertView = inflater.inflate(R.layout.item_in_kind_domain2, null);
            holder.tvDomainName = (TextView) convertView.findViewById(R.id.tv_domain_name);
            holder.llDomain = (LinearLayout) convertView.findViewById(R.id.ll_domain);
            holder.viewDivider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        // The divider in the shared item layout is hidden for every tag in this adapter.
        holder.viewDivider.setVisibility(View.GONE);
        InKindsActivitiesBean.ActivityTypesBean.DomainsBean domainsBean = mDomainsBeans.get(position);
        if (domainsBean.isSelect()) {
            holder.llDomain.setBackgroundResource(R.drawable.bg_green_10b3b7_radius20);
            holder.tvDomainName.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.llDomain.setBackgroundResource(R.drawable.bg_grey_fefefe_radius20);
            holder.tvDomainName.setTextColor(ContextCompat.getColor(activity, R.color.black_222222));
        }

        // Emptiness is judged by the original name, even in translated mode. If the name is empty,
        // the text view keeps whatever it last showed.
        if (!TextUtils.isEmpty(domainsBean.getName())) {
            if (isTranslate) {
                holder.tvDomainName.setText(domainsBean.getName_translate());
            } else {
                holder.tvDomainName.setText(domainsBean.getName());
            }

        }

        holder.llDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The untranslated name is passed even when the translated one is displayed, so
                // the listener always gets the same key for a domain.
                mSelectDomainListener.click(mDomainsBeans.get(position).getName());
            }
        });

        return convertView;
    }

    private class TagHolder {

        TextView tvDomainName;
        LinearLayout llDomain;
        View viewDivider;

    }

    /**
     * This callback is given the untranslated name of the tapped domain.
     */
    public interface SelectDomainListener {
        void click(String name);
    }
}
