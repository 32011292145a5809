/*
 * Binds the views of the AddReportActivity layout to the activity's fields, and clears those
 * fields again. The one-argument constructor takes the activity window's decor view as the search
 * root and passes it to the two-argument constructor. That constructor looks up each view by id
 * and assigns it to the matching field on the target. unbind may run only once per binding. It
 * drops the binding's back-reference first, then nulls every field the constructor set.
 */
package com.alrorex.parent.ui.inKindNew;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;

public class AddReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a later
   * unbind call knows the bindings are gone.
   */
  private AddReportActivity target;

  @UiThread
  public AddReportActivity_ViewBinding(AddReportActivity target) {
    // The decor view is the root of the whole window, so every view added through setContentView
    // can be found under it. The activity's content must already be set before this runs, or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReportActivity_ViewBinding(AddReportActivity target, View source) {
    // The reference is kept before any lookup, so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted description names the field in that error, so a failed binding
    // points at the field it could not fill.
    target.addInKindRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_in_kind_recyclerView, "field 'addInKindRecyclerView'", RecyclerView.class);
    target.tvSelectDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_date_title, "field 'tvSelectDateTitle'", TextView.class);
    target.tvDoneSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_done_select_date, "field 'tvDoneSelectDate'", TextView.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.rlPositionOne = Utils.findRequiredViewAsType(source, R.id.rl_position_one, "field 'rlPositionOne'", RelativeLayout.class);
    target.rlPositionTwo = Utils.findRequiredViewAsType(source, R.id.rl_position_two, "field 'rlPositionTwo'", RelativeLayout.class);
    target.rlPositionThree = Utils.findRequiredViewAsType(source, R.id.rl_position_three, "field 'rlPositionThree'", RelativeLayout.class);
    target.rlPositionFour = Utils.findRequiredViewAsType(source, R.id.rl_position_four, "field 'rlPositionFour'", RelativeLayout.class);
    target.rlPositionFive = Utils.findRequiredViewAsType(source, R.id.rl_position_five, "field 'rlPositionFive'", RelativeLayout.class);
    target.rlPositionSix = Utils.findRequiredViewAsType(source, R.id.rl_position_six, "field 'rlPositionSix'", RelativeLayout.class);
    target.datePickerInKind = Utils.findRequiredViewAsType(source, R.id.date_picker_in_kind, "field 'datePickerInKind'", DatePicker.class);
    target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
    target.tvPositionOne = Utils.findRequiredViewAsType(source, R.id.tv_position_one, "field 'tvPositionOne'", TextView.class);
    target.tvPositionTwo = Utils.findRequiredViewAsType(source, R.id.tv_position_two, "field 'tvPositionTwo'", TextView.class);
    target.tvPositionThree = Utils.findRequiredViewAsType(source, R.id.tv_position_three, "field 'tvPositionThree'", TextView.class);
    target.tvPositionFour = Utils.findRequiredViewAsType(source, R.id.tv_position_four, "field 'tvPositionFour'", TextView.class);
    target.tvPositionFive = Utils.findRequiredViewAsType(source, R.id.tv_position_five, "field 'tvPositionFive'", TextView.class);
    target.tvPositionSix = Utils.findRequiredViewAsType(source, R.id.tv_position_six, "field 'tvPositionSix'", TextView.class);
    target.rlSelectTimeView = Utils.findRequiredViewAsType(source, R.id.rl_select_time_view, "field 'rlSelectTimeView'", RelativeLayout.class);
    target.rlSelectTimeOrDate = Utils.findRequiredViewAsType(source, R.id.rl_select_time_or_date, "field 'rlSelectTimeOrDate'", RelativeLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvUnitOne = Utils.findRequiredViewAsType(source, R.id.tv_unit_one, "field 'tvUnitOne'", TextView.class);
    target.tvUnitTwo = Utils.findRequiredViewAsType(source, R.id.tv_unit_two, "field 'tvUnitTwo'", TextView.class);
    target.tvUnitThree = Utils.findRequiredViewAsType(source, R.id.tv_unit_three, "field 'tvUnitThree'", TextView.class);
    target.tvUnitFour = Utils.findRequiredViewAsType(source, R.id.tv_unit_four, "field 'tvUnitFour'", TextView.class);
    target.tvUnitFive = Utils.findRequiredViewAsType(source, R.id.tv_unit_five, "field 'tvUnitFive'", TextView.class);
    target.llTransLateTip = Utils.findRequiredViewAsType(source, R.id.ll_transLate_tip, "field 'llTransLateTip'", LinearLayout.class);
    // The view is cast to the app's own KeyboardView widget, so the layout must declare that exact
    // class under this id.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.llInputMile = Utils.findRequiredViewAsType(source, R.id.ll_input_mile, "field 'llInputMile'", LinearLayout.class);
    target.etInputMile = Utils.findRequiredViewAsType(source, R.id.et_input_mile, "field 'etInputMile'", EditText.class);
    target.tvTitleUnit = Utils.findRequiredViewAsType(source, R.id.tv_title_unit, "field 'tvTitleUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any work. A second call then
    // finds null and throws, instead of passing silently.
    AddReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. After this, any activity
    // code that reads one of these fields gets null.
    target.addInKindRecyclerView = null;
    target.tvSelectDateTitle = null;
    target.tvDoneSelectDate = null;
    target.tvSelectDate = null;
    target.rlDate = null;
    target.rlPositionOne = null;
    target.rlPositionTwo = null;
    target.rlPositionThree = null;
    target.rlPositionFour = null;
    target.rlPositionFive = null;
    target.rlPositionSix = null;
    target.datePickerInKind = null;
    target.llSelectDate = null;
    target.tvPositionOne = null;
    target.tvPositionTwo = null;
    target.tvPositionThree = null;
    target.tvPositionFour = null;
    target.tvPositionFive = null;
    target.tvPositionSix = null;
    target.rlSelectTimeView = null;
    target.rlSelectTimeOrDate = null;
    target.tvSubmit = null;
    target.tvUnitOne = null;
    target.tvUnitTwo = null;
    target.tvUnitThree = null;
    target.tvUnitFour = null;
    target.tvUnitFive = null;
    target.llTransLateTip = null;
    target.keyboardView = null;
    target.llInputMile = null;
    target.etInputMile = null;
    target.tvTitleUnit = null;
  }
}
