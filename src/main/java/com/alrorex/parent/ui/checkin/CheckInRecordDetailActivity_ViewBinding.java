/*
 * Fills the activity's recyclerView field from its view tree and empties the field again on
 * unbind; the one-argument constructor uses the window's decor view as that tree.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

/**
 * Binds the annotated view field of CheckInRecordDetailActivity from the inflated layout, and clears it again on
 * unbind.
 */
public class CheckInRecordDetailActivity_ViewBinding implements Unbinder {
    private CheckInRecordDetailActivity target;

    @UiThread
    public CheckInRecordDetailActivity_ViewBinding(CheckInRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckInRecordDetailActivity_ViewBinding(CheckInRecordDetailActivity target, View source) {
        this.target = target;

        // Throws, quoting the field description, if R.id.recyclerView is missing or is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckInRecordDetailActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the binding no longer holds the view.
        target.recyclerView = null;
    }
}
