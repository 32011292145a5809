// Stand-in for chrisbanes PhotoView (not served here): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that a pinch zooms between 1x and 3x. */
public class PhotoView extends ImageView {

    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setScale(scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(1f, Math.min(3f, scale));
        // Scales the whole view about its pivot, with no panning or double-tap zoom, unlike
        // PhotoView, which zooms the image inside fixed view bounds.
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
