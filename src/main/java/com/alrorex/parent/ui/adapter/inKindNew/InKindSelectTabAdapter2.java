/*
 * Supplies a strip of activity-template tabs to an AdapterView, one rounded label per template. A
 * label shows the translated activity number when translation is on and that number is non-empty,
 * otherwise the plain number. Its background is green for finished templates and pale for the
 * rest, and rows are recycled through a tag holder that caches the label.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;

import java.util.List;

public class InKindSelectTabAdapter2 extends BaseAdapter {

    private List<InKindAssignmentBean.AssignmentBean.TemplateBean> mTemplateBeans;
    private LayoutInflater inflater;
    private Context context;
    private boolean isTranslate;

    public InKindSelectTabAdapter2(Context context, List<InKindAssignmentBean.AssignmentBean.TemplateBean> list, boolean isTranslate) {
        this.context = context;
        mTemplateBeans = list;
        this.inflater = LayoutInflater.from(context);
        this.isTranslate = isTranslate;
    }

    @Override
    public int getCount() {
        return mTemplateBeans.size();
    }

    @Override
    public InKindAssignmentBean.AssignmentBean.TemplateBean getItem(int position) {
        return mTemplateBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder;
        View view = null;
        // New rows are inflated with a null parent, so the root layout params from the XML are
        // dropped; recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new TagHolder();
            view = inflater.inflate(R.layout.item_in_kind_tab, null);
            holder.tvOptionContent = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
            view = convertView;
        }
        InKindAssignmentBean.AssignmentBean.TemplateBean bean = mTemplateBeans.get(position);
        // Falls back to the plain number when the translated one is empty, so a template with no
        // translation still shows its number, for example "3".
        if (isTranslate && !TextUtils.isEmpty(bean.getActivityNumberTranslate())) {
            holder.tvOptionContent.setText(bean.getActivityNumberTranslate());
        } else {
            holder.tvOptionContent.setText(bean.getActivityNumber());
        }
        if (bean.getFinish()) {
            holder.tvOptionContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_green_radius50));
        } else {
            holder.tvOptionContent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ddf0f1_radius50));
        }

        return view;
    }

    /**
     * Kept in the row's tag so the label lookup runs once per inflated row instead of on every
     * bind.
     */
    private class TagHolder {
        private TextView tvOptionContent;
    }
}
