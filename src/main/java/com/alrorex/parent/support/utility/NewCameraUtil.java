/*
 * Static helpers for camera media: converting MediaBean lists to NotePicBean lists, filtering and
 * counting them by type string, and rotating a bitmap; an instance method writes a bitmap to disk
 * as JPEG.
 */
package com.alrorex.parent.support.utility;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.alrorex.parent.bean.NotePicBean;
import com.renvoria.camera.view.MediaBean;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class NewCameraUtil {

    public static ArrayList<NotePicBean> mediaListToNotePicBean(ArrayList<MediaBean> mediaList) {
        ArrayList<NotePicBean> notePicList = new ArrayList<>();
        for (MediaBean mediaBean : mediaList) {
            NotePicBean notePicBean = new NotePicBean();
            // Only the exact string "video" is carried over; every other type, including "picture"
            // and null, becomes an empty string.
            notePicBean.setType("video".equals(mediaBean.getType()) ? "video" : "");
            notePicBean.setLocal_path(mediaBean.filePath);
            notePicList.add(notePicBean);
        }
        return notePicList;
    }

    public static ArrayList<MediaBean> getOneTypeInMediaList(ArrayList<MediaBean> mediaList, String type) {
        if (mediaList == null || mediaList.isEmpty()) {
            // A null or empty list comes back as is, the same object.
            return mediaList;
        }

        if (TextUtils.isEmpty(type)) {
            type = "picture";
        }

        // Filtering removes from the caller's list in place and returns that same list. With no
        // type, pictures are kept: for [picture, video, picture] and a null type, the list shrinks
        // to the two pictures.
        Iterator<MediaBean> iterator = mediaList.iterator();
        while (iterator.hasNext()) {
            if (!type.equals(iterator.next().getType())) {
                iterator.remove();
            }
        }
        return mediaList;
    }

    public static int getMediaNum(ArrayList<MediaBean> mediaList, String type) {
        int num = 0;
        for (MediaBean mediaBean: mediaList) {
            // Unlike getOneTypeInMediaList there is no default here; type must not be null, while
            // a bean with a null type simply isn't counted.
            if (type.equals(mediaBean.getType())) {
                num++;
            }
        }
        return num;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap
                    .createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Running out of memory leaves returnBm null, so the original bitmap is handed back
            // unrotated.
            System.gc();
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // The source is recycled only when a distinct rotated bitmap was made, so callers must use
        // the return value and stop using bm.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    public void saveImage(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();

            // The bitmap is recycled after saving, so the caller can't draw it afterwards; any
            // failure along the way is swallowed silently.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        } catch (Exception ignore) { }
    }
}
