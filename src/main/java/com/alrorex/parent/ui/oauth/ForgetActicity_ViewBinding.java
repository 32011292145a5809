/*
 * Binds the views of ForgetActicity's layout into the activity's fields and sends clicks on four
 * of them to its single onViewClicked method. The constructor finds each view by id, checks its
 * type and assigns it. For the clickable views it also keeps a reference so that unbind can later
 * remove the listener. unbind clears every field it set and detaches those listeners. The same
 * instance throws if unbind is called a second time.
 */
package com.alrorex.parent.ui.oauth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.ui.widget.TimeButton;

public class ForgetActicity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets this to null, and that null doubles as
     * the marker that the binding has already been released.
     */
    private ForgetActicity target;

    /**
     * These are the four views that were given click listeners, kept so unbind can detach them.
     * Views bound without a listener need no field here.
     */
    private View view7f0a0354;
    private View view7f0a0808;
    private View view7f0a07d8;
    private View view7f0a018a;

    @UiThread
    public ForgetActicity_ViewBinding(ForgetActicity target) {
        // Uses the window's decor view as the search root, so every id looked up below must exist
        // somewhere in the activity's content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActicity_ViewBinding(final ForgetActicity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the hierarchy, and uses the description
        // string to name the field and method in that error. castView then fails if the view is
        // not the declared type.
        view = Utils.findRequiredView(source, R.id.imv_act_top_back, "field 'imvActTopBack' and method 'onViewClicked'");
        target.imvActTopBack = Utils.castView(view, R.id.imv_act_top_back, "field 'imvActTopBack'", ImageView.class);
        view7f0a0354 = view;
        // All four debounced listeners forward to the same onViewClicked, so that method has to
        // tell the clicked views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that need no click handler are found and type-checked in one call.
        target.textActTop = Utils.findRequiredViewAsType(source, R.id.text_act_top, "field 'textActTop'", TextView.class);
        target.imvActTopRight = Utils.findRequiredViewAsType(source, R.id.imv_act_top_right, "field 'imvActTopRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_act_top_right, "field 'tvActTopRight' and method 'onViewClicked'");
        target.tvActTopRight = Utils.castView(view, R.id.tv_act_top_right, "field 'tvActTopRight'", TextView.class);
        view7f0a0808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imvLogo = Utils.findRequiredViewAsType(source, R.id.imv_logo, "field 'imvLogo'", ImageView.class);
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.tvinUsername = Utils.findRequiredViewAsType(source, R.id.tvin_username, "field 'tvinUsername'", TextInputLayout.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.tvinPinCode = Utils.findRequiredViewAsType(source, R.id.tvin_pin_code, "field 'tvinPinCode'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.time_btn_getcode, "field 'timeBtnGetcode' and method 'onViewClicked'");
        target.timeBtnGetcode = Utils.castView(view, R.id.time_btn_getcode, "field 'timeBtnGetcode'", TimeButton.class);
        view7f0a07d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.tvinPwd = Utils.findRequiredViewAsType(source, R.id.tvin_pwd, "field 'tvinPwd'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onViewClicked'");
        target.btnSignup = Utils.castView(view, R.id.btn_signup, "field 'btnSignup'", Button.class);
        view7f0a018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layOtherLogin = Utils.findRequiredViewAsType(source, R.id.lay_other_login, "field 'layOtherLogin'", LinearLayout.class);
        target.rlayActTop = Utils.findRequiredViewAsType(source, R.id.rlay_act_top, "field 'rlayActTop'", RelativeLayout.class);
        // recyCode, recyForget and recyAgreement are all bound as RelativeLayout. If the layout
        // uses another type for any of these ids, binding fails at construction time.
        target.recyCode = Utils.findRequiredViewAsType(source, R.id.recy_code, "field 'recyCode'", RelativeLayout.class);
        target.recyForget = Utils.findRequiredViewAsType(source, R.id.recy_forget, "field 'recyForget'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.recyAgreement = Utils.findRequiredViewAsType(source, R.id.recy_agreement, "field 'recyAgreement'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tabyChooseWay = Utils.findRequiredViewAsType(source, R.id.taby_choose_way, "field 'tabyChooseWay'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and the field is cleared, so a second unbind meets the
        // null check and throws instead of running the clean-up twice.
        ForgetActicity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references into the view tree.
        target.imvActTopBack = null;
        target.textActTop = null;
        target.imvActTopRight = null;
        target.tvActTopRight = null;
        target.imvLogo = null;
        target.editUsername = null;
        target.tvinUsername = null;
        target.editCode = null;
        target.tvinPinCode = null;
        target.timeBtnGetcode = null;
        target.editPwd = null;
        target.tvinPwd = null;
        target.btnSignup = null;
        target.layOtherLogin = null;
        target.rlayActTop = null;
        target.recyCode = null;
        target.recyForget = null;
        target.tvTip = null;
        target.tvAgreement = null;
        target.recyAgreement = null;
        target.tvTitle = null;
        target.tabyChooseWay = null;

        // The listeners are removed because each anonymous listener captures target. Without this,
        // a view that is still referenced would keep the activity reachable.
        view7f0a0354.setOnClickListener(null);
        view7f0a0354 = null;
        view7f0a0808.setOnClickListener(null);
        view7f0a0808 = null;
        view7f0a07d8.setOnClickListener(null);
        view7f0a07d8 = null;
        view7f0a018a.setOnClickListener(null);
        view7f0a018a = null;
    }
}
