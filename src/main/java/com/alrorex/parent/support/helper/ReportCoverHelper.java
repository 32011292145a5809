package com.alrorex.parent.support.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Picks, shoots and crops a report cover image, then shows it in picView. One instance is bound to
 * either a Fragment or an Activity; every launch and result goes through whichever is set, and the
 * fragment wins if both are.
 */
public class ReportCoverHelper {
    private final static int CHOSEFROMGALLEY_CODE = 100;
    private final static int CAMERA_CODE = 101;
    private final static int CROP_CODE = 102;
    private static final int REQUEST_PHONE_PERMISSIONS = 0;
    private final static int cropx=480;
    private final static int cropy=270;
    /**
     * Static, so a name set through setPicName on any instance changes the target file for every
     * ReportCoverHelper in the process.
     */
    private static String PicName="cover.jpg";
    private static final String TEMPPicName = "cover_temp.jpg";
    private Fragment fragment;
    private Activity mActivity;
    private ImageView picView;

    public ReportCoverHelper(ImageView picView,Fragment context) {
        this.fragment = context;
        initContext(picView);
    }

    public ReportCoverHelper(ImageView picView,Activity activity) {
        this.mActivity = activity;
        initContext(picView);
    }

    private void initContext( ImageView picView) {
        this.picView = picView;
        init();
    }

    public void setPicName(String picName) {
        PicName = picName;
        init();
    }

    /**
     * Shows the saved cover if the file exists, otherwise the default drawable. When the file
     * exists but cannot be decoded, the view keeps whatever image it already had.
     */
    private void init() {
        Log.i("TAG","=======================================》"+getTargetPicPath());
        if (isPicExist()) {
            Bitmap bitmap=getLocalBitmap(getTargetPicPath());
            if (bitmap!=null) {
                picView.setImageBitmap(bitmap);
            }
        } else {
            picView.setImageResource(R.drawable.report_head_default);
        }
    }

    /**
     * Returns null when the file is missing; decodeStream also yields null for unreadable image
     * data.
     */
    private Bitmap getLocalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Only works on the Fragment constructor path, because the item labels and permission calls go
     * through fragment directly.
     */
    public void dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(new String[]{fragment.getString(R.string.dialog_getpics_by_camera), fragment.getString(R.string.dialog_getpics_by_gallery)}, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialogInterface, int which) {

                if (which == 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Camera is taken at once when no permissions are still missing.
                        // Otherwise, if the saved flag is set and CAMERA is still denied, only a
                        // tips dialog appears; else the missing permissions are requested with
                        // code 1.
                        if(PermissionUtils.checkCameraPermission(fragment.getActivity()).size() == 0) {
                            takePhoto();
                        } else {
                            if(UserDataSPHelper.getCameraPermissions() && (ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)){
                                DialogUtils.showCameraPermissionTips(fragment.getActivity());
                            } else {
                                fragment.requestPermissions(PermissionUtils.checkCameraPermission(fragment.getActivity()).toArray(new String[]{}), 1);
                            }
                        }
                    } else {
                        takePhoto();
                    }
                } else {
                    // The file permission check runs only when PropertyUtil.isCn() is true; other
                    // builds open the gallery without asking.
                    if(PropertyUtil.isCn()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if(PermissionUtils.checkFilePermission(fragment.getActivity()).size() == 0){
                                choseFromGalley();
                            } else {
                                fragment.requestPermissions(PermissionUtils.checkFilePermission(fragment.getActivity()).toArray(new String[]{}), REQUEST_PHONE_PERMISSIONS);
                            }
                        } else {
                            choseFromGalley();
                        }
                    } else {
                        choseFromGalley();
                    }
                }
            }
        });

        builder.create().show();
    }

    /**
     * The camera writes into the temp file, which startCropPhoto() then reads, so CAMERA_CODE
     * always leads into a crop.
     */
    public void takePhoto() {

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, TakePhotoHelper.getUriForFile(getContext(), getTempPicFile()));

        if(fragment!=null){

            fragment.startActivityForResult(intent, CAMERA_CODE);

        }else if (mActivity!=null){

            mActivity.startActivityForResult(intent, CAMERA_CODE);
        }

    }

    public void choseFromGalley() {


        Intent intent = new Intent(Intent.ACTION_PICK);
        // Every release picks from external images.
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        Log.e("TAG",getTargetPicFile().getAbsolutePath());
        if(fragment!=null){
            fragment.startActivityForResult(intent, CHOSEFROMGALLEY_CODE);
        }else if (mActivity!=null){
            mActivity.startActivityForResult(intent, CHOSEFROMGALLEY_CODE);
        }
    }

    /**
     * Crops the camera's temp file into the target file at 16:9, scaled to 480x270. "return-data"
     * is false, so the result is the file and not a bitmap in the Intent.
     */
    public void startCropPhoto() {
        Uri uri = TakePhotoHelper.getUriForFile(getContext(), getTempPicFile()); //裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", cropx);
        intent.putExtra("outputY", cropy);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        if(fragment!=null){
            fragment.startActivityForResult(intent, CROP_CODE);
        }else if (mActivity!=null){
            mActivity.startActivityForResult(intent, CROP_CODE);
        }
    }

    /**
     * Crops a gallery uri into the target file. From API 24 read access to the uri is granted to
     * the crop activity.
     */
    public void startCropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        Log.i("TAG", "========================>" + Uri.fromFile(getTargetPicFile()).toString());
        intent.setDataAndType(uri, "image/*");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", cropx);
        intent.putExtra("outputY", cropy);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        if(fragment!=null){
            fragment.startActivityForResult(intent, CROP_CODE);
        }else if (mActivity!=null){
            mActivity.startActivityForResult(intent, CROP_CODE);
        }
    }


    /**
     * Any result other than RESULT_OK is dropped, including a cancelled crop, which leaves the old
     * cover shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){

            case CAMERA_CODE:
                startCropPhoto();
                break;

            case CHOSEFROMGALLEY_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    startCropPhoto(uri);
                }
                break;
            case CROP_CODE:

                // The view is refreshed only when the crop returns a non-null Intent, even though
                // the image itself is written to the file.
                if (data != null) {
                    init();
                }
                break;
        }
    }

    private boolean isPicExist() {
        File f = new File(getTargetPicPath());
        if (f.exists()) {
            return true;
        }
        return false;
    }

    private Context getContext(){

        return fragment != null ? fragment.getActivity() : mActivity;
    }

    /**
     * From API 29 the file lives in the public Pictures directory, otherwise in the app's external
     * cache. The older path fails if getExternalCacheDir() returns null.
     */
    private String getTargetPicPath() {
        String targetPicPath;
        if (Build.VERSION.SDK_INT >= 29) {
           targetPicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + PicName;
        } else {
            targetPicPath = String.format("%s/%s", getContext().getExternalCacheDir().getPath(), PicName);
        }
        return targetPicPath;
    }

    /**
     * Creates the target file empty if it is missing, so after this call isPicExist() reports true
     * even with no image in it.
     */
    private File getTargetPicFile() {

        File targetPicFile = new File(getTargetPicPath());

        if (targetPicFile.exists()) {
            return targetPicFile;
        }
        try {
            targetPicFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetPicFile;
    }

    /**
     * Same directory choice as getTargetPicPath, but the file is never created here.
     */
    private File getTempPicFile() {
        File tempPicFile;
        if (Build.VERSION.SDK_INT >= 29) {
            tempPicFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                            + "/" +TEMPPicName);
        } else {
            tempPicFile = new File(getContext().getExternalCacheDir().getPath() + "/" +TEMPPicName);
        }
        return tempPicFile;
    }
}
