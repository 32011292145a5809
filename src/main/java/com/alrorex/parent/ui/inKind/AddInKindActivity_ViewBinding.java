/*
 * Looks up the views of an AddInKindActivity screen by resource id, stores them in the activity's
 * fields, and routes clicks from eight of them to the activity's single onViewClicked(View)
 * handler. The constructor does all lookups and wiring at once, and unbind() later reverses it by
 * clearing the activity's fields and detaching each stored listener. The activity and the eight
 * clickable views are kept in this object's fields between the two calls, so unbind() must come
 * after construction and may run at most once.
 */
package com.alrorex.parent.ui.inKind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class AddInKindActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private AddInKindActivity target;

  /**
   * Each of these eight fields keeps one clickable view, so unbind() can remove its click listener
   * without looking the view up again.
   */
  private View view7f0a08eb;

  private View view7f0a0918;

  private View view7f0a0809;

  private View view7f0a0970;

  private View view7f0a08bc;

  private View view7f0a0905;

  private View view7f0a0908;

  private View view7f0a0181;

  @UiThread
  public AddInKindActivity_ViewBinding(AddInKindActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInKindActivity_ViewBinding(final AddInKindActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once untyped, cast into the activity's
    // field, stored here, then given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type. The layout must therefore contain every id
    // bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_reading, "field 'tvReading' and method 'onViewClicked'");
    target.tvReading = Utils.castView(view, R.id.tv_reading, "field 'tvReading'", TextView.class);
    view7f0a08eb = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked once. The shared handler must tell the eight
    // views apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_singing, "field 'tvSinging' and method 'onViewClicked'");
    target.tvSinging = Utils.castView(view, R.id.tv_singing, "field 'tvSinging'", TextView.class);
    view7f0a0918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activities, "field 'tvActivities' and method 'onViewClicked'");
    target.tvActivities = Utils.castView(view, R.id.tv_activities, "field 'tvActivities'", TextView.class);
    view7f0a0809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volunteering, "field 'tvVolunteering' and method 'onViewClicked'");
    target.tvVolunteering = Utils.castView(view, R.id.tv_volunteering, "field 'tvVolunteering'", TextView.class);
    view7f0a0970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mileage, "field 'tvMileage' and method 'onViewClicked'");
    target.tvMileage = Utils.castView(view, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    view7f0a08bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    view7f0a0905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view7f0a0908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remarks field, history list, layouts and mileage inputs get no listener, so they need no
    // stored view for unbind().
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'recyHistory'", RecyclerView.class);
    target.relaReading = Utils.findRequiredViewAsType(source, R.id.rela_reading, "field 'relaReading'", RelativeLayout.class);
    target.editMiles = Utils.findRequiredViewAsType(source, R.id.edit_miles, "field 'editMiles'", EditText.class);
    target.tvInputMileage = Utils.findRequiredViewAsType(source, R.id.tv_input_mileage, "field 'tvInputMileage'", TextView.class);
    target.relaMileage = Utils.findRequiredViewAsType(source, R.id.rela_mileage, "field 'relaMileage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddInKindActivity target = this.target;
    // Fails fast on a second call instead of clearing the fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.tvReading = null;
    target.tvSinging = null;
    target.tvActivities = null;
    target.tvVolunteering = null;
    target.tvMileage = null;
    target.tvSelectDate = null;
    target.tvSelectTime = null;
    target.editRemarks = null;
    target.btnSave = null;
    target.recyHistory = null;
    target.relaReading = null;
    target.editMiles = null;
    target.tvInputMileage = null;
    target.relaMileage = null;

    // Detaching the listeners drops their reference to the activity, which each anonymous listener
    // holds through the captured target.
    view7f0a08eb.setOnClickListener(null);
    view7f0a08eb = null;
    view7f0a0918.setOnClickListener(null);
    view7f0a0918 = null;
    view7f0a0809.setOnClickListener(null);
    view7f0a0809 = null;
    view7f0a0970.setOnClickListener(null);
    view7f0a0970 = null;
    view7f0a08bc.setOnClickListener(null);
    view7f0a08bc = null;
    view7f0a0905.setOnClickListener(null);
    view7f0a0905 = null;
    view7f0a0908.setOnClickListener(null);
    view7f0a0908 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
  }
}
