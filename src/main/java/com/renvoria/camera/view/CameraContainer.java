/*
 * Wraps a full-size CameraView and turns its captures into saved files and MediaBean entries.
 * takePicture hands the JPEG to savePicture, which rotates it, writes the image and a thumbnail
 * under per-type folders plus the root path, and appends a picture entry. startRecord and
 * stopRecord bracket a video, whose path is kept in mVideoPath between the two calls. setRootPath
 * and setHandler are read when a capture starts, so they take effect from the next capture.
 * Results go back through TakePictureListener, with null marking a failed capture.
 */
package com.renvoria.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvoria.FileOperateUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the camera preview and what was captured with it: each picture or video is saved under the
 * root path (the picture also as a thumbnail) and added to the media list that the screens show.
 */
@SuppressWarnings("deprecation")
public class CameraContainer extends FrameLayout {
    public static final int MODE_PICTURE = 0;
    /**
     * switchMode compares only against MODE_VIDEO; any other value gives the picture shape.
     */
    public static final int MODE_VIDEO = 5;
    /** A recording ends by itself after five minutes, the longest video the app takes. */
    public static final int MAX_VIDEO_DURATION = 300000;
    /**
     * Thumbnails are 200 px wide, and their height keeps the aspect ratio.
     */
    private static final int THUMBNAIL_WIDTH = 200;

    private final CameraView mCameraView;
    /**
     * getMediaList returns this same list, so callers see and can change it.
     */
    private final ArrayList<MediaBean> mMediaList = new ArrayList<>();
    private String mRootPath = "";
    private Handler mHandler;
    private String mVideoPath;

    public interface TakePictureListener {
        /** A picture was taken (its thumbnail), or null when taking or saving it failed. */
        void onTakePictureEnd(Bitmap bm);

        /** The media list has changed; isAdded tells whether an item came in. */
        void onAnimtionEnd(Bitmap bm, boolean isAdded);
    }

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = new CameraView(context);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ArrayList<MediaBean> getMediaList() {
        return mMediaList;
    }

    /** The folder, under the app's image, thumbnail and video folders, that captures go to. */
    public void setRootPath(String rootPath) {
        // Null is stored as empty, so newFile never builds a path from null; empty puts files
        // straight into the type folder.
        mRootPath = rootPath == null ? "" : rootPath;
    }

    /** Gets what == 1 when a recording reached its longest length and should be stopped. */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** MODE_PICTURE (0) or MODE_VIDEO (5); the preview takes the shape of that capture. */
    public void switchMode(int mode) {
        // Video uses a 16:9 preview and everything else 4:3. CameraView restarts its preview with
        // the new size unless it is recording.
        mCameraView.setPreviewRatio(mode == MODE_VIDEO ? 16.0 / 9 : 4.0 / 3);
    }

    public void switchCamera() {
        mCameraView.switchCamera();
    }

    public CameraView.FlashMode getFlashMode() {
        return mCameraView.getFlashMode();
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        mCameraView.setFlashMode(flashMode);
    }

    public void takePicture(final TakePictureListener listener) {
        boolean started = mCameraView.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                savePicture(data, listener);
            }
        });
        // When the camera cannot open, the callback never comes, so the failure is reported here.
        if (!started) {
            listener.onTakePictureEnd(null);
        }
    }

    /** Turns the JPEG upright, saves it and its thumbnail, and adds it to the list as a picture. */
    private void savePicture(byte[] data, TakePictureListener listener) {
        // Empty data or a JPEG that will not decode ends with a null result, and nothing is saved.
        Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            listener.onTakePictureEnd(null);
            return;
        }
        // The image is turned by the current camera's sensor orientation before the thumbnail is
        // cut, so both are saved the same way up.
        bitmap = FileOperateUtil.rotateBitmapByDegree(bitmap, mCameraView.getCameraOrientation());
        String imagePath = newFile(FileOperateUtil.TYPE_IMAGE, ".jpg");
        String thumbnailPath = newFile(FileOperateUtil.TYPE_THUMBNAIL, ".jpg");
        Bitmap thumbnail = thumbnailOf(bitmap);
        FileOperateUtil.saveImage(bitmap, imagePath);
        FileOperateUtil.saveImage(thumbnail, thumbnailPath);
        // Success is judged only by the main image file existing after saveImage.
        if (!new File(imagePath).exists()) {
            listener.onTakePictureEnd(null);
            return;
        }
        MediaBean bean = new MediaBean();
        bean.setType("picture");
        bean.setFilePath(imagePath);
        bean.setThumbnailPath(thumbnailPath);
        mMediaList.add(bean);
        // On success the listener hears both callbacks in this order, each with the thumbnail.
        listener.onTakePictureEnd(thumbnail);
        listener.onAnimtionEnd(thumbnail, true);
    }

    /** Starts recording a video; false when the camera or recorder could not start. */
    public boolean startRecord() {
        // The path is chosen before recording starts and is kept until stopRecord checks the file
        // there.
        mVideoPath = newFile(FileOperateUtil.TYPE_VIDEO, ".mp4");
        return mCameraView.startRecord(mVideoPath, MAX_VIDEO_DURATION, new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Only the max-duration event is forwarded, as empty message 1; with no handler it
                // is dropped.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /** Ends the recording and adds the video, with its first frame as thumbnail, to the list. */
    public void stopRecord(TakePictureListener listener) {
        boolean recorded = mCameraView.stopRecord();
        File video = mVideoPath == null ? null : new File(mVideoPath);
        // A stop with no data, a missing file or a zero-byte file all report null, and no entry is
        // added.
        if (!recorded || video == null || !video.exists() || video.length() == 0) {
            listener.onTakePictureEnd(null);
            return;
        }
        MediaBean bean = new MediaBean();
        bean.setType("video");
        bean.setFilePath(mVideoPath);
        // MINI_KIND takes a small frame from the video. If that fails, the entry has no thumbnail
        // path and the listener gets a null bitmap.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            String thumbnailPath = newFile(FileOperateUtil.TYPE_THUMBNAIL, ".jpg");
            FileOperateUtil.saveImage(thumbnail, thumbnailPath);
            bean.setThumbnailPath(thumbnailPath);
        }
        mMediaList.add(bean);
        mVideoPath = null;
        // Unlike the picture path, onTakePictureEnd is not called on success.
        listener.onAnimtionEnd(thumbnail, true);
    }

    private Bitmap thumbnailOf(Bitmap bitmap) {
        // Example: a 4000x3000 picture gives 3000 * 200 / 4000 = 150, so a 200x150 thumbnail. The
        // max(1, …) guards keep a zero width from dividing and a tiny height from becoming 0.
        int height = Math.max(1, bitmap.getHeight() * THUMBNAIL_WIDTH / Math.max(1, bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, height, true);
    }

    /** A new file in the type's folder under the root path, named by the time. */
    private String newFile(int type, String extension) {
        // The root path is a child of the type's base folder. mkdirs does nothing when the folder
        // already exists.
        File folder = new File(FileOperateUtil.getFolderPath(getContext(), type), mRootPath);
        folder.mkdirs();
        String name = FileOperateUtil.createFileName(extension);
        File file = new File(folder, name);
        // The loop tries _1, _2 and so on until a free name is found, so a taken "x.jpg" becomes
        // "x_1.jpg".
        for (int i = 1; file.exists(); i++) {
            // Names have second resolution; a second capture in the same second gets a suffix.
            file = new File(folder, name.replace(extension, "_" + i + extension));
        }
        return file.getAbsolutePath();
    }
}
