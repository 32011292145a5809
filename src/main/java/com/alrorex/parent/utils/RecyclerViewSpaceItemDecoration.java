package com.alrorex.parent.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only even adapter positions (0, 2, 4, …) get a 150px right offset in outRect; other
        // items get none. A removed view has position -1, which is odd, so it is skipped.
        if ((parent.getChildAdapterPosition(view) & 1) != 1)
            outRect.set(0, 0, 150, 0);
        else
            outRect.set(0, 0, 0, 0);
    }
}
