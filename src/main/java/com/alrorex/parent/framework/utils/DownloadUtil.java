/*
 * Runs one GET per call on a shared OkHttp client and streams the reply into saveDir/fileName,
 * reporting progress as bytes arrive. download returns at once. The outcome reaches the listener
 * from OkHttp's callback as onDownloadSuccess or onDownloadFailed.
 */
package com.alrorex.parent.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder. The listener is called on the download thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * A lazily made singleton, so all downloads share one client and its connection pool.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * progress: percent done (0-100).
         */
        void onDownloading(int progress, String url, String saveDir);

        void onDownloadFailed();
    }

    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // here because the try block below, which closes it otherwise, is never reached.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // If the folder cannot be made, opening the file below throws, and the catch
                    // reports failure.
                    dir.mkdirs();
                }
                // contentLength is -1 when the server sends no length; progress is then never
                // reported, but the download still completes.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percent is computed from bytes so far: 4,096 of 16,384 gives 409,600
                            // / 16,384 = 25. Multiplying before dividing keeps the result exact in
                            // long. The listener fires once per buffer read, so the same percent
                            // can repeat.
                            listener.onDownloading((int) (sum * 100 / total), url, saveDir);
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                } finally {
                    // finally closes the response on every path, including the failure return
                    // above. Success is reported only after try-with-resources has closed the
                    // file.
                    response.close();
                }
                listener.onDownloadSuccess();
            }
        });
    }
}
