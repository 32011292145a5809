/*
 * Lays out a number pad as a vertical LinearLayout holding one RecyclerView in a 3-column grid,
 * and hands the label list to KeyboardAdapter. The adapter is created once in the constructor, and
 * the listener setter only forwards to it, so a listener can be set at any time after
 * construction.
 */
package com.alrorex.parent.ui.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An in-page number pad in a 3-column grid: 1-9, a blank key (position 9), 0 (position 10) and
 * delete. getDatas() gives the key labels by position.
 */
public class KeyboardView extends LinearLayout {

    /**
     * Eleven labels; in three columns they fall into rows 1-2-3, 4-5-6 and 7-8-9, then a last row
     * that starts with the empty label. getDatas returns this same list object, not a copy.
     */
    private final List<String> datas = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0"));
    private final KeyboardAdapter mAdapter;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new KeyboardAdapter(datas);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyboardClickListener listener) {
        mAdapter.setOnKeyboardClickListener(listener);
    }
}
