/*
 * Keeps span-marked text from being underlined by clearing the paint's underline flag when it is
 * drawn.
 */
package com.alrorex.parent.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
