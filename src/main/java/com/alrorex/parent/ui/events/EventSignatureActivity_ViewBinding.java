/*
 * Binds the sign-in activity's twelve view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, so it must run
 * after the activity's layout is set.
 */
package com.alrorex.parent.ui.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.PaletteView;

/**
 * Holds the target until unbind, which uses it to detect a second unbind.
 */
public class EventSignatureActivity_ViewBinding implements Unbinder {
  private EventSignatureActivity target;

  @UiThread
  public EventSignatureActivity_ViewBinding(EventSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventSignatureActivity_ViewBinding(EventSignatureActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
    target.ivEventPicture = Utils.findRequiredViewAsType(source, R.id.iv_event_picture, "field 'ivEventPicture'", ImageView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tv_event_location, "field 'tvEventLocation'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.paletteview = Utils.findRequiredViewAsType(source, R.id.paletteview, "field 'paletteview'", PaletteView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
  }

  /**
   * target is cleared before the fields, so any later unbind throws IllegalStateException instead
   * of nulling twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.tvEventTitle = null;
    target.ivEventPicture = null;
    target.ivTime = null;
    target.tvEventTime = null;
    target.ivAddress = null;
    target.tvEventLocation = null;
    target.tvClear = null;
    target.paletteview = null;
    target.tvSignTip = null;
    target.tvSubmit = null;
    target.rlProgress = null;
    target.rlSign = null;
  }
}
