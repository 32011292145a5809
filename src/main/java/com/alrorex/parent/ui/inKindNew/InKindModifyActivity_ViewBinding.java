/*
 * Binds the view fields of InKindModifyActivity to views found under a root view, and clears them
 * again on unbind. The one-argument constructor passes the activity window's decor view as the
 * root to the two-argument constructor, which does every lookup at once.
 * Utils.findRequiredViewAsType throws when an id is absent or the view is not of the requested
 * class, so a binding is only created once the layout holding all these ids is in place. After
 * unbind the activity's fields are null and this binding cannot be used again.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;

/**
 * Holds the activity only between construction and unbind, so one instance serves exactly one
 * bind/unbind cycle.
 */
public class InKindModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private InKindModifyActivity target;

  @UiThread
  public InKindModifyActivity_ViewBinding(InKindModifyActivity target) {
    // Uses the decor view so ids anywhere in the window's hierarchy resolve; the content view must
    // already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InKindModifyActivity_ViewBinding(InKindModifyActivity target, View source) {
    // Stored before the lookups; if any lookup throws, construction fails and no usable binding
    // exists.
    this.target = target;

    // The quoted field name is only the label used in the exception message when the view is
    // missing or has the wrong class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvPortfoliosName = Utils.findRequiredViewAsType(source, R.id.tv_portfolios_name, "field 'tvPortfoliosName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvParentsFeedback = Utils.findRequiredViewAsType(source, R.id.tv_parents_feedback, "field 'tvParentsFeedback'", TextView.class);
    target.tvTeacherFeedback = Utils.findRequiredViewAsType(source, R.id.tv_teacher_feedback, "field 'tvTeacherFeedback'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // RelativeLayout containers are bound as RelativeLayout, so the layout's view at each such id
    // must be a RelativeLayout or subclass of it.
    target.rlModifyDescription = Utils.findRequiredViewAsType(source, R.id.rl_modify_description, "field 'rlModifyDescription'", RelativeLayout.class);
    target.rlModifyTime = Utils.findRequiredViewAsType(source, R.id.rl_modify_time, "field 'rlModifyTime'", RelativeLayout.class);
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
    // Bound as DatePicker; replacing this view in the layout with any other widget class breaks
    // binding at startup.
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
    // Requested as TextView, so the view at view_description_left must be a TextView or subclass.
    target.viewDescriptionLeft = Utils.findRequiredViewAsType(source, R.id.view_description_left, "field 'viewDescriptionLeft'", TextView.class);
    target.llBottomShadow = Utils.findRequiredViewAsType(source, R.id.ll_bottom_shadow, "field 'llBottomShadow'", LinearLayout.class);
    target.tvUnitOne = Utils.findRequiredViewAsType(source, R.id.tv_unit_one, "field 'tvUnitOne'", TextView.class);
    target.tvUnitTwo = Utils.findRequiredViewAsType(source, R.id.tv_unit_two, "field 'tvUnitTwo'", TextView.class);
    target.tvUnitThree = Utils.findRequiredViewAsType(source, R.id.tv_unit_three, "field 'tvUnitThree'", TextView.class);
    target.tvUnitFour = Utils.findRequiredViewAsType(source, R.id.tv_unit_four, "field 'tvUnitFour'", TextView.class);
    target.tvUnitFive = Utils.findRequiredViewAsType(source, R.id.tv_unit_five, "field 'tvUnitFive'", TextView.class);
    // The resource name's mixed case must match the layout id exactly, since R.id names are
    // case-sensitive.
    target.llTransLateTip = Utils.findRequiredViewAsType(source, R.id.ll_transLate_tip, "field 'llTransLateTip'", LinearLayout.class);
    // Requires the project's own KeyboardView class at this id; the platform keyboard view would
    // not satisfy the type check.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.llInputMile = Utils.findRequiredViewAsType(source, R.id.ll_input_mile, "field 'llInputMile'", LinearLayout.class);
    // Bound as EditText.
    target.etInputMile = Utils.findRequiredViewAsType(source, R.id.et_input_mile, "field 'etInputMile'", EditText.class);
    target.tvTitleUnit = Utils.findRequiredViewAsType(source, R.id.tv_title_unit, "field 'tvTitleUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields are still
    // reachable.
    InKindModifyActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, hits this and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its activity reference even if later code is
    // added between these steps.
    this.target = null;

    // Each view field is set to null so the activity stops holding its views; any activity code
    // that touches these fields after unbind gets null and must check for it.
    target.tvTitle = null;
    target.tvActivityName = null;
    target.tvPortfoliosName = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvParentsFeedback = null;
    target.tvTeacherFeedback = null;
    target.btnSubmit = null;
    target.rlModifyDescription = null;
    target.rlModifyTime = null;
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
    target.viewDescriptionLeft = null;
    target.llBottomShadow = null;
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
