/*
 * onCreate does all the work in one pass and then finishes: it reads the output Uri and the ratio
 * from the Intent, calls crop, writes the JPEG and sets the result. crop reads the whole source
 * into memory through read, decodes it at a power-of-two sample size, rotates it upright, then
 * cuts the centred area and scales it in one createBitmap. Any exception on the way ends in
 * RESULT_CANCELED.
 */
package com.alrorex.parent.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture given by Crop to the largest centred area of the asked aspect ratio, turned
 * upright by its EXIF orientation and scaled down to at most MAX_SIZE pixels on its longer side,
 * and writes it as JPEG to the output Uri. Answers RESULT_OK with the output Uri as data, or
 * RESULT_CANCELED when the picture cannot be read or written. It shows nothing.
 */
public class CropActivity extends Activity {
    private static final String TAG = "CropActivity";
    private static final int MAX_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Math.max(1, …) stops a missing, zero or negative ratio from dividing by zero in crop;
        // either side defaults to 1.
        int aspectX = Math.max(1, intent.getIntExtra(Crop.EXTRA_ASPECT_X, 1));
        int aspectY = Math.max(1, intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 1));
        try {
            Bitmap cropped = crop(intent.getData(), aspectX, aspectY);
            // try-with-resources closes the stream even when compress throws; 90 is the JPEG
            // quality.
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The Uri is sent both as data and under EXTRA_OUTPUT, so a caller can read it from
            // either place.
            setResult(RESULT_OK, new Intent().setData(output).putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            Log.e(TAG, "crop failed: " + e);
            setResult(RESULT_CANCELED);
        }
        // Reached on both the success and the failure path, so the activity always closes itself.
        finish();
    }

    private Bitmap crop(Uri source, int aspectX, int aspectY) throws Exception {
        byte[] picture = read(source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass only fills in the size; no pixels are decoded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves the longer side at least
        // MAX_SIZE. Example: 4000x3000 gives 4000/2 = 2000 ≥ 1024, so the size becomes 2; then
        // 4000/4 = 1000 < 1024, so it stops and decodes at 2000x1500. If the bounds pass failed,
        // the sizes are -1 and the loop does not run.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + source);
        }
        int degree = 0;
        // EXIF is read from the same bytes; a missing tag reads as ORIENTATION_NORMAL, and flipped
        // or transposed orientations fall through to 0 degrees.
        switch (new ExifInterface(new ByteArrayInputStream(picture)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // At 90 or 270 degrees the upright width and height are the decoded ones swapped, because
        // the crop maths below works in upright terms.
        if (degree % 180 != 0) {
            int t = w;
            w = h;
            h = t;
        }
        // The largest centred area with the asked ratio, in upright coordinates.
        int cropW = Math.min(w, h * aspectX / aspectY);
        // Example: upright 2000x1500 at 1:1 gives cropW = min(2000, 1500) = 1500 and cropH = 1500;
        // at 16:9, cropW = min(2000, 2666) = 2000 and cropH = min(1500, 1125) = 1125. Integer
        // division can cost a pixel of ratio.
        int cropH = Math.min(h, cropW * aspectY / aspectX);
        // Shrinks but never enlarges: a 1500x1500 crop gets scale 1024/1500 ≈ 0.683, about
        // 1024x1024, while an 800x600 crop keeps scale 1.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(cropW, cropH));
        // The whole bitmap is rotated first so the offsets below are in upright coordinates; at 0
        // degrees the decoded bitmap is used as is.
        Bitmap upright = degree == 0 ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Matrix scaling = new Matrix();
        scaling.postScale(scale, scale);
        // Cuts the centred area and scales it in the same call; for 2000x1500 at 1:1 the offsets
        // are (2000-1500)/2 = 250 and 0.
        return Bitmap.createBitmap(upright, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH, scaling, true);
    }

    private byte[] read(Uri source) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Loops until read reports end of stream; the whole picture stays in memory because it
            // is both decoded and EXIF-read from these bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
