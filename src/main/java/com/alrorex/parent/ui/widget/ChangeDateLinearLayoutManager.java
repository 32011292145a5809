/*
 * Adds nothing to LinearLayoutManager; it only passes the context to the parent constructor, which
 * lays items out vertically.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the monthly in-kind list, whose header shows the month being looked at.
 */
public class ChangeDateLinearLayoutManager extends LinearLayoutManager {

    public ChangeDateLinearLayoutManager(Context context) {
        super(context);
    }
}
