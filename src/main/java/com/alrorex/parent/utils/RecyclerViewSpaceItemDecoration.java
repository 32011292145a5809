package com.alrorex.parent.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Only even adapter positions (0, 2, 4, …) get 150px right padding; outRect is left
        // unchanged. A removed view has position -1, which is odd, so it is skipped.
        if ((parent.getChildAdapterPosition(view) & 1) != 1)
            view.setPadding(0, 0, 150, 0);
    }
}
