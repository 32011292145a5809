/*
 * Holds a recording flag that each click flips. The click redraws the view and passes the new flag
 * to the listener. onDraw paints a filled circle in the active or idle colour with a white mark on
 * top: a square while recording, a small dot otherwise.
 */
package com.alrorex.parent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;

/**
 * The round record button: a tap starts recording, the next tap stops it. While recording it
 * shows a stop square.
 */
public class VoiceRecordButtomView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChange(boolean isRecording);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean recording;
    private OnCheckedChangeListener onCheckedChangeListener;

    public VoiceRecordButtomView(Context context) {
        this(context, null);
    }

    public VoiceRecordButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes on every click with no other check, so two quick taps report
                // true, then false.
                recording = !recording;
                invalidate();
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChange(recording);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using the smaller half-size keeps the circle inside a view that is not square; a 120 by
        // 90 px view gives r = 45.
        float r = Math.min(cx, cy);
        paint.setColor(ContextCompat.getColor(getContext(), recording ? R.color.chat_record_active : R.color.chat_record_idle));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        if (recording) {
            // The square reaches r/3 on each side of the centre, so r = 45 gives a 30 px square.
            canvas.drawRect(cx - r / 3, cy - r / 3, cx + r / 3, cy + r / 3, paint);
        } else {
            canvas.drawCircle(cx, cy, r / 3, paint);
        }
    }
}
