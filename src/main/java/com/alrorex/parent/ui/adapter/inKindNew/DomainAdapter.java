/*
 * Binds domain entries for a RecyclerView through BaseQuickAdapter, showing translated or original
 * names. An entry is highlighted in green only when it is selected and its source name matches the
 * one set with setSourceSelect. Tapping an entry passes its original name and source name to the
 * ItemOnClickCallBack, and the caller is left to change the selection and rebind.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;

import java.util.List;

public class DomainAdapter extends BaseQuickAdapter<InKindsActivitiesBean.ActivityTypesBean.DomainsBean, BaseViewHolder> {


    private ItemOnClickCallBack mItemOnClickCallBack;
    private boolean isTranslate = false;
    /**
     * This must be set through setSourceSelect before the first bind, because convert calls equals
     * on it for every selected item.
     */
    private String sourceSelectedName;
    private Activity activity;

    public DomainAdapter(Activity activity, int layoutResId, List<InKindsActivitiesBean.ActivityTypesBean.DomainsBean> data) {
        super(layoutResId, data);
        this.activity = activity;


    }

    public void setItemOnClickCallBack(ItemOnClickCallBack onClickCallBack) {
        this.mItemOnClickCallBack = onClickCallBack;
    }

    public void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }

    public void setSourceSelect(String selectSourceName) {
        sourceSelectedName = selectSourceName;

    }

    @Override
    protected void convert(BaseViewHolder helper, final InKindsActivitiesBean.ActivityTypesBean.DomainsBean item) {

        TextView domainName = (TextView) helper.getView(R.id.tv_domain_name);
        LinearLayout llDomain = (LinearLayout) helper.getView(R.id.ll_domain);
        View divider = helper.getView(R.id.view_divider);
        // The divider is hidden for the last item, so the list ends without a trailing line.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            divider.setVisibility(View.GONE);
        }
        // Both conditions are needed. A selected domain whose source name differs from
        // sourceSelectedName is shown in the normal colour.
        if (item.isSelect() && sourceSelectedName.equals(item.getSourceName())) {
            domainName.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
        } else {
            domainName.setTextColor(ContextCompat.getColor(activity, R.color.black_222222));
        }

        // The original name decides whether any text is set. The translated name is shown only
        // when translation is on.
        if (!TextUtils.isEmpty(item.getName())) {
            if (isTranslate) {
                helper.setText(R.id.tv_domain_name, item.getName_translate());
            } else {
                helper.setText(R.id.tv_domain_name, item.getName());
            }
        }

        llDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback must be set before the first tap. It receives the original name,
                // not the translated one, and the source name.
                mItemOnClickCallBack.selectDomain(item.getName(), item.getSourceName());

            }
        });

    }

    public interface ItemOnClickCallBack {
        void selectDomain(String languageName, String languageSource);
    }
}
