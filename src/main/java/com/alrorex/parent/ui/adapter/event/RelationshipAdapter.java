/*
 * Supplies a list of relationship labels to an AdapterView and highlights at most one selected
 * position. getView reuses the recycled row through a holder stored in its tag. It gives the
 * selected row a green rounded background and every other row a grey one. A row tap only reports
 * its position to the listener; the caller decides the selection, calls setSelect_pos, and
 * refreshes the adapter.
 */
package com.alrorex.parent.ui.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;

import java.util.List;

public class RelationshipAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> mOptionsItems;
    private OnItemClickListener listener;
    /**
     * -1 matches no position, so no row is highlighted initially.
     */
    private int select_pos = -1;

    public RelationshipAdapter(Context context, List<String> OptionsItems, OnItemClickListener listener) {
        this.context = context;
        this.mOptionsItems = OptionsItems;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Does not notify the adapter, so the highlight moves only after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelect_pos(int select_pos) {
        this.select_pos = select_pos;
    }
    @Override
    public int getCount() {
        return mOptionsItems.size();
    }

    @Override
    public String getItem(int position) {
        return mOptionsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteTagHolder noteTagHolder = null;
        // Inflates and tags a holder only for a new row; a recycled row returns its cached holder
        // from getTag.
        if (convertView == null) {
            noteTagHolder = new NoteTagHolder();
            convertView = inflater.inflate(R.layout.item_relationship, null);
            noteTagHolder.tv_relationship = (TextView) convertView.findViewById(R.id.tv_relationship);
            convertView.setTag(noteTagHolder);
        } else {
            noteTagHolder = (NoteTagHolder) convertView.getTag();
        }
        final String item = getItem(position);
        noteTagHolder.tv_relationship.setText(item);
        // Both branches set a background because a recycled row may have been the previously
        // selected one.
        if (select_pos == position) {
            noteTagHolder.tv_relationship.setBackground(ContextCompat.getDrawable(context, R.drawable.bd_green_96c13d_radius9));
        } else {
            noteTagHolder.tv_relationship.setBackground(ContextCompat.getDrawable(context, R.drawable.bd_grey_e5e5e5_radius9));
        }
        // A new listener is set on every bind so that it captures the current position; nothing
        // happens when no listener was passed to the constructor.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    private class NoteTagHolder {
        private TextView tv_relationship;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
