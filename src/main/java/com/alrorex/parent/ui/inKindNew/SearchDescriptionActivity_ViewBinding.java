/*
 * Connects the six view fields of SearchDescriptionActivity to the views with matching IDs under a
 * root view, and unbind sets them back to null. The one-argument constructor uses the activity's
 * window decor view as that root. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails when a view is missing or of the wrong type. The field description string passed with each
 * lookup names the field in that failure.
 */
package com.alrorex.parent.ui.inKindNew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class SearchDescriptionActivity_ViewBinding implements Unbinder {
  private SearchDescriptionActivity target;

  @UiThread
  public SearchDescriptionActivity_ViewBinding(SearchDescriptionActivity target) {
    // The decor view is the window's top view, so every view in the activity's layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDescriptionActivity_ViewBinding(SearchDescriptionActivity target, View source) {
    this.target = target;

    target.etInputText = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'etInputText'", EditText.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivDeleteText = Utils.findRequiredViewAsType(source, R.id.iv_delete_text, "field 'ivDeleteText'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDescriptionActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.etInputText = null;
    target.tvCancelSearch = null;
    target.recyclerView = null;
    target.ivDeleteText = null;
    target.btnSubmit = null;
    target.llEmptyView = null;
  }
}
