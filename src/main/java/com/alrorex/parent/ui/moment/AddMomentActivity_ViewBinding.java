/*
 * Connects AddMomentActivity's five annotated views to the layout and forwards their clicks to the
 * activity's onClick, then undoes both in unbind. Each view is found with Utils.findRequiredView,
 * which fails if the id is absent, then cast to its field type. It is kept in a private field and
 * given a DebouncingOnClickListener. unbind may run once; it clears the activity's fields and
 * every listener.
 */
package com.alrorex.parent.ui.moment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.viewgroup.NotSlipViewPager;

public class AddMomentActivity_ViewBinding implements Unbinder {
  private AddMomentActivity target;

  /**
   * Each view field is kept only so unbind can detach its click listener.
   */
  private View view7f090102;

  private View view7f0900f2;

  private View view7f090106;

  private View view7f090101;

  private View view7f090124;

  @UiThread
  public AddMomentActivity_ViewBinding(AddMomentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMomentActivity_ViewBinding(final AddMomentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_bottom_first, "field 'mTabBottomFirst' and method 'onClick'");
    target.mTabBottomFirst = Utils.castView(view, R.id.tab_bottom_first, "field 'mTabBottomFirst'", TextView.class);
    view7f090102 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view to onClick so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bottom_second, "field 'mTabBottomSecond' and method 'onClick'");
    target.mTabBottomSecond = Utils.castView(view, R.id.tab_bottom_second, "field 'mTabBottomSecond'", TextView.class);
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bottom_third, "field 'mTabBottomThird' and method 'onClick'");
    target.mTabBottomThird = Utils.castView(view, R.id.tab_bottom_third, "field 'mTabBottomThird'", TextView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_bottom_fourth, "field 'mTabBottomFourth' and method 'onClick'");
    target.mTabBottomFourth = Utils.castView(view, R.id.tab_bottom_fourth, "field 'mTabBottomFourth'", TextView.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager also gets a click listener, matching the vp_moment entry in onClick's annotation.
    view = Utils.findRequiredView(source, R.id.vp_moment, "field 'mVpMoment' and method 'onClick'");
    target.mVpMoment = Utils.castView(view, R.id.vp_moment, "field 'mVpMoment'", NotSlipViewPager.class);
    view7f090124 = view;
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
    AddMomentActivity target = this.target;
    // Nulling target after the check makes a second unbind throw instead of clearing stale
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabBottomFirst = null;
    target.mTabBottomSecond = null;
    target.mTabBottomThird = null;
    target.mTabBottomFourth = null;
    target.mVpMoment = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
