/*
 * Runs a capture screen with three modes (audio, picture and video), where the mode picked in a
 * horizontal list decides which shutter button shows and what onClick does with a tap. Captured
 * items gather in mediaList, which comes from the camera container and is shown in a grid through
 * MomentGridViewAdapter. The count per type is capped at one audio, four pictures or one video.
 * Audio stops on its own after two minutes through a Timer that posts back to the UI thread, and
 * video stops when the container's handler gets message 1. Keyboard show and hide is tracked with
 * a global layout listener on the activity's decor view, which onDestroy removes. onCreateView
 * must call keyBoardHeight, findViews, initListeners and initData in that order, because each
 * later step reads fields the earlier ones set.
 */
package com.alrorex.parent.ui.moment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrorex.parent.R;
import com.alrorex.parent.support.enums.MediaType;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.support.utility.MediaUtil;
import com.alrorex.parent.support.utility.NewCameraUtil;
import com.alrorex.parent.support.utility.RecorderUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.adapter.ModeAdapter;
import com.alrorex.parent.ui.adapter.moment.MomentGridViewAdapter;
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
 * The fragment is its own click handler for every button and its own picture callback, so one
 * instance serves both the view clicks and CameraContainer.
 */
public class PhotoFragment extends Fragment implements View.OnClickListener,
        CameraContainer.TakePictureListener {

    public static final String TAG = "zhw";
    public static final String ADD_TYPE = "addType";
    public static final String MODE = "mode";

    /**
     * These values equal the positions in the modes array (Audio 0, Camera 1, Video 2), so
     * switchMode can store a list position straight into currentMode.
     */
    public static final int MODE_PICTURE = 1;
    public static final int MODE_VIDEO = 2;
    public static final int MODE_AUDIO = 0;
    public static String MEDIA_VIDEO = "video";
    public static String MEDIA_PHOTO = "photo";
    public static String MEDIA_AUDIO = "audio";
    public static String MODE_STR = "modeType";
    public static final String MODE_NO_AUDIO = "modeNoAudio";
    /**
     * Set from the return value of mContainer.startRecord() and cleared in stopRecord and
     * switchMode; while it is true the camera switch button is ignored.
     */
    private boolean isRecordingVideo = false;
    /**
     * Set before the recorder starts and cleared first thing in stopRcordAudio, so the shutter
     * toggles between start and stop on each tap.
     */
    private boolean isRecordingAudio = false;
    private String addType;
    private GridView preview_gridview;
    private MomentGridViewAdapter adapter;
    /**
     * Set in initData from mContainer.getMediaList(); the grid adapter is built with this list and
     * is notified after each add or clear.
     */
    public ArrayList<MediaBean> mediaList;
    /**
     * The holder class is initialized only when getInstance first touches it, so the shared
     * instance is created once, on first use.
     */
    private static class SingleHolder {
        public static final PhotoFragment mInstance = new PhotoFragment();
    }


    public static PhotoFragment getInstance() {
        return SingleHolder.mInstance;
    }

    private AddMomentActivity mActivity;
    private View mContentView;
    private FilterImageView mThumbView;
    private ImageButton mCameraShutterButton;
    private ImageButton mRecordShutterButton;
    private ImageButton mAudioShutterButton;
    private CameraContainer mContainer;
    private ImageView mSwitchCameraView;
    private ImageView mFlashView;
    private ImageView mSwitchModeButton;
    private ImageView mVideoIconView;
    private Button mButton;
    InputMethodManager imm;
    private RelativeLayout mRoot;
    private TextView mTitle;
    private ImageView mBarBack;
    private ImageView mcphone;
    private Chronometer chronometer;
    private String mSaveRoot;
    private Timer mTimer;
    private RecorderUtil recordAudioUtil;
    private MediaType mediaType = MediaType.PICTURE;
    private Button mSubmit;
    private EditText mEditText;
    private LinearLayout mEditRoot;
    private RelativeLayout mTabRoot;
    private Bundle mBundle;
    /**
     * Holds a MODE_ constant; each shutter button checks it and ignores a tap that belongs to
     * another mode.
     */
    private int currentMode = MODE_PICTURE;// 模式
    /**
     * When true the mode list has no Audio entry, so switchMode adds one to each list position to
     * keep the MODE_ numbering.
     */
    private boolean noAudio = false;
    private View cancel_layout;
    private View save_draft_layout;
    private View audio_view;
    private View mHeaderBar;
    private View view;
    /**
     * Order must match MODE_AUDIO, MODE_PICTURE, MODE_VIDEO, since a selected position becomes
     * currentMode.
     */
    private String[] modes = new String[]{"Audio", "Camera", "Video"};
    private String[] no_audio_modes = new String[]{"Camera", "Video"};
    private ModeAdapter modeAdapter;
    public AutoLocateHorizontalView modeView;
    /**
     * Read and written only through its getter and setter.
     */
    public int curType =  0;

    public int getCurType() {
        return curType;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }
    /**
     * 键盘的高度
     */
    private int mKeyBoardHeight;
    /**
     * 键盘当前的状态
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * 全局Layout发生改变的监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * 存放界面上对软键盘状态有依赖的View
     */
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;

    /**
     * Inflates the layout, then sets up keyboard tracking, view lookups, listeners and data in
     * that order.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The host must be AddMomentActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (AddMomentActivity) getActivity();
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container.
        mContentView = inflater
                .inflate(R.layout.fragment_moment_photo, null);

        mBundle = getArguments();

        // Must run after mActivity is set, because both listeners it installs read the activity's
        // window.
        keyBoardHeight();

        // findViews fills the fields that initListeners and initData use, and it also reaches into
        // the activity's tab root.
        findViews();
        initListeners();
        initData();

        return mContentView;
    }

    /**
     * 软键盘高度获取
     */
    private void keyBoardHeight() {

        // Starts hidden with an empty listener list; onGlobalLayout reads the flag to notice
        // changes.
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();

        /**
         * 监听全局布局变化，计算键盘高度
         */
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Worked example: with a screen height of 1920 and a visible frame of 1100,
                // keyboardHeight is 820, which is above 1920 / 3 = 640, so the keyboard counts as
                // shown; a gap of 120 from the bars stays below 640 and counts as hidden.
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = DensityUtil.getDisplayHeight(mActivity);
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                boolean isVisible = keyboardHeight > screenHeight / 3;
                mKeyBoardHeight = keyboardHeight;

                // Listeners are called only when the shown/hidden state flips, not on every layout
                // pass, though the height is stored each time.
                if ((mIsSoftKeyboardShowing && !isVisible) || (!mIsSoftKeyboardShowing && isVisible)) {
                    mIsSoftKeyboardShowing = isVisible;
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        OnSoftKeyboardStateChangedListener listener = mKeyboardStateListeners.get(i);
                        listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, keyboardHeight);
                    }
                }
            }
        };
        // Added to the decor view's tree observer so it sees layout changes for the whole window;
        // onDestroy removes it again.
        mActivity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mLayoutChangeListener);

        /**
         * 键盘监听
         */
        mActivity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

                // If neither bottom is zero (so this is not a first layout) and the view's bottom
                // is not below the visible frame, the keyboard is taken as closed: the edit row
                // hides and the tab root goes back to wrap content. Otherwise the EditText is made
                // focusable and takes focus. Example: bottom 1920 with r.bottom 1100 gives 820 >
                // 0, which takes the focus branch.
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (bottom != 0 && oldBottom != 0 && (bottom - r.bottom) <= 0) {
                    mEditRoot.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mTabRoot.getLayoutParams();
                    param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mTabRoot.setLayoutParams(param);
                } else {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                }

            }
        });
    }

    /**
     * Builds the grid adapter, the save root, the video stop handler and the mode list; it needs
     * the views from findViews.
     */
    protected void initData() {

        // Used by the but_save click to toggle the soft keyboard.
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);


        // saveAsDraft returns early if this is empty, so it must be set before a draft save.
        addType ="report";
        if ("report".equals(addType)) {

        } else if ("note".equals(addType)) {

        }
        // The grid adapter takes this same reference, so later adds and clears only need
        // notifyDataSetChanged.
        mediaList = mContainer.getMediaList();
        adapter = new MomentGridViewAdapter(mActivity, mediaList);
        preview_gridview.setAdapter(adapter);

            mSaveRoot = "test";

        mContainer.setRootPath(mSaveRoot);
        // A Handler built with no Looper argument binds to the calling thread's Looper, so
        // handleMessage runs on the thread that created the view; message 1 ends a video
        // recording.
        mContainer.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // 收到结束消息，自动停止录像
                    stopRecord();
                }
            }
        });

        // Picks the list with or without the Audio entry; switchMode relies on this choice to
        // offset positions.
        noAudio = false;
        if (noAudio) {
            modeAdapter = new ModeAdapter(mActivity, Arrays.asList(no_audio_modes));
        } else {
            modeAdapter = new ModeAdapter(mActivity, Arrays.asList(modes));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        modeView.setLayoutManager(layoutManager);
        // The mode list starts hidden; setModeViewVisable(false) hides it again when a capture
        // starts.
        modeView.setVisibility(View.GONE);
        if (noAudio) {
            // Both start positions point at the Camera entry: index 0 in no_audio_modes and index
            // 1 in modes.
            modeView.setInitPos(0);
        } else {
            modeView.setInitPos(1);
        }
        // Each change of the selected position goes to switchMode, which swaps buttons and may
        // clear captured media.
        modeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int pos) {
                switchMode(pos);

            }
        });
        modeView.setAdapter(modeAdapter);
        // A tap only moves the list to the tapped position and does not call switchMode itself.
        modeAdapter.setOnItemClickListener(new ModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                modeView.moveToPosition(position);
            }


        });
    }

    /**
     * Looks up this fragment's views and the edit row that lives in the activity's tab root, then
     * starts with that row hidden.
     */
    private void findViews() {
        mRoot = (RelativeLayout) mContentView.findViewById(R.id.photo_bottom_root);
        mTitle = (TextView) mContentView.findViewById(R.id.photo_title);
        mBarBack = (ImageView) mContentView.findViewById(R.id.photo_back);
        mHeaderBar = (View) mContentView.findViewById(R.id.moment_camera_header_bar);
        mContainer = (CameraContainer) mContentView.findViewById(R.id.moment_container);
        mVideoIconView = (ImageView) mContentView.findViewById(R.id.moment_videoicon);
        mCameraShutterButton = (ImageButton) mContentView
                .findViewById(R.id.btn_moment_shutter_camera);
        mRecordShutterButton = (ImageButton) mContentView
                .findViewById(R.id.btn_moment_shutter_record);
        mAudioShutterButton = (ImageButton) mContentView
                .findViewById(R.id.btn_moment_shutter_audio);
        mSwitchCameraView = (ImageView) mContentView
                .findViewById(R.id.btn_moment_switch_camera);
        mFlashView = (ImageView) mContentView.findViewById(R.id.btn_moment_flash_mode);
        mSwitchModeButton = (ImageView) mContentView.findViewById(R.id.btn_moment_switch_mode);
        preview_gridview = (GridView) mContentView.findViewById(R.id.moment_preview_gridview);
        cancel_layout = mContentView.findViewById(R.id.moment_cancel_layout);
        save_draft_layout = mContentView.findViewById(R.id.moment_save_draft_layout);
        modeView = (AutoLocateHorizontalView) mContentView.findViewById(R.id.moment_recyleview);
        audio_view = mContentView.findViewById(R.id.moment_audio_view);
        // The microphone animation and the chronometer are looked up inside audio_view, which
        // starts hidden until audio mode shows it.
        mcphone = (ImageView) audio_view.findViewById(R.id.moment_mcphone);
        chronometer = (Chronometer) audio_view
                .findViewById(R.id.moment_chronometer);
        audio_view.setVisibility(View.GONE);
        mButton = (Button) mContentView.findViewById(R.id.but_save);
        // These three views come from the activity's tab root, not from this fragment's layout, so
        // the activity must have its tab root ready before onCreateView.
        mEditRoot = (LinearLayout) mActivity.getTabRoot().findViewById(R.id.rl_photo_root);
        mEditText = (EditText) mActivity.getTabRoot().findViewById(R.id.et_photo);
        mSubmit = (Button) mActivity.getTabRoot().findViewById(R.id.but_photo_confirm);
        mTabRoot = mActivity.getTabRoot(); //导航栏
        // Same state as the keyboard-closed branch of the layout listener: edit row gone and tab
        // root at wrap content.
        mEditRoot.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mTabRoot.getLayoutParams();
        param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mTabRoot.setLayoutParams(param);

    }

    /**
     * Wires the back button to finish the activity and sends every other button to onClick.
     */
    private void initListeners() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }

        });
        // Hides the flash button on devices that report no camera flash feature.
        if (mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) == false) {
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
        mButton.setOnClickListener(this);

    }

    /**
     * Dispatches on the view id; shutter taps that do not match currentMode are dropped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 闪光灯开关
            case R.id.btn_moment_flash_mode:
                // Flash cycles ON to OFF to AUTO to TORCH and back to ON, and the icon changes
                // with each step; any other mode is left as it is.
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
            // 录音
            case R.id.btn_moment_shutter_audio:
                if (currentMode != MODE_AUDIO) {
                    break;
                }
                //限制添加一个录音文件
                if (NewCameraUtil.getMediaNum(mediaList, MediaType.AUDIO.getName()) >= 1) {
                    ToastShowHelper.showToast(getString(R.string.dialog_max_one_audio), true, false);
                } else {
                    if (isRecordingAudio) {
                        stopRcordAudio();
                    } else {
                        startRcordAudio();
                    }
                }

                break;
            // 拍照鍵
            case R.id.btn_moment_shutter_camera:
                if (currentMode != MODE_PICTURE) {
                    break;
                }
                //限制添加四个拍照文件
                if (NewCameraUtil.getMediaNum(mediaList, MediaType.PICTURE.getName()) >= 4) {
                    ToastShowHelper.showToast(getString(R.string.dialog_max_four_picture, 4), true, false);

                } else {
                    //防止拍照重复点击
                    mCameraShutterButton.setClickable(false);
                    mSwitchCameraView.setClickable(false);
                    mContainer.takePicture(this);
                }

                break;
            // 录像鍵
            case R.id.btn_moment_shutter_record:
                if (currentMode != MODE_VIDEO) {
                    break;
                }
                // 限制只能录制一个视频
                if (NewCameraUtil.getMediaNum(mediaList, MediaType.VIDEO.getName()) >= 1) {
                    ToastShowHelper.showToast(getString(R.string.dialog_max_one_video), true, false);
                } else {
                    if (!isRecordingVideo) {

                        // The controls are locked and the recording icon set only when startRecord
                        // returns true, but the mode list is hidden either way.
                        isRecordingVideo = mContainer.startRecord();
                        if (!isRecordingVideo) {
                        } else {
                            mSwitchCameraView.setEnabled(false);
                            mFlashView.setEnabled(false);
                            //不想在录视频的过程中还能横滑一边选择模式
                            mSwitchModeButton.setEnabled(false);
                            mRecordShutterButton
                                    .setBackgroundResource(R.drawable.btn_shutter_recording);
                        }
                        setModeViewVisable(false);
                    } else {
                        stopRecord();
                    }
                }

                break;
            // 前后摄像头
            case R.id.btn_moment_switch_camera:
                // Switching cameras is ignored while a video records.
                if (isRecordingVideo)
                    break;
                mContainer.switchCamera();

                break;
            case R.id.btn_moment_switch_mode:
                break;
            case R.id.but_save:

                // HIDE_NOT_ALWAYS toggles the keyboard, so the same button both opens and closes
                // it.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);

                break;

            case R.id.moment_save_draft_layout:

                saveAsDraft();

                break;

        }
    }

    /**
     * Turns a mode list position into currentMode and sets buttons, container visibility and
     * adapter mode for it; example: with noAudio, position 0 (Camera) becomes 1, MODE_PICTURE.
     */
    public void switchMode(int pos) {
        if (noAudio) {
            pos += 1;
        }
        currentMode = pos;
        if (currentMode == MODE_PICTURE) {
            mHeaderBar.setVisibility(View.VISIBLE);
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_camera);
            mCameraShutterButton.setVisibility(View.VISIBLE);
            mRecordShutterButton.setVisibility(View.GONE);
            mAudioShutterButton.setVisibility(View.GONE);
            mHeaderBar.setVisibility(View.VISIBLE);
            mFlashView.setVisibility(View.GONE);

            mContainer.switchMode(0);
            // Any recording in progress is stopped before the list is cleared, so a stopped audio
            // clip is added and then cleared along with everything else.
            if (isRecordingVideo) {
                stopRecord();
            } else if (isRecordingAudio) {
                stopRcordAudio();
            }
            isRecordingVideo = false;
            isRecordingAudio = false;
            //清理媒体资源缓存
            mediaList.clear();
            mediaType = MediaType.PICTURE;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();

        } else if (currentMode == MODE_VIDEO) {

            mHeaderBar.setVisibility(View.VISIBLE);
            audio_view.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);
            mSwitchModeButton.setImageResource(R.drawable.ic_switch_video);
            mCameraShutterButton.setVisibility(View.GONE);
            mRecordShutterButton.setVisibility(View.VISIBLE);
            mAudioShutterButton.setVisibility(View.GONE);
            // This later call wins over the VISIBLE set a few lines up, so in video mode the
            // header stays laid out but invisible.
            mHeaderBar.setVisibility(View.INVISIBLE);

            if (isRecordingAudio) {
                stopRcordAudio();
            }
            isRecordingAudio = false;
            mContainer.switchMode(5);
            //清理媒体资源缓存
            mediaList.clear();
            mediaType = MediaType.VIDEO;
            adapter.setMediaMode(mediaType.getIndex());
            adapter.notifyDataSetChanged();

        } else if (currentMode == MODE_AUDIO) {
            mHeaderBar.setVisibility(View.GONE);
            mCameraShutterButton.setVisibility(View.GONE);
            mRecordShutterButton.setVisibility(View.GONE);
            mAudioShutterButton.setVisibility(View.VISIBLE);
            if (isRecordingVideo) {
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

    /**
     * 保存为草稿保存
     */
    protected void saveAsDraft() {

        // Returns quietly when addType is empty; an empty media list only gets a toast.
        if (TextUtils.isEmpty(addType)) {
            return;
        }

        if (mediaList.isEmpty()) {
            ToastShowHelper.showToast(getString(R.string.dialog_save_draft_with_no_media), true, false);

        }
    }

    /**
     * Called by the container when a shot is done; it makes the shutter and camera switch
     * clickable again, which the shutter tap turned off.
     */
    @Override
    public void onTakePictureEnd(Bitmap thumbnailBitmap) {
        mCameraShutterButton.setClickable(true);
        mSwitchCameraView.setClickable(true);

        setModeViewVisable(false);
    }

    /**
     * The grid is refreshed only here, after the capture animation, not when the shot ends.
     */
    @Override
    public void onAnimtionEnd(Bitmap thumbnailBitmap, boolean flag) {
        //拍摄动画执行完毕后才更新adapter
        adapter.notifyDataSetChanged();

    }

    /**
     * The layout listener must be removed before the fragment goes away, or it would keep calling
     * into this instance.
     */
    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {

        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean); older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        // Stopping here ends the recorder, cancels the two-minute timer and adds a finished clip
        // to the list.
        if (isRecordingAudio) {
            stopRcordAudio();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        // Calls stop() on the shared MediaUtil instance every time the fragment stops.
        super.onStop();
        MediaUtil.getInstance().stop();

    }


    public void setmSwitchModeButtonVisable(boolean visable) {
        if (visable) {
            mSwitchModeButton.setVisibility(View.GONE);
        } else {
            mSwitchModeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏模式选择列表
     *
     * @param visable
     */
    public void setModeViewVisable(boolean visable) {
        modeView.setVisibility(visable ? View.VISIBLE : View.GONE);

    }

    /**
     * 监听键盘状态改变事件的接口
     */
    public interface OnSoftKeyboardStateChangedListener {
        /**
         * Gets the new state and the keyboard height worked out in onGlobalLayout, only when the
         * state flips.
         */
        void OnSoftKeyboardStateChanged(boolean isShowing, int keyBoardHeight);
    }

    /**
     * Called by the shutter, switchMode, onDestroy and the two-minute timer; with no recorder yet
     * it skips the UI reset but still cancels any timer.
     */
    private void stopRcordAudio() {
        isRecordingAudio = false;
        if (recordAudioUtil != null) {
            recordAudioUtil.stopRecording();
            mAudioShutterButton
                    .setBackgroundResource(R.drawable.btn_shutter_record);
            // Stops the microphone animation and returns it to its first frame, so it looks idle.
            AnimationDrawable animationDrawable = ((AnimationDrawable) mcphone
                    .getDrawable());
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            Utility.timerStop(chronometer);
            // 只有非空的录音文件有效
            if (new File(recordAudioUtil.getFilePath()).exists()) {
                if (new File(recordAudioUtil.getFilePath()).length() > 0) {
                    MediaBean bean = new MediaBean();
                    bean.setType("audio");
                    bean.setFilePath(recordAudioUtil.getFilePath());
                    mediaList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Cancelling and clearing the timer keeps the auto-stop from firing after a manual stop.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    /**
     * The recorder is created once with ".aac" and used again for later recordings.
     */
    private void startRcordAudio() {
        if (recordAudioUtil == null) {
            recordAudioUtil = new RecorderUtil(".aac");
        }

        isRecordingAudio = true;

        mAudioShutterButton
                .setBackgroundResource(R.drawable.btn_shutter_recording);
        recordAudioUtil.startRecording();
        ((AnimationDrawable) mcphone.getDrawable()).start();
        // The chronometer and the microphone animation run until stopRcordAudio stops them.
        Utility.timerStart(chronometer);
        setModeViewVisable(false);

        // 录音两分钟后自动停止
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRcordAudio();
                    }
                });
            }
        }, 2 * 60 * 1000);
    }

    /**
     * Does nothing unless a video is recording; otherwise it stops the container and gives back
     * the controls that the shutter tap locked.
     */
    private void stopRecord() {
        if (isRecordingVideo) {
            mContainer.stopRecord(this);
            isRecordingVideo = false;
            mSwitchCameraView.setEnabled(true);
            mFlashView.setEnabled(true);
            mSwitchModeButton.setEnabled(true);
            mRecordShutterButton
                    .setBackgroundResource(R.drawable.btn_shutter_record);

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    public void setPosition(int width) {

    }

    public void jumpToSelectChildrenActivity() {

    }


    /**
     * Maps "audio" to 0, "photo" to 1 and "video" to 2, matching the MODE_ constants; any other
     * string gives 0, and a null string throws NullPointerException in the switch.
     */
    public int getMediaType(String bean) {

        int type = 0;
        switch (bean) {
            case ("audio"):
                type = 0;
                break;

            case ("photo"):
                type = 1;
                break;

            case ("video"):
                type = 2;
                break;
        }
        return type;
    }


    /**
     * Gives the same mapping as getMediaType: "audio" 0, "photo" 1, "video" 2, anything else 0.
     */
    public int getInite(String bean) {
        int type = 0;
        switch (bean) {
            case ("audio"):
                type = 0;
                break;
            case ("photo"):
                type = 1;
                break;

            case ("video"):
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Reads the title view that findViews found, so this and setTitle must only be called after
     * onCreateView.
     */
    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
