/*
 * Video player built on JZVideoPlayerStandard that adds a scrolling caption, an audio mode with a
 * spinning cover image, back and title taps that finish the activity, and its own non-Wi-Fi
 * dialog. setAudioImage turns on audio mode; the player state callbacks then drive the cover
 * animator: start on prepare, pause and resume with playback, end on completion, reset or error.
 * The fullscreen player is a separate instance and copies its caption from
 * JZVideoPlayerManager.getFirstFloor.
 */
package com.alrorex.parent.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrorex.parent.R;

import java.util.LinkedHashMap;

/**
 * 视频播放器
 */
public class HomeObservationVideoPlayer extends JZVideoPlayerStandard {

	TextView textView, save_draft;
	/**
	 * Caption kept so that a fullscreen copy of this player can read it.
	 */
	String content_text;
	View.OnClickListener listener;
	/**
	 * Set true only by setAudioImage and never reset here; it gates every animator call.
	 */
	boolean isAudio = false;
	ImageView audio_image_view;
	View audio_view;
	/**
	 * Created on the first audio prepare and reused afterwards.
	 */
	ObjectAnimator mCircleAnimator;
	/**
	 * Read in setUp, so it must be set before setUp is called.
	 */
	private boolean showBackBtn = true;

	public HomeObservationVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeObservationVideoPlayer(Context context) {
		super(context);
	}

	@Override
	public void init(Context context) {
		super.init(context);
		textView = (TextView) findViewById(R.id.content);
		audio_view = findViewById(R.id.audio_view);
		audio_image_view = (ImageView) findViewById(R.id.audio_image_view);
		// Lets title taps reach onClick.
		titleTextView.setOnClickListener(this);
	}

	public void setContentText(String content) {
		// Null or empty content hides the caption and leaves content_text unchanged.
		if (!TextUtils.isEmpty(content)) {
			content_text = content;
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			textView.setText(content);
			textView.setVisibility(VISIBLE);
		} else {
			textView.setVisibility(GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_player_layout;
	}

	public void setShowBackBtn(boolean showBackBtn) {
		this.showBackBtn = showBackBtn;
	}

	@Override
	public void setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
		super.setUp(urlMap, defaultUrlMapIndex, screen, objects);
		// The back button is shown first and hidden afterwards, so showBackBtn false always wins.
		if (currentScreen == SCREEN_LAYOUT_LIST || currentScreen == SCREEN_LAYOUT_NORMAL) {
			backButton.setVisibility(View.VISIBLE);
		}
		if (!showBackBtn) {
			backButton.setVisibility(View.GONE);
			titleTextView.setVisibility(GONE);
		}
		if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
			// The cast assumes the first-floor player is this class; a null result skips the copy.
			HomeObservationVideoPlayer player = ((HomeObservationVideoPlayer) JZVideoPlayerManager.getFirstFloor());
			if (player != null && !TextUtils.isEmpty(player.getContent_text())) {
				textView.setText(player.getContent_text());
				textView.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Back and title taps finish the host only in list or normal layout; getContext must be an
		// Activity.
		if (currentScreen == SCREEN_LAYOUT_LIST || currentScreen == SCREEN_LAYOUT_NORMAL) {
			switch (v.getId()) {
			case R.id.back:
				((Activity) getContext()).finish();
				break;
			case R.id.title:
				((Activity) getContext()).finish();
				break;
			}
		}
	}

	/**
	 * Hides the fullscreen button and shows the audio view; Glide uses the default avatar both as
	 * placeholder and on error.
	 */
	public void setAudioImage(String url) {
		isAudio = true;
		fullscreenButton.setVisibility(GONE);
		audio_view.setVisibility(VISIBLE);

		Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.avata_defaults).error(R.drawable.avata_defaults).into(audio_image_view);

	}

	@Override
	public void onPrepared() {
		super.onPrepared();

		// In audio mode, rendering is marked as started right after preparation, taps on the cover
		// show the playing controls, and the cover starts spinning.
		if (isAudio) {
			onVideoRendingStart();
			audio_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeUiToPlayingShow();
				}
			});
			startAnimation();
		}
	}

	@Override
	public void onStatePause() {
		super.onStatePause();
		if (isAudio) {
			pauseAnimation();
		}
	}

	@Override
	public void onStatePlaying() {
		super.onStatePlaying();
		if (isAudio) {
			resumeAnimation();
		}
	}

	@Override
	public void showWifiDialog(int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(getResources().getString(R.string.tips_not_wifi));
		builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				onEvent(101);
				startVideo();
				// Static flag set after playback starts on confirm.
				JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel in fullscreen also leaves fullscreen.
				if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
					dialog.dismiss();
					clearFullscreenLayout();
				}
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
					dialog.dismiss();
					clearFullscreenLayout();
				}
			}
		});
		// With this false, back and outside taps cannot cancel, so the cancel listener runs only
		// on a programmatic cancel.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void onStateAutoComplete() {
		super.onStateAutoComplete();
		if (isAudio) {
			finishAnimation();
		}
	}

	@Override
	public void onStateNormal() {
		super.onStateNormal();
		if (isAudio) {
			finishAnimation();
		}
	}

	@Override
	public void onStateError() {
		super.onStateError();
		if (isAudio) {
			finishAnimation();
		}
	}

	@Override
	public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
		super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
		// Forces the caption visible after every control change, whatever setContentText chose.
		textView.setVisibility(View.VISIBLE);
	}

	public String getContent_text() {
		return content_text;
	}

	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void startAnimation() {
		if (mCircleAnimator == null) {
			// One full turn every 10000 ms at constant speed; repeat count -1 means forever,
			// restarting from 0.
			mCircleAnimator = ObjectAnimator.ofFloat(audio_image_view, "rotation", 0.0f, 360.0f);
			mCircleAnimator.setDuration(10000);
			mCircleAnimator.setInterpolator(new LinearInterpolator());
			mCircleAnimator.setRepeatCount(-1);
			mCircleAnimator.setRepeatMode(ObjectAnimator.RESTART);
		}
		mCircleAnimator.start();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void pauseAnimation() {
		if (mCircleAnimator != null) {
			// Animator pause and resume need API 19, hence the KITKAT target.
			mCircleAnimator.pause();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void resumeAnimation() {
		if (mCircleAnimator != null) {
			mCircleAnimator.resume();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void finishAnimation() {
		if (mCircleAnimator != null) {
			// end() jumps to the final angle; the next prepare starts again from 0.
			mCircleAnimator.end();
		}
	}

}
