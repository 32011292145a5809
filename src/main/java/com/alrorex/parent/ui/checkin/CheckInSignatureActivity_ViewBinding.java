/*
 * Connects the nine view fields of CheckInSignatureActivity to views from its layout by resource
 * id, and sets them back to null on unbind. Each lookup is required and typed, so a missing view
 * or one of the wrong class fails at bind time instead of leaving a null field.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.PaletteView;

public class CheckInSignatureActivity_ViewBinding implements Unbinder {
  private CheckInSignatureActivity target;

  @UiThread
  public CheckInSignatureActivity_ViewBinding(CheckInSignatureActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInSignatureActivity_ViewBinding(CheckInSignatureActivity target, View source) {
    this.target = target;

    // Each call searches the source view for the id and casts the view to the given class. The
    // quoted text names the field in the error raised when the view is absent.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.paletteview = Utils.findRequiredViewAsType(source, R.id.paletteview, "field 'paletteview'", PaletteView.class);
    target.ivUserSignature = Utils.findRequiredViewAsType(source, R.id.iv_user_signature, "field 'ivUserSignature'", ImageView.class);
    target.tvPleaseSign = Utils.findRequiredViewAsType(source, R.id.tv_please_sign, "field 'tvPleaseSign'", TextView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInSignatureActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are unbound.
    target.tvCancel = null;
    target.title = null;
    target.tvClear = null;
    target.paletteview = null;
    target.ivUserSignature = null;
    target.tvPleaseSign = null;
    target.rlSign = null;
    target.btnSubmit = null;
    target.rlProgress = null;
  }
}
