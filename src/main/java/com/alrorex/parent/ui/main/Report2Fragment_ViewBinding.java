/*
 * Binds Report2Fragment's list, three icons and refresh layout to its fields by id, and routes
 * clicks on the three icons to its onViewClicked. Each icon gets a DebouncingOnClickListener and
 * is kept in a field so that unbind can remove the listener later. unbind clears the fragment's
 * fields, then detaches and forgets the click views; a second call throws.
 */
package com.alrorex.parent.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class Report2Fragment_ViewBinding implements Unbinder {
  private Report2Fragment target;

  private View imvMenuClickView;

  private View imvMessageClickView;

  private View imvSearchClickView;

  @UiThread
  public Report2Fragment_ViewBinding(final Report2Fragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched once as a plain View, cast for the field and reused for the listener;
    // the message names both the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.imv_menu, "field 'imvMenu' and method 'onViewClicked'");
    target.imvMenu = Utils.castView(view, R.id.imv_menu, "field 'imvMenu'", ImageView.class);
    imvMenuClickView = view;
    // The debouncing wrapper filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_message, "field 'imvMessage' and method 'onViewClicked'");
    target.imvMessage = Utils.castView(view, R.id.imv_message, "field 'imvMessage'", ImageView.class);
    imvMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_search, "field 'imvSearch' and method 'onViewClicked'");
    target.imvSearch = Utils.castView(view, R.id.imv_search, "field 'imvSearch'", ImageView.class);
    imvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swipReport = Utils.findRequiredViewAsType(source, R.id.swip_report, "field 'swipReport'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Report2Fragment target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imvMenu = null;
    target.imvMessage = null;
    target.imvSearch = null;
    target.swipReport = null;

    // The listeners are removed so the icons no longer reference the fragment after unbind.
    imvMenuClickView.setOnClickListener(null);
    imvMenuClickView = null;
    imvMessageClickView.setOnClickListener(null);
    imvMessageClickView = null;
    imvSearchClickView.setOnClickListener(null);
    imvSearchClickView = null;
  }
}
