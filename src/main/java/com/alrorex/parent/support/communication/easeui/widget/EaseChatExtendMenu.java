package com.alrorex.parent.support.communication.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of extra inputs under the chat input (observation, camera, album, quick reply).
 */
public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final List<int[]> items = new ArrayList<>();
    private final List<EaseChatExtendMenuItemClickListener> listeners = new ArrayList<>();

    public EaseChatExtendMenu(Context context) {
        super(context);
        setNumColumns(4);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        items.add(new int[]{nameRes, drawableRes, itemId});
        listeners.add(listener);
    }

    public void init() {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return items.get(position)[2];
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.setPadding(8, 16, 8, 16);
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(items.get(position)[1]);
                item.addView(icon);
                TextView name = new TextView(getContext());
                name.setText(items.get(position)[0]);
                name.setGravity(Gravity.CENTER);
                item.addView(name);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EaseChatExtendMenuItemClickListener listener = listeners.get(position);
                        if (listener != null) {
                            listener.onClick(items.get(position)[2], v);
                        }
                    }
                });
                return item;
            }
        });
    }
}
