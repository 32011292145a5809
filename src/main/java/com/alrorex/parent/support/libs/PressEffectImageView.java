/*
 * Image view that paints a semi-transparent overlay while touched and sizes itself square. Touch
 * events toggle a pressed flag and redraw, and onDraw paints the overlay after the image.
 * onMeasure records whether both specs were exact, and requestLayout uses that to skip relayout
 * while setImageDrawable runs.
 */
package com.alrorex.parent.support.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PressEffectImageView extends ImageView {

	private boolean mMeasuredExactly = false;
	private boolean mBlockMeasurement = false;
	private boolean pressed = false;
	private int pressedColor = Color.argb(150, 150, 150, 150);

	public PressEffectImageView(Context context) {
		super(context);
	}

	public PressEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PressEffectImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed)
			canvas.drawColor(pressedColor);
	}

	/**
	 * Makes the view square, using the measured width for both sides.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mMeasuredExactly = isMeasuredExactly(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// getDefaultSize with minimum 0 gives the spec size for EXACTLY or AT_MOST and 0 for
		// UNSPECIFIED. That width becomes an EXACTLY spec for both sides, so a 300 px width
		// measures 300 by 300.
		int logoSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		super.onMeasure(logoSpec, logoSpec);
	}

	private boolean isMeasuredExactly(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		boolean measuredExactly = widthMode == MeasureSpec.EXACTLY &&  heightMode == MeasureSpec.EXACTLY;
		return measuredExactly;
	}

	@Override
	public void requestLayout() {
		// Requests are dropped only while a drawable is being set and the last measure was exact
		// on both sides.
		if (!mBlockMeasurement || !mMeasuredExactly)
			super.requestLayout();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The flag brackets the super call so layout requests raised inside it can be suppressed.
		mBlockMeasurement = true;
		super.setImageDrawable(drawable);
		mBlockMeasurement = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				pressed = false;
				invalidate();
				break;
		}
		// ACTION_MOVE and other actions leave the flag unchanged; super still handles every event
		// and supplies the return value.
		return super.onTouchEvent(ev);
	}
}
