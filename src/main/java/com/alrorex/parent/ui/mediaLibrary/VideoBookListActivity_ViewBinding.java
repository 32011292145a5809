/*
 * Looks up the grid, tab strip, pager and divider views of a VideoBookListActivity inside a root
 * view and stores them in the activity's fields, then nulls those fields again on unbind. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alrorex.parent.R;

/**
 * 绑定控件
 */
public class VideoBookListActivity_ViewBinding implements Unbinder {

    private VideoBookListActivity target;

    @UiThread
    public VideoBookListActivity_ViewBinding(VideoBookListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoBookListActivity_ViewBinding(VideoBookListActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is absent from source, and the quoted field name is
        // used to identify the binding in that failure.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.tabsView = Utils.findRequiredViewAsType(source,R.id.tabsView, "field 'tabsView'",TabLayout.class );
        target.viewPager = Utils.findRequiredViewAsType(source,R.id.viewPager, "field 'viewPager'", ViewPager.class );
        target.tabDivider = Utils.findRequiredView(source, R.id.tab_divider,"field 'tabDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoBookListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw above instead of clearing fields
        // a second time.
        this.target = null;

        target.gridView = null;
        target.tabsView = null;
        target.viewPager = null;
        target.tabDivider = null;
    }

}
