package com.alrorex.parent.support.communication.easeui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.RecorderUtil;
import com.alrorex.parent.ui.widget.VoiceRecordButtomView;

import java.io.File;

/**
 * Records a voice message: the button starts and stops the recording, the clock shows its
 * length. A clip longer than a second is handed to the callback; shorter ones are dropped
 * (RecorderUtil says they are too short).
 */
public class VoiceRecordView extends LinearLayout {

    public interface VoiceRecordCallback {
        void onVoiceRecordComplete(String filePath, int length);
    }

    private final RecorderUtil recorderUtil = new RecorderUtil(".aac");
    private final Chronometer chronometer;
    private final TextView hintView;
    private VoiceRecordCallback recordCallback;

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_voice_record_view, this);
        chronometer = findViewById(R.id.chronometer);
        hintView = findViewById(R.id.click_textview);
        VoiceRecordButtomView button = findViewById(R.id.start_view);
        button.setOnCheckedChangeListener(new VoiceRecordButtomView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean isRecording) {
                if (isRecording) {
                    start();
                } else {
                    stop();
                }
            }
        });
    }

    public void setRecordCallback(VoiceRecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    private void start() {
        recorderUtil.startRecording();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
    }

    private void stop() {
        chronometer.stop();
        chronometer.setVisibility(GONE);
        hintView.setVisibility(VISIBLE);
        recorderUtil.stopRecording();
        String path = recorderUtil.getFilePath();
        int length = (int) recorderUtil.getTimeInterval();
        if (length >= 1 && path != null && new File(path).exists() && recordCallback != null) {
            recordCallback.onVoiceRecordComplete(path, length);
        }
    }

    /** Stops a recording still running, without sending it. */
    public void cancel() {
        if (recorderUtil.isRecording()) {
            chronometer.stop();
            recorderUtil.stopRecording();
        }
    }
}
