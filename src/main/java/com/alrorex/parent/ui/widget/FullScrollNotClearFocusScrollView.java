/*
 * ScrollView whose fullScroll moves to the top or bottom by computing a target window and
 * scrolling by the difference, without touching focus.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class FullScrollNotClearFocusScrollView extends ScrollView {
	private final Rect mTempRect = new Rect();

	public FullScrollNotClearFocusScrollView(Context context) {
		super(context);
	}

	public FullScrollNotClearFocusScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScrollNotClearFocusScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * For FOCUS_DOWN the window ends at the last child's bottom plus bottom padding; otherwise it
	 * is 0 to height. Example: height 800, child bottom 2000, padding 20 gives 1220..2020.
	 */
	public boolean fullScroll(int direction) {
		boolean down = direction == View.FOCUS_DOWN;
		int height = getHeight();
		this.mTempRect.top = 0;
		this.mTempRect.bottom = height;

		if (down) {
			int count = getChildCount();

			if (count > 0) {
				View view = getChildAt(count - 1);
				this.mTempRect.bottom = (view.getBottom() + getPaddingBottom());
				this.mTempRect.top = (this.mTempRect.bottom - height);
			}
		}
		return scrollAndFocus(direction, this.mTempRect.top, this.mTempRect.bottom);
	}

	private boolean scrollAndFocus(int direction, int top, int bottom) {
		boolean handled = true;

		int height = getHeight();
		int containerTop = getScrollY();
		int containerBottom = containerTop + height;
		boolean up = direction == View.FOCUS_UP;

		// Returns false when the window is already fully visible. Otherwise up aligns tops and
		// down aligns bottoms; with scrollY 0 the example above scrolls 1220.
		if ((top < containerTop) || (bottom > containerBottom)) {
			if (up) {
				int distance = top - containerTop;
				doScrollY(distance);
			} else {
				int distance = bottom - containerBottom;
				doScrollY(distance);
			}
		} else
			handled = false;
		return handled;
	}

	private void doScrollY(int delta) {
		// A zero delta does nothing; otherwise smooth or instant scrolling follows the view's
		// setting.
		if (delta != 0)
			if (isSmoothScrollingEnabled())
				smoothScrollBy(0, delta);
			else
				scrollBy(0, delta);
	}
}
