/*
 * Feeds a list of label strings into AutoLocateHorizontalView, which reports the selected item so
 * its text grows from 14 to 20. Item taps go to the listener set through setOnItemClickListener,
 * if any, with the position captured at bind time.
 */
package com.alrorex.parent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.AutoLocateHorizontalView;

import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {
    private Context context;
    private List<String> ages;
    /**
     * The last view inflated by onCreateViewHolder, handed to AutoLocateHorizontalView through
     * getItemView.
     */
    private View view;
    private ModeAdapter.OnItemClickListener mListener;

    public ModeAdapter(Context context, List<String> ages) {
        this.context = context;
        this.ages = ages;
    }

    @Override
    public ModeAdapter.ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_age, parent, false);
        ModeAdapter.ModeViewHolder holder = new ModeAdapter.ModeViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ModeAdapter.ModeViewHolder holder, final int position) {
        holder.tvAge.setText(ages.get(position));

        // Rebinding replaces the listener, so the reported position follows the holder's current
        // item.
        setOnClickListener(holder.itemView, position);
    }

    private void setOnClickListener(final View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ages.size();
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(boolean isSelected, int position, RecyclerView.ViewHolder holder, int currentSelected) {
        if (isSelected) {
            ((ModeViewHolder)holder).tvAge.setTextSize(20);
        } else {
            ((ModeViewHolder)holder).tvAge.setTextSize(14);
        }
    }

    static class ModeViewHolder extends RecyclerView.ViewHolder {
        TextView tvAge;

        ModeViewHolder(View itemView) {
            super(itemView);
            tvAge = itemView.findViewById(R.id.tv_age);
        }
    }

    /**
     * A null listener turns item taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //recyclerView点击监听及监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
