/*
 * Binds nine views of ScanQRCodeFailureActivity, covering both its error panel and its
 * event-result panel, into the activity's fields, and clears them on unbind. The one-argument
 * constructor uses the whole window as the root to search. Each lookup requires the id to exist
 * and the view to have the expected class. unbind nulls every field and drops the target, so it
 * can succeed only once.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class ScanQRCodeFailureActivity_ViewBinding implements Unbinder {
  private ScanQRCodeFailureActivity target;

  @UiThread
  public ScanQRCodeFailureActivity_ViewBinding(ScanQRCodeFailureActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id in the content
    // view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeFailureActivity_ViewBinding(ScanQRCodeFailureActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, with the quoted field name in the
    // message.
    target.ivErrorView = Utils.findRequiredViewAsType(source, R.id.iv_error_view, "field 'ivErrorView'", ImageView.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.ivCheckResult = Utils.findRequiredViewAsType(source, R.id.iv_check_result, "field 'ivCheckResult'", ImageView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.tvCheckResultTip = Utils.findRequiredViewAsType(source, R.id.tv_check_result_tip, "field 'tvCheckResultTip'", TextView.class);
    target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    target.rlScanResult = Utils.findRequiredViewAsType(source, R.id.rl_scan_result, "field 'rlScanResult'", RelativeLayout.class);
    target.rlCheckIn = Utils.findRequiredViewAsType(source, R.id.rl_check_in, "field 'rlCheckIn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeFailureActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared, including those of the panel that was hidden.
    target.ivErrorView = null;
    target.tvErrorMessage = null;
    target.tvRefresh = null;
    target.ivCheckResult = null;
    target.tvCheckResult = null;
    target.tvCheckResultTip = null;
    target.tvEnsure = null;
    target.rlScanResult = null;
    target.rlCheckIn = null;
  }
}
