/*
 * Resolves the broadcast's content URI to a file path, asks the media scanner to index that file,
 * and records in shared preferences that this happened.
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
public class CameraReceiver extends BroadcastReceiver {


    public final static String CAMERA_RECEIVER_STATUE = "cameraReceiverStatue";


    @Override
    public void onReceive(Context context, Intent intent) {
        String path = "";
        try {
            // Any failure here, such as a null cursor, no row or a missing column, is caught and
            // leaves path empty, so no scan is sent.
            Cursor cursor = context.getContentResolver().query(intent.getData(), null, null, null, null);
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(index);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (!TextUtils.isEmpty(path)) {
            scanIntent.setData(Uri.fromFile(new File(path)));
            context.sendBroadcast(scanIntent);
            // The flag is set only after a path was found and the scan broadcast was sent.
            SharedPreferencesUtils.putBoolean(context, CAMERA_RECEIVER_STATUE, true);
        }
    }


}
