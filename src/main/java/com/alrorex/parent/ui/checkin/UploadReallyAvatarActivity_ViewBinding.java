/*
 * Binds the activity's five view fields by resource ID from a root view, failing fast if any is
 * missing, and clears them all again in unbind.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class UploadReallyAvatarActivity_ViewBinding implements Unbinder {
  private UploadReallyAvatarActivity target;

  @UiThread
  public UploadReallyAvatarActivity_ViewBinding(UploadReallyAvatarActivity target) {
    // With no root view given, the binding searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadReallyAvatarActivity_ViewBinding(UploadReallyAvatarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.loadingReallyAvatar = Utils.findRequiredViewAsType(source, R.id.loading_really_avatar, "field 'loadingReallyAvatar'", ProgressBar.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    target.tvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_select_photo, "field 'tvSelectPhoto'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadReallyAvatarActivity target = this.target;
    // A second unbind throws, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingReallyAvatar = null;
    target.tvTakePhoto = null;
    target.tvSelectPhoto = null;
    target.image = null;
    target.tvSubmit = null;
  }
}
