/*
 * Connects EventCheckInFragment to its inflated layout. The constructor finds each view by id in
 * the source view and assigns it to the fragment's package-private field, and unbind later sets
 * those fields back to null. EventCheckInFragment.onDestroyView calls unbind, so after that the
 * fragment's bound views read as null.
 */
package com.alrorex.parent.ui.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.PaletteView;

public class EventCheckInFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  private EventCheckInFragment target;

  @UiThread
  public EventCheckInFragment_ViewBinding(EventCheckInFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error.
    target.tvEventNotifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_notify_title, "field 'tvEventNotifyTitle'", TextView.class);
    target.ivEventImg = Utils.findRequiredViewAsType(source, R.id.iv_event_img, "field 'ivEventImg'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.paletteview = Utils.findRequiredViewAsType(source, R.id.paletteview, "field 'paletteview'", PaletteView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
    target.ivCloseNotify = Utils.findRequiredViewAsType(source, R.id.iv_close_notify, "field 'ivCloseNotify'", ImageView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlSignTitle = Utils.findRequiredViewAsType(source, R.id.rl_sign_title, "field 'rlSignTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCheckInFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.tvEventNotifyTitle = null;
    target.ivEventImg = null;
    target.tvClear = null;
    target.paletteview = null;
    target.tvSignTip = null;
    target.llSignature = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvInviteTitle = null;
    target.tvEventTitle = null;
    target.ivCloseNotify = null;
    target.rlSign = null;
    target.rlSignTitle = null;
  }
}
