/*
 * Downloads a URL to a file under the app's private files directory and reports the result to a
 * DownLoadFileListener. The shorter overload takes the file name from the URL and calls the full
 * one. The full overload fetches the bytes through CommunicationTask with the application context,
 * writes them to disk in onSuccess, and reports success only if the write finished. An HTTP
 * failure reports failure straight away.
 */
package com.alrorex.parent.support.communication.model_imp;

import android.util.Log;

import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.model.DownLoadFileListener;
import com.alrorex.parent.support.communication.model.FileDownModel;
import com.alrorex.parent.support.libs.http.BinaryHttpResponseHandler;
import com.alrorex.parent.support.utility.http.CommunicationTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;

public class FileDownModelImp implements FileDownModel {

    String TAG = "TAG";

    @Override
    public void downLoadFile(String fullUrl, DownLoadFileListener callback) {
        String  fileName = getFileName(fullUrl);
        downLoadFile(fullUrl , fileName, callback);
    }

    @Override
    public void downLoadFile(String url, final String savePath, final DownLoadFileListener callback) {

        // The pattern ".*" lets the binary handler accept a response of any content type.
        String[] allowedTypes = new String[]{".*"};//支持资源的类型
        CommunicationTask.downVoice(GlobalApplication.getInstance(), url, new BinaryHttpResponseHandler(allowedTypes) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Log.d(TAG, "server contacted and has file");

                // The path passed to onDownLoadSuccess is the relative savePath given by the
                // caller, not the absolute file path.
                boolean writeToDisk = writeResponseBodyToDisk(binaryData, savePath);
                if (writeToDisk) {
                    callback.onDownLoadSuccess(savePath);
                } else {
                    callback.onDownLoadFail();
                }
                Log.d(TAG, "file download was a success? " + writeToDisk);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.onDownLoadFail();
            }
        });

    }


    /**
     * lastIndexOf returns -1 when there is no separator, so start + 1 is 0 and the whole string
     * comes back: "a.pdf" gives "a.pdf". A trailing separator gives an empty name: "a/b/" gives
     * "". Otherwise the text after the last separator is returned.
     */
    public static String getFileName(String pathandname) {

        try {
            //截取文件名
            int start = pathandname.lastIndexOf(File.separator);
            int end = pathandname.length();
            return pathandname.substring(start + 1, end);


        } catch (StringIndexOutOfBoundsException E) {
            E.printStackTrace();
        }
        return "";
    }


    /**
     * The target is filesDir + "/" + path. Any subdirectory in path must already exist, or opening
     * the stream throws IOException and the method returns false.
     */
    private boolean writeResponseBodyToDisk(byte[] binaryData, String path) {
        try {
            File futureStudioIconFile = new File(GlobalApplication
                    .getInstance()
                    .getApplicationContext()
                    .getFilesDir()
                    .getAbsolutePath()+"/"+path);
            Log.e("TAG", "picture download path:" + futureStudioIconFile.getPath());

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies through a 1024-byte buffer: 2500 bytes are written as 1024, 1024 and 452,
                // and fileSize is only used in the progress log.
                byte[] fileReader = new byte[1024];

                long fileSize = binaryData.length;
                long fileSizeDownloaded = 0;

                inputStream = new ByteArrayInputStream(binaryData);
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                // If closing a stream in the finally block throws, that IOException replaces the
                // pending true and the outer catch returns false.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

}
