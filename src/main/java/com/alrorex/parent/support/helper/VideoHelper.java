/*
 * Groups small video helpers for an activity: full-screen window setup, a single reusable toast,
 * path and file-name builders for recorded or cached videos, and a static search that snaps a time
 * in seconds to a sync sample of an mp4parser Track. Only the window and toast helpers use the
 * stored activity; the rest build strings or read the track.
 */
package com.alrorex.parent.support.helper;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.googlecode.mp4parser.authoring.Track;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.TakePhotosUtility;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.util.Arrays;

public class VideoHelper {
	private Activity activity;
	private Toast toast;

	public VideoHelper(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Must run before the activity sets its content view, since Android rejects
	 * requestWindowFeature after that.
	 */
	public void setFullWindiw() {
		// 隐藏标题栏
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * 显示信息
	 */
	public void showMsg(String mgs) {
		// One toast is reused: a later call cancels the one on screen and shows the new text at
		// once instead of queuing behind it.
		if (toast == null) {
			toast = Toast.makeText(activity, mgs, Toast.LENGTH_SHORT);
		}else {
			toast.cancel();
			toast.setText(mgs);
		}
		toast.show();
	}


	/**
	 * 文件路径
	 */
	public static String getLocalCachePath(String path) {
       	// The same source path always yields the same file name, so a cached video can be found
       	// again by its path.
       	String fileNameFormUrl = new HashCodeFileNameGenerator().generate(path);
       	String cachePath= GlobalConstant.ACTIVITY_IMAGECACHE_PATH+fileNameFormUrl+".mp4";
		return cachePath;
   }

	/** 创建video的名字 */
	public String createVideoNameByDate() {
		String timeStr = "video" + DateAndTimeUtility.getLocalDate("yyyyMMddHHmmssSSS") + ".mp4";
		return timeStr;
	}

	/** 创建视频的路径 */
	public String buildVideoPath() {
		String tmpPath = TakePhotosUtility.getCameraPicPath() + "/";
		return tmpPath;
	}

	/** 创建视频的路径 */
	public String buildCrashVideoPath() {
		String tmpPath = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + "/";
		return tmpPath;
	}

	/**
	 *同视频跳转到帧数API
	 *
	 * @param track
	 *            同视频
	 * @param cutHere
	 *            大概的开始时间
	 * @param next 向后搜索
	 * @return the time of the previous sync sample
	 */
	public static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
		double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
		long currentSample = 0;
		double currentTime = 0;
		for (int i = 0; i < track.getSampleDurations().length; i++) {
			long delta = track.getSampleDurations()[i];

			// Sync sample numbers are 1-based and found by binary search, so the track's sync
			// sample array must be sorted ascending.
			if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
				// samples always start with 1 but we start with zero therefore
				// +1
				timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
			}
			currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
			currentSample++;

		}
		// With sync times 0, 2.0 and 4.0 and cutHere 3.1, next gives 4.0 and otherwise 2.0; if the
		// first sync time already exceeds cutHere, the starting 0 is returned.
		double previous = 0;
		for (double timeOfSyncSample : timeOfSyncSamples) {
			if (timeOfSyncSample > cutHere) {
				if (next) {
					return timeOfSyncSample;
				} else {
					return previous;
				}
			}
			previous = timeOfSyncSample;
		}
		// Reached when no sync time exceeds cutHere, whatever next is.
		return timeOfSyncSamples[timeOfSyncSamples.length - 1];
	}

}
