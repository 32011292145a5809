/*
 * Binds a list of strings into the given item layout through BaseQuickAdapter; convert writes no
 * item data, so each row stays as inflated.
 */
package com.alrorex.parent.ui.adapter.moment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MomentMainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public MomentMainAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
