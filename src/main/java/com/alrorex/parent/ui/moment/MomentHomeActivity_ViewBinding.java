/*
 * Binds MomentHomeActivity's list field and click handler to the views under a root view. The
 * constructor finds rv_show_moment, casts it into the field and routes its clicks to
 * target.onClick through a debouncing listener. unbind undoes both and may run only once, since it
 * clears target.
 */
package com.alrorex.parent.ui.moment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class MomentHomeActivity_ViewBinding implements Unbinder {
  private MomentHomeActivity target;

  private View viewRvShowMoment;

  /**
   * Uses the window's decor view as root, so any view in the activity's window can be found.
   */
  @UiThread
  public MomentHomeActivity_ViewBinding(MomentHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentHomeActivity_ViewBinding(final MomentHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.rv_show_moment, "field 'mRvShowMoment' and method 'onClick'");
    target.mRvShowMoment = Utils.castView(view, R.id.rv_show_moment, "field 'mRvShowMoment'", RecyclerView.class);
    viewRvShowMoment = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentHomeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvShowMoment = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer holds it.
    viewRvShowMoment.setOnClickListener(null);
    viewRvShowMoment = null;
  }
}
