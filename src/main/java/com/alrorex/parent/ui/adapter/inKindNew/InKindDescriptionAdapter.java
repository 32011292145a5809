/*
 * Feeds a ListView with selectable activity descriptions. Each row shows either a translated
 * description or "number-description" text, an optional theme label, and a highlight when
 * selected. Rows are recycled through a tag-held ViewHolder, so every bind sets each styled
 * property in both branches to clear what a reused row showed before. The translate flag only
 * affects rows bound after it changes, so the list must be redrawn (for example by
 * notifyDataSetChanged) for a change to show. Count and items are read directly from the list
 * passed in.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.widget.AutoLinkTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class InKindDescriptionAdapter extends BaseAdapter {
    private Activity activity;
    private List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> descriptionList;
    private boolean isTranslate = false;//是否显示翻译
    private boolean isShowSource = false;//是否显示标签列表

    private DisplayImageOptions options;


    public InKindDescriptionAdapter(Activity activity, List<InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean> list) {
        this.activity = activity;
        this.descriptionList = list;
        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    public void setShowSource(boolean showSource) {
        isShowSource = showSource;
    }

    @Override
    public int getCount() {
        return descriptionList.size();
    }

    @Override
    public InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean getItem(int position) {
        return descriptionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag holds no ViewHolder, so it is inflated anew just like a
        // null one.
        if (convertView == null || convertView.getTag() == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_in_kind_select_description, parent, false);
            holder = new ViewHolder();
            holder.tv_in_kind_type = (TextView) convertView.findViewById(R.id.tv_in_kind_type);
            holder.tv_portfolios_name = (TextView) convertView.findViewById(R.id.tv_portfolios_name);
            holder.tv_number = (AutoLinkTextView) convertView.findViewById(R.id.tv_number);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean itemBean = getItem(position);

        if (isTranslate) {
            holder.tv_number.setText(itemBean.getDescriptionTranslate());
        } else {
            // Joins number and description with a dash, e.g. number 12 and "Reading" give
            // "12-Reading".
            holder.tv_number.setText(itemBean.getNumber() + "-" + itemBean.getDescription());
        }


        // LinkMovementMethod makes link spans in the text respond to taps.
        holder.tv_number.setMovementMethod(LinkMovementMethod.getInstance());

        // Selected rows show the select image, turn all three texts green and switch the label
        // background; unselected rows hide the image and go back to grey.
        if (itemBean.isSelect()) {
            //设置为选中的颜色 和箭头
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.tv_number.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            holder.tv_in_kind_type.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            holder.tv_portfolios_name.setTextColor(ContextCompat.getColor(activity, R.color.green_00b5b9));
            holder.tv_portfolios_name.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_grey_eaf0f0_radius3));
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.tv_number.setTextColor(ContextCompat.getColor(activity, R.color.grey_465056));
            holder.tv_in_kind_type.setTextColor(ContextCompat.getColor(activity, R.color.grey_465056));
            holder.tv_portfolios_name.setTextColor(ContextCompat.getColor(activity, R.color.grey_465056));
            holder.tv_portfolios_name.setBackground(ContextCompat.getDrawable(activity, R.drawable.bd_grey_ececec_radius3));
        }

        // A null or empty theme name clears the label so a recycled row does not keep a previous
        // name.
        if (!TextUtils.isEmpty(itemBean.getThemeName())) {
            holder.tv_portfolios_name.setText(itemBean.getThemeName());
        } else {
            holder.tv_portfolios_name.setText("");
        }


        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        private TextView tv_in_kind_type;
        private AutoLinkTextView tv_number;
        private TextView tv_portfolios_name;
        private ImageView iv_select;
    }
}
