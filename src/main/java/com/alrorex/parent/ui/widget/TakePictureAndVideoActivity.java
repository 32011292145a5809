/*
 * Runs a full-screen capture screen that takes pictures or records video through a
 * CameraContainer, and has an audio-recording path backed by RecorderUtil, then returns the
 * captured items to the caller. The "type" extra picks picture-only, video-only or a swipeable
 * mode strip, and switchMode sets which shutter buttons show. Captured items live in mediaList,
 * taken from the container and shown by the grid adapter, so each capture path ends with
 * notifyDataSetChanged. The isRecordingVideo and isRecordingAudio flags guard every stop call, and
 * save, back handling and destruction check them first. The list goes back in the "media_list"
 * result extra with RESULT_OK.
 */
package com.alrorex.parent.ui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrorex.parent.R;
import com.alrorex.parent.support.communication.easeui.ui.EaseShowImageActivity;
import com.alrorex.parent.support.enums.MediaType;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.NewCameraUtil;
import com.alrorex.parent.support.utility.RecorderUtil;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.GridViewAdapter;
import com.alrorex.parent.ui.adapter.ModeAdapter;
import com.alrorex.publicmodel.utils.Utility;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.CameraView;
import com.renvoria.camera.view.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Function: 照相页面
 */
@SuppressWarnings("deprecation")
public class TakePictureAndVideoActivity extends BaseActivity implements
        View.OnClickListener, CameraContainer.TakePictureListener {
    public static final String TAG = "CameraAty";
    public static final int MODE_PICTURE = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_ALL = 2;

    public static final int PICTURE_PREVIEW_CODE = 180;
    /**
     * Static, so every instance shares this limit; it is set from the intent on a fresh start,
     * restored from the saved bundle on recreation, and defaults to 1 in both cases.
     */
    private static int MAX_NUM = 1;

    private CameraContainer mContainer;

    private ImageButton mCameraShutterButton;
    private ImageButton mAudioShutterButton;
    private ImageButton mRecordShutterButton;
    private ImageView mVideoIconView;

    private ImageView mSwitchCameraView;
    private ImageView mFlashView;
    private ImageView mSwitchModeButton;
    private GridView preview_gridview;
    private ArrayList<MediaBean> mediaList;
    private String mSaveRoot;

    private boolean isRecordingVideo = false;
    private boolean isRecordingAudio = false;
    private boolean isChat;
    private View mHeaderBar;
    private View cancel_layout;
    private View save_draft_layout;
    private TextView save_text_view;

    private MediaType mediaType = MediaType.PICTURE;
    private AutoLocateHorizontalView modeView;
    private View audio_view;
    private Chronometer chronometer;
    private ImageView mcphone;
    private RecorderUtil recordAudioUtil;

    private GridViewAdapter adapter;

    /**
     * Starts as MODE_VIDEO and keeps that value until switchMode runs, which in MODE_ALL happens
     * only through the mode strip's selection listener.
     */
    private int currentMode = MODE_VIDEO;

    private ModeAdapter modeAdapter;

    String[] modes = new String[2];

    @SuppressLint({"ShowToast", "WrongConstant"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.camera);
        // Read once here; nothing else in this class reads isChat.
        isChat = getIntent().getBooleanExtra("isChat", false);
        // Views must be bound before the listeners are attached and before initData touches
        // mContainer and preview_gridview.
        findViews();
        initListeners();
        initData(bundle);
    }

    public void initData(Bundle bundle) {
        if (bundle == null) {
            // A fresh launch takes "max_num" from the intent; after recreation the value saved in
            // onSaveInstanceState wins.
            MAX_NUM = getIntent().getIntExtra("max_num", 1);
        } else {
            MAX_NUM = bundle.getInt("max_num", 1);
        }
        // The activity, the adapter and the container all work from the list that getMediaList
        // returns, and notifyDataSetChanged is what makes the grid show changes to it.
        mediaList = mContainer.getMediaList();
        adapter = new GridViewAdapter(this, mediaList);
        preview_gridview.setAdapter(adapter);

        this.mSaveRoot = "test";
        mContainer.setRootPath(mSaveRoot);
        mContainer.setHandler(new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A message with what == 1 from the container ends video recording; stopRecord
                // returns early when nothing is recording, so repeated messages do no harm.
                if (message.what == 1) {
                    stopRecord();
                }
            }
        });

        initMode();
    }

    private void initMode() {

        // Type 0 locks picture mode, 1 locks video mode, and 2 (the default) shows the swipeable
        // strip; any other value hides nothing and calls no switchMode.
        int type = getIntent().getIntExtra("type", TakePictureAndVideoActivity.MODE_ALL);

        modes[0] = getResources().getString(R.string.take_photo_item_text);
        modes[1] = getResources().getString(R.string.take_video_item_text);
        if (type == TakePictureAndVideoActivity.MODE_ALL) {
            modeAdapter = new ModeAdapter(this, Arrays.asList(modes));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            modeView.setLayoutManager(layoutManager);
            // The save label starts hidden to match position 0, the picture entry.
            modeView.setInitPos(0);
            save_text_view.setVisibility(View.GONE);
            modeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
                @Override
                public void selectedPositionChanged(int pos) {
                    // Position 0 maps to MODE_PICTURE and 1 to MODE_VIDEO, because the modes array
                    // keeps that order.
                    switchMode(pos);
                    if (pos == 0) {
                        save_text_view.setVisibility(View.GONE);
                    } else if (pos == 1) {
                        save_text_view.setVisibility(View.VISIBLE);
                    }
                }
            });
            modeView.setAdapter(modeAdapter);
            modeAdapter.setOnItemClickListener(new ModeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap only scrolls the strip; the mode itself changes when the selection
                    // listener fires for the new position.
                    modeView.moveToPosition(position);
                    if (position == 0) {
                        save_text_view.setVisibility(View.GONE);
                    } else if (position == 1) {
                        save_text_view.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (type == TakePictureAndVideoActivity.MODE_PICTURE) {
            modeView.setVisibility(View.GONE);
            switchMode(TakePictureAndVideoActivity.MODE_PICTURE);
        } else if (type == TakePictureAndVideoActivity.MODE_VIDEO) {
            modeView.setVisibility(View.GONE);
            switchMode(TakePictureAndVideoActivity.MODE_VIDEO);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that initData can restore the limit after recreation instead of falling back to
        // the intent.
        outState.putInt("max_num", MAX_NUM);
    }

    public void initListeners() {
        PackageManager pm = getPackageManager();
        // The flash toggle is hidden on devices without a flash, but it still gets its click
        // listener below.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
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
    }

    public void findViews() {
        mHeaderBar = findViewById(R.id.camera_header_bar);
        mContainer = (CameraContainer) findViewById(R.id.container);
        mVideoIconView = (ImageView) findViewById(R.id.videoicon);

        mCameraShutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
        mRecordShutterButton = (ImageButton) findViewById(R.id.btn_shutter_record);
        mAudioShutterButton = (ImageButton) findViewById(R.id.btn_shutter_audio);
        mSwitchCameraView = (ImageView) findViewById(R.id.btn_switch_camera);
        mFlashView = (ImageView) findViewById(R.id.btn_flash_mode);
        mSwitchModeButton = (ImageView) findViewById(R.id.btn_switch_mode);
        preview_gridview = (GridView) findViewById(R.id.preview_gridview);
        cancel_layout = findViewById(R.id.cancel_layout);
        save_draft_layout = findViewById(R.id.save_draft_layout);
        save_text_view = (TextView) findViewById(R.id.tv_save);
        modeView = (AutoLocateHorizontalView) findViewById(R.id.recyleview);

        audio_view = findViewById(R.id.audio_view);
        // The microphone icon and chronometer are looked up inside audio_view, which starts
        // hidden.
        mcphone = (ImageView) audio_view.findViewById(R.id.mcphone);
        chronometer = (Chronometer) audio_view.findViewById(R.id.chronometer);

        audio_view.setVisibility(View.GONE);
        save_text_view.setText(R.string.save);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flash_mode:
                //切换闪光模式
                if (mContainer.getFlashMode() == CameraView.FlashMode.ON) {
                    mContainer.setFlashMode(CameraView.FlashMode.OFF);
                    mFlashView.setImageResource(R.drawable.btn_flash_off);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                    mContainer.setFlashMode(CameraView.FlashMode.AUTO);
                    mFlashView.setImageResource(R.drawable.btn_flash_auto);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                    mContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    mFlashView.setImageResource(R.drawable.btn_flash_torch);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                    mContainer.setFlashMode(CameraView.FlashMode.ON);
                    mFlashView.setImageResource(R.drawable.btn_flash_on);
                }
                break;
            case R.id.btn_shutter_camera:
                if (currentMode == MODE_PICTURE) {
                    //判断是否超出个数限制
                    if (NewCameraUtil.getMediaNum(mediaList, MediaType.PICTURE.getName()) >= MAX_NUM) {
                        // For example, with MAX_NUM = 3 and three pictures already in mediaList,
                        // the count check passes and the toast shows 3 as its format argument.
                        ToastShowHelper.showToast(getResources().getString(R.string.dialog_max_four_picture, MAX_NUM), true, false);
                        return;
                    }
                    // Both buttons stay unclickable until onTakePictureEnd turns them back on, so
                    // a second shot or a camera switch cannot start mid-capture.
                    mCameraShutterButton.setClickable(false);
                    mSwitchCameraView.setClickable(false);
                    mContainer.takePicture(this);
                }
                break;
            case R.id.btn_shutter_audio: {
                if (isRecordingAudio) {
                    stopRcordAudio();
                } else {
                    startRcordAudio();
                }
            }
            break;
            case R.id.btn_shutter_record:
                // Nothing happens unless Utility.verifyClickTime(3000) returns true.
                if (Utility.verifyClickTime(3000)) {
                    if (currentMode == MODE_VIDEO) {
                        //判断是否超出个数限制
                        if (NewCameraUtil.getMediaNum(mediaList, MediaType.VIDEO.getName()) >= 1) {
                            ToastShowHelper.showToast(getResources().getString(R.string.dialog_max_one_video), true, false);
                            return;
                        }
                        if (!isRecordingVideo) {
                            // The flag takes the container's return value, so a failed start
                            // leaves the controls enabled and the next press tries to start again.
                            isRecordingVideo = mContainer.startRecord();
                            if (isRecordingVideo) {
                                //视频录制开始
                                mSwitchCameraView.setEnabled(false);
                                mFlashView.setEnabled(false);
                                mSwitchModeButton.setEnabled(false);
                                mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
                            }
                        } else {
                            stopRecord();
                        }
                    }

                }
                break;
            case R.id.btn_switch_camera:
                //切换摄像头
                if (isRecordingVideo) {
                    break;
                }
                mContainer.switchCamera();
                break;
            case R.id.cancel_layout:
                onBackPressed();
                break;
            case R.id.save_draft_layout:
                // Saving works only while the label is visible, so in picture position of the mode
                // strip this button does nothing.
                if (save_text_view.getVisibility() == View.VISIBLE) {
                    save();
                }
                break;
        }
    }

    private void stopRcordAudio() {
        // The flag is cleared first so that a later call sees no active recording, even when no
        // recorder was ever made.
        isRecordingAudio = false;
        if (recordAudioUtil != null) {
            recordAudioUtil.stopRecording();
            AnimationDrawable voiceAnimation = (AnimationDrawable) mcphone.getDrawable();
            voiceAnimation.stop();
            // Frame 0 is selected after stopping so the icon rests on its first image, not on the
            // frame where the animation stopped.
            voiceAnimation.selectDrawable(0);
            com.alrorex.parent.support.utility.Utility.timerStop(chronometer);

            File file = new File(recordAudioUtil.getFilePath());
            // A missing or zero-length file adds no item, so an empty recording leaves the list as
            // it was.
            if (file.exists() && file.length() > 0) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setType("video");
                mediaBean.setFilePath(recordAudioUtil.getFilePath());
                mediaList.add(mediaBean);
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void startRcordAudio() {
        if (recordAudioUtil == null) {
            // The recorder is made lazily on first use with ".aac" and reused for every later
            // recording.
            recordAudioUtil = new RecorderUtil(".aac");
        }
        isRecordingAudio = true;
        mAudioShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
        recordAudioUtil.startRecording();
        AnimationDrawable voiceAnimation = (AnimationDrawable) mcphone.getDrawable();
        voiceAnimation.start();
        com.alrorex.parent.support.utility.Utility.timerStart(chronometer);
    }

    /**
     * Switching to either mode ends any recording that is running and clears mediaList, so items
     * captured in the previous mode are dropped; a value other than 0 or 1 only updates
     * currentMode.
     */
    private void switchMode(int currentRb) {
        currentMode = currentRb;
        if (currentRb == TakePictureAndVideoActivity.MODE_PICTURE) {
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_camera);
            mCameraShutterButton.setVisibility(View.VISIBLE);
            mRecordShutterButton.setVisibility(View.GONE);
            mAudioShutterButton.setVisibility(View.GONE);
            mHeaderBar.setVisibility(View.VISIBLE);
            mContainer.switchMode(0);
            // Only one recording is stopped here; both flags are then forced to false.
            if (isRecordingVideo) {
                stopRecord();
            } else if (isRecordingAudio) {
                stopRcordAudio();
            }
            isRecordingVideo = false;
            isRecordingAudio = false;
            mediaList.clear();
            mediaType = MediaType.PICTURE;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();
        } else if (currentRb == TakePictureAndVideoActivity.MODE_VIDEO) {
            save_text_view.setVisibility(View.VISIBLE);
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_video);
            mCameraShutterButton.setVisibility(View.GONE);
            mRecordShutterButton.setVisibility(View.VISIBLE);
            mAudioShutterButton.setVisibility(View.GONE);
            mHeaderBar.setVisibility(View.VISIBLE);
            if (isRecordingAudio) {
                stopRcordAudio();
            }
            isRecordingAudio = false;
            // Video mode passes 5 to the container, where picture mode passes 0.
            mContainer.switchMode(5);
            mediaList.clear();
            mediaType = MediaType.VIDEO;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();
        }
    }

    protected void save() {
        // Running recordings are stopped before mediaList goes into the result, so their output
        // can be added first.
        if (isRecordingVideo) {
            stopRecord();
        }
        if (isRecordingAudio) {
            stopRcordAudio();
        }
        Intent intent = new Intent();
        intent.putExtra("media_list", mediaList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void stopRecord() {
        // Returning here makes this safe to call from the handler, the back key, switchMode and
        // save without checking the flag each time.
        if (!isRecordingVideo) {
            return;
        }
        mContainer.stopRecord(this);
        isRecordingVideo = false;
        mSwitchCameraView.setEnabled(true);
        mFlashView.setEnabled(true);
        mSwitchModeButton.setEnabled(true);
        mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_record);
    }

    @Override
    public void onTakePictureEnd(Bitmap bm) {
        // The shutter and camera switch are re-enabled before the null check, so a failed capture
        // still leaves them usable.
        mCameraShutterButton.setClickable(true);
        mSwitchCameraView.setClickable(true);
        if (bm == null) {
            Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
        } else {
            // Only a one-picture limit jumps straight to the preview; with a higher limit the user
            // stays here to take more.
            if (MAX_NUM == 1) {
                // preview
                previewPicture();
            }
        }
    }

    private void previewPicture() {
        if (mediaList != null && mediaList.size() > 0) {
            Intent intent = new Intent(this, EaseShowImageActivity.class);
            // The preview is given the first item's path; with a limit of one, that item is the
            // only picture.
            intent.putExtra("localUrl", mediaList.get(0).filePath);
            startActivityForResult(intent, PICTURE_PREVIEW_CODE);
        }
    }

    @Override
    public void onAnimtionEnd(Bitmap bitmap, boolean isNeedSave) {
        // Refreshing here lets the grid show any item added once the capture animation ends.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Unsaved items bring up a confirm dialog; without items, a back press during video
        // recording only stops the recording, and otherwise the activity closes as usual.
        if (!mediaList.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_titile_warning)
                    .setMessage(R.string.dialog_media_not_save)
                    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // save() already sets RESULT_OK and finishes, so the finish() after it
                            // adds nothing.
                            save();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.dialog_titile_discard, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Discarding finishes without setResult, so the caller gets the
                            // default cancelled result and no list.
                            finish();
                        }
                    }).create().show();
        } else if (isRecordingVideo) {
            stopRecord();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICTURE_PREVIEW_CODE:
                // Any result other than RESULT_OK from the preview clears the list so that a new
                // picture can be taken; RESULT_OK returns the list at once.
                if (resultCode != RESULT_OK) {
                    mediaList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    save();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Audio recording is stopped before destruction so that it does not keep running once the
        // screen is gone.
        if (isRecordingAudio) {
            stopRcordAudio();
        }
        super.onDestroy();
        System.gc();
    }
}
