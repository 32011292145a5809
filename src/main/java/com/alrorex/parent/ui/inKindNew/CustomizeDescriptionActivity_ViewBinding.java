/*
 * Binds the CustomizeDescriptionActivity view fields to their layout views by id with ButterKnife,
 * and clears them again on unbind.
 */
package com.alrorex.parent.ui.inKindNew;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.WrapViewGroup;

public class CustomizeDescriptionActivity_ViewBinding implements Unbinder {
  private CustomizeDescriptionActivity target;

  @UiThread
  public CustomizeDescriptionActivity_ViewBinding(CustomizeDescriptionActivity target) {
    // Uses the activity's decor view as the root that all ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizeDescriptionActivity_ViewBinding(CustomizeDescriptionActivity target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or wrong view type fails here instead of
    // leaving a null field.
    target.etCustomizeDescription = Utils.findRequiredViewAsType(source, R.id.et_customize_description, "field 'etCustomizeDescription'", EditText.class);
    target.llEditDescription = Utils.findRequiredViewAsType(source, R.id.ll_edit_description, "field 'llEditDescription'", LinearLayout.class);
    target.tvDomainTitle = Utils.findRequiredViewAsType(source, R.id.tv_domain_title, "field 'tvDomainTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llTransLateTip = Utils.findRequiredViewAsType(source, R.id.ll_transLate_tip, "field 'llTransLateTip'", LinearLayout.class);
    target.domainTagWGV = Utils.findRequiredViewAsType(source, R.id.domain_tagWGV, "field 'domainTagWGV'", WrapViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeDescriptionActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call; all six view fields are
    // set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomizeDescription = null;
    target.llEditDescription = null;
    target.tvDomainTitle = null;
    target.recyclerView = null;
    target.llTransLateTip = null;
    target.domainTagWGV = null;
  }
}
