package com.alrorex.parent.support.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Names and paths of photos taken with the camera app. takePhoto's result comes back to the
 * activity under request code 108, the photo in buildUpPicpath(name).
 */
public class TakePhotoHelper {
    public static final int REQUEST_TAKE_PHOTO = 108;

    /** A name from the current time, e.g. "IMG_20240305170700123.jpg". */
    public static String createPicNameByDate() {
        return createPicNameByDate(true);
    }

    /** The same name, with or without ".jpg". */
    public static String createPicNameByDate(boolean withSuffix) {
        String name = "IMG_" + DateAndTimeUtility.getLocalDate("yyyyMMddHHmmssSSS");
        return withSuffix ? name + ".jpg" : name;
    }

    /** The same name with another extension, e.g. "mp4". */
    public static String createPicNameByDate(String extension) {
        return createPicNameByDate(false) + "." + extension;
    }

    /** Where a taken photo of this name is kept. */
    public static String buildUpPicpath(String picName) {
        return TakePhotosUtility.getCameraPicPath() + "/" + picName;
    }

    /** The file's content address (the app's FileProvider), which another app may be granted. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void takePhoto(Activity activity, String picName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, new File(buildUpPicpath(picName))));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }
}
