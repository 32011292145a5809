/*
 * Records each laid-out row's height by adapter position after every layout.
 * computeVerticalScrollOffset then adds the heights of all rows above the first visible one to how
 * far that row is scrolled out of view.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A LinearLayoutManager whose vertical scroll offset is the real distance scrolled, summed from the
 * heights of the rows laid out so far, so rows of different heights give a correct offset.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Heights keyed by adapter position; entries stay after rows leave the screen and are
     * overwritten when a row is laid out again.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            heights.put(getPosition(view), view.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int firstPosition = getPosition(first);
        // Negating the first child's Y gives the part of it already scrolled past; for example, a
        // Y of -30 adds 30.
        int offset = -(int) first.getY();
        for (int i = 0; i < firstPosition; i++) {
            Integer height = heights.get(i);
            // A row that was never measured counts as the height of the first visible row.
            offset += height == null ? first.getHeight() : height;
        }
        return offset;
    }
}
