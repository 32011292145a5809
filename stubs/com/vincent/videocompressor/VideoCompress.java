// Stand-in for VideoCompress (com.vincent.videocompressor, not served here): only the members this
// app calls. No video codec is available here, so "compressing" copies the video unchanged.
package com.vincent.videocompressor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a smaller copy of a video: here an exact copy, made on a background thread. */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** Calls onStart at once, then from a background thread onProgress and onSuccess, or onFail. */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        listener.onStart();
        // Callbacks after onStart run on this new thread, unlike VideoCompress, whose AsyncTask
        // delivers progress and the outcome on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    listener.onFail();
                    return;
                }
                listener.onProgress(100f);
                listener.onSuccess();
            }
        }, "VideoCompress").start();
    }
}
