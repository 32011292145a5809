/*
 * Hosts a camera container for capturing media for a moment and shows the captured items in a
 * preview grid. onCreateView inflates the layout, then findViews, initListeners and initData must
 * run in that order, because each later step reads fields the earlier one assigns. Button presses
 * go through onClick by view id, which starts or stops video recording, takes pictures, toggles
 * audio recording or cycles the flash. The media list is one object shared with the container, the
 * grid adapter and the audio recorder, so every path that changes it calls notifyDataSetChanged.
 * Audio recording is limited by a two-minute Timer that hands its stop call back to the UI thread.
 */
package com.alrorex.parent.ui.moment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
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
import com.alrorex.parent.ui.adapter.moment.VideoGridViewAdapter;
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
 * 视频添加片段
 * 
 */
public class VideoFragment extends Fragment implements View.OnClickListener, CameraContainer.TakePictureListener {
	public static final String TAG = "CameraAty";

	/**
	 * Host activity, cast in onCreateView; it supplies the context for the adapters and
	 * runOnUiThread for the audio timer, and the cast fails if the fragment is attached to another
	 * activity type.
	 */
	private AddMomentActivity mActivity;

	public static final String ADD_TYPE = "addType";

	// 预览View 存储View 底部工具栏View 和 切换摄像头 View
	private View mHeaderBar;
	/**
	 * Camera preview and recorder; it also owns the media list that this fragment displays.
	 */
	private CameraContainer mContainer;
	private ImageView mVideoIconView, mSwitchCameraView,mSwitchModeButton;

	//圆形拍照按钮
	private ImageButton mCameraShutterButton;
	public static final String MODE_NO_AUDIO = "modeNoAudio";
	//视频,图片,音频模式切换选择条View
	private AutoLocateHorizontalView modeView;
    public static final String MODE = "mode";
    /**
     * Mode identifiers compared with currentMode; switchMode only handles MODE_VIDEO.
     */
    private static final int MODE_AUDIO = 0;
	private static final int MODE_PICTURE = 1;
	private static final int MODE_VIDEO = 2;
	private ImageButton mRecordShutterButton,mAudioShutterButton;

	private ImageView mFlashView;

	private FilterImageView mThumbView;

	//根文件夹
	private String mSaveRoot;

	/**
	 * isRecordingVideo comes from the result of startRecord, and isRecordingAudio decides whether
	 * the audio shutter starts or stops recording.
	 */
	private boolean isRecordingVideo = false,isRecordingAudio = false;
	
	/**
	 * The same list returned by the container, so items the container adds and audio beans added
	 * here all show in the grid.
	 */
	private ArrayList<MediaBean> mediaList;
	private GridView preview_gridview;
	private VideoGridViewAdapter adapter;

	//音频属性
	private RecorderUtil recordAudioUtil;
	private Chronometer chronometer;

	//音频界面容器
	private View audio_view;
	private ModeAdapter modeAdapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = (AddMomentActivity) getActivity();
		// Inflated without a parent, so the root's XML layout params are not resolved against the
		// container.
		mContentView = inflater.inflate(R.layout.fragment_moment_video, null);
		findViews();
		initListeners();
		initData();
		return mContentView;
	}

	private View mContentView;

	protected void initData() {
		mHeaderBar.setVisibility(View.INVISIBLE);
		// addType is fixed to "report" here, which lets saveAsDraft get past its empty check.
		addType = "report";
		if("report".equals(addType)){

		}else if("note".equals(addType)){

		}
		// The adapter shares the container's list rather than a separate one.
		mediaList = mContainer.getMediaList();
		adapter = new VideoGridViewAdapter(mActivity, mediaList);
		preview_gridview.setAdapter(adapter);
		mSaveRoot="test";
		mContainer.setRootPath(mSaveRoot);
		// The handler is created on the thread running onCreateView; a message with what == 1
		// stops video recording, and any other value is ignored.
		mContainer.setHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					stopRecord();
				}
			}
		});

		// noAudio is forced true, so the single-entry no_audio_modes list is used and the selector
		// starts at position 0.
		noAudio = true;
		if(noAudio){
			modeAdapter = new ModeAdapter(mActivity,Arrays.asList(no_audio_modes));
		}else{
			modeAdapter = new ModeAdapter(mActivity,Arrays.asList(modes));
		}
		LinearLayoutManager manager = new LinearLayoutManager(mActivity);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		modeView.setLayoutManager(manager);
		if(noAudio){
			modeView.setInitPos(0);
		}else{
			modeView.setInitPos(MODE_VIDEO);
		}
		// Any selection change, whatever its position, switches to video mode.
		modeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
			@Override
			public void selectedPositionChanged(int position) {
				// 只有视频模式可选
				switchMode(MODE_VIDEO);
			}
		});
		modeView.setAdapter(modeAdapter);
		modeAdapter.setOnItemClickListener(new ModeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Tapping an item scrolls the selector to that position.
				modeView.moveToPosition(position);

			}
		});

	}

    private ImageView mcphone;
    private View cancel_layout,save_draft_layout;
	/**
	 * Audio widgets are looked up inside audio_view, which starts hidden.
	 */
	private void findViews(){
		mHeaderBar = mContentView.findViewById(R.id.video_camera_header_bar);
		mContainer = (CameraContainer) mContentView.findViewById(R.id.video_container);
		mVideoIconView = (ImageView) mContentView.findViewById(R.id.video_videoicon);
		
		mCameraShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_video_shutter_camera);
		mRecordShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_video_shutter_record);
		mAudioShutterButton = (ImageButton) mContentView.findViewById(R.id.btn_video_shutter_audio);

		mSwitchCameraView = (ImageView) mContentView.findViewById(R.id.btn_video_switch_camera);
		mFlashView = (ImageView) mContentView.findViewById(R.id.btn_video_flash_mode);
		mSwitchModeButton = (ImageView)mContentView.findViewById(R.id.btn_video_switch_mode);

		preview_gridview = (GridView) mContentView.findViewById(R.id.video_preview_gridview);
		
		cancel_layout = mContentView.findViewById(R.id.video_cancel_layout);
		save_draft_layout = mContentView.findViewById(R.id.video_save_draft_layout);
		
		modeView = (AutoLocateHorizontalView)mContentView.findViewById(R.id.video_recyleview);
		
		audio_view = mContentView.findViewById(R.id.video_pager_audio_view);
		// The microphone image's drawable is later cast to AnimationDrawable when audio starts and
		// stops, so the layout must give it one.
		mcphone = (ImageView)audio_view.findViewById(R.id.video_mcphone);
		
		chronometer=(Chronometer)audio_view.findViewById(R.id.video_chronometer);
		audio_view.setVisibility(View.GONE);
	}

    private void initListeners() {
        // On devices without a camera flash, the flash button is hidden but still gets a listener
        // below.
        if (!mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mFlashView.setVisibility(View.GONE);
        }

        
        mCameraShutterButton.setOnClickListener(this);
        mRecordShutterButton.setOnClickListener (this);
		mAudioShutterButton.setOnClickListener (this);
        mFlashView.setOnClickListener(this);
        mSwitchModeButton.setOnClickListener (this);
        mSwitchCameraView.setOnClickListener(this);

		cancel_layout.setOnClickListener(this);
		save_draft_layout.setOnClickListener(this);

    }

	@Override
	public void onClick(View v) {

        switch (v.getId()) {
        
		/***** 底部工具栏 *******/
        case R.id.btn_video_shutter_camera:
        	// Picture capture proceeds only when currentMode is MODE_PICTURE.
        	if(currentMode != MODE_PICTURE)
        		return;
            /* 判断是否超过4次 */
            if (NewCameraUtil.getMediaNum(mediaList, MediaType.PICTURE.getName())>=4) {
				String text = getResources().getString(R.string.dialog_max_four_picture, 4);
				ToastShowHelper.showToast(text, true, false);
             	return;
            }
			// Both buttons stay unclickable until onTakePictureEnd restores them, which blocks a
			// second capture or a camera switch mid-shot.
			mCameraShutterButton.setClickable(false);
			mSwitchCameraView.setClickable(false);
				mContainer.takePicture(this);
			break;
        case R.id.btn_video_flash_mode:
            // Each press moves the flash one step through the cycle ON to OFF to AUTO to TORCH and
            // back to ON; for example, a press while OFF sets AUTO and shows the auto icon. Any
            // other mode is left unchanged.
            if (mContainer.getFlashMode() == CameraView.FlashMode.ON) {
                mContainer.setFlashMode(CameraView.FlashMode.OFF);
                mFlashView.setImageResource(R.drawable.btn_flash_off);
            } else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                mContainer.setFlashMode(CameraView.FlashMode.AUTO);
                mFlashView.setImageResource(R.drawable.btn_flash_auto);
            } else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                mContainer.setFlashMode(CameraView.FlashMode.TORCH);  // 手电简
                mFlashView.setImageResource(R.drawable.btn_flash_torch);
            } else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                mContainer.setFlashMode(CameraView.FlashMode.ON);
                mFlashView.setImageResource(R.drawable.btn_flash_on);
            }
            break;
        case R.id.btn_video_switch_camera:
            // The camera cannot be switched while a video is recording.
            if (isRecordingVideo) {
                return;
            }
            mContainer.switchCamera ();
            break;
		case R.id.btn_video_shutter_record:
			if(currentMode != MODE_VIDEO)
	        		return;
			/*  判断是否已有视频 */
			if (NewCameraUtil.getMediaNum(mediaList, MediaType.VIDEO.getName())>=1){
				ToastShowHelper.showToast(getResources().getString(R.string.dialog_max_one_video), true,false);
				return;
			}
			if(!isRecordingVideo){
				// The controls are disabled only if recording actually started, but the mode
				// selector is hidden in either case.
				isRecordingVideo = mContainer.startRecord();
				if (isRecordingVideo) {
					mSwitchCameraView.setEnabled(false);
		            mFlashView.setEnabled(false);
		            mSwitchModeButton.setEnabled(false);
		            mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
				}
				setModeViewVisable(false);
		    } else {
		    	stopRecord();
		    }
			
			break;
		  case R.id.btn_video_shutter_audio:
			  // The same button toggles audio recording on and off.
			  if(isRecordingAudio){
				  stopRcordAudio();
			  }else{
				  startRcordAudio();
			  }
			 
		  break;
	    case R.id.btn_video_switch_mode:
	    
		  break;
	   case R.id.video_cancel_layout:
			break;
	   case R.id.video_save_draft_layout:
		   saveAsDraft();
		break;
        default:
            break;
        }
    
	}

	//switch camera/audio/video mode
    private  int  currentMode = MODE_VIDEO;
	/**
	 * Only MODE_VIDEO is handled. It shows the camera and the record shutter, hides the audio
	 * view, stops any audio recording, puts the container into mode 5 and resets the grid to video
	 * mode.
	 */
	private void switchMode(int modePosition){
		switch (modePosition){
			case MODE_VIDEO:
                //switch to video mode
				mHeaderBar.setVisibility(View.GONE);
				audio_view.setVisibility(View.GONE);
				mContainer.setVisibility(View.VISIBLE);
				mSwitchModeButton.setImageResource(R.drawable.ic_switch_video);
				mCameraShutterButton.setVisibility(View.GONE);
				mRecordShutterButton.setVisibility(View.VISIBLE);
				mAudioShutterButton.setVisibility(View.GONE);
				mHeaderBar.setVisibility(View.GONE);
				if(isRecordingAudio){
			    	stopRcordAudio();
			    }
			    isRecordingAudio = false;
				mContainer.switchMode(5);
				// Clearing discards every captured item each time video mode is selected.
				mediaList.clear();
				mediaType = MediaType.VIDEO;
				adapter.setMediaMode(mediaType.getIndex());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	private String addType;
	/**
	 * Returns quietly when addType is empty, and warns with a toast when there is no media to
	 * save.
	 */
	protected void saveAsDraft() {
		if (TextUtils.isEmpty(addType)) {
			return;
		}
		if (mediaList.isEmpty()) {
			ToastShowHelper.showToast(getResources().getString(R.string.dialog_save_draft_with_no_media), true,false);
			return;
		}

	}
	@Override
	public void onTakePictureEnd(Bitmap bm) {
		mCameraShutterButton.setClickable(true);
		mSwitchCameraView.setClickable(true);
		setModeViewVisable(false);
	}


	@Override
	public void onAnimtionEnd(Bitmap bitmap,boolean isPreviewOn) {
		// 显示缩略图
		  adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		if(isRecordingAudio){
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
		super.onStop();
		// Stops playback on the shared MediaUtil instance whenever the fragment leaves the screen.
		MediaUtil.getInstance().stop();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void setmSwitchModeButtonVisable(boolean show){
		if(show)
			mSwitchModeButton.setVisibility(View.GONE);
		else
			mSwitchModeButton.setVisibility(View.GONE);
	}
	/**
	 * Timer for the two-minute audio limit; stopRcordAudio cancels it and sets it back to null.
	 */
	Timer mTimer;
	 public void setModeViewVisable(boolean visible){
		 modeView.setVisibility(visible?View.VISIBLE:View.GONE);
	 }
	 /**
	  * The flag is cleared first. With a recorder present, it stops recording, resets the button,
	  * rewinds the microphone animation to frame 0 and stops the chronometer before checking the
	  * output file. The timer is cancelled in every case, so a manual stop prevents a later
	  * automatic one.
	  */
	 private void stopRcordAudio(){
		 isRecordingAudio = false;
		    if(recordAudioUtil!=null){
		    	recordAudioUtil.stopRecording();
		    	mAudioShutterButton.setBackgroundResource(R.drawable.btn_shutter_record);
		    	AnimationDrawable anim = (AnimationDrawable) mcphone.getDrawable();
		    	anim.stop();
		    	anim.selectDrawable(0);
		    	Utility.timerStop(chronometer);
		    	
		    	File file = new File(recordAudioUtil.getFilePath());
		    	// An empty or missing file, such as one from an instant stop, is not added to the
		    	// list.
		    	if(file.exists() && file.length()>0){
		    		MediaBean bean = new MediaBean();
		    		bean.setType("audio");
		    		bean.setFilePath(recordAudioUtil.getFilePath());
					mediaList.add(bean);
					adapter.notifyDataSetChanged();
		    	}
		    	
		    }
		    if(mTimer!=null){
		    	mTimer.cancel();
		    	mTimer = null;
		    }
	 }
	 //开始录音
	 private void startRcordAudio(){
		 // The recorder is created once, with the ".aac" argument, and reused for later
		 // recordings.
		 if(recordAudioUtil==null){
			 recordAudioUtil = new RecorderUtil(".aac");
		 }
		 isRecordingAudio = true;
		 mAudioShutterButton.setBackgroundResource(R.drawable.btn_shutter_recording);
		 recordAudioUtil.startRecording();
		   AnimationDrawable anim = (AnimationDrawable) mcphone.getDrawable();
         anim.start();
         Utility.timerStart(chronometer);

		setModeViewVisable(false);
		 // 录音最长两分钟，到时自动停止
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
		    }, 1000 * 120);
	 }
	 
	 /**
	  * Does nothing unless a video is recording. It is reached from the record shutter and from
	  * handler message 1, and it re-enables the controls that were disabled when recording
	  * started.
	  */
	 private void stopRecord(){
		 if(isRecordingVideo){
		    	mContainer.stopRecord(this);
		    	isRecordingVideo = false;
		    	mSwitchCameraView.setEnabled(true);
                mFlashView.setEnabled(true);
                mSwitchModeButton.setEnabled(true);
		    	mRecordShutterButton.setBackgroundResource(R.drawable.btn_shutter_record);
		    }
	 }
	/**
	 * Starts as PICTURE; switchMode sets VIDEO and passes its index to the adapter.
	 */
	private MediaType mediaType = MediaType.PICTURE;
	/**
	 * Overwritten to true in initData before it is read.
	 */
	private boolean noAudio = false;

	/**
	 * Each list has a single label, so the mode selector shows one entry.
	 */
	String[] modes = {"Video"};
	String[] no_audio_modes = {"Video"};

}
