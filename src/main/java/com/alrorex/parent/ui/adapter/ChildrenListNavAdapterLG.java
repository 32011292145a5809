/*
 * Builds dropdown rows for choosing among children, each with an avatar, a "name(school)" label, a
 * check mark and a notification dot. The check mark follows each bean's own selection flag. The id
 * given as currentChildId is fixed at construction, and the row whose child matches it never shows
 * the dot, whatever its notify flag.
 */
package com.alrorex.parent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.util.List;

public class ChildrenListNavAdapterLG extends BaseAdapter {
    private List<ChildDetailBean> list;
    private Context context;
    private String currentChildId;

    public ChildrenListNavAdapterLG(Context context, List<ChildDetailBean> list, String currentChildId) {
        this.context = context;
        this.list = list;
        this.currentChildId = currentChildId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChildDetailBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views without a holder tag are inflated anew; inflating with a null parent drops the
        // root's layout parameters from XML.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_string, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_spinner_item);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            holder.civItemAvatar = (CircleImageView) convertView.findViewById(R.id.civItemAvatar);
            holder.iv_event_dot = (ImageView) convertView.findViewById(R.id.iv_event_dot);
            // The text color is set once, at inflation; every row uses the same color, so recycled
            // rows need no reset.
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            convertView.setTag(holder);
        }

        ChildDetailBean child = getItem(position);

        // A non-empty URL is loaded through Glide, which falls back to the default child image if
        // the load fails; an empty or null URL sets that default drawable directly without a
        // request.
        if (!TextUtils.isEmpty(child.getAvatar_url())) {
            Glide.with(context).load("" + child.getAvatar_url())
                    .error(R.drawable.avata_defaults_child)
                    .into(holder.civItemAvatar);
        } else {
            holder.civItemAvatar.setImageResource(R.drawable.avata_defaults_child);
        }
        // Visibility is set in both branches because rows are recycled; without the GONE branch
        // one child's check mark would carry over to another's row.
        if (child.isSelectChild()) {
            holder.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckMark.setVisibility(View.GONE);
        }
        holder.textView.setText(child.getDisplay_name() + "("+child.getSchoolName()+")");
        // The dot needs notify to be true and the id to differ from currentChildId, compared
        // ignoring case; for example ids "AB12" and "ab12" count as the same child, so that row
        // gets no dot.
        if (child.isNotify() && !child.getId().equalsIgnoreCase(currentChildId)) {
            holder.iv_event_dot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_event_dot.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
        ImageView ivCheckMark;
        CircleImageView civItemAvatar;
        ImageView iv_event_dot;
    }
}
