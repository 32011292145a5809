/*
 * Handles a touch only when it lands on a ClickableSpan: onTouchEvent asks spanAt for the span
 * under the finger and returns false otherwise, so the parent view handles that event.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links can be tapped while every other touch goes to the view around it (so
 * a chat bubble still gets its taps and long presses).
 */
public class ControlClickSpanTextView extends AppCompatTextView {

    public ControlClickSpanTextView(Context context) {
        super(context);
    }

    public ControlClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClickableSpan span = spanAt(event);
        if (span == null) {
            return false;
        }
        // Returning true for the ACTION_DOWN over a span is what makes the view receive the later
        // ACTION_UP, which fires the click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            span.onClick(this);
        }
        return true;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (!(getText() instanceof Spanned) || layout == null) {
            return null;
        }
        // Touch coordinates are moved into the text layout's frame by removing the padding and
        // adding the scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap at the offset, only the first one found is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
