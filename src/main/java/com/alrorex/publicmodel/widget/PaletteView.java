/*
 * Records touches as smoothed Path strokes plus timed point lists kept in step with them, redraws
 * them all in onDraw, and tells the Callback whether any stroke exists. A stroke is built in
 * currentPath and currentStroke from ACTION_DOWN to ACTION_UP. It is drawn while in progress but
 * stored in the finished lists only on ACTION_UP.
 */
package com.alrorex.publicmodel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alrorex.publicmodel.bean.PaintLocationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A signature pad: each touch draws a stroke. The strokes can be read back as paths, as timed
 * points, or as a bitmap on white.
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW
    }

    public interface Callback {
        /**
         * isSignature: whether anything is drawn now.
         */
        void onIsSignatureBack(boolean isSignature);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Finished paths; index i matches index i in strokes, since both are added on ACTION_UP and
     * cleared together in clear().
     */
    private final List<Path> drawingList = new ArrayList<>();
    private final List<List<PaintLocationBean>> strokes = new ArrayList<>();
    private Path currentPath;
    private List<PaintLocationBean> currentStroke;
    /**
     * The previous touch point, used as the curve control point for the next move.
     */
    private float lastX, lastY;
    private Mode mode = Mode.DRAW;
    private Callback callback;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        // 3dp in pixels, for example 6 pixels at density 2.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public List<Path> getDrawingList() {
        // Returns the live list, not a copy.
        return drawingList;
    }

    /**
     * The points of each stroke, keyed 1, 2, ... in the order the strokes were drawn.
     */
    public Map<Integer, List<PaintLocationBean>> getPaintLocationBeans() {
        Map<Integer, List<PaintLocationBean>> map = new HashMap<>();
        for (int i = 0; i < strokes.size(); i++) {
            // Each stroke is copied, so callers can change the result without touching the view's
            // data.
            map.put(i + 1, new ArrayList<>(strokes.get(i)));
        }
        return map;
    }

    public void clear() {
        drawingList.clear();
        strokes.clear();
        currentPath = null;
        currentStroke = null;
        invalidate();
        if (callback != null) {
            callback.onIsSignatureBack(false);
        }
    }

    /**
     * The strokes on a white background, at the view's size.
     */
    public Bitmap buildBitmap() {
        // Before layout the size is 0, which createBitmap rejects, so each side is at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill happens only here; onDraw paints strokes over whatever lies behind the
        // view.
        canvas.drawColor(Color.WHITE);
        drawPaths(canvas);
        return bitmap;
    }

    private void drawPaths(Canvas canvas) {
        for (Path path : drawingList) {
            canvas.drawPath(path, paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != Mode.DRAW) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                currentPath = new Path();
                currentPath.moveTo(x, y);
                currentStroke = new ArrayList<>();
                currentStroke.add(new PaintLocationBean(x, y, System.currentTimeMillis()));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    return false;
                }
                // Each segment ends at the midpoint of the last two points, with the older point
                // as control, which rounds the corners. For example, last point 0,0 and new point
                // 10,20 curve to 5,10.
                currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                currentStroke.add(new PaintLocationBean(x, y, System.currentTimeMillis()));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // An up without a preceding down is ignored.
                if (currentPath == null) {
                    return false;
                }
                // Ends at the exact lift point, since the last curve stopped at a midpoint.
                currentPath.lineTo(x, y);
                currentStroke.add(new PaintLocationBean(x, y, System.currentTimeMillis()));
                drawingList.add(currentPath);
                strokes.add(currentStroke);
                currentPath = null;
                currentStroke = null;
                // Reported after every finished stroke, not only the first.
                if (callback != null) {
                    callback.onIsSignatureBack(true);
                }
                break;
            // Other actions, cancel included, leave the stroke in progress untouched; the next
            // ACTION_DOWN replaces it.
            default:
                break;
        }
        invalidate();
        // Consuming ACTION_DOWN is what makes the view receive the following move and up events.
        return true;
    }
}
