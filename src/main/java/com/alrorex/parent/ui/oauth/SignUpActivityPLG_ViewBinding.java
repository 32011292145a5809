/*
 * Binds SignUpActivityPLG's view fields to views found under a root view, wires click handling for
 * four of them, and releases both on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. Four views also get a debounced
 * listener that forwards to target.onViewClicked, and each of those views is also kept in its own
 * field here. unbind may be called only once; after it, the target's fields are null and the four
 * listeners are detached.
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

public class SignUpActivityPLG_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SignUpActivityPLG target;

  /**
   * Holds the back-image view only so unbind can remove its click listener. The three view fields
   * below do the same for their views.
   */
  private View view7f0a0354;

  private View view7f0a07d8;

  private View view7f0a018a;

  private View view7f0a0811;

  @UiThread
  public SignUpActivityPLG_ViewBinding(SignUpActivityPLG target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivityPLG_ViewBinding(final SignUpActivityPLG target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener. The untyped view is
    // kept for listener removal, while the cast copy goes to the target.
    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent
    // under source. castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imv_act_top_back, "field 'imvActTopBack' and method 'onViewClicked'");
    target.imvActTopBack = Utils.castView(view, R.id.imv_act_top_back, "field 'imvActTopBack'", ImageView.class);
    view7f0a0354 = view;
    // The debounced listener suppresses rapid repeat taps. The anonymous class captures target,
    // which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the single onViewClicked handler serves all four
        // clickable views and must tell them apart itself.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call. A missing or wrongly typed
    // view aborts binding with an exception, and fields assigned before it stay set.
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
    SignUpActivityPLG target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after unbind.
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

    // Removing each listener drops the view's reference to the target, which the anonymous
    // listener captured.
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
