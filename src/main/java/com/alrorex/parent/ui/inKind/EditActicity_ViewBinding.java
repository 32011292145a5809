/*
 * Binds the views of the EditActicity layout into the activity's fields. It sends clicks on the
 * date label, the duration label and the save button to the activity's onViewClicked(View). The
 * constructor performs every lookup and listener assignment. unbind() then nulls the ten bound
 * fields and detaches the three listeners, and it may run only once.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class EditActicity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), which marks the bindings as cleared.
   */
  private EditActicity target;

  /**
   * These three view fields keep the clickable views, so unbind() can clear their listeners.
   */
  private View view7f0a0908;

  private View view7f0a0905;

  private View view7f0a0181;

  @UiThread
  public EditActicity_ViewBinding(EditActicity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActicity_ViewBinding(final EditActicity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException if the id is absent or the view has
    // another type. The layout therefore has to declare every view bound here, including
    // tv_remarks.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    view7f0a0905 = view;
    // The debouncing listener ignores a click that arrives while another is still pending.
    // onViewClicked decides what to do by the view's id.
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
    target.relaReading = Utils.findRequiredViewAsType(source, R.id.rela_reading, "field 'relaReading'", RelativeLayout.class);
    target.editMiles = Utils.findRequiredViewAsType(source, R.id.edit_miles, "field 'editMiles'", EditText.class);
    target.tvInputMileage = Utils.findRequiredViewAsType(source, R.id.tv_input_mileage, "field 'tvInputMileage'", TextView.class);
    target.relaMileage = Utils.findRequiredViewAsType(source, R.id.rela_mileage, "field 'relaMileage'", RelativeLayout.class);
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
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActicity target = this.target;
    // A second unbind() call fails here rather than touching an unbound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSelectDate = null;
    target.tvSelectTime = null;
    target.relaReading = null;
    target.editMiles = null;
    target.tvInputMileage = null;
    target.relaMileage = null;
    target.editRemarks = null;
    target.btnSave = null;
    target.tvRemarks = null;

    // Removing the listeners releases their captured reference to the activity.
    view7f0a0905.setOnClickListener(null);
    view7f0a0905 = null;
    view7f0a0908.setOnClickListener(null);
    view7f0a0908 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
  }
}
