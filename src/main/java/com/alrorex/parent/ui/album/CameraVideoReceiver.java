/*
 * Handles a new-video broadcast the same way CameraReceiver handles its own: the URI is resolved
 * to a file path, the media scanner is asked to scan it, and a shared-preferences flag is set.
 */
package com.alrorex.parent.ui.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import java.io.File;

/**
 * 收到相机广播后，通知系统扫描新拍摄的文件
 */
public class CameraVideoReceiver extends BroadcastReceiver {


    /**
     * Holds the same key string as CameraReceiver.CAMERA_RECEIVER_STATUE, so both receivers set
     * one shared flag.
     */
    public final static String CAMERA_RECEIVER_STATUE = "cameraReceiverStatue";


    @Override
    public void onReceive(Context context, Intent intent) {
        String path = "";
        // Unlike CameraReceiver, nothing here is caught; a null or empty cursor or missing column
        // leaves the path empty.
        Cursor cursor = context.getContentResolver().query(intent.getData(), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row or column was found.
            cursor.close();
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Only a non-empty path leads to the scan and the flag; otherwise the broadcast ends with
        // nothing sent or stored.
        if (!TextUtils.isEmpty(path)) {
            scanIntent.setData(Uri.fromFile(new File(path)));
            context.sendBroadcast(scanIntent);
            SharedPreferencesUtils.putBoolean(context, CAMERA_RECEIVER_STATUE, true);
        }
    }
}
