/*
 * Wraps a PopupWindow whose options are collected in PopupWindowBuilder and applied once by
 * create(). Dimming lowers the alpha of the activity window's attributes. showAtLocation sets
 * bgDarkAlpha before showing, and the dismiss listener restores 1 before calling the builder's
 * listener, so every way of closing undoes the dim. Without enableBackgroundDark, or when the
 * context is not an Activity, the alpha is never touched.
 */
package com.alrorex.parent.framework.widger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made through a builder. With a dark background, the screen behind dims to the
 * given alpha while the popup shows.
 */
public class CommonPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;

    private CommonPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.enableBackgroundDark;
        bgDarkAlpha = builder.bgDarkAlpha;
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        // Transparent keeps the content view's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copied into a final local so the lambda captures only the listener, not the builder.
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(() -> {
            // Runs on every dismissal, whether from dissmiss() or a touch outside, so the window
            // alpha is back to 1 before the caller's listener runs.
            setBackgroundAlpha(1f);
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        if (backgroundDark && context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // Window alpha runs from 0 to 1 for the whole activity window: 0.5 makes it half
            // transparent and 1 fully opaque.
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public CommonPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // With bgDarkAlpha left at its default of 1, enabling the dark background has no visible
        // effect until setBgDarkAlpha is called.
        setBackgroundAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        // Does nothing when the popup is not showing, so it can be called at any time.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean enableBackgroundDark;
        private float bgDarkAlpha = 1f;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Whether a touch outside the popup closes it (SignUpCodeToLogin's language popup: no).
         */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            // Writes the same field as setOutsideTouchable, so whichever of the two is called last
            // wins.
            this.outsideTouchable = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.enableBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CommonPopWindow create() {
            return new CommonPopWindow(this);
        }
    }
}
