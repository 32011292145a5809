/*
 * Serves datas.size() + 1 items, the extra last position being the delete key, and getItemViewType
 * tells the two apart by position alone. Keys are TextViews built in code, and each bind sets a
 * click listener that reads the adapter position and the listener at click time.
 */
package com.alrorex.parent.ui.widget.keyboard;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Keys of the number pad: the labels in datas, then a delete key as the last item. A tap on a label
 * goes to onKeyClick with its position, a tap on the delete key to onDeleteClick.
 */
public class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_KEY = 0;
    private static final int TYPE_DELETE = 1;

    private final List<String> datas;
    private OnKeyboardClickListener mListener;

    public KeyboardAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With ten labels, positions 0-9 are keys and position 10 is the delete key.
        return position == datas.size() ? TYPE_DELETE : TYPE_KEY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(parent.getContext());
        // Every key is 50 dp tall and fills its column; the delete key differs only by its grey
        // background.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, parent.getResources().getDisplayMetrics());
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(viewType == TYPE_DELETE ? Color.LTGRAY : Color.WHITE);
        return new RecyclerView.ViewHolder(key) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The delete key shows a fixed symbol instead of a label from datas.
        final boolean isDelete = getItemViewType(position) == TYPE_DELETE;
        ((TextView) holder.itemView).setText(isDelete ? "\u232B" : datas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets taps;
                // with none set, taps are ignored.
                if (mListener == null) return;
                // getAdapterPosition gives the item's current position rather than the one it was
                // bound at, and may be NO_POSITION if the item was just removed.
                int pos = holder.getAdapterPosition();
                if (isDelete) {
                    mListener.onDeleteClick(v, holder, pos);
                } else {
                    mListener.onKeyClick(v, holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    public interface OnKeyboardClickListener {

        void onKeyClick(View view, RecyclerView.ViewHolder holder, int position);

        void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
