/*
 * The manager lays items out top to bottom, not reversed, and replaces any layout manager the list
 * already had. Returning it lets the caller query positions later.
 */
package com.alrorex.publicmodel.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewUtils {

    /**
     * Gives the list a vertical linear layout and returns that layout manager.
     */
    public static LinearLayoutManager getVerticalLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        return manager;
    }
}
