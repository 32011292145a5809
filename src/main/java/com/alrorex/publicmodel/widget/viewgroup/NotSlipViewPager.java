/*
 * Adds one flag to ViewPager that gates both touch entry points. While it is false, swipes never
 * reach the pager logic, but setCurrentItem still changes pages.
 */
package com.alrorex.publicmodel.widget.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class NotSlipViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public NotSlipViewPager(Context context) {
        super(context);
    }

    public NotSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, the short-circuit never calls super, and returning false lets the
        // touch go on to the child pages.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
