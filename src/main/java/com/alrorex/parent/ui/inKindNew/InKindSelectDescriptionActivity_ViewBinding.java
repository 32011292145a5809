/*
 * Binds the rlSearch, rlSelectField and llTransLateTip fields of InKindSelectDescriptionActivity
 * to views found by id, and sets them back to null on unbind. The activity's decor view is used
 * when no source view is passed. Each lookup is required and typed, so a missing view or one of
 * another type fails at bind time.
 */
package com.alrorex.parent.ui.inKindNew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class InKindSelectDescriptionActivity_ViewBinding implements Unbinder {
    private InKindSelectDescriptionActivity target;

    @UiThread
    public InKindSelectDescriptionActivity_ViewBinding(InKindSelectDescriptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InKindSelectDescriptionActivity_ViewBinding(InKindSelectDescriptionActivity target, View source) {
        this.target = target;

        // All three ids must exist in the view tree under source, with the stated types.
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rlSelectField = Utils.findRequiredViewAsType(source, R.id.rl_select_field, "field 'rlSelectField'", RelativeLayout.class);
        target.llTransLateTip = Utils.findRequiredViewAsType(source, R.id.ll_transLate_tip, "field 'llTransLateTip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InKindSelectDescriptionActivity target = this.target;
        // Unbind works once; calling it again throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSearch = null;
        target.rlSelectField = null;
        target.llTransLateTip = null;
    }
}
