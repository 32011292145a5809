/*
 * Looks up each view the activity declares with @BindView in the given root by its id and stores
 * it in the matching field; unbind clears those fields again. The views come from the
 * constructors, so a binding object must be made after the activity's layout is set and unbound
 * once at most.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

public class CheckInRecordActivity_ViewBinding implements Unbinder {
    private CheckInRecordActivity target;

    @UiThread
    public CheckInRecordActivity_ViewBinding(CheckInRecordActivity target) {
        // With no root given, lookups search the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckInRecordActivity_ViewBinding(CheckInRecordActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout or its view is of another type.
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.ll_select_date, "field 'llSelectDate'", LinearLayout.class);
        target.recyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.recyclerViewWeek, "field 'recyclerViewWeek'", RecyclerView.class);
        target.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerViewDate, "field 'recyclerViewDate'", RecyclerView.class);
        target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
        target.recyclerViewCheckDetail = Utils.findRequiredViewAsType(source, R.id.recyclerViewCheckDetail, "field 'recyclerViewCheckDetail'", RecyclerView.class);
        // viewPopuwindowTop is a plain View, so no type check is needed.
        target.viewPopuwindowTop = Utils.findRequiredView(source, R.id.viewPopuwindowTop, "field 'viewPopuwindowTop'");
        target.rlIntoHealthCheck = Utils.findRequiredViewAsType(source, R.id.rl_into_health_check, "field 'rlIntoHealthCheck'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckInRecordActivity target = this.target;
        // A second unbind throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views held by the activity after unbinding.
        target.tvSchoolName = null;
        target.tvClassName = null;
        target.tvDate = null;
        target.ivArrow = null;
        target.llSelectDate = null;
        target.recyclerViewWeek = null;
        target.recyclerViewDate = null;
        target.tvStatistics = null;
        target.recyclerViewCheckDetail = null;
        target.viewPopuwindowTop = null;
        target.rlIntoHealthCheck = null;
    }
}
