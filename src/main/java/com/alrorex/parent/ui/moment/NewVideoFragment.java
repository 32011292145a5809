/*
 * Records a rear-camera video inside a fragment. When the surface is created, the camera starts a
 * preview. The start button toggles recording through takeVideo, and a Handler task ticking once a
 * second updates an hh:mm:ss label. Starting releases the preview camera, reopens and unlocks it,
 * and hands it to a new or reset MediaRecorder that writes an MPEG-4 temp file in the cache
 * folder. Stopping releases the recorder and moves the temp file to a dated name from VideoHelper.
 * The flags isRecording, timerRunning and isPreview are shared by the click handler, the timer
 * task, the surface callback and onPause, and they pick the branch each call takes.
 */
package com.alrorex.parent.ui.moment;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.helper.VideoHelper;
import com.alrorex.parent.support.utility.ClickUtil;

import java.io.File;
import java.io.IOException;

public class NewVideoFragment extends Fragment {

    public static final String IMAGE = "image";
    public static final String NAME = "name";
    public static final String PATH = "path";
    private static final String TAG = "TAG";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String VIDEO = "video";
    private AddMomentActivity mActivity;
    public static final int VIDEO_RESULT_CODE = 100;

    /**
     * Set true only after startPreview succeeds in surfaceCreated. takeVideo reads it to decide
     * whether the preview camera must be stopped and released before it is reopened for recording.
     */
    protected boolean isPreview = false;
    /**
     * MediaRecorder：通过这个类可以操作系统的音频与视频文件，是Android 提供用于录制audio和video文件的类。
     * 所包含的方法如下：
     * setAudioChannels(int numChannels):设置正在录制的音频通道数。
     * setAudioEncoder(int audio_encoder):设置正在录制的音频编码器
     * setAudioEncodingBitRate(int bitRate):设置正在录制的音频编码的比特率
     * setAudioSamplingRate(int samplingRate):设置用于录制的音频的采样率
     * setAudioSource(int audioSource):设置录制的音频源
     * setCamera(Camera c):设置正在录制的视频捕获的摄像头
     * setCaptureRate(double fps):设置视频捕捉速度的时间流逝
     * setLocation(float latitude, float longitude):设置标签的地点经纬度
     * setMaxDuration(int max_duration_ms):设置录制的视频文件的最大持续时间（以毫秒为单位）
     * setMaxFileSize(long max_filesize_bytes):设置录制的视频文件的最大的允许的文件大小（以字节为单位的）
     * setOnErrorListener(android.media.MediaRecorder.OnErrorListener l):为监听错误设置注册一个回调。
     * setOnInfoListener(android.media.MediaRecorder.OnInfoListener listener):注册要调用的信息和错误信息回调
     * setOrientationHint(int degrees):这个方法设置在视频重放默认方向校准
     * setOutputFile(FileDescriptor fd):指定要写入到记录的数据输出文件的文件描述符。
     * setOutputFormat(int output_format):设置在录制期间使用的输出格式。
     * setPreviewDisplay(Surface sv):提供预览surfaceview在录制期间，提供一个在摄像头拍摄期间显示live图像的surface。
     * setVideoEncoder(int video_encoder):设置要录制的视频编码器。
     * setVideoEncodingBitRate(int bitRate):设置录制的视频编码比特率。
     * setVideoFrameRate(int rate):设置要录制的视频图像的帧速率
     * setVideoSize(int width, int height):设置要录制的视频的宽度及高度
     * setVideoSource(int video_source)：设置用来录制的视频源
     * start():开始录制
     * stop():停止录制
     */
    private MediaRecorder mMediaRecorder;
    private File mRecVedioPath;//视频文件保存目录
    private File mRecAudioFile;//视频临时文件

    private Button mVideoStartBtn;//控制按钮

    private SurfaceView mSurfaceview;

    private SurfaceHolder mSurfaceHolder;

    //摄像头对象
    protected Camera camera;

    //定义计时
    private TextView timer;
    //时分秒
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    /**
     * Set true just before recording is configured and false when it stops. The tick task keeps
     * rescheduling itself only while this is true.
     */
    private boolean timerRunning = false;

    private Drawable iconStart, iconStop;
    private View mContentView;

    /**
     * The meaning is inverted from the name: true means idle, so the next takeVideo call starts
     * recording. It turns false only after MediaRecorder.start succeeds, and true again after
     * stopping.
     */
    private boolean isRecording = true;

    private VideoHelper videoHelper;

    // 录像name
    private String type = "";
    private String videoPath = "";
    private String mediaName = "";
    private String mediaPath = "";
    private int orientations;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The hosting activity must be an AddMomentActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (AddMomentActivity) getActivity();

        videoHelper = new VideoHelper(mActivity);
        mContentView = inflater.inflate(R.layout.fragment_moment_new_video , null);

        findViews();

        // Runs after findViews because it attaches the callback and click listener to the views
        // found there.
        initData();

        return mContentView;
    }

    private void findViews() {
        timer = (TextView) mContentView.findViewById(R.id.arc_hf_video_timer_new);
        mVideoStartBtn = (Button) mContentView.findViewById(R.id.arc_hf_video_start_new);
        mSurfaceview = (SurfaceView) mContentView.findViewById(R.id.arc_hf_video_view_new);//显示视频的SurfaceView

        // The label stays hidden until prepare succeeds in takeVideo.
        timer.setVisibility(View.GONE);
    }

    // 获取传过来的路径和图片名，并初始化桌面部分
    private void initData() {
        type = VIDEO;

        // If an extra is missing, getStringExtra yields null. The catch only logs, so a failure
        // leaves both fields at their empty defaults.
        try {
            mediaName = mActivity.getIntent().getStringExtra("name");
            mediaPath = mActivity.getIntent().getStringExtra("path");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取传递的媒体路径和名字错误，错误信息为：" + e.getMessage());
        }
        Log.d(TAG, "初始化路径为：" + mediaPath + "名字为：" + mediaName);

        iconStart = getResources().getDrawable(R.drawable.video_start);
        iconStop = getResources().getDrawable(R.drawable.video_stop);

        //获取视频文件夹路径
        mRecVedioPath = new File(GlobalConstant.VIDEO_CACHE_PATH);
        //判断文件夹是否存在，不存在则创建文件 夹
        if (!mRecVedioPath.exists())
            mRecVedioPath.mkdirs();

        //获取SurfaceHolder对象（用于预览录制影像）
        SurfaceHolder holder = mSurfaceview.getHolder();
        //为SurfaceHolder添加状态监听
        holder.addCallback(holderCallback);
        //设置Surface类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        //为“开始拍摄按钮”添加事件监听器
        mVideoStartBtn.setOnClickListener(listener);
    }

    private void takeVideo() {
        // camera is null before the surface exists or after a failed open, and then a click does
        // nothing in either direction.
        if (camera == null) {
            return;
        }

        if (isRecording) {
            // The preview holds the back camera, so it is released here before Camera.open is
            // called on the same camera below.
            if (isPreview) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            second = 0;
            minute = 0;
            hour = 0;
            timerRunning = true;

            // reset returns a reused recorder to its idle state so it can be configured again from
            // the start.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            } else {
                // 重新录

                mMediaRecorder.reset();
            }

            /**
             * 开启Camera
             * 这里调用Camera的open()方法，所做的操作和拍照是一样的。
             */
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } catch (Exception e) {
                Log.e(TAG, "打开相机出错了，错误信息为：" + e.getMessage());
                return;
            }

            try {
                // unlock must come before setCamera so MediaRecorder can take the camera, and
                // setCamera must precede setVideoSource.
                camera.setDisplayOrientation(90);

                // 解锁相机
                camera.unlock();
                mMediaRecorder.setCamera(camera);

                // 录像时屏幕的旋转角度
                mMediaRecorder.setOrientationHint(90);

                //PreviewDisplay用于关联实际使用的SurfaceView
                mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "相机解锁错误：" + e.getMessage());
            }

            //该方法用于设置视频源
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            //设置音频源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

            try {
                // 设置视频输出的格式
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                //设置视频编码类型
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                //设置音频编码类型
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                //设置视频的比特率
                mMediaRecorder.setVideoEncodingBitRate(699050);

                //设置要捕获的视频宽和高
                mMediaRecorder.setVideoSize(1280, 720);

                mMediaRecorder.setVideoFrameRate(30);
            } catch (Exception e) {
                Log.e(TAG, "设置出错了，错误原因为：" + e.getMessage());
                e.getMessage();
            }

            /**
             * 设置在哪里生成视频文件
             * 下来需要告诉MediaRecorder我们将录像文件写在哪里了。
             * 可以在MediaRecorder里调用setOutputFile（）来完成。
             */
            try {
                //指定视频文件的保存路径
                mRecAudioFile = File.createTempFile("Vedio", ".mp4", mRecVedioPath);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "创建视频文件出错了，错误信息为：" + e.getMessage());
                return;
            }
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());

            try {
                //准备视频录制必要的初始化
                mMediaRecorder.prepare();
                // A failed prepare or start returns before isRecording is cleared, so the next
                // click retries the start branch.
                timer.setVisibility(View.VISIBLE);
                // 开始录像
                mMediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "开始录像出错了，错误信息为：" + e.getMessage());
                return;
            }

            videoHelper.showMsg("start video");
            mVideoStartBtn.setBackgroundDrawable(iconStop);
            isRecording = false;
            // Removing pending ticks before posting keeps a single tick chain running.
            handler.removeCallbacks(task);
            handler.postDelayed(task, 1000);
        } else {
            if (mMediaRecorder != null) {

                // Clearing the flag makes the next pending tick remove itself instead of
                // rescheduling.
                timerRunning = false;

                try {
                    // stop throws a RuntimeException when no valid data was recorded, for example
                    // after an instant stop. The catch lets release still run so the recorder is
                    // always freed here.
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setOnInfoListener(null);
                    mMediaRecorder.setPreviewDisplay(null);
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    Log.i("Exception", Log.getStackTraceString(e));
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // Shows the final elapsed time, for example 0 h, 0 min, 21 s gives "00:00:21".
            String timeStr = format(hour) + ":" + format(minute) + ":" + format(second);
            timer.setText(timeStr);

            // Renaming happens after release, so the recorder has closed the output file.
            File file = videoRename();

            isRecording = true;
            mVideoStartBtn.setBackgroundDrawable(iconStart);
            videoHelper.showMsg("录制完成，已保存");
            finishVideo(file.getAbsolutePath(), file.getName());
        }
    }

    /*
    *   停止录像完成，给出结束的提示信息
    * */
    private void finishVideo(String path, String name) {
        finishActivity(path, name);
        ToastShowHelper.showToast("录制完成。", false, true);
    }

    /**
     * Creates the VideoHelper folder if it is missing, then moves the temp file there under a
     * date-based name. The target File is returned whether or not the temp file existed.
     */
    protected File videoRename() {
        String sdCardDir = videoHelper.buildVideoPath();
        String videoName = videoHelper.createVideoNameByDate();

        File tmpFile = new File(sdCardDir);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        File ref = new File(sdCardDir, videoName);
        if (mRecAudioFile.exists()) {
            mRecAudioFile.renameTo(ref);
        }
        return ref;
    }

    /**
     * Left-pads to two characters: 7 becomes "07", while 42 and 123 are left unchanged.
     */
    public String format(int i) {
        String s = i + "";
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    //定义处理录像显示的Handler
    private Handler handler = new Handler();
    /**
     * Each tick reschedules first, then stops recording once second has reached 20. Trace: the
     * tick at about 20 s raises second from 19 to 20. The tick at about 21 s sees 20, calls
     * takeVideo to stop, then increments to 21 and writes "00:00:21". The tick it already posted
     * finds timerRunning false and ends.
     */
    private Runnable task = new Runnable() {
        public void run() {
            if (timerRunning) {
                handler.postDelayed(this, 1000);
                if (second >= 20) {
                    takeVideo();
                }
                second++;
                // Rolls over at 60. For example, 59 becomes 60, which adds one to minute and
                // leaves second at 0; minutes roll into hours the same way.
                if (second >= 60) {
                    minute++;
                    second = second % 60;
                }
                if (minute >= 60) {
                    hour++;
                    minute = minute % 60;
                }
                String hh = format(hour);
                String mm = format(minute);
                String ss = format(second);
                String timeStr = hh + ":" + mm + ":" + ss;
                timer.setText(timeStr);
            } else {
                // Drops any pending tick so the chain ends until takeVideo posts a new one.
                handler.removeCallbacks(task);
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.arc_hf_video_start_new) {
                // Clicks for which ClickUtil.isFastDoubleClick returns true are ignored, so a
                // rapid second tap cannot start and stop in one burst.
                boolean isFastDoubleClick = ClickUtil.isFastDoubleClick();
                Log.d(TAG, "isFastDoubleClick=" + isFastDoubleClick);
                if (!isFastDoubleClick) {
                    takeVideo();
                }
            }
        }
    };

    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        // If Camera.open fails, the toast is shown and the next call on a null camera throws into
        // the outer catch. The preview then never starts and isPreview stays false. The holder is
        // stored either way because takeVideo passes its surface to setPreviewDisplay.
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                try {
                    // 打开后置相机
                    camera = Camera.open(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Camera.open()=" + e.getMessage());
                    ToastShowHelper.showToast(R.string.error_10008, false, true);
                }
                setDisplayOrientation(camera);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.set("jpeg-quality", 85);
                camera.setParameters(parameters);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                isPreview = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSurfaceHolder = holder;
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // Only refreshes the stored holder; the preview is not restarted on size or format
            // changes.
            mSurfaceHolder = holder;
        }

        // Stops the preview if it is running and releases the camera, so takeVideo returns early
        // afterwards. The view and holder references are cleared as well.
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {

                if (isPreview) {
                    camera.stopPreview();
                    isPreview = false;
                }

                // 从Camera上断开
                camera.release();
                camera = null;
            }
            mSurfaceview = null;
            mSurfaceHolder = null;
            mMediaRecorder = null;
        }
    };


    /*
    * 设置旋转，预览正常时，调用
    * */
    private void setDisplayOrientation(Camera camera) {
        // 获取旋转角度
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Maps the display rotation constant to degrees: ROTATION_90 gives 90 and ROTATION_270
        // gives 270.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Log.d(TAG, "rotation = " + rotation);
        Camera.CameraInfo info = new Camera.CameraInfo();

        // 获取相机信息
        Camera.getCameraInfo(Camera.getNumberOfCameras() - 1, info);
        int result;

        // Front camera example: sensor 270, degrees 0 gives (270+0)%360 = 270, then (360-270)%360
        // = 90. Back camera example: sensor 90, degrees 90 gives (90-90+360)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }

        // The preview rotation is then fixed at 90 degrees, matching setOrientationHint(90) used
        // while recording.
        Log.d(TAG, "result=" + result);

        // 设置预览角度
        camera.setDisplayOrientation(90);
    }

    /*
    * 摧毁该mediarecord实例
    * */
    private void resetMediaRecorder() {
        // Performs the same teardown as the stop branch of takeVideo. It then marks the fragment
        // idle and stops the timer, so the next takeVideo call starts a fresh recording.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
            } catch (Exception e) {
                Log.i("Exception", Log.getStackTraceString(e));
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecording = true;
        timerRunning = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停时停止录像并生成视频
        Log.d(TAG, "onPause");
        // An active recording is stopped through takeVideo's stop branch, so the file is saved and
        // renamed before the surface goes away.
        if (!isRecording) {
            takeVideo();
        }

        // The listener field starts as null, hence the checks here and in onResume.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
        // 重新展示时重绘
        Log.d(TAG, "屏幕重绘了");
        // 重新回到页面时旋转画面
        try {
            // Reapplies the preview orientation when the fragment returns while a camera is still
            // held.
            if (camera != null) {
                setDisplayOrientation(camera);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OrientationEventListener mOrientationListener = null;

    private void finishActivity(String filePath, String name) {
    }
}
