/*
 * Dims an activity's window and resolves a content Uri to a file path through the MediaStore data
 * column.
 */
package com.alrorex.publicmodel.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

public class Tools {
    /**
     * 设置窗口透明度使背景变暗
     */
    public static void darkenBackground(Activity mActivity, Float bgcolor) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // alpha scales the whole window's opacity from 0, transparent, to 1, opaque; a null Float
        // fails on unboxing.
        lp.alpha = bgcolor;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
    public static String getImagePath(Context context,Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        // Null comes back when the query gives no cursor or no rows; only the first row is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
