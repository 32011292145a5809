/*
 * Scans the device media store into an in-memory album: images grouped by the name of their parent
 * folder and videos kept under a "Video" key, each as a LocalFileBean. The scan runs on a
 * background AsyncTask started when an instance is built, and a registered callback hears when it
 * ends. getInstance keeps one shared instance and rebuilds it, rescanning, when a shared
 * preference flag reports new camera media. Later additions and deletions patch the folder map in
 * place, and the map getters re-sort folderNames by folder size. The folder accessors, mutators
 * and initFile are synchronized on the instance, so they wait for a running scan.
 */
package com.alrorex.parent.support.helper.album;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.service.SDCardListener;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择图片
 *
 */
public class AlbumHelper2 {
	static final String TAG = "scanMedia";
	/**
	 * Column order matters: InitImages reads these by index 0, 1 and 2.
	 */
	private static final String[] STORE_IMAGES = { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION
			};
	/**
	 * Used for both image and video thumbnail queries; only _ID and DATA are read.
	 */
	private static final String[] THUMBNAIL_STORE_IMAGE = { MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.DATA };

	private static AlbumHelper2 albumHelper;
	/**
	 * True from scan start until onPostExecute on the main thread.
	 */
	public boolean isRunning = false;
    /**
     * Copied from the cameraReceiverStatue preference on each getInstance call.
     */
    private static boolean haveNewMedia = false;
	private Context activity;
	private List<String> folderNames = new ArrayList<String>();
	private SDCardListener listener = new SDCardListener(GlobalConstant.SAVEPIC_PATH);
	/**
	 * Folder name to its files; rebuilt by initFile and patched by the add and delete methods.
	 */
	final Map<String, List<LocalFileBean>> folders = new HashMap<String,List<LocalFileBean>>();
	/**
	 * Every image found by the last scan, across all folders.
	 */
	final List<LocalFileBean> paths = new ArrayList<LocalFileBean>();
	/**
	 * Holds the video list while getFolderMapNoVideo has taken it out of folders, so getFolderMap
	 * can put it back.
	 */
	private List<LocalFileBean> videoList = new ArrayList<LocalFileBean>();

	private AlbumCallBack albumCallBack;

    private AlbumHelper2(Context context) {
        activity = context.getApplicationContext();
        listener.startWatching();
		// A new instance always has isRunning false, so each construction starts a scan; clearing
		// the preference flag lets later getInstance calls reuse this instance until new media is
		// flagged again.
		if (!isRunning || haveNewMedia) {
			Log.d(TAG, "isRunning=true");
			isRunning = true;
			new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            //重置手机相册接受状态
            SharedPreferencesUtils.putBoolean(context,"cameraReceiverStatue",false);
		}
	}
    public static void setAlbumHelper(AlbumHelper2 albumHelper) {
        AlbumHelper2.albumHelper = albumHelper;
    }
    public static AlbumHelper2 getInstance(Context context) {
        haveNewMedia = SharedPreferencesUtils.getBoolean(context,"cameraReceiverStatue",false);

        if (albumHelper == null || haveNewMedia) {
            albumHelper = new AlbumHelper2(context);
		}else {
            // The existing scan result is kept and only the context is replaced, stored as the
            // application context as in the constructor.
            albumHelper.activity = context.getApplicationContext();
		}
		return albumHelper;
	}

	public synchronized void addImageFile(String imageFile){
		if(!TextUtils.isEmpty(imageFile)) {
			// The argument is a name relative to SAVEPIC_PATH; .mp4 names are ignored here.
			String filePath =GlobalConstant.SAVEPIC_PATH + imageFile;
			if(imageFile.endsWith(".mp4")){
				return;
			}
			LocalFileBean imageBucket = new LocalFileBean();
			imageBucket.setFilePath(filePath);
			// A "Camera" folder is created when the scan found none. New images go first to
			// match the newest-first order of the scan.
			Map<String, List<LocalFileBean>> folderMap = getFolderMap();
			if (!folderMap.containsKey("Camera")) {
				folderMap.put("Camera", new ArrayList<LocalFileBean>());
			}
			folderMap.get("Camera").add(0,imageBucket);
		}
	}

    /**
     * 添加视频
     */
    public synchronized void addVideoPile (String videoPath){
        if (!TextUtils.isEmpty(videoPath)){
            LocalFileBean video = new LocalFileBean();
            video.setFilePath(videoPath);
            video.setType("video");

            //设置缩略图地址
            ImageUtility.setVideoThum(video,videoPath);

            // getFolderMap puts the Video list back if it is absent, so the new bean goes first in
            // it, matching the newest-first scan order.
            if (getFolderMap().containsKey("Video")){
                getFolderMap().get("Video").add(0,video);
            }else {
                List<LocalFileBean> list = new ArrayList<LocalFileBean>();
                list.add(video);
                getFolderMap().put("Video" ,list);
            }
        }
    }

	public synchronized void deleteFile(String filePath1){
		if (!TextUtils.isEmpty(filePath1)) {
			String filePath =GlobalConstant.SAVEPIC_PATH + filePath1;
			// The extension decides which folder is searched; nothing is done if it is missing.
			List<LocalFileBean> filePaths = getFolderMap().get(filePath.endsWith(".mp4") ? "Video" : "Camera");
			if (filePaths == null) {
				return;
			}
			// Only the first bean with a matching path is removed; breaking at once also keeps the
			// index from skipping an element after the list shifts.
			for (int i = 0; i<filePaths.size();i++){
				//遍历，将制定的bean 删除
				if (filePath.equals(filePaths.get(i).getFilePath())){
					filePaths.remove(i);
					break;
				}
			}
		}
	}

	public synchronized ArrayList<LocalFileBean> getFolderList(String folderName){
		// Returns a copy, so callers can change it without touching the album; an unknown folder
		// gives an empty list.
		ArrayList<LocalFileBean> beans = new ArrayList<LocalFileBean>();
		if (folders.containsKey(folderName)){
			beans.addAll(folders.get(folderName));
		}
		return beans;
	}
	public synchronized Map<String, List<LocalFileBean>> getFolderMap() {
        // Restores the list saved by getFolderMapNoVideo; the map returned is the live one, not a
        // copy.
        if (!folders.containsKey("Video")){
            folders.put("Video" ,videoList);
            folderNames.add("Video");
        }
		sortFolder();
		return folders;
	}

    public synchronized Map<String, List<LocalFileBean>> getFolderMapNoVideo() {
        if (folders.containsKey("Video")) {
            // The copy is kept in videoList so getFolderMap can restore it later.
            videoList = new ArrayList<LocalFileBean>(folders.remove("Video"));
            folderNames.remove("Video");
        }
        sortFolder();
        return folders;
    }

	private void sortFolder() {
		Iterator<Map.Entry<String, List<LocalFileBean>>> it = folders.entrySet().iterator();
		folderNames.clear();
		while (it.hasNext()) {

			Map.Entry<String, List<LocalFileBean>> entry = it.next();
			String folderName = entry.getKey();
			folderNames.add(folderName);
		}
		// Largest folder first: with Camera holding 10 files and Video 3, the order is Camera,
		// Video.
		Collections.sort(folderNames, new Comparator<String>() {
			@Override
			public int compare(String file, String newFile) {
				Integer start = getFolder(file).size();
				Integer end = getFolder(newFile).size();
				return end.compareTo(start);
			}
		});
	}

	public synchronized void initFile() {
		// Drops the previous result, then rebuilds images before videos; a Video list added since
		// the last scan is replaced by the scan's own.
		paths.clear();
		folders.clear();
		InitImages();
		InitVideos();
	}

	/* 内部图片 */
	private void InitImages() {
		// Newest first by DATE_TAKEN, so each folder list keeps that order.
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if(cursor == null) {
			return;
		}
		String folderName;

		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String path=cursor.getString(1);
			if(TextUtils.isEmpty(path)) {
				continue;
			}
			File testFile=new File(path);
			// Files that are missing or empty are skipped even if the media store still lists
			// them.
			if(testFile.exists()&&testFile.length()>0){
                LocalFileBean imageBucket = new LocalFileBean();

                String thumbnail = getThumbnail(id,imageBucket);//会给imageBucket set 缩略图文件路径
				String thumbnailUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build().toString();
				if(TextUtils.isEmpty(thumbnailUri)) {
					continue;
				}
				try {
					// Grouping uses the parent folder name alone, so folders with the same name in
					// different places share one group; a path with no parent throws here and that
					// image is logged and skipped.
					folderName = testFile.getParentFile().getName();
					imageBucket.setOriginalUri(thumbnailUri);
					imageBucket.setThumbnailUri(thumbnail);
					imageBucket.setFilePath(path);
					imageBucket.setType("");

                    /**
                     * 获取图片拍摄角度
                     */
                    int orientation = cursor.getInt(2) ;//获取照片存储的偏转值
                    // A stored value of 90 becomes 270 and then 90; a value of 0 becomes 360.
                    if(orientation != 0 ){
                        orientation += 180;
                    }
                    orientation = 360 - orientation ;
                    imageBucket.setOrientation(orientation);
                    /**获取图片拍摄角度**/
					paths.add(imageBucket);

					if(folders.containsKey(folderName)) {
						folders.get(folderName).add(imageBucket);

					}else {
						// Starts a group for a folder seen for the first time; this local list is
						// not the field of the same name.
						List<LocalFileBean> paths=new ArrayList<LocalFileBean>();
						paths.add(imageBucket);
						folders.put(folderName, paths);
					}
				}catch(Exception e){
					LogUtils.print("获取文件名错误"+e.getMessage());
				}

			}
		}
		cursor.close();
	}

	private void InitVideos() {
		// A null projection asks for all columns, which are then looked up by name.
		Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Video.Media.DATE_TAKEN + " DESC");

		if (cursor == null) {
			return;
		}
		Log.d(TAG , "video number:"+cursor.getCount());
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

			if(TextUtils.isEmpty(path)) {
				continue;
			}

			File testFile=new File(path);

			//视频的时长
            int duration = cursor.getInt(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            //以下三步用于验证视频限制
            int videoSize = (int) cursor.getLong(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

            // videoLimit returns true for every video, so vlid is always true.
            boolean vlid = videoLimit(duration , videoSize ,path);
			
			if(testFile.exists()){
				LocalFileBean video = new LocalFileBean();
				// May return null when the media store has no small thumbnail; the bean is still
				// kept if setVideoThum gives it a thumbnail path.
				String thumbnail =  getVideoThumbnail(id,video);
				String thumbnailUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build().toString();
				if (TextUtils.isEmpty(thumbnailUri)){
					continue;
				}
				String folderName = testFile.getParentFile().getName();

                ImageUtility.setVideoThum(video,path);//获取视频缩略图和视频添加黑边矩形

                // Videos still lacking a thumbnail path after setVideoThum are left out of the
                // album.
                if (TextUtils.isEmpty(video.getThumbnailPath())){
                    continue;
                }

				video.setOriginalUri(thumbnailUri);
				video.setThumbnailUri(thumbnail);
				video.setFilePath(path);
				video.setSize(videoSize);
                video.setType("video");

				// The Video list is created on the first video even if that video fails
				// videoLimit.
				if (folders.containsKey("Video")){
								if (vlid){
							folders.get("Video").add(video);
										}
				}else {
					List<LocalFileBean> list = new ArrayList<LocalFileBean>();
                                if (vlid){
									list.add(video);
					}
                    folders.put("Video", list);
                }
			}
		}
		cursor.close();
	}
	
	/**
	 * Returns the thumbnail's content URI, or null when none is stored, and as a side effect sets
	 * the item's thumbnail file path.
	 */
	private String getThumbnail(int id,LocalFileBean item) {
		String imgUrl = null;
		Cursor cur = activity.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				THUMBNAIL_STORE_IMAGE, MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[] { "" + id }, null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			int videoIdColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			int videoDataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			int dbid = cur.getInt(videoIdColumn);
			item.setThumbnailPath(cur.getString(videoDataColumn));
			imgUrl =MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(dbid)).build().toString();
		}

		if(cur!=null){
			cur.close();
		}
		
		return imgUrl;
	}

	/**
	 * Works like getThumbnail on the video thumbnails table; the image thumbnail column constants
	 * are used, and they carry the same column names.
	 */
	private String getVideoThumbnail(int id,LocalFileBean item) {
		String imageUri = null;
		Cursor cur = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                THUMBNAIL_STORE_IMAGE, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", new String[] { "" + id }, null);
		if (cur != null && cur.getCount() > 0) {
			cur.moveToFirst();
			int videoIdColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			int videoDataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			int dbid = cur.getInt(videoIdColumn);
			String path = cur.getString(videoDataColumn);
			Log.d(TAG,"视频缩略图地址为："+path);
			item.setThumbnailPath(path);
			imageUri =MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(dbid)).build().toString();
		}else{
            if (cur!=null){
                cur.close();
            }
                Log.d(TAG,"视频小缩略图uri不存在");
              return null;
                    }
			

		if(cur!=null){
			cur.close();
		}
		
		return imageUri;
	}

	public synchronized List<LocalFileBean> getFolder(String file) {
		return folders.get(file);
	}

	/**
	 * Not synchronized; it reads the flag that the scan task sets and clears.
	 */
	public boolean getIsRuning() {
		return isRunning;
	}

	public void setCallback(AlbumCallBack albumCallBack) {
		this.albumCallBack = albumCallBack;
	}

	public interface AlbumCallBack {
		public void initFinish(boolean isRunning);
	}
	/**
	 * initFile runs on the thread pool; onPostExecute then runs on the main thread, clears
	 * isRunning and passes false to the callback.
	 */
	private class InitTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			initFile();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.d(TAG, "isRunning=false");
			isRunning = false;
			if (albumCallBack != null) {
				albumCallBack.initFinish(isRunning);
			}
		}
	}


	/**
	 * 检测视频是否符合限制，当前所有视频均视为符合
	 */
    private boolean videoLimit(int duration ,int size,String path){
        return true;
    }
}
