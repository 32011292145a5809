/*
 * Records microphone audio into a mono 8 kHz AAC file in the app's private files directory while
 * holding a screen-dim wake lock, then exposes the file's path, bytes and length. The expected
 * order is startRecording, then stopRecording, then getFilePath, getDate or getTimeInterval;
 * stopRecording releases the wake lock and the recorder. isRecording tracks whether a
 * MediaRecorder is live, so a second start can release the previous one.
 */
package com.alrorex.parent.support.utility;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.PowerManager;
import android.util.Log;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.renvoria.FileOperateUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音类
 */
public class RecorderUtil {
    private static final String TAG = "RecorderUtil";

    private long startTime;
    /**
     * Milliseconds between the latest start and stop; getTimeInterval turns it into whole seconds.
     */
    private long timeInterval;
    private boolean isRecording;

    private String mFileName = null;
    private String extension;
    private MediaRecorder mRecorder = null;

    protected PowerManager.WakeLock mWakeLock;

    public RecorderUtil() {

    }

    /**
     * Only this constructor sets extension and mWakeLock, which startRecording and stopRecording
     * both use.
     */
    public RecorderUtil(String extension) {
        this.extension = extension;

        PowerManager pm = (PowerManager) GlobalApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "voice_record_lock");
    }

    public void startRecording() {
        String fileName = FileOperateUtil.createFileName(extension);
        // Each start makes a new file name, so earlier recordings stay on disk and only the latest
        // path is kept.
        mFileName = GlobalApplication.getInstance().getApplicationContext().getFilesDir().getPath() + "/" + fileName;

        if (mFileName == null) return;


        // A recorder still marked as recording is released first, without stop, before a fresh one
        // replaces it.
        if (isRecording) {
            mRecorder.release();
            mRecorder = null;
        }

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1); // MONO
        mRecorder.setAudioSamplingRate(8000); // 8000Hz
        mRecorder.setAudioEncodingBitRate(64000);
        // The clock starts before prepare, so the measured length includes the time prepare and
        // start take.
        this.startTime = System.currentTimeMillis();

        // If prepare or start fails, the wake lock and recorder are released and isRecording stays false.
        try {
            mWakeLock.acquire();
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed");
            if (mWakeLock.isHeld())
                mWakeLock.release();
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecording() {
        if (mFileName == null) return;

        timeInterval = System.currentTimeMillis() - this.startTime;

        try {
            if (mWakeLock.isHeld())
                mWakeLock.release();

            // Recordings of one second or less are only released, not stopped, and a toast says
            // they were too short: 800 ms shows the toast, 1500 ms runs stop.
            if (timeInterval > 1000) {
                mRecorder.stop();
            } else {
                ToastShowHelper.showToast(R.string.chat_audio_too_short, true, true);
            }

            mRecorder.release();
            mRecorder = null;
            isRecording = false;
        } catch (Exception e) {
            // If stop or release throws, mRecorder and isRecording keep their earlier values.
            Log.e(TAG, "release() failed");
        }

    }

    public byte[] getDate() {
        // Null before any recording has started, and also when the file can't be read.
        if (mFileName == null) return null;
        byte bytes[] = null;
        try {
            bytes = readFile(new File(mFileName));
        } catch (IOException e) {
            Log.e(TAG, "read file error" + e);
        }
        return bytes;
    }

    public String getFilePath() {
        return mFileName;
    }


    public long getTimeInterval() {
        // Integer division truncates: 2500 ms gives 2.
        return timeInterval / 1000;
    }

    private static byte[] readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");
        try {
            long longlength = f.length();
            int length = (int) longlength;
            // The int cast loses the length for files of 2 GB or more, such as 3,000,000,000
            // bytes, and that case is rejected here before any allocation.
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            byte[] data = new byte[length];
            f.readFully(data);
            return data;
        } finally {
            f.close();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Only flips the flag; the recorder and wake lock are left untouched.
     */
    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }
}
