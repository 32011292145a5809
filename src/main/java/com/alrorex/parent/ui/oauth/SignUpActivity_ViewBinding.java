/*
 * Attaches SignUpActivity's view fields to the matching views under a root view and undoes that on
 * unbind. Each required id is looked up, cast to the field's type and assigned to the target. Four
 * of the views also receive a debounced click listener that calls target.onViewClicked with the
 * clicked view, and those views are remembered here. After the single allowed unbind call, every
 * bound field on the target is null and those four listeners are removed.
 */
package com.alrorex.parent.ui.oauth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.TimeButton;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on this.
   */
  private SignUpActivity target;

  /**
   * Kept only so unbind can detach the listener set on the back image. The next three view fields
   * serve the same purpose for the other clickable views.
   */
  private View view7f0a0354;

  private View view7f0a07d8;

  private View view7f0a018a;

  private View view7f0a0811;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches from the decor view, so this must run after the layout has been set, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // Holds the plain View for each clickable element. It is stored in a field for later listener
    // removal, while the cast result is assigned to the target.
    View view;
    // Throws IllegalStateException carrying this description if no view with this id exists under
    // source. The following castView throws the same way on a type mismatch.
    view = Utils.findRequiredView(source, R.id.imv_act_top_back, "field 'imvActTopBack' and method 'onViewClicked'");
    target.imvActTopBack = Utils.castView(view, R.id.imv_act_top_back, "field 'imvActTopBack'", ImageView.class);
    view7f0a0354 = view;
    // Repeated quick taps are dropped by the debouncing listener. Because the listener closes over
    // target, it must be cleared in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners funnel into the same onViewClicked, which receives the view and has
        // to distinguish the source itself.
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast happen together for views that need no listener. A failure here stops
    // binding, and the fields assigned earlier are left as they are.
    target.textActTop = Utils.findRequiredViewAsType(source, R.id.text_act_top, "field 'textActTop'", TextView.class);
    target.imvActTopRight = Utils.findRequiredViewAsType(source, R.id.imv_act_top_right, "field 'imvActTopRight'", ImageView.class);
    target.tvActTopRight = Utils.findRequiredViewAsType(source, R.id.tv_act_top_right, "field 'tvActTopRight'", TextView.class);
    target.rlayActTop = Utils.findRequiredViewAsType(source, R.id.rlay_act_top, "field 'rlayActTop'", RelativeLayout.class);
    target.imvLogo = Utils.findRequiredViewAsType(source, R.id.imv_logo, "field 'imvLogo'", ImageView.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.tvinUsername = Utils.findRequiredViewAsType(source, R.id.tvin_username, "field 'tvinUsername'", TextInputLayout.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.tvinPinCode = Utils.findRequiredViewAsType(source, R.id.tvin_pin_code, "field 'tvinPinCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.time_btn_getcode, "field 'timeBtnGetcode' and method 'onViewClicked'");
    target.timeBtnGetcode = Utils.castView(view, R.id.time_btn_getcode, "field 'timeBtnGetcode'", TimeButton.class);
    view7f0a07d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.tvinPwd = Utils.findRequiredViewAsType(source, R.id.tvin_pwd, "field 'tvinPwd'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onViewClicked'");
    target.btnSignup = Utils.castView(view, R.id.btn_signup, "field 'btnSignup'", Button.class);
    view7f0a018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layOtherLogin = Utils.findRequiredViewAsType(source, R.id.lay_other_login, "field 'layOtherLogin'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyCode = Utils.findRequiredViewAsType(source, R.id.recy_code, "field 'recyCode'", RelativeLayout.class);
    target.recyForget = Utils.findRequiredViewAsType(source, R.id.recy_forget, "field 'recyForget'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view7f0a0811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyAgreement = Utils.findRequiredViewAsType(source, R.id.recy_agreement, "field 'recyAgreement'", RelativeLayout.class);
    target.tabyChooseWay = Utils.findRequiredViewAsType(source, R.id.taby_choose_way, "field 'tabyChooseWay'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Calling unbind a second time throws instead of being a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call hits the check above.
    this.target = null;

    // Clearing the fields lets the activity outlive its views without holding them.
    target.imvActTopBack = null;
    target.textActTop = null;
    target.imvActTopRight = null;
    target.tvActTopRight = null;
    target.rlayActTop = null;
    target.imvLogo = null;
    target.editUsername = null;
    target.tvinUsername = null;
    target.editCode = null;
    target.tvinPinCode = null;
    target.timeBtnGetcode = null;
    target.editPwd = null;
    target.tvinPwd = null;
    target.btnSignup = null;
    target.layOtherLogin = null;
    target.tvTitle = null;
    target.recyCode = null;
    target.recyForget = null;
    target.tvTip = null;
    target.tvAgreement = null;
    target.recyAgreement = null;
    target.tabyChooseWay = null;

    // Detaching the listeners removes the path from these views back to the target through the
    // captured listener.
    view7f0a0354.setOnClickListener(null);
    view7f0a0354 = null;
    view7f0a07d8.setOnClickListener(null);
    view7f0a07d8 = null;
    view7f0a018a.setOnClickListener(null);
    view7f0a018a = null;
    view7f0a0811.setOnClickListener(null);
    view7f0a0811 = null;
  }
}
