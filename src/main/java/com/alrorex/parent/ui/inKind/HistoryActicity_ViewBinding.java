/*
 * Finds the toolbar, tab layout and history list of HistoryActicity in the given root view and
 * stores them in the activity's fields; unbind() sets them back to null. None of these views get
 * listeners, so no view references are kept here.
 */
package com.alrorex.parent.ui.inKind;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alrorex.parent.R;

public class HistoryActicity_ViewBinding implements Unbinder {
  private HistoryActicity target;

  @UiThread
  public HistoryActicity_ViewBinding(HistoryActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActicity_ViewBinding(HistoryActicity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabHistory = Utils.findRequiredViewAsType(source, R.id.tab_history, "field 'tabHistory'", TabLayout.class);
    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'recyHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActicity target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabHistory = null;
    target.recyHistory = null;
  }
}
