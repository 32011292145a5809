/*
 * Binds six views found in a source view into fields of a QRCodeCheckInFragment, and clears them
 * again on unbind. The constructor must run before the fragment touches those fields. It looks up
 * each view by resource id and requires it to be present and of the expected class. unbind nulls
 * the same fields and drops the target, so each binding can be released only once.
 */
package com.alrorex.parent.ui.checkin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.widget.view.CircleImageView;

public class QRCodeCheckInFragment_ViewBinding implements Unbinder {
    private QRCodeCheckInFragment target;

    @UiThread
    public QRCodeCheckInFragment_ViewBinding(QRCodeCheckInFragment target, View source) {
        this.target = target;

        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QRCodeCheckInFragment target = this.target;
        // A second unbind finds target already null and throws, so one binding cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from keeping references to views once they are
        // unbound.
        target.tvTip = null;
        target.tvSchoolName = null;
        target.ivQrCode = null;
        target.tvDate = null;
        target.civAvatar = null;
        target.tvChildName = null;
    }
}
