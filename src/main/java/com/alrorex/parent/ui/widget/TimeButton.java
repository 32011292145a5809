/*
 * Counts down by posting the tick Runnable on the view's own queue every second. start and stop
 * both remove pending ticks first, so only one countdown runs at a time.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.alrorex.parent.R;

/**
 * The "get code" button of the SMS screens. start() disables it and shows the seconds left, once a
 * second for 60 seconds; then, or on stop(), it shows its own text again and can be pressed.
 */
public class TimeButton extends Button {
    private static final int TOTAL_SECONDS = 60;
    /**
     * The button's text from before the countdown; it is null whenever no countdown is showing.
     */
    private CharSequence ownText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // start sets 60, so the ticks show 60 down to 1 over 60 seconds, and the 61st tick
            // calls stop.
            if (secondsLeft <= 0) {
                stop();
                return;
            }
            setText(secondsLeft + getContext().getString(R.string.second));
            secondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        removeCallbacks(tick);
        // The text is kept only when null, so calling start during a countdown does not save the
        // seconds text as the button's own.
        if (ownText == null) {
            ownText = getText();
        }
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
        if (ownText != null) {
            setText(ownText);
            ownText = null;
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops the countdown from posting again after the view leaves
        // the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
