/*
 * Connects a LoginActivityPLG to the views of its layout and sends their clicks to it. The
 * constructor looks up each view by resource id, stores it in a field of the activity, and gives
 * the clickable ones a listener that calls the activity's onViewClicked with the clicked view.
 * Those clickable views are also kept in this object's own fields so that unbind can later remove
 * their listeners. unbind empties every field it set on the activity and detaches all listeners,
 * and it may run only once per binding.
 */
package com.alrorex.parent.ui.oauth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;

/**
 * Holds the views for both login forms, password and code, and their switch tabs, so unbind can
 * tear down more listeners here than in the plain LoginActivity binding.
 */
public class LoginActivityPLG_ViewBinding implements Unbinder {
    /**
     * Non-null only while the binding is live; unbind clears it and uses a null value to detect a
     * second call.
     */
    private LoginActivityPLG target;

    /**
     * Views that received a click listener, kept so unbind can remove each listener even after the
     * activity's own fields are nulled.
     */
    private View imvActTopBackView;
    private View btnLoginView;
    private View tvForgetView;
    private View tvSignInView;
    private View layOtherLoginView;

    /**
     * Clickable views of the code-login and password-login switch, kept for the same reason as the
     * group above.
     */
    private View tvCodeLoginView;
    private View tvPasswordLoginView;
    private View tvSendCodeView;
    private View btnCodeLoginView;

    @UiThread
    public LoginActivityPLG_ViewBinding(LoginActivityPLG target) {
        // Uses the window's decor view as the search root, so every id below must be found
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivityPLG_ViewBinding(final LoginActivityPLG target, View source) {
        this.target = target;

        // Reused for each clickable view so the same object gets both the activity field and the
        // listener.
        View view;
        // findRequiredView fails when the id is absent, and castView then checks that the view is
        // an ImageView.
        target.imvActTopBack = Utils.castView(view = Utils.findRequiredView(source, R.id.imv_act_top_back, "field 'imvActTopBack' and method 'onViewClicked'"), R.id.imv_act_top_back, "field 'imvActTopBack'", ImageView.class);
        this.imvActTopBackView = view;
        // The debouncing listener drops a click that comes while an earlier click has not yet been
        // re-enabled. This stops a fast double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.textActTop = Utils.findRequiredViewAsType(source, R.id.text_act_top, "field 'textActTop'", TextView.class);
        target.imvActTopRight = Utils.findRequiredViewAsType(source, R.id.imv_act_top_right, "field 'imvActTopRight'", ImageView.class);
        target.tvActTopRight = Utils.findRequiredViewAsType(source, R.id.tv_act_top_right, "field 'tvActTopRight'", TextView.class);
        target.imvLogoLogin = Utils.findRequiredViewAsType(source, R.id.imv_logo_login, "field 'imvLogoLogin'", ImageView.class);
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.btnLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'"), R.id.btn_login, "field 'btnLogin'", Button.class);
        this.btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvForget = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'"), R.id.tv_forget, "field 'tvForget'", TextView.class);
        this.tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSignIn = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn' and method 'onViewClicked'"), R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        this.tvSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLoginWechat = Utils.findRequiredViewAsType(source, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
        target.rlayActTop = Utils.findRequiredViewAsType(source, R.id.rlay_act_top, "field 'rlayActTop'", RelativeLayout.class);
        target.recyForget = Utils.findRequiredViewAsType(source, R.id.recy_forget, "field 'recyForget'", RelativeLayout.class);
        target.layOtherLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.lay_other_login, "field 'layOtherLogin' and method 'onViewClicked'"), R.id.lay_other_login, "field 'layOtherLogin'", LinearLayout.class);
        this.layOtherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCodeLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'"), R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
        this.tvCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPasswordLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tvPasswordLogin' and method 'onViewClicked'"), R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
        this.tvPasswordLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPasswordLogin = Utils.findRequiredViewAsType(source, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
        target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
        // The field tvSendCode is filled from the id tv_second, so the field name and the resource
        // id differ here.
        target.tvSendCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_second, "field 'tvSendCode' and method 'onViewClicked'"), R.id.tv_second, "field 'tvSendCode'", TextView.class);
        this.tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCodePhone = Utils.findRequiredViewAsType(source, R.id.et_code_phone, "field 'etCodePhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.llArguments2 = Utils.findRequiredViewAsType(source, R.id.ll_argument2, "field 'llArguments2'", LinearLayout.class);
        target.llArguments1 = Utils.findRequiredViewAsType(source, R.id.ll_argument1, "field 'llArguments1'", LinearLayout.class);
        target.tbShowPassword = Utils.findRequiredViewAsType(source, R.id.tb_show_password, "field 'tbShowPassword'", ToggleButton.class);
        target.tvClickToWeb2 = Utils.findRequiredViewAsType(source, R.id.tv_click_to_web2, "field 'tvClickToWeb2'", TextView.class);
        target.tvClickToWeb1 = Utils.findRequiredViewAsType(source, R.id.tv_click_to_web1, "field 'tvClickToWeb1'", TextView.class);
        // This view gets a click listener but no field on the activity, so this binding holds the
        // only stored reference to it.
        this.btnCodeLoginView = view = Utils.findRequiredView(source, R.id.btn_code_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Callers must call unbind when the view hierarchy goes away, for example in onDestroy.
     * Subclasses that override it must call super.
     */
    @CallSuper
    public void unbind() {
        LoginActivityPLG target = this.target;
        if (target != null) {
            // Cleared first, so the null check above throws on any later call instead of repeating
            // the teardown.
            this.target = null;
            target.imvActTopBack = null;
            target.textActTop = null;
            target.imvActTopRight = null;
            target.tvActTopRight = null;
            target.imvLogoLogin = null;
            target.editUsername = null;
            target.editPwd = null;
            target.btnLogin = null;
            target.tvForget = null;
            target.tvSignIn = null;
            target.tvLoginWechat = null;
            target.rlayActTop = null;
            target.recyForget = null;
            target.layOtherLogin = null;

            // Nulls the code-login fields in the same way as the earlier ones, so the activity no
            // longer refers to views of the destroyed layout.
            target.tvCodeLogin = null;
            target.tvPasswordLogin = null;
            target.llPasswordLogin = null;
            target.llCodeLogin = null;
            target.tvSendCode = null;
            target.etCodePhone = null;
            target.etCode = null;
            target.llArguments2 = null;
            target.llArguments1 = null;
            target.tbShowPassword = null;
            target.tvClickToWeb2 = null;
            target.tvClickToWeb1 = null;

            // Each listener is an anonymous class that captures target, so a view that outlives
            // the activity would keep it reachable until its listener is removed.
            this.imvActTopBackView.setOnClickListener(null);
            this.imvActTopBackView = null;
            this.btnLoginView.setOnClickListener(null);
            this.btnLoginView = null;
            this.tvForgetView.setOnClickListener(null);
            this.tvForgetView = null;
            this.tvSignInView.setOnClickListener(null);
            this.tvSignInView = null;
            this.layOtherLoginView.setOnClickListener(null);
            this.layOtherLoginView = null;

            this.tvCodeLoginView.setOnClickListener(null);
            this.tvCodeLoginView = null;
            this.tvPasswordLoginView.setOnClickListener(null);
            this.tvPasswordLoginView = null;
            this.tvSendCodeView.setOnClickListener(null);
            this.tvSendCodeView = null;
            // The code-login button has no field on the activity, so this is the only place its
            // listener is removed.
            this.btnCodeLoginView.setOnClickListener(null);
            this.btnCodeLoginView = null;

        } else {
            // A second unbind on the same binding ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
