package com.alrorex.parent.support.communication.easeui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the chat screen that records one voice message.
 */
public class VoiceRecordDialog extends Dialog {

    private final VoiceRecordView recordView;

    public VoiceRecordDialog(Context context) {
        super(context);
        recordView = new VoiceRecordView(context);
        setContentView(recordView);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordView.cancel();
            }
        });
    }

    public void setRecordCallback(VoiceRecordView.VoiceRecordCallback callback) {
        recordView.setRecordCallback(callback);
    }
}
