/*
 * Draws a vertical wheel of strings and turns drags into two pieces of state: currentSelected, and
 * a pixel offset moveLen that is all onDraw needs. Owners fill the wheel with setData and position
 * it with setSelected. They receive the middle row's text through onSelectListener when the finger
 * lifts; setData and setSelected never call the listener.
 */
package com.alrorex.publicmodel.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text items: five rows show, the middle one is the selection. Dragging moves
 * the rows; on release the wheel settles on the middle row and reports it. With loop on, the
 * list wraps around at both ends.
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final List<String> dataList = new ArrayList<>();
    /**
     * Index into dataList of the row drawn in the middle.
     */
    private int currentSelected;
    /**
     * Pixel offset of all rows while dragging. Moving currentSelected keeps it within about half a
     * row, and it is reset to 0 on release.
     */
    private float moveLen;
    private float lastY;
    /**
     * Loop is on by default.
     */
    private boolean isLoop = true;
    private onSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Replaces the items; the selection moves to the first one.
     */
    public void setData(List<String> data) {
        dataList.clear();
        dataList.addAll(data);
        currentSelected = 0;
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range values, including -1 from a failed indexOf, are ignored.
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            moveLen = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private float itemHeight() {
        // The height is split into five rows: a 200 px view gives 40 px rows.
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0 || getHeight() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float center = getHeight() / 2f;
        // One extra row is drawn beyond each edge (i from -3 to 3), so a row sliding in during a
        // drag is already painted.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = currentSelected + i;
            if (isLoop) {
                // The double modulo wraps negative indexes: index -1 in 10 items becomes 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = center + i * itemHeight + moveLen;
            // Rows shrink and fade with their distance from the middle.
            float scale = Math.max(0f, 1f - Math.abs(y - center) / (center + itemHeight));
            paint.setTextSize(itemHeight * (0.35f + 0.25f * scale));
            // The colour depends on the slot, not on the position, so the middle slot keeps its
            // colour while dragged. setAlpha comes after setColor because setColor also sets
            // alpha.
            paint.setColor(i == 0 ? Color.rgb(0x25, 0xb9, 0xbd) : Color.rgb(0x99, 0x99, 0x99));
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // Returning false on empty data lets the touch pass to other views.
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parent views from taking over the vertical drag while the wheel is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // A downward drag of more than half a row selects the previous item and takes one
                // row off the offset. With 40 px rows, a 50 px drag gives index - 1 and an offset
                // of 10. Without loop, the first item ends the loop.
                while (moveLen > itemHeight / 2 && (isLoop || currentSelected > 0)) {
                    currentSelected = (currentSelected - 1 + dataList.size()) % dataList.size();
                    moveLen -= itemHeight;
                }
                while (moveLen < -itemHeight / 2 && (isLoop || currentSelected < dataList.size() - 1)) {
                    currentSelected = (currentSelected + 1) % dataList.size();
                    moveLen += itemHeight;
                }
                if (!isLoop) {
                    // Without loop, the offset is held within half a row, so the list cannot be
                    // dragged past its first or last item.
                    moveLen = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveLen));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling is instant: the offset drops to 0 and the middle row is reported, even
                // when the drag did not change it.
                moveLen = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(dataList.get(currentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
