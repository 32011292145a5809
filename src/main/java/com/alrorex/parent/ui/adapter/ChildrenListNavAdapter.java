/*
 * Supplies a plain dropdown list of children, one text row per child, labelled with the display
 * name and school name joined by a hyphen. Rows read straight from the list passed to the
 * constructor, which is kept by reference rather than copied.
 */
package com.alrorex.parent.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorex.parent.bean.ChildDetailBean;

import java.util.List;

public class ChildrenListNavAdapter extends BaseAdapter {
    private List<ChildDetailBean> centerList;
    private Activity activity;

    public ChildrenListNavAdapter(Activity activity, List<ChildDetailBean> centerList) {
        this.activity = activity;
        this.centerList = centerList;
    }

    @Override
    public int getCount() {
        return centerList.size();
    }

    @Override
    public ChildDetailBean getItem(int position) {
        return centerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when it carries a holder tag; otherwise a fresh platform
        // dropdown row is inflated, and its root view is used directly as the TextView.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView;
            // Keeps every row at least 200 pixels wide, even for short names.
            holder.textView.setMinWidth(200);
            convertView.setTag(holder);
        }

        ChildDetailBean child = getItem(position);
        holder.textView.setText(child.getDisplay_name()+"-"+child.getSchoolName());
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;
    }
}
