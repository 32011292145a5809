/*
 * Looks up the drawer layout and the left navigation view under a root view and stores them in the
 * activity's fields. The one-argument constructor uses the window's decor view as that root, and
 * unbind clears both fields again.
 */
package com.alrorex.parent.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds the drawer and its navigation view. Each lookup is required and throws if its id is
 * missing or has the wrong type.
 */
public class Report2Activity_ViewBinding implements Unbinder {
    private Report2Activity target;

    @UiThread
    public Report2Activity_ViewBinding(Report2Activity target) {
        // Searching the decor view covers the whole window, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Report2Activity_ViewBinding(Report2Activity target, View source) {
        this.target = target;

        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.nvMenuLeft = Utils.findRequiredViewAsType(source, R.id.nv_menu_left, "field 'nvMenuLeft'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Report2Activity target = this.target;
        // The first unbind nulls target, so any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.drawerLayout = null;
        target.nvMenuLeft = null;
    }
}
