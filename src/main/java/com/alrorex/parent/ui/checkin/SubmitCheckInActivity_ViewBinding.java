/*
 * Binds nineteen views of SubmitCheckInActivity into its fields and clears them on unbind. The
 * views include two lists, a signature area with a PaletteView and a skip checkbox, two progress
 * containers and the enclosing scroll view. The one-argument constructor searches the activity's
 * whole window. The two-argument form takes any root view. Every lookup is required, so the layout
 * must contain each id with the listed class. unbind nulls the fields and drops the target,
 * allowing only one release.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.PaletteView;

public class SubmitCheckInActivity_ViewBinding implements Unbinder {
  private SubmitCheckInActivity target;

  @UiThread
  public SubmitCheckInActivity_ViewBinding(SubmitCheckInActivity target) {
    // The decor view is the root of the activity's full window, so any id set through
    // setContentView is reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCheckInActivity_ViewBinding(SubmitCheckInActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view is not of the listed class, and names the
    // field in the message.
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recyclerViewChild, "field 'recyclerViewChild'", RecyclerView.class);
    target.recyclerViewTable = Utils.findRequiredViewAsType(source, R.id.recyclerViewTable, "field 'recyclerViewTable'", RecyclerView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", TextView.class);
    target.cbSkip = Utils.findRequiredViewAsType(source, R.id.cb_skip, "field 'cbSkip'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The field name and the layout id differ here, so renaming either side must keep this
    // id-to-field pairing.
    target.tvAlroRexSchool = Utils.findRequiredViewAsType(source, R.id.tv_learning_genie_school, "field 'tvAlroRexSchool'", TextView.class);
    // This one uses findRequiredView with no class check, because the field is typed as a plain
    // View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvParentSign = Utils.findRequiredViewAsType(source, R.id.tv_parent_sign, "field 'tvParentSign'", TextView.class);
    // rlProgressBar comes from rl_progress, and llProgressBar from ll_progressBar below; they are
    // two separate containers.
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgressBar'", RelativeLayout.class);
    target.tvSelectChildTip = Utils.findRequiredViewAsType(source, R.id.tv_select_child_tip, "field 'tvSelectChildTip'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // The drawing surface is the PaletteView class from the publicmodel widget package, so the
    // layout must use that exact class.
    target.paletteview = Utils.findRequiredViewAsType(source, R.id.paletteview, "field 'paletteview'", PaletteView.class);
    target.pbMsg = Utils.findRequiredViewAsType(source, R.id.pb_msg, "field 'pbMsg'", TextView.class);
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'llProgressBar'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitCheckInActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null in the same order it was bound.
    target.tvContentTitle = null;
    target.recyclerViewChild = null;
    target.recyclerViewTable = null;
    target.ivSign = null;
    target.tvSignTip = null;
    target.cbSkip = null;
    target.tvSubmit = null;
    target.rlSign = null;
    target.tvDate = null;
    target.tvAlroRexSchool = null;
    target.view = null;
    target.tvParentSign = null;
    target.rlProgressBar = null;
    target.tvSelectChildTip = null;
    target.tvClear = null;
    target.paletteview = null;
    target.pbMsg = null;
    target.llProgressBar = null;
    target.scrollView = null;
  }
}
