/*
 * A process-wide singleton that shows a bottom voice-recording dialog and reports the finished
 * recording through OnRecordVoiceListerner. show builds a fresh DialogListener on each call, and
 * its convertView wires the record button. Turning recording on starts RecorderUtil and the
 * chronometer and blocks cancelling. Turning it off stops them, reports the file path and duration
 * if the file exists, and dismisses. A delayed task started with each recording does the same stop
 * and report automatically once the limit passes.
 */
package com.alrorex.parent.ui.widget;

import android.os.Handler;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.RecorderUtil;
import com.alrorex.parent.support.utility.Utility;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import java.io.File;

public class ButtomRcordVoiceDialog {
    /**
     * Overwritten by each show call; the automatic stop in startRecord dismisses whichever dialog
     * this field holds at that moment.
     */
    private  BaseNiceDialog dialog;
    private static final ButtomRcordVoiceDialog ourInstance = new ButtomRcordVoiceDialog();

    public static ButtomRcordVoiceDialog getInstance() {
        return ourInstance;
    }

    private ButtomRcordVoiceDialog() {
    }

    public interface  OnRecordVoiceListerner{
        void onRecordVoiceSuccess(String path,int duration);
    };
    /**
     * Each call creates a new DialogListener, so recorder, handler and view references are not
     * shared between showings.
     */
    public void show(FragmentManager fragmentManager, @NonNull OnRecordVoiceListerner listerner) {
        dialog = NiceDialog.init()
                .setLayoutId(R.layout.record_dialog_fragment)     //设置dialog布局文件
                .setConvertListener(new DialogListener(listerner))     //进行相关View操作的回调
                .setDimAmount(0.3f)  //设置灰色背景，0~1
                .setShowBottom(true)     //设置在底部显示（可不调用）
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(fragmentManager);
    }


    public  class DialogListener extends  ViewConvertListener{
        VoiceRecordButtomView startView;
        /**
         * Each listener records through its own RecorderUtil built with the ".aac" argument;
         * getFilePath is read after stopping to find the result.
         */
        RecorderUtil recorderUtil = new RecorderUtil(".aac");
        Handler handler = new Handler();
        OnRecordVoiceListerner listerner;
       Chronometer chronometer;
       TextView textView;

        public DialogListener(@NonNull OnRecordVoiceListerner listerner) {
            this.listerner = listerner;
        }

        @Override
        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

            startView = holder.getView(R.id.start_view);
            textView =holder.getView(R.id.click_textview);
            chronometer=holder.getView(R.id.chronometer);
            startView.setOnCheckedChangeListener(new VoiceRecordButtomView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(boolean isRecording) {
                    if (isRecording) {
                        startRecord();
                        // Cancelling is turned off while recording so the dialog cannot be closed
                        // with the recorder still running; only the stop branch below dismisses
                        // it.
                        dialog.setCancelable(false);
                    } else {
                        stopRecord();
                        String filePath = recorderUtil.getFilePath();
                        File file = new File(filePath);
                        // The listener is called only when the recorded file exists, while the
                        // dialog is dismissed either way.
                        if (file.exists()) {
                            int timeInterval = (int)recorderUtil.getTimeInterval();
                            listerner.onRecordVoiceSuccess(filePath,timeInterval);
                        }
                        dialog.dismiss();
                    }
                }
            });
        }
        private  void startRecord(){
            Utility.timerStart(chronometer);
            recorderUtil.startRecording();
            if(chronometer!= null){
                chronometer.setVisibility(View.VISIBLE);
            };
            if(textView!= null){
                textView.setVisibility(View.GONE);
            }
            // Stop and deliver the recording automatically once the time limit is reached
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task is never removed on a manual stop, so this guard makes it
                    // do nothing once the recorder no longer reports recording.
                    if (recorderUtil==null || !recorderUtil.isRecording()) {
                        return;
                    }
                    stopRecord();
                    stopRecord();
                    String filePath = recorderUtil.getFilePath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        int timeInterval = (int)recorderUtil.getTimeInterval();
                        listerner.onRecordVoiceSuccess(filePath,timeInterval);
                    }
                    if(dialog!= null){
                        // dismissAllowingStateLoss lets this delayed dismiss run even after the
                        // host has saved its state.
                        dialog.dismissAllowingStateLoss();
                    }
                }
            }, 120900L);
        }

        private  void stopRecord(){
            Utility.timerStop(chronometer);
            recorderUtil.stopRecording();
            if(chronometer!= null){
                chronometer.setVisibility(View.GONE);
            };
            if(textView!= null){
                textView.setVisibility(View.VISIBLE);
            }
        }
}
}
