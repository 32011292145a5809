/*
 * Lets the user record audio clips of up to two minutes and appends each non-empty recording, as
 * an audio MediaBean, to the list shown in the preview grid. onCreateView inflates the layout and
 * then runs findViews, initListeners and initData in that order, because each step uses views or
 * the activity set by the one before. All button clicks go through onClick, which sends picture,
 * video and audio presses to start and stop helpers. The isRecordingAudio and isRecordingVideo
 * flags decide whether a press starts or stops. Picture and video results come back through the
 * TakePictureListener callbacks and a handler message from the container.
 */
package com.alrorex.parent.ui.moment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrorex.parent.R;
import com.alrorex.parent.support.enums.MediaType;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.NewCameraUtil;
import com.alrorex.parent.support.utility.RecorderUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.ModeAdapter;
import com.alrorex.parent.ui.adapter.moment.AudioGridViewAdapter;
import com.alrorex.parent.ui.widget.AutoLocateHorizontalView;
import com.renvoria.album.view.FilterImageView;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.CameraView;
import com.renvoria.camera.view.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拍照或摄像
 */
public class AudioFragment extends Fragment implements View.OnClickListener, CameraContainer.TakePictureListener
{
    /**
     * Mode ids for currentMode and switchMode; they are not the numbers passed to
     * mContainer.switchMode.
     */
    private static final int MODE_AUDIO = 0;
    private static final int MODE_PICTURE = 1;
    private static final int MODE_VIDEO = 2;

    public static final String MODE = "mode";
    public static final String MODE_NO_AUDIO = "modeNoAudio";
    public static final String TAG = "CameraAty";
    public static final String ADD_TYPE = "addType";

    /**
     * These flags turn each shutter button into a toggle; every stop helper and every mode switch
     * resets them.
     */
    private boolean isRecordingVideo = false;
    private boolean isRecordingAudio = false;


    private String mSaveRoot;

    private GridView preview_gridview;
    private AudioGridViewAdapter adapter;

    private ArrayList<MediaBean> mediaList;

    private CameraContainer mContainer;
    private ImageView mVideoIconView;
    private FilterImageView mThumbView;
    private ImageView mSwitchCameraView;
    private ImageView mFlashView;
    private ImageButton mCameraShutterButton;
    private ImageButton mRecordShutterButton;
    private ImageButton mAudioShutterButton;
    private ImageView mSwitchModeButton;

    private EditText mEditText;

    private MediaType mediaType = MediaType.PICTURE;

    private AutoLocateHorizontalView modeView;
    private ModeAdapter modeAdapter;
    private View mHeaderBar;

    private Chronometer chronometer;
    private ImageView mcphone;
    private RecorderUtil recordAudioUtil;

    private View cancel_layout;
    private View save_draft_layout;
    private View view;
    private View audio_view;

    private AddMomentActivity mActivity;

    //系统默认的
    private int currentMode = MODE_AUDIO;
    /**
     * initData sets this to "report", and saveAsDraft returns at once while it is empty.
     */
    private String addType;

    /**
     * initData forces this to true, which selects no_audio_modes and start position 0 for the mode
     * strip.
     */
    private boolean noAudio = false;

    private View mContentView;

    /**
     * Both arrays hold the one label "Audio", so the mode strip shows a single entry whichever
     * branch builds its adapter.
     */
    String modes[] = new String[]{"Audio"};
    String no_audio_modes[] = new String[]{"Audio"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // This cast ties the fragment to AddMomentActivity; any other host activity throws
        // ClassCastException here.
        mActivity = (AddMomentActivity) getActivity();
        mContentView = inflater.inflate(R.layout.fragment_moment_audio, null);

        findViews();
        initListeners();

        initData();

        return mContentView;

    }

    protected void initData()
    {

        mHeaderBar.setVisibility(View.INVISIBLE);

        addType = "report";


        if ("report".equals(addType))
        {

        } else if ("note".equals(addType))
        {

        }


        // The adapter gets the same list object that this fragment later adds to and clears, so
        // each such change is followed only by notifyDataSetChanged.
        mediaList = mContainer.getMediaList();
        adapter = new AudioGridViewAdapter(mActivity, mediaList);
        preview_gridview.setAdapter(adapter);


        //设置保存路径
        mSaveRoot = "test";
        mContainer.setRootPath(mSaveRoot);


        // A message with what == 1 from the container stops video recording by the same path as a
        // second shutter press; other codes are ignored.
        mContainer.setHandler(new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);


                if (msg.what == 1)
                {
                    stopRecord();

                }

            }
        });

        noAudio = true;

        if (!noAudio)
        {
            modeAdapter = new ModeAdapter(mActivity, Arrays.asList(modes));


        } else
        {
            modeAdapter = new ModeAdapter(mActivity, Arrays.asList(no_audio_modes));


        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);

        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        modeView.setLayoutManager(mLinearLayoutManager);

        if (!noAudio)
        {

            // The full strip would start at position 2 and the reduced one at 0; with a single
            // label, 0 is the only valid index.
            modeView.setInitPos(2);
        } else
        {
            modeView.setInitPos(0);
        }

        modeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener()
        {

            @Override
            public void selectedPositionChanged(int pos)
            {
                // Whichever position is selected, the fragment switches to audio mode, so the
                // strip never leads to picture or video mode.
                switchMode(MODE_AUDIO);


            }
        });

        modeView.setAdapter(modeAdapter);

        modeAdapter.setOnItemClickListener(new ModeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View itemView, int pos)
            {

                // A tap only moves the strip; the mode change itself comes from the position
                // listener above.
                modeView.moveToPosition(pos);

            }
        });

    }

    private void findViews()
    {

        mHeaderBar = mContentView.findViewById(R.id.audio_camera_header_bar);
        mContainer = (CameraContainer) mContentView.findViewById(R.id.audio_container);
        mVideoIconView = (ImageView) mContentView.findViewById(R.id.audio_videoicon);
        mCameraShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_audio_shutter_camera);
        mRecordShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_audio_shutter_record);
        mAudioShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_audio_shutter_audio);
        mSwitchCameraView = (ImageView) mContentView.findViewById(R.id.btn_audio_switch_camera);
        mFlashView = (ImageView) mContentView.findViewById(R.id.btn_audio_flash_mode);
        mSwitchModeButton = (ImageView) mContentView.findViewById(R.id.btn_audio_switch_mode);

        preview_gridview = (GridView) mContentView.findViewById(R.id.audio_preview_gridview);


        cancel_layout = mContentView.findViewById(R.id.audio_cancel_layout);
        save_draft_layout = mContentView.findViewById(R.id.audio_save_draft_layout);

        modeView = (AutoLocateHorizontalView) mContentView.findViewById(R.id.audio_recyleview);

        audio_view = mContentView.findViewById(R.id.audio_pager_audio_view);
        // The microphone image and the chronometer sit inside audio_view, which stays hidden until
        // switchMode(MODE_AUDIO) shows it.
        mcphone = (ImageView) audio_view.findViewById(R.id.audio_mcphone);
        chronometer = (Chronometer) audio_view.findViewById(R.id.audio_chronometer);
        audio_view.setVisibility(View.GONE);

        mEditText = (EditText) mContentView.findViewById(R.id.et_video_comment);

    }

    private void initListeners()
    {
        PackageManager pm = mActivity.getPackageManager();
        // On devices without a camera flash the flash button is hidden, though it still gets the
        // click listener below.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
        {
            mFlashView.setVisibility(View.GONE);
        }
        mCameraShutterButton.setOnClickListener(this);
        mRecordShutterButton.setOnClickListener(this);
        mAudioShutterButton.setOnClickListener(this);
        mFlashView.setOnClickListener(this);
        mSwitchModeButton.setOnClickListener(this);
        mSwitchCameraView.setOnClickListener(this);

        cancel_layout.setOnClickListener(this);
        save_draft_layout.setOnClickListener(this);


        // Key presses with KEYCODE_UNKNOWN set ctrlPress on down and clear it on up; returning
        // false leaves every key event to the EditText's normal handling.
        mEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                if (keyCode == KeyEvent.KEYCODE_UNKNOWN)
                {
                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                    {

                        ctrlPress = true;

                    } else if (event.getAction() == KeyEvent.ACTION_UP)
                    {

                        ctrlPress = false;

                    }
                }

                return false;
            }
        });

    }

    // 按钮按住不放
    boolean ctrlPress = false;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btn_audio_shutter_camera:
                // The press is ignored unless currentMode is MODE_PICTURE, and then no button
                // state changes.
                if (currentMode != MODE_PICTURE)
                {
                    return;
                }

                // At most four pictures: with four already in mediaList a toast shows the limit,
                // and the buttons stay clickable because the break skips the lock below.
                if (NewCameraUtil.getMediaNum(mediaList, MediaType.PICTURE.getName()) >= 4)
                {
                    ToastShowHelper.showToast(
                            getResources().getString(R.string.dialog_max_four_picture,
                                    4),
                            true,
                            false);

                    break;
                }
                // Both buttons stay unclickable until onTakePictureEnd, which blocks a second
                // capture or a camera switch during a shot.
                mCameraShutterButton.setClickable(false);// 设置正在拍摄中。。
                mSwitchCameraView.setClickable(false);

                mContainer.takePicture(this);
                break;

            case R.id.btn_audio_shutter_record:
                if (currentMode != MODE_VIDEO)
                {
                    return;
                }
                // Only one video may be in mediaList; the check runs before the start/stop toggle.
                if (NewCameraUtil.getMediaNum(mediaList, MediaType.VIDEO.getName()) >= 1)
                {
                    ToastShowHelper.showToast(
                            getResources().getString(R.string.dialog_max_one_video),
                            true,
                            false);

                    break;
                }
                if (!isRecordingVideo)
                {
                    // startRecord reports whether recording began, and the controls are locked
                    // only on success; the mode strip is hidden in either case.
                    isRecordingVideo = mContainer.startRecord();
                    if (isRecordingVideo)
                    {
                        mSwitchCameraView.setEnabled(false);
                        mFlashView.setEnabled(false);
                        mSwitchModeButton.setEnabled(false);
                        mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
                    }

                    setModeViewVisable(false);
                } else
                {
                    stopRecord();

                }
                break;
            case R.id.btn_audio_shutter_audio:

                // The audio shutter toggles on isRecordingAudio, so the second press stops the
                // clip and saves it.
                if (isRecordingAudio)
                {
                    stopRcordAudio();
                } else
                {
                    startRcordAudio();

                }

                break;

            case R.id.btn_audio_flash_mode:
                // Each press moves the flash one step along ON, OFF, AUTO, TORCH and back to ON,
                // with a matching icon; any other flash mode is left unchanged.
                if (mContainer.getFlashMode() == CameraView.FlashMode.ON)
                {
                    mContainer.setFlashMode(CameraView.FlashMode.OFF);
                    mFlashView.setImageResource(R.drawable.btn_flash_off);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF)
                {
                    mContainer.setFlashMode(CameraView.FlashMode.AUTO);
                    mFlashView.setImageResource(R.drawable.btn_flash_auto);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO)
                {
                    mContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    mFlashView.setImageResource(R.drawable.btn_flash_torch);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH)
                {
                    mContainer.setFlashMode(CameraView.FlashMode.ON);
                    mFlashView.setImageResource(R.drawable.btn_flash_on);
                }
                break;
            case R.id.btn_audio_switch_camera:
                // Camera switching is refused while a video is recording.
                if (isRecordingVideo)
                {
                    break;
                }

                mContainer.switchCamera();

                break;

            case R.id.audio_cancel_layout:
                //do nothing
                break;
            case R.id.audio_save_draft_layout:
                saveAsDraft();
                break;
            default:
                break;
        }
    }


    /**
     * 选择模式
     *
     * @param mode
     */
    private void switchMode(int mode)
    {
        // Picture mode stops any recording before clearing mediaList; an audio clip that
        // stopRcordAudio has just added is therefore removed again by the clear.
        if (mode == MODE_PICTURE)
        {
            mHeaderBar.setVisibility(View.VISIBLE);
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_camera);
            mCameraShutterButton.setVisibility(View.VISIBLE);
            mRecordShutterButton.setVisibility(View.GONE);
            mAudioShutterButton.setVisibility(View.GONE);
            mHeaderBar.setVisibility(View.VISIBLE);


            mContainer.switchMode(0);

            if (isRecordingVideo)
            {
                stopRecord();
            } else if (isRecordingAudio)
            {
                stopRcordAudio();
            }
            // Both flags are reset even when no recording was running, so the next shutter press
            // starts fresh.
            isRecordingVideo = false;
            isRecordingAudio = false;
            mediaList.clear();
            mediaType = MediaType.PICTURE;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();

        } else if (mode == MODE_VIDEO)
        {
            mHeaderBar.setVisibility(View.GONE);
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_video);
            mCameraShutterButton.setVisibility(View.GONE);
            mRecordShutterButton.setVisibility(View.VISIBLE);
            mAudioShutterButton.setVisibility(View.GONE);
            mHeaderBar.setVisibility(View.GONE);

            // Video mode stops only an audio recording; a running video is left alone.
            if (isRecordingAudio)
            {
                stopRcordAudio();
            }
            isRecordingAudio = false;

            mContainer.switchMode(5);
            mediaList.clear();
            mediaType = MediaType.VIDEO;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();


        } else if (mode == MODE_AUDIO)
        {
            // Audio mode does not clear mediaList, so earlier clips stay in the grid; it stops a
            // running video and hides the camera container.
            mHeaderBar.setVisibility(View.GONE);


            mCameraShutterButton.setVisibility(View.GONE);
            mRecordShutterButton.setVisibility(View.GONE);
            mAudioShutterButton.setVisibility(View.VISIBLE);
            if (isRecordingVideo)
            {
                stopRecord();
            }
            isRecordingVideo = false;
            mediaType = MediaType.AUDIO;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();

            audio_view.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.GONE);
        }
    }


    protected void saveAsDraft()
    {
        // Without addType nothing happens; an empty mediaList only produces a toast, and a
        // non-empty list leads to no further action here.
        if (TextUtils.isEmpty(addType))
        {
            return;
        }

        // 检查是否有内容
        if (mediaList.isEmpty())
        {
            ToastShowHelper.showToast(
                    getResources().getString(R.string.dialog_save_draft_with_no_media),
                    true,
                    false);
        }

    }

    @Override
    public void onTakePictureEnd(Bitmap bm)
    {

        // This re-enables the buttons locked in onClick once the container has finished the
        // capture.
        mCameraShutterButton.setClickable(true); // 可以进行拍摄了.
        mSwitchCameraView.setClickable(true);


        setModeViewVisable(false);

    }

    @Override
    public void onAnimtionEnd(Bitmap bm, boolean isAdd)
    {
        // The grid is refreshed after the container's animation ends, since the list content may
        // have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        // Audio is stopped before super.onDestroy so the clip can still be saved and the
        // two-minute timer cancelled, which keeps its task from calling back later.
        if (isRecordingAudio)
        {
            stopRcordAudio();
        }

        super.onDestroy();

        System.gc();

    }

    @Override
    public void onResume()
    {

        super.onResume();

    }

    @Override
    public void onStop()
    {

        super.onStop();
        // The shared MediaUtil instance is stopped each time the fragment stops.
        MediaUtil.getInstance().stop();


    }

    public void setmSwitchModeButtonVisable(boolean visable)
    {
        if (visable)
        {
            mSwitchModeButton.setVisibility(View.GONE);
        } else
        {
            mSwitchModeButton.setVisibility(View.GONE);
        }

    }

    public void setModeViewVisable(boolean visable)
    {
        modeView.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    // 停止录音
    private void stopRcordAudio()
    {
        // The flag is cleared first, so the next press starts a new recording even when no
        // recorder exists yet.
        isRecordingAudio = false;
        if (recordAudioUtil != null)
        {
            recordAudioUtil.stopRecording();
            mAudioShutterButton.setBackgroundResource(R.drawable.btn_shutter_record);
            AnimationDrawable animatio = (AnimationDrawable) mcphone.getDrawable();
            animatio.stop();
            animatio.selectDrawable(0);
            Utility.timerStop(chronometer);

            File f = new File(recordAudioUtil.getFilePath());

            // The clip is added only when the recorder left a file larger than zero bytes, so a
            // failed or empty recording adds nothing to the grid.
            if (f.exists() && f.length() > 0)
            {
                MediaBean md = new MediaBean();
                md.setType("audio");
                md.setFilePath(recordAudioUtil.getFilePath());
                mediaList.add(md);
                adapter.notifyDataSetChanged();
            }
        }

        // This cancel covers both a manual stop and the timed stop, because the timer task ends up
        // in this same method; setting it to null lets the next start create a new Timer.
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }

    }

    Timer mTimer;

    // 开始录音
    private void startRcordAudio()
    {
        // The recorder is created once, with the ".aac" extension, and reused for later clips.
        if (recordAudioUtil == null)
        {
            // 录音的工具类
            recordAudioUtil = new RecorderUtil(".aac");
        }

        isRecordingAudio = true;
        mAudioShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
        recordAudioUtil.startRecording();

        AnimationDrawable animatio = (AnimationDrawable) mcphone.getDrawable();
        animatio.start();

        Utility.timerStart(chronometer);

        setModeViewVisable(false);

        // A new Timer is made on every start; the delay below is 2 * 60 * 1000 = 120000 ms, after
        // which the clip stops by itself.
        mTimer = new Timer();

        // 录音最长两分钟，到时自动停止
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Timer tasks run on a background thread, so the stop is posted to the UI thread,
                // where views and mediaList are changed.
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stopRcordAudio();

                    }
                });
            }
        }, (long) (2 * 60 * 1000));

    }

    // 停止录像
    private void stopRecord()
    {
        // Nothing happens unless a video is recording, so both the handler message and the shutter
        // can call this without a double stop.
        if (isRecordingVideo)
        {
            mContainer.stopRecord(AudioFragment.this);
            isRecordingVideo = false;
            mSwitchCameraView.setEnabled(true);
            mFlashView.setEnabled(true);
            mSwitchModeButton.setEnabled(true);
            mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_record);

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

}
