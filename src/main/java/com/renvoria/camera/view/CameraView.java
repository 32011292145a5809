/*
 * Owns one android.hardware.Camera and at most one MediaRecorder, each null when not in use.
 * openCamera does nothing if a camera is already open; it runs from surfaceCreated and, when
 * needed, from takePicture and startRecord. releaseCamera runs on surface loss, on detach and on a
 * camera switch; it first ends any recording, then frees the camera. Recording unlocks the camera
 * for the recorder and releaseRecorder locks it back, so every start is ended by stopRecord or
 * releaseCamera. Flash mode and preview ratio are kept here and applied again on every open.
 */
package com.renvoria.camera.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renvoria.FileOperateUtil;

import java.util.List;

/**
 * The camera preview: opens android.hardware.Camera on its surface, takes pictures and records
 * video through MediaRecorder. The camera is opened when the surface appears or when it is first
 * needed, and released when the surface goes away.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";

    public enum FlashMode {
        /**
         * Each value maps in applyFlashMode to the Camera.Parameters flash constant of the same
         * name.
         */
        ON, OFF, AUTO, TORCH
    }

    private Camera mCamera;
    /**
     * Starts as CAMERA_FACING_BACK and is passed to Camera.open as the id; switchCamera swaps it
     * between the back and front constants.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private FlashMode mFlashMode = FlashMode.OFF;
    /**
     * Non-null only while recording; setPreviewRatio checks it so it does not restart the preview
     * mid-recording.
     */
    private MediaRecorder mMediaRecorder;
    /** Width over height of the preview: 4:3 for pictures, 16:9 for video. */
    private double mPreviewRatio = 4.0 / 3;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calling it again after surfaceDestroyed does nothing, because each step checks for null.
        releaseCamera();
    }

    /**
     * Opens the current camera and starts its preview; false when the device has no such camera.
     */
    public boolean openCamera() {
        if (mCamera != null) {
            // Returning early keeps a second open from trying to take a camera this view already
            // holds.
            return true;
        }
        try {
            mCamera = Camera.open(mCameraId);
            // The preview is bound to this view's surface before startPreview.
            mCamera.setPreviewDisplay(getHolder());
            applyPreviewSize();
            applyFlashMode();
            int orientation = getCameraOrientation();
            // The front image is mirrored, so its rotation is counted the other way: a sensor at
            // 270 gives (360 - 270) % 360 = 90, while a back sensor at 90 stays 90.
            mCamera.setDisplayOrientation(mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - orientation) % 360 : orientation);
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "open camera failed: " + e.getMessage());
            // A half-opened camera is released, so the next call starts over.
            releaseCamera();
            return false;
        }
    }

    private void applyPreviewSize() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // getOptimalPreviewSize needs an Activity; with any other context the camera keeps its
        // default preview size.
        if (getContext() instanceof Activity && sizes != null && !sizes.isEmpty()) {
            Camera.Size size = FileOperateUtil.getOptimalPreviewSize((Activity) getContext(), sizes, mPreviewRatio);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
            }
        }
    }

    /** Sets the preview's shape; an open camera restarts its preview with the new size. */
    public void setPreviewRatio(double ratio) {
        mPreviewRatio = ratio;
        // While the recorder holds the camera, the size is not changed; the ratio still applies on
        // the next open.
        if (mCamera != null && mMediaRecorder == null) {
            mCamera.stopPreview();
            applyPreviewSize();
            mCamera.startPreview();
        }
    }

    public void releaseCamera() {
        // The recording is ended first because the recorder is using the camera.
        stopRecord();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Moves to the other camera; nothing happens on a device with one camera.
     */
    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // mCameraId changes even if opening the other camera then fails, which leaves no camera
        // open until openCamera succeeds.
        releaseCamera();
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    public void setFlashMode(FlashMode flashMode) {
        mFlashMode = flashMode;
        applyFlashMode();
    }

    /** Sets the flash on the camera when the camera supports that mode. */
    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // An unsupported mode leaves the camera's flash as it was, but mFlashMode still holds the
        // request, and getFlashMode reports it.
        String mode = mFlashMode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON
                : mFlashMode == FlashMode.AUTO ? Camera.Parameters.FLASH_MODE_AUTO
                : mFlashMode == FlashMode.TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on a camera without a flash, hence the null check.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    /** The clockwise rotation of the camera image against the portrait screen. */
    public int getCameraOrientation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            return info.orientation;
        } catch (Exception e) {
            // If the camera info cannot be read, 90 is assumed.
            return 90;
        }
    }

    /**
     * Takes a picture; the JPEG arrives in the callback, then the preview starts again.
     */
    public boolean takePicture(final Camera.PictureCallback callback) {
        if (!openCamera()) {
            return false;
        }
        // No shutter or raw callback is set; only the JPEG callback is used.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mCamera != null) {
                    // The preview stops after a picture, so it is restarted before the caller gets
                    // the data. The null check covers a camera released in the meantime.
                    mCamera.startPreview();
                }
                callback.onPictureTaken(data, camera);
            }
        });
        return true;
    }

    /**
     * Records video with sound into path; recording ends by itself after maxDurationMs, which is
     * told to infoListener. Returns false when the recorder cannot start.
     */
    public boolean startRecord(String path, int maxDurationMs, MediaRecorder.OnInfoListener infoListener) {
        if (!openCamera()) {
            return false;
        }
        try {
            // The camera must be unlocked before MediaRecorder.setCamera; releaseRecorder locks it
            // again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // The setters follow the order MediaRecorder requires: sources, then output format,
            // then encoders and their settings, then the output file, then prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 2 * 1024 * 1024 = 2,097,152 bits per second, about 2 Mbit/s.
            mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            // The orientation hint stores the sensor rotation in the file, so players turn the
            // video upright without re-encoding.
            mMediaRecorder.setOrientationHint(getCameraOrientation());
            // The limit is in milliseconds: 300000 from CameraContainer is five minutes.
            mMediaRecorder.setMaxDuration(maxDurationMs);
            mMediaRecorder.setOnInfoListener(infoListener);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "start record failed: " + e.getMessage());
            // On any failure the recorder is freed and the camera is locked back, so a later
            // picture or recording starts from a plain open camera.
            releaseRecorder();
            return false;
        }
    }

    /** Ends the recording; false when nothing usable was recorded. */
    public boolean stopRecord() {
        if (mMediaRecorder == null) {
            return false;
        }
        boolean recorded = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no data arrived, e.g. right after start.
            recorded = false;
        }
        // The recorder is freed whether or not stop succeeded.
        releaseRecorder();
        return recorded;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                // lock gives the camera back to this view after recording. Its exception is
                // ignored, so the release can go on.
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
