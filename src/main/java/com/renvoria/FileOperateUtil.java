package com.renvoria;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.renvoria.cameralibrary.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileOperateUtil {
    public static final int ROOT=0;
    public static final int TYPE_IMAGE=1;
    public static final int TYPE_THUMBNAIL=2;
    public static final int TYPE_VIDEO=3;
    public static final String TAG="FileOperateUtil";
    /**
     * 助手的跟文件夹地址
     */
    public static String getFolderPath(Context context, int type)
    {
        StringBuilder pathBuilder=new StringBuilder();
        // The base is the app-specific external files directory, so getExternalFilesDir must
        // return a directory here; every type's path starts with it plus "AlroRex" and a
        // trailing separator.
        pathBuilder.append(context.getExternalFilesDir(null).getPath()).append(File.separator).append("AlroRex").append(File.separator);
        switch (type){
            case ROOT:
                break;
            // Images and videos share the ActivityCache folder. ROOT and unknown types return only
            // the base path, which ends with a separator.
            case TYPE_IMAGE:
                //图片
                pathBuilder.append("ActivityCache");
                break;
            case TYPE_VIDEO:
                //视频
                pathBuilder.append("ActivityCache");
                break;
            case TYPE_THUMBNAIL:
                //缩略图
                pathBuilder.append("ImageCache");
                break;
            default:
                break;

        }
        return pathBuilder.toString();
    }

    public static List<File> listFiles(String filePath,final String type,final String content)
    {
        return listFiles(new File(filePath),type,content);
    }

    public static List<File> listFiles(String filePath,final String type)
    {
        return listFiles(new File(filePath),type,null);
    }

    /**
     * Returns null when root is null, missing or not a directory, or when listing fails. Otherwise
     * it returns a modifiable list, newest first.
     */
    public static List<File> listFiles(File root,final String type,final String content)
    {
        if ( root==null || !root.exists() || !root.isDirectory())
            return null;
        File[] files=root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name)
            {
                // With null or empty content, only the case-sensitive suffix is checked. Otherwise
                // the name must contain content and end with type.
                if (content!=null && !content.equals(""))
                    return name.contains(content) && name.endsWith(type);
                else
                    return name.endsWith(type);
            }
        });
        if (files!=null)
        {
            List<File> fileList=new ArrayList<>(Arrays.asList(files));
            sortList(fileList,false);
            return fileList;
        }
        else
            return null;
    }


    /**
     * With isAsc false, larger lastModified values come first. Files with equal times keep their
     * order because Collections.sort is stable.
     */
    public static void sortList(List<File> filelist,final boolean isAsc) {
        Collections.sort(filelist, new Comparator<File>() {
            @Override
            public int compare(File file, File newFile) {
                if (file.lastModified() > newFile.lastModified()) {
                    return isAsc ? 1 : -1;
                } else if (file.lastModified() == newFile.lastModified()) {
                    return 0;
                } else {
                    return isAsc ? -1 : 1;
                }
            }
        });
    }


    /**
     * Names have second resolution, so two calls within the same second return the same name.
     * "jpg" and ".jpg" both produce a name ending in ".jpg".
     */
    public static String createFileName(String fileExtension){
        //文件名以当前时间命名
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timeString=formatTime.format(new Date());
        return timeString+((fileExtension.startsWith(".") ? fileExtension : "."+fileExtension));
    }

    public static boolean deleteThumbFile(String filePath, Context context){
        File file = new File(filePath);
        if (!file.exists()) return false;
        boolean result=file.delete();
        // The counterpart path comes from replacing every occurrence of the Thumbnail string with
        // the Image string. If the counterpart exists, the result of deleting it replaces the
        // first result.
        String imagePath=filePath.replace(context.getString(R.string.Thumbnail),context.getString(R.string.Image));
        File imageFile = new File(imagePath);
        if (!imageFile.exists()){
            return result;
        }else {
            return imageFile.delete();
        }
    }

    public static boolean deleteSourceFile(String filePath, Context context){
        File file = new File(filePath);
        if (!file.exists()) return false;
        boolean result=file.delete();
        // This mirrors deleteThumbFile with the replacement reversed.
        String thumbnailPath=filePath.replace(context.getString(R.string.Image),context.getString(R.string.Thumbnail));
        File thumbnailFile = new File(thumbnailPath);
        if (!thumbnailFile.exists()){
            return result;
        }else {
            return thumbnailFile.delete();
        }
    }

    /**
     * 将图片按照指定的角度进行旋转
     *
     * @param originalBitmap 需要旋转的图片
     * @param degree 指定的旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap originalBitmap, int degree) {
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        Bitmap rotaBitmap = null;
        try {
            // createBitmap can return the source itself, for example when degree is 0. The
            // identity check below keeps the returned bitmap from being recycled.
            rotaBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        }catch (OutOfMemoryError err){
            Log.e("TAG","图片旋转时OutOfMemoryError~!!!!");
            System.gc();
        }
        // After an OutOfMemoryError the caller gets the original bitmap back, unrotated and still
        // usable.
        if (null == rotaBitmap){
            rotaBitmap = originalBitmap;
        }

        if (originalBitmap != rotaBitmap) {
            originalBitmap.recycle();
        }
        return rotaBitmap;
    }

    /**按比例压缩 图片保存
     * @param bitmap 图片
     * @param path 图片存储路径
     */
    public static void  saveImage(Bitmap bitmap,String path){
        try {
            FileOutputStream fos= new FileOutputStream(path);
            // Write failures are only logged; the caller is not told whether the file was written.
            fos.write(compress(bitmap).toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.i("TAG","========================");
        }
    }

    /**
     * 压缩质量的方法
     */
    public static ByteArrayOutputStream compress(Bitmap bitmap) {
        // The limit is in whole KB after truncation, so 200.9 KB still passes. Quality steps down
        // 100, 97, ... 1. The next step would be -2 and ends the loop, so an oversized image stays
        // at quality 1 after at most 34 encodes.
        final int maxSize =200;
        int quality=100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//第一个参数 ：图片压缩的格式，第二个参数：进行压缩的比率，第三个参数：输出流
        int size = baos.toByteArray().length / 1024;
        while( size  > maxSize ) {
            quality-=3;
            if (quality<0)
                break;
            Log.i(TAG,size+"");
            // reset keeps only the latest encoding in baos.
            baos.reset();//重置baos 即让下一次写入从头开始
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//将压缩后的图片保存到baos中
             size = baos.toByteArray().length / 1024;
        }
        return baos;
    }

    /**
     * Points keep the list's index order, so the returned index maps straight back into sizes.
     * Returns null only for an empty list.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        Point[] sizePoints=new Point[sizes.size()];
        int index=0;
        for (Camera.Size size:sizes)
        {
            sizePoints[index++]=new Point(size.width,size.height);
        }
        int optimalIndex=getOptimalPreviewSize(activity,sizePoints,targetRatio);
        if (optimalIndex==-1)
            return null;
        else
            return sizes.get(optimalIndex);
    }

    public static int getOptimalPreviewSize(Activity activity, Point[] sizes, double targetRatio) {
        // Use a very small tolerance because we want an exact match.
        final double ASPECT_TOLERANCE = 0.01;
        if (sizes == null) return -1;

        int optimalIndex = -1;

        // Start with max value and refine as we iterate over available preview sizes. This is the
        // minimum difference between the display's longer side and the preview width.
        double minDiff = Double.MAX_VALUE;

        // Longer side of the display
        Point displaySize=getDefaultDisplaySize(activity,new Point());
        // The longer display side is compared with each width, so the choice does not depend on
        // orientation.
        int targetHeight =Math.max(displaySize.x,displaySize.y) ;

        // Try to find a preview size that matches aspect ratio and has the same size as the display
        // if possible.
        for (int i=0;i<sizes.length;i++) {
            Point size=sizes[i];
            // Example: 1920x1080 gives 1.778, within 0.01 of 16/9.
            double ratio = (double) size.x / (double) size.y;

            // Filter any preview sizes that don't match the desired aspect ratio.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE )
                continue;

            // Choose the preview size whose width is closest to the display's longer side.
            if (Math.abs(size.x - targetHeight) < minDiff) {
                optimalIndex = i;
                minDiff = Math.abs(size.x - targetHeight);
            }
        }

        // If we cannot find the one that matches the aspect ratio, then ignore the requirement.
        if (optimalIndex==-1) {
            Log.w(TAG,"No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            for (int i=0;i<sizes.length;i++)
            {
                Point size=sizes[i];
                // Choose the preview size whose width is closest to the display's longer side.
                if (Math.abs(size.x - targetHeight) < minDiff) {
                    optimalIndex = i;
                    minDiff = Math.abs(size.x- targetHeight);
                }
            }
        }

        return optimalIndex;
    }




    public static int getDisplayHeight(Activity activity){
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    public static int getDisplayWidth(Activity activity){
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Gets the display size of the default display.
     *
     * @param activity An activity.
     * @param previewSize The point object to store the returned value.
     * @return The saved <code>previewSize</code>.
     */
    public static Point getDefaultDisplaySize(Activity activity, Point previewSize) {
        activity.getWindowManager().getDefaultDisplay().getSize(previewSize);
        return previewSize;
    }
}
