/*
 * Binds relationship strings as rows and marks the row at the chosen data index as selected.
 */
package com.alrorex.parent.ui.adapter;

import android.widget.TextView;

import com.alrorex.parent.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The relationship choices in the children screen's picker; the row at index shows as selected
 * (none until setIndex is called). A tap on tv_relationship reaches the child click listener.
 */
public class RelationshipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The value -1 matches no row. setIndex does not refresh the list, so the caller must notify
     * after calling it.
     */
    private int index = -1;

    public RelationshipAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_relationship, item);
        TextView relationship = helper.getView(R.id.tv_relationship);
        // Layout position minus header count gives the data index; with one header, the row at
        // layout position 3 is data index 2.
        relationship.setSelected(helper.getLayoutPosition() - getHeaderLayoutCount() == index);
        helper.addOnClickListener(R.id.tv_relationship);
    }
}
