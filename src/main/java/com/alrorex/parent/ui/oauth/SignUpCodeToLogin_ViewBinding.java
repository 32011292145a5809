/*
 * Binds seven required views of SignUpCodeToLogin to its fields by id and clears them again on
 * unbind. No click listeners are attached here, so unbind only nulls fields.
 */
package com.alrorex.parent.ui.oauth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.FullScrollNotClearFocusScrollView;

public class SignUpCodeToLogin_ViewBinding implements Unbinder {
  private SignUpCodeToLogin target;

  @UiThread
  public SignUpCodeToLogin_ViewBinding(SignUpCodeToLogin target) {
    // The decor view is the lookup root, so the layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpCodeToLogin_ViewBinding(SignUpCodeToLogin target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.signupEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'signupEmail'", EditText.class);
    // btn_signup is bound as a TextView here. A Button would also pass this cast, since Button
    // extends TextView.
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignup'", TextView.class);
    target.termOfService = Utils.findRequiredViewAsType(source, R.id.termOfService, "field 'termOfService'", TextView.class);
    target.termOfService1 = Utils.findRequiredViewAsType(source, R.id.termOfService1, "field 'termOfService1'", TextView.class);
    // A missing or wrongly typed view, including this custom scroll view, aborts binding with
    // IllegalStateException.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", FullScrollNotClearFocusScrollView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpCodeToLogin target = this.target;
    // Throws if bindings were already cleared. target is nulled first, so every later call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.signupEmail = null;
    target.btnSignup = null;
    target.termOfService = null;
    target.termOfService1 = null;
    target.scrollview = null;
    target.tvTips = null;
  }
}
