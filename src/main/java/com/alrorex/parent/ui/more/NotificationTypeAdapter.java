/*
 * Adapts a list of message types to rows. Each row shows the type's name and an unread badge. The
 * badge carries the count and is hidden when the count is not positive.
 */
package com.alrorex.parent.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.notifymessage.MessageTypeBean;

import java.util.ArrayList;

/**
 * The kinds of centre messages, each with its unread count (hidden at 0).
 */
public class NotificationTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<MessageTypeBean.MessageTypesBean> list;

    public NotificationTypeAdapter(Context context, ArrayList<MessageTypeBean.MessageTypesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so name, count and visibility are all set again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_type, parent, false);
        }
        MessageTypeBean.MessageTypesBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(bean.getName());
        TextView unread = convertView.findViewById(R.id.tv_unread_count);
        unread.setText(String.valueOf(bean.getUnreadCount()));
        // GONE removes the badge's space when the count is 0 or below; any positive count shows
        // it.
        unread.setVisibility(bean.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
