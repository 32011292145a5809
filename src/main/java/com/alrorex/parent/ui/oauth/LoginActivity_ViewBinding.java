/*
 * Connects a LoginActivity to the views of its layout and sends their clicks to it. The
 * constructor finds each view by id and stores it in a field of the activity, including the two
 * TextInputLayout wrappers for username and password. The five clickable views get a listener that
 * calls onViewClicked and are also stored here. unbind nulls the activity's fields and removes
 * those listeners, and only one call per binding is allowed.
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

import com.google.android.material.textfield.TextInputLayout;
import com.alrorex.parent.R;

/**
 * Like the PLG binding but without the code-login views, so it stores and unbinds five clickable
 * views instead of nine.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which makes a second call fail.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can detach listeners from these views.
     */
    private View imvActTopBackView;
    private View btnLoginView;
    private View tvForgetView;
    private View tvSignInView;
    private View layOtherLoginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The search root is the decor view, which covers the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, with this description in the message, when the id is
        // missing or the view is not an ImageView.
        target.imvActTopBack = Utils.castView(view = Utils.findRequiredView(source, R.id.imv_act_top_back, "field 'imvActTopBack' and method 'onViewClicked'"), R.id.imv_act_top_back, "field 'imvActTopBack'", ImageView.class);
        this.imvActTopBackView = view;
        // Debouncing drops taps that repeat before the listener re-enables, so each burst of taps
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // The two TextInputLayout lookups exist only in this binding. They must be present in the
        // layout of this activity, or construction fails.
        target.tvinUsername = Utils.findRequiredViewAsType(source, R.id.tvin_username, "field 'tvinUsername'", TextInputLayout.class);
        target.tvinPwd = Utils.findRequiredViewAsType(source, R.id.tvin_pwd, "field 'tvinPwd'", TextInputLayout.class);
        target.rlayActTop = Utils.findRequiredViewAsType(source, R.id.rlay_act_top, "field 'rlayActTop'", RelativeLayout.class);
        target.recyForget = Utils.findRequiredViewAsType(source, R.id.recy_forget, "field 'recyForget'", RelativeLayout.class);
        target.layOtherLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.lay_other_login, "field 'layOtherLogin' and method 'onViewClicked'"), R.id.lay_other_login, "field 'layOtherLogin'", LinearLayout.class);
        this.layOtherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called once, from the UI thread, when the activity's views are released.
     */
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Null means an earlier call already cleared everything.
        if (target != null) {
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
            target.tvinUsername = null;
            target.tvinPwd = null;
            target.rlayActTop = null;
            target.recyForget = null;
            target.layOtherLogin = null;

            // Removing the listeners drops the anonymous objects that capture target, so the views
            // no longer keep the activity alive.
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

        } else {
            // Thrown on any repeated unbind of the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
