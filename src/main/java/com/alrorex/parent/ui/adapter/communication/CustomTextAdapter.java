/*
 * Supplies list rows that each show the content of one custom text entry. When a recycled row is
 * offered, getView reads its TextView from the holder stored in the view tag. Otherwise it
 * inflates item_custom_text_dialog and stores a new holder there.
 */
package com.alrorex.parent.ui.adapter.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;

import java.util.List;

public class CustomTextAdapter extends BaseAdapter {
    private Context context;
    private List<CommunicationCustomEntity> list;
    private View view;
    private ViewHolder holder;

    public CustomTextAdapter(Context context, List<CommunicationCustomEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an entry's id changes when the list is reordered or an item
        // is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommunicationCustomEntity entity = list.get(i);
        // A recycled view already carries its holder in the tag, put there by the branch below
        // when the view was first inflated.
        if (view != null) {
            this.view = view;
            holder = (ViewHolder) this.view.getTag();
        } else {
            holder = new ViewHolder();
            this.view = LayoutInflater.from(context).inflate(R.layout.item_custom_text_dialog, null);
            holder.text_view = this.view.findViewById(R.id.text_view);
            this.view.setTag(holder);
        }
        holder.text_view.setText(entity.getContent());
        return this.view;
    }

    private class ViewHolder {
        TextView text_view;
    }
}
