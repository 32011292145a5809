/*
 * Clips the image's normal drawing to a path that is rebuilt on every onDraw from the view's
 * current size and radius. The path is an oval when the radius is negative and a rounded rectangle
 * otherwise. The two nested classes only choose the radius they pass up.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that clips its picture to a shape: RoundedImageView to a circle (oval),
 * RoundCornerImageView to a rectangle with rounded corners. Layouts name them as
 * {@code ShapeImageView$RoundedImageView}.
 */
public class ShapeImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /** Corner radius in px; below zero means an oval. */
    protected float radius;

    public ShapeImageView(Context context, AttributeSet attrs, float radiusDp) {
        super(context, attrs);
        // Any negative dp value becomes -1; other values are converted to px, so
        // RoundCornerImageView's 6 dp is 18 px at density 3.
        radius = radiusDp < 0 ? -1 : radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (radius < 0) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // save and restore limit the clip to the image drawn by super.onDraw, so later drawing on
        // this canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    public static class RoundedImageView extends ShapeImageView {
        public RoundedImageView(Context context) {
            this(context, null);
        }

        public RoundedImageView(Context context, AttributeSet attrs) {
            // -1 selects the oval clip.
            super(context, attrs, -1);
        }
    }

    public static class RoundCornerImageView extends ShapeImageView {
        public RoundCornerImageView(Context context) {
            this(context, null);
        }

        public RoundCornerImageView(Context context, AttributeSet attrs) {
            super(context, attrs, 6);
        }
    }
}
