/*
 * A TextView that lets the base TextView process each touch first. It then reports the event as
 * consumed only when a clickable span lies in the current selection range, and otherwise returns
 * false so the touch can reach the parent view.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**(如果在文本中存在链接或超链接，就要使用Android中的Autolink中)
 * 设置textview
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean ret = false;
        // Spans are looked up in a copy of the shown text, between getSelectionStart() and
        // getSelectionEnd(), so a link counts only while it covers that range.
        SpannableString stext = new SpannableString(getText());
        ClickableSpan[] spans = stext.getSpans(getSelectionStart(),
                getSelectionEnd(), ClickableSpan.class);
        if (spans.length != 0) {
            ret = true;
        }
        return ret;
    }
}
