/*
 * Looks up WelcomeActivity's views by id, stores them in its fields, and sends clicks on the login
 * and sign-up buttons to onViewClicked. The binding keeps the activity and both button views so
 * that unbind can later clear the fields and remove the listeners. unbind may run only once.
 */
package com.alrorex.parent.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.youth.banner.Banner;

/**
 * Binds the seven views of WelcomeActivity (layout plg_welcome) and routes the login and sign-up
 * buttons to onViewClicked.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View btnLoginView;
    private View btnSignUpView;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // With no view given, the lookups search the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when a required view is
        // missing or has another type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        // Kept so that unbind can remove this listener later.
        btnLoginView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
        target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
        btnSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLogoTitle = Utils.findRequiredViewAsType(source, R.id.tv_logo_title, "field 'tvLogoTitle'", TextView.class);
        target.tvAppInc = Utils.findRequiredViewAsType(source, R.id.tv_app_Inc, "field 'tvAppInc'", TextView.class);
        target.imvLogo = Utils.findRequiredViewAsType(source, R.id.imv_logo, "field 'imvLogo'", ImageView.class);
        target.welcome_image = Utils.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcome_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references after unbind.
        target.banner = null;
        target.btnLogin = null;
        target.btnSignUp = null;
        target.tvLogoTitle = null;
        target.tvAppInc = null;
        target.imvLogo = null;
        target.welcome_image = null;

        // The listeners are removed as well, because they hold the activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnSignUpView.setOnClickListener(null);
        btnSignUpView = null;
    }
}
