/*
 * Builds a TextView with the style's colour and padding. show() adds it at the top of the
 * activity's content frame and posts its removal to the main thread after the duration. The Style
 * gives the starting duration; setDuration can change it, but only before show(), which reads it
 * when posting. Each AppMsg owns one view.
 */
package com.alrorex.parent.support.libs.appmsg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * An in-screen message bar: a line of text over the top of the activity's content that goes away
 * by itself after its duration.
 */
public class AppMsg {
    /**
     * Red background, shown for 5000 ms.
     */
    public static final Style STYLE_ALERT = new Style(5000, android.R.color.holo_red_light);

    /**
     * One main-thread handler shared by all messages, so every removal runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final TextView view;
    private int duration;

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.duration = style.duration;
        view = new TextView(activity);
        // 10 dp converted to pixels: at density 2.0 this is 20 px on each side.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(ContextCompat.getColor(activity, style.background));
        view.setText(text);
    }

    public static AppMsg makeText(Activity activity, CharSequence text, Style style) {
        return new AppMsg(activity, text, style);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Nothing is added for a finishing activity or one without a content view, and no removal
        // is posted.
        if (content == null || activity.isFinishing()) {
            return;
        }
        // FrameLayout params with TOP gravity put the bar at full width over the top edge of the
        // existing content.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already have been detached; only a view that is still attached is
                // removed.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        }, duration);
    }

    /**
     * How a message looks: how long it stays (ms) and its background colour resource.
     */
    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int background) {
            this.duration = duration;
            this.background = background;
        }
    }
}
