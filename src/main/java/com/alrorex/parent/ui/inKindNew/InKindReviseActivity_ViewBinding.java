/*
 * Binds the tvChildName and llTransLateTip fields of InKindReviseActivity to their views by id,
 * and clears them again on unbind. The views are looked up under the activity's decor view unless
 * a source view is given. Lookups use findRequiredViewAsType, which fails if a view is missing or
 * of the wrong type.
 */
package com.alrorex.parent.ui.inKindNew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class InKindReviseActivity_ViewBinding implements Unbinder {
    private InKindReviseActivity target;

    @UiThread
    public InKindReviseActivity_ViewBinding(InKindReviseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InKindReviseActivity_ViewBinding(InKindReviseActivity target, View source) {
        this.target = target;

        target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
        target.llTransLateTip = Utils.findRequiredViewAsType(source, R.id.ll_transLate_tip, "field 'llTransLateTip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InKindReviseActivity target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChildName = null;
        target.llTransLateTip = null;
    }
}
