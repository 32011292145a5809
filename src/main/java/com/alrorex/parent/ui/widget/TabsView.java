/*
 * Adds no behaviour to HorizontalScrollView; its two constructors only forward to the parent, and
 * the second lets layouts inflate it.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The tab strip above MediaListActivity's pager; the activity only shows or hides it (its videos
 * are shown as one flat list).
 */
public class TabsView extends HorizontalScrollView {

    public TabsView(Context context) {
        super(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
