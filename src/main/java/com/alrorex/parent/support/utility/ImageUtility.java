/*
 * Handles image and video files on device storage. It saves bitmaps as JPEG files, reads a photo's
 * EXIF rotation and writes an upright copy, and decodes large images at a reduced sample size. It
 * also extracts and caches video thumbnails, registers saved images and videos with MediaStore,
 * and resolves file paths from content URIs. Most save paths run decode, optional rotate,
 * compress, write to a GlobalConstant folder, then register with MediaStore and show a toast.
 * Several helpers recycle the bitmap passed in, so callers must not reuse it after the call.
 */
package com.alrorex.parent.support.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.renvoria.FileOperateUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.arvin.selector.utils.ExtractVideoInfoUtil;

public class ImageUtility {

    private static final String TAG = "ImageUtility";

    /**
     * Values are built before the version check, but on Android 10 and later they are dropped and
     * only the scan registers the file. Before that, the row is inserted with the file path as
     * DATA.
     */
    public static void insertImageToContentProbider(Context context, String display_name,
													String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, display_name);
		values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "DaycareTakePhoto"+display_name);
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		// Android 10 and later refuse a row that names its file (_data); the scanner adds the file.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
			return;
		}
		values.put(MediaStore.Images.ImageColumns.DATA, path);
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	/**
	 * Takes fileName before pathName, and pathName must end with a separator because the two are
	 * joined directly. It returns null on failure, "-1" when space is short, "" when the file
	 * can't be created, and otherwise the path. A missing bitmap also shows a failure toast.
	 */
	public  static String saveBitmapToSDCard(Bitmap bitmap, String fileName, String pathName){
		if(bitmap == null){
			ToastUtils.showSingleToast(GlobalApplication.getInstance().getApplicationContext(),
					FormatUtil.getString(R.string.toast_picSavedFailed), false);
			return null;
		}
		File tf = new File(pathName);
		if (!tf.exists()) {
			if (!tf.mkdirs()) {
				Log.e("XMeter", "创建ActivityCache目录失败！");
				return null;
			}
		}
		long freeSize = FileUtil.gainSDFreeSize();
		long bitmapSize = ImageUtility.getBitmapSize(bitmap);
		Log.i("XMeter", "freeSize: " +freeSize + "\n" + "bitmapSize: " + bitmapSize);
		// Compares the bitmap's uncompressed byte size, not the JPEG size. For example, free
		// 1,000,000 and bitmap 1,051,200 returns "-1".
		if(bitmapSize >= (freeSize + 51200L)) return "-1";
		if(bitmap == null || TextUtils.isEmpty(fileName))
			return null;
		String path = pathName + fileName;
		File file = new File(path);
		// An existing file is not rewritten; its path is returned as if just saved, so a repeated
		// name reuses the earlier file.
		if (file != null && file.exists())
			return path;
		else
			if(FileUtil.createFile(path)==false)
				return "";


		// The whole JPEG is built in memory at quality 90 before the file is opened.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			baos.writeTo(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				baos.flush();
				baos.close();
				if(fos!=null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * Argument order is pathName then fileName, and pathName must end with a separator. Unlike
	 * saveBitmapToSDCard, an existing file returns null and no folder is created, so a missing
	 * folder fails at the FileOutputStream and returns null.
	 */
	public static String saveBitmapToSDCard2(Bitmap bitmap, String pathName, String fileName){
		String path = "";
		if(bitmap == null){
			return null;
		}

		if(bitmap == null || TextUtils.isEmpty(fileName))
			return null;
		path =pathName+ fileName;
		File file = new File(path);
		if (file != null && file.exists()){
			return null;
		} else  {
			LogUtil.d("保存在本地路径："+path);
		}

		// compressImage keeps the JPEG at or under 1024 KB and recycles the bitmap, so the
		// caller's bitmap is unusable after this call.
		ByteArrayOutputStream baos = compressImage(bitmap,1024);
		if(baos == null)
			return null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			baos.writeTo(fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				baos.flush();
				baos.close();
				if(fos!=null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}
	
	/**
	 * Unlike the three-argument overload, this one goes to saveBitmapToSDCard_LGT, which inserts
	 * the separator itself and returns null for an existing file.
	 */
	public  static String saveBitmapToSDCard(Bitmap bitmap, String fileName){
		return saveBitmapToSDCard_LGT(bitmap,GlobalConstant.ACTIVITY_IMAGECACHE_PATH, fileName);
	}

	/**
	 * Unlike saveBitmapToSDCard2, this adds File.separator between the folder and the name and
	 * streams the JPEG straight to the file without a size limit. A failed write returns null.
	 */
	public static String saveBitmapToSDCard_LGT(Bitmap bitmap, String pathName, String fileName){
		// The bitmap is not recycled here, unlike saveBitmapToSDCard2.
		String path = "";
		if(bitmap == null){
			return null;
		}

		if(bitmap == null || TextUtils.isEmpty(fileName))
			return null;
		path =pathName + File.separator + fileName;
		File file = new File(path);
		if (file != null && file.exists()){
			return null;
		} else  {
			LogUtil.d("保存在本地路径："+path);
		}


		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {

				if(fos!=null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 将图片旋转指定角度，绘制到宽高互换的新图片上
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) throws OutOfMemoryError  {
		// Rotates about the centre, then moves the result so the image fills a bitmap whose width
		// and height are swapped.
		Matrix matrix = new Matrix();
		matrix.setRotate(angle,
				(float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
		// 旋转后需要平移到的位置
		float x = 0f;
		float y = 0f;
		if (angle == 90) {
			x = bitmap.getHeight();
		} else {
			x = 0f;
			y = bitmap.getWidth();
		}

		float[] v = new float[9];
		matrix.getValues(v);

		// v[2] and v[5] are the translation set by setRotate, so this makes the final translation
		// exactly (x, y). For a 200x100 bitmap turned 90, the top-left corner lands at (100, 0)
		// and the image fills the 100x200 canvas. Any other angle uses (0, width), which fits a
		// 270 turn.
		matrix.postTranslate(x - v[2], y - v[5]);
		Bitmap newBM = Bitmap.createBitmap(bitmap.getHeight(),
				bitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(newBM);
		canvas.drawBitmap(bitmap, matrix, paint);
		return newBM;
	}

	/**
	 * Maps EXIF orientation to 90, 180 or 270. Every other value, including mirrored orientations
	 * and an unreadable file, gives 0.
	 */
	public static int getPictureDegree(String fdir) {
		int degree = 0;
		File fil = new File(fdir);
		try {
			ExifInterface exifInterface = new ExifInterface(fil.getAbsolutePath());
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		return degree;
	}

	/**
	 * Reads only the bounds first, then decodes once with a sample size aimed at about 720x1280.
	 */
	public static Bitmap getImage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 宽高按720*1280计算缩放比
		int wbe = (int) Math.ceil(w / 720);
		int hbe = (int) Math.ceil(h / 1280);
		if (wbe > 1 && hbe > 1) {
			if (wbe > hbe) {
				newOpts.inSampleSize = wbe;
			} else {
				newOpts.inSampleSize = hbe;
			}
		}

		newOpts.inJustDecodeBounds = false;
		return  BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/**
	 * Looks for an existing thumbnail under SAVEPIC_PATH2, else extracts one and saves it there.
	 * It returns "" when extraction fails, otherwise whatever saveBitmapToSDCard returned, which
	 * may be null, "-1", "" or a path.
	 */
	public static String getVideoThum(String url) {
		String path = FileOperateUtil.createFileName(".jpg");
		String videopath = GlobalConstant.SAVEPIC_PATH2 + "/" + path;
		File file = new File(videopath);
		if(file.exists()){
			return videopath;
		}else {
			Bitmap bitmap = getVideoThumbnail(url);
			if(bitmap == null){
				Log.d("TAG", "视频图片抽取失败！");
				return "";
			}
			String videothum = saveBitmapToSDCard(bitmap,
					path, GlobalConstant.SAVEPIC_PATH2 + "/");

			Log.d("TAG","创建的视频图片地址为："+videothum);
			return videothum;
		}

	}

	//获取视频的缩略图
	public static Bitmap getVideoThumbnail(String videoPath) {
		// MINI_KIND asks the platform for a small thumbnail; the call returns null when none can
		// be made.
		return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
	}

/**
 * The same video path always hashes to the same file name, so a second call finds the file and
 * returns its path without writing. The name is appended directly to ACTIVITY_IMAGECACHE_PATH.
 */
public static String saveBitmapToCacheFile(Bitmap bitmap, String videoPath){
		if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(videoPath)){
			return null;
		}

		HashCodeFileNameGenerator hashCodeFileNameGenerator = new HashCodeFileNameGenerator();
		String fileName = hashCodeFileNameGenerator.generate(videoPath);



		return saveBitmapToSDCard(bitmap, fileName, GlobalConstant.ACTIVITY_IMAGECACHE_PATH);
	}

	public static void insertVideoToContentProbider(Context context, String display_name,
													String path) {
		if (TextUtils.isEmpty(path)) return;
		// An empty duration means the file couldn't be read as a video, so nothing is inserted.
		ExtractVideoInfoUtil extractVideoInfoUtil = new ExtractVideoInfoUtil(path);
		String vDuration = extractVideoInfoUtil.getVideoLength();
		if(TextUtils.isEmpty(vDuration)){
			ToastUtils.showSingleToast(context,
					FormatUtil.getString(R.string.notification_downloaded_failed), false);
			return;
		}
		long current = System.currentTimeMillis();
		long durtionTime = Long.parseLong(vDuration);

		ContentValues values = new ContentValues();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// The Images constant names the same relative_path column shared by all media types;
			// on Android 10 and later the video is filed under Pictures/chat.
			values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "chat");
		}
		values.put(MediaStore.Video.Media.DISPLAY_NAME, display_name);
		values.put(MediaStore.Video.VideoColumns.DESCRIPTION, "DaycareTakeVideo"+display_name);
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.Media.DURATION,durtionTime);
		values.put(MediaStore.Video.Media.DATA, path);
		values.put(MediaStore.Video.Media.DATE_ADDED, current / 1000);
		values.put(MediaStore.Video.Media.DATE_MODIFIED, current / 1000);
		values.put(MediaStore.Video.Media.DATE_TAKEN, current / 1000);
		// On Android 10 and later the row is inserted as pending and then cleared below. Durations
		// must be numeric, or parseLong throws NumberFormatException. Dates are stored in seconds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			values.put(MediaStore.Video.Media.IS_PENDING, 1);
		}

		Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

		// Android 10 及以上插入完成后取消 pending 状态
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
			ContentResolver resolver = context.getContentResolver();
			values.clear();
			values.put(MediaStore.Video.Media.IS_PENDING, 0);
			values.putNull(MediaStore.Video.Media.DATE_EXPIRES);
			resolver.update(uri,
					values,
					null,
					null);
		}
		// Sent even when insert returned null, in which case the intent carries no data URI.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	/**
	 * Keeps the leading slash: "/a/b.jpg" gives "/b.jpg". A path with no slash gives null.
	 */
	public static String getNameForPath(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		int pos = path.lastIndexOf("/");
		if (pos < 0) {
			return null;
		}
		return path.substring(pos);
	}
	
	/**
	 * 根据文件的路径，需要的宽高来获取适当压缩的ByteArrayOutputStream
	 * 
	 * @param oldPath
	 * @return
	 */
	public static ByteArrayOutputStream getBAOS(String oldPath, float width, float height, int maxSize) {
		// Decodes at the computed sample size in RGB_565, using 2 bytes per pixel instead of 4. It
		// turns the image upright from EXIF, then compresses to at most maxSize KB, which recycles
		// the decoded bitmap.
		int inSampleSize = getInSampleSize(oldPath, width, height, maxSize);
		int degree = getPictureDegree(oldPath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
		if(degree!=0){
			bitmap = rotaingBitmap(degree, bitmap);

		}
		ByteArrayOutputStream baos = compressImage(bitmap,maxSize);
		return baos;
	}


	/**
	 * 以边长最大的那边为一个单位1的长度，等比缩放，求出适当的缩放长度
	 * 
	 * @param oldPath
	 * @return
	 */
	private static int getInSampleSize(String oldPath, float width, float height, int Size) {
		// Decodes bounds only, then compares the longer image side with height and the shorter
		// with width. It takes the larger ratio, rounded with Math.rint. For example, 4000x3000
		// with width 720 and height 1280 gives 3.125 and 4.17, so 4. A small image can give 0,
		// which BitmapFactory treats as 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		double sampleSize = 1.0;
		options.inJustDecodeBounds = true;

		Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
		int imageW = options.outWidth;
		int imageH = options.outHeight;

		if (imageW >= imageH) {
			float sampleSizeW = imageW / height;
			float sampleSizeH = imageH / width;
			
			sampleSize = (sampleSizeW >= sampleSizeH) ? Math
					.rint(sampleSizeW) : Math.rint(sampleSizeH);
		} else {
			float sampleSizeW = imageW / width;
			float sampleSizeH = imageH / height;
			
			sampleSize = (sampleSizeW >= sampleSizeH) ? Math
					.rint(sampleSizeW) : Math.rint(sampleSizeH);
		}
		
		if(bitmap!=null){
			bitmap.recycle();
		}
		return (int) sampleSize;
	}

	/**
	 * 传入一个bitmap旋转后再返回
	 * 
	 * @param bitmap
	 */
	public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) throws OutOfMemoryError {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Bitmap.createBitmap with filtering builds the turned copy, and the source is then
		// recycled, so only the returned bitmap stays valid.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		return resizedBitmap;
	}

	/**
	 * Starts at quality 90 and lowers it by 10 until the size in whole KB is at most maxSize. For
	 * example, 1.5 MB at 90 with maxSize 1024 retries at 80. A non-null image is always recycled
	 * before returning; a null image returns null.
	 */
	private static ByteArrayOutputStream compressImage(Bitmap image, int maxSize) {
		if(image!=null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 90, baos);// 质量压缩方法，先以90的质量压缩，把压缩后的数据存放到baos中
			int options = 90;
			while (baos.toByteArray().length / 1024 > maxSize) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
				baos.reset();// 重置baos即清空baos
				options -= 10;
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			}
			if (image != null && !image.isRecycled()) {
				image.recycle();
				image = null;
			}
			return baos;
		}else{
			return null;
		}
	}

	//获取bitmap的大小
	public static int getBitmapSize(Bitmap bitmap) {
		// On API 19 and later this is the full allocation, which can exceed the pixel bytes when a
		// bitmap is reused. Earlier it is the pixel byte count; for example, 1000x1000 ARGB_8888
		// gives 4,000,000.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Tries the document id first on KitKat and later. Any exception or empty result falls back to
	 * the last URI segment as the id. This overload looks up with getImgUrlFromIdToHead, while the
	 * String overload uses getImgUrlFromId.
	 */
	public static String  parsePathFromUri(ContentResolver resolver, Uri source){
		String mediaPath = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				mediaPath = getUrlHighVersion(resolver, source,true);
			} catch (Exception e) {
				mediaPath = getUrlLowVersion(resolver, source, true);
			}
		}
		if(TextUtils.isEmpty(mediaPath)){
			mediaPath = getUrlLowVersion(resolver, source, true);
		}
		return mediaPath;
	}

	public static String  parsePathFromUri(ContentResolver resolver, String source){
		Uri uri = Uri.parse(source);
		String mediaPath = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				mediaPath = getUrlHighVersion(resolver, uri, false);
			} catch (Exception e) {
				mediaPath = getUrlLowVersion(resolver, uri, false);
			}
		}
		if(TextUtils.isEmpty(mediaPath)){
			mediaPath = getUrlLowVersion(resolver, uri, false);
		}
		return mediaPath;
	}

	@TargetApi(19)
	private static String getUrlHighVersion(ContentResolver resolver, Uri selectedImage, boolean isLocalUri) {
		String mediaPath = null;
		// getDocumentId throws for a URI that isn't a document URI, and an id with no colon throws
		// on [1]. Callers catch both and fall back. For example, "image:42" gives "42".
		String wholeID = DocumentsContract.getDocumentId(selectedImage);
		// Split at colon, use second item in the array
		String id = wholeID.split(":")[1];
		if (isLocalUri) {
			mediaPath = getImgUrlFromIdToHead(resolver, id);
		} else {
			mediaPath = getImgUrlFromId(resolver, id);
		}
		return mediaPath;
	}

	private static String getUrlLowVersion(ContentResolver resolver, Uri uri, boolean isLocalUri) {
		// Takes the last path segment as the id, so ".../images/media/42" gives "42".
		String[] data = uri.toString().split("/");
		String id = data[data.length - 1];
		String mediaPath = null;
		if (isLocalUri) {
			mediaPath = getImgUrlFromIdToHead(resolver, id);
		} else {
			mediaPath = getImgUrlFromId(resolver, id);
		}
		return mediaPath;
	}

	/**
	 * Returns DATA of the first external image row whose _ID matches. It returns null when the
	 * query gives no cursor or no row.
	 */
	private static String getImgUrlFromId(ContentResolver resolver, String id) {
		String path = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// where id is equal to
		String sel = MediaStore.Images.Media._ID + "=?";

		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				filePathColumn, sel, new String[] { id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Same lookup as getImgUrlFromId, but with an authority check before querying.
	 */
	private static String getImgUrlFromIdToHead(ContentResolver resolver, String id) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String path;
		String authority = uri.getAuthority();
		if (!TextUtils.isEmpty(authority)) {
			Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA },
					MediaStore.Images.Media._ID + "=?", new String[] { id }, null);
			if (null == cursor) {
				return null;
			}
			// The row of the image with this id; no such row gives no path.
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
			cursor.close();
		} else {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * The cache name is a hash of the url. The existence check and a newly extracted thumbnail
	 * both use IMAGE_CACHE_PATH, so an existing thumbnail is reused. When the save returns null,
	 * the bean gets a null path.
	 */
	public static void setVideoThum(LocalFileBean bean, String url) {
		HashCodeFileNameGenerator hashCodeFileNameGenerator = new HashCodeFileNameGenerator();
		String path = hashCodeFileNameGenerator.generate(url);
		// The hash is appended directly to IMAGE_CACHE_PATH, so that folder path must end with a
		// separator.
		String videopath = GlobalConstant.IMAGE_CACHE_PATH + path;
		File file = new File(videopath);
		Log.d(TAG, "视频缩略图地址为："+videopath+file.exists());
		if(file.exists()){
			bean.setThumbnailPath(videopath);
		}else {
			Bitmap bitmap = NotePicBean.getVideoThumbnail(url);
			if(bitmap == null){
				Log.d(TAG, "视频图片抽取失败！");
			}else {
				// saveBitmapToSDCard2 recycles the bitmap and limits the JPEG to 1024 KB.
				String videothum = saveBitmapToSDCard2(bitmap,
						GlobalConstant.IMAGE_CACHE_PATH, path);

				Log.d(TAG,"创建的视频图片地址为："+videothum);
				bean.setThumbnailPath(videothum);
			}
		}
}

	/**
	 * 判断照片是否旋转了，旋转了就转正并保存它
	 * @param mPictureName
	 * @param fileName
	 * @return
	 */
	@Nullable
	public static String formatImage(String mPictureName, String fileName) {
		// Returns "" for a missing argument and the original path when the photo needs no turn.
		// Otherwise it returns the upright copy's path, or null if saving fails or the file
		// already exists.
		if (TextUtils.isEmpty(mPictureName) || TextUtils.isEmpty(fileName)) {
			return "";
		}
		int pictureDegree = ImageUtility.getPictureDegree(mPictureName);
		if (pictureDegree == -1) {
			Log.d("formatImage", "io exception");
			return mPictureName;
		} else if(pictureDegree != 0) {
			File file = new File(mPictureName);
			Log.d("TAG", "旋转前的文件大小：" + (double) file.length() / 1024 / 1024 + "M");
			Log.d("TAG", "原始文件路径："+ mPictureName);

			//采样旋转的图片
			Bitmap image = getImage(mPictureName);
			//根据原始图片旋转的方向旋转该图片
			Bitmap bitmap = FileOperateUtil.rotateBitmapByDegree(image, pictureDegree);
		 //设置保存路径
			String imgFolder = GlobalConstant.IMAGE_CACHE_PATH;
			// From Android 10 the upright copy goes to the public Pictures folder instead of the
			// app's image cache.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
				imgFolder = absolutePath + "/";
			}
			// The bitmap is recycled inside this call, so the isRecycled check below skips it.
			String mPhotoFullPath = saveBitmapToSDCard2(bitmap, imgFolder, fileName);

			if (!TextUtils.isEmpty(mPhotoFullPath)) {
				file = new File(mPhotoFullPath);
				Log.d("TAG", "旋转后的文件大小：" + (double) file.length() / 1024 / 1024 + "M");
			}
			// The copy is registered with MediaStore under the plain fileName, even when the save
			// returned null.
			insertImageToContentProbider(GlobalApplication.getInstance(),fileName,mPhotoFullPath);
			//回收内存
			if (image != null && !image.isRecycled()) {
				image.recycle();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			return mPhotoFullPath;
		}else {
			return mPictureName;
		}
	}
	/**
	 * Prefixes the last path segment with the current milliseconds, so 12345 and "/sdcard/a.jpg"
	 * give "12345a.jpg". A value with no slash or an empty name gives 12345 + ".jpg".
	 */
	public static String getFileName(String pathandname) {

		String fileName = null;
		if(pathandname != null){
			String[] strs = pathandname.split("/");
			if((strs.length) > 1){
				fileName = strs[strs.length-1];
			}
		}
		if (TextUtils.isEmpty(fileName)){
			fileName = System.currentTimeMillis() + ".jpg";
		} else {
			fileName = System.currentTimeMillis() + fileName;
		}
		return fileName;
	}

	/** 复制单个文件 */
	public static void copyFile(File sourceFile, File targetFile) throws IOException {
//复制文件
		BufferedInputStream inBuff=null;
		BufferedOutputStream outBuff=null;
		// Opened before the try, so a missing source throws before any target file is created. The
		// target is overwritten if it exists.
		FileInputStream inStream = new FileInputStream(sourceFile);
		try {
			// 新建文件输入流并对它进行缓冲
			 inBuff = new BufferedInputStream(inStream);

			// 新建文件输出流并对它进行缓冲
			FileOutputStream outStream=new FileOutputStream(targetFile);
			 outBuff=new BufferedOutputStream(outStream);

			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			// Copies in 5 KB chunks until read returns -1 at end of file.
			while ((len =inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();

		}finally {
			//关闭流
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();
			if (inStream != null) {
				inStream.close();
			}
		}
	}
	/**
	 * url is a local file path, read directly with FileInputStream. The copy is saved under a
	 * timestamped name in SAVEPIC_PATH, and each result of saveBitmapToSDCard maps to its own
	 * toast.
	 */
	public static void saveImageToLocal(String url, Activity activity) {
		    if (TextUtils.isEmpty(url)){
				ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.down_file_exists), false);
				return;
			}
			FileInputStream fis = null;
			String fileName = ImageUtility.getFileName(url);
			try {
				fis = new FileInputStream(url);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (fis == null){
				ToastUtils.showSingleToast(activity,
						activity.getResources().getString(R.string.toast_picSavedFailed),false);
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			String s = ImageUtility.saveBitmapToSDCard(bitmap, fileName,
					GlobalConstant.SAVEPIC_PATH);
			// Success needs a real path; "-1" and "" are status codes, not paths. "/mnt" is
			// removed only from the path shown in the toast.
			if (!TextUtils.isEmpty(s) && !s.equals("-1") && bitmap != null) {
				ImageUtility.insertImageToContentProbider(activity,
						fileName, s);
				ToastUtils.showSingleToast(activity,
						activity.getResources().getString(R.string.toast_picSavedAt) + " "
								+ s.replace("/mnt", ""), false);
			} else {
				if (s == null) {
					ToastUtils.showSingleToast(activity,
							activity.getResources().getString(R.string.toast_picSavedFailed),false);
				} else {
					// saveBitmapToSDCard returns "" when it can't create the file; here that shows
					// the already-exists message.
					if (s.equals("")) {
						ToastUtils.showSingleToast(activity,
								activity.getResources().getString(R.string.toast_picSavedExists),false);
					} else {
						if (s.equals("-1")){
							ToastUtils.showSingleToast(activity,
									activity.getResources().getString(R.string.toast_picSavedFailed),false);
						}
					}
				}
			}

	}

	/**
	 * 保存到本地
	 * @param uri
	 */
	public static void saveVideoToLocal(String uri,  Activity activity) {

		// uri must be a local file path, used directly with File.
		if (TextUtils.isEmpty(uri)){
			ToastUtils.showSingleToast(activity, activity.getResources().getString(R.string.video_url_error), false);
			return;
		}

		    String fileName = ImageUtility.getFileName(uri);
		    String destUrl = GlobalConstant.SAVEPIC_PATH + fileName;

			File srcFile = new File(uri);
			File destFile = new File(destUrl);
			// An existing destination is treated as a failure, so a file is never overwritten.
			if (!srcFile.exists() || destFile.exists()) {
				ToastUtils.showSingleToast(activity,
						activity.getResources().getString(R.string.notification_downloaded_failed),false);
				return;
			}

				// The copy must finish before the video is registered, since registering reads the
				// destination's duration.
				try {
					copyFile(srcFile, destFile);
					ImageUtility.insertVideoToContentProbider(activity, fileName, destUrl);
					ToastUtils.showSingleToast(activity,
							activity.getResources().getString(R.string.toast_picSavedAt) + " "
									+ destUrl.replace("/mnt", ""),false);
				} catch (IOException e) {
					ToastUtils.showSingleToast(activity,
							activity.getResources().getString(R.string.notification_downloaded_failed),false);
					e.printStackTrace();
				}

	}

}
