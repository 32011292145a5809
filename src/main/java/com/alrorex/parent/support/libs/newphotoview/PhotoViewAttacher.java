/*
 * Keeps three matrices: baseMatrix fits the drawable into the view, centred and fully visible;
 * suppMatrix holds the user's zoom and pan on top of that; drawMatrix, base followed by supp, is
 * what the ImageView draws with. Touches go through onTouch to a ScaleGestureDetector for pinches
 * and a GestureDetector for drags and taps. Each gesture changes suppMatrix and then calls
 * applyMatrix, which keeps the picture inside the view before drawing. update rebuilds baseMatrix
 * and clears suppMatrix; it runs on a new drawable or a size change.
 */
package com.alrorex.parent.support.libs.newphotoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is fitted into the view, then pinch or double tap
 * zooms it (1x to 3x) and a drag moves it within its bounds. A single tap is reported to the
 * OnPhotoTapListener, with the point relative to the picture (0..1) or as a tap outside it.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scales are relative to the fitted picture: 1 means fitted, 3 means three times that size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array that getScale reads suppMatrix into; it is reused on every call.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type makes the view draw with setImageMatrix; any other scale type
        // would ignore that matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The new scale is clamped to 1..3 and the factor recomputed: at 2.8 with a factor
                // of 1.2, 3.36 is cut to 3, so the factor applied is 3 / 2.8, about 1.07.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                // Scaling about the focus point keeps the spot between the fingers still.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event has to be claimed, or the detector reports none of the scroll and
                // tap events that follow it.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    // Drags are ignored while a pinch is in progress, so the two gestures do not
                    // both move the picture.
                    return false;
                }
                // dx and dy are how far the finger moved back since the last event, so the picture
                // moves by their negation; applyMatrix then keeps it in bounds.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                RectF rect = getDisplayRect();
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null && rect != null) {
                    // At a horizontal edge the drag goes back to the parent (the pager turns pages).
                    boolean atEdge = rect.left >= -0.5f && dx < 0 || rect.right <= PhotoViewAttacher.this.imageView.getWidth() + 0.5f && dx > 0;
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, with 0.01 of float slack, a double tap zooms to 2x; anything else goes
                // back to 1x, so 1.5x goes to 2x while 2.5x and 3x go to 1x.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            // Fires only once no second tap follows, so a double tap never also counts as a single
            // tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    // The tap is turned into fractions of the drawn picture: a picture drawn from
                    // x 100 to 500, tapped at x 200, gives (200 - 100) / 400 = 0.25.
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else {
                    photoTapListener.onOutsidePhotoTap();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // The X scale alone is enough, because every postScale here uses the same factor on both
        // axes and nothing rotates.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Refits the picture (after a new drawable or a new view size) and resets the zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        // The room left inside the padding; the picture is fitted into this.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, no laid-out size or no intrinsic size, baseMatrix stays identity and
        // the picture is drawn at its own size; a later size change calls update again.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Where the picture is drawn now, in view coordinates; null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Starts from the drawable's own size and maps it through base and then supp.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // The correction is added into suppMatrix itself, so the stored pan always stays in
            // bounds.
            float dx = bound(rect.left, rect.right, imageView.getWidth());
            float dy = bound(rect.top, rect.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** The shift that centres a side smaller than the view, or keeps a larger one covering it. */
    private static float bound(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // Centres a side shorter than the view: a 600-px picture at 100..700 in a 1000-px view
            // shifts by (1000 - 600) / 2 - 100 = 100, to 200..800.
            return (size - length) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // At 1x the parent may intercept from the start, for example to turn pages; when
            // zoomed, the view keeps the gesture, and onScroll hands it back at an edge.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the view's own onTouchEvent, and with it any
        // click listener, never runs.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of size refits, since update resets the zoom; a move that keeps the
        // same size leaves the zoom as it is.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's position on the picture, from 0 to 1 of its width and height.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
