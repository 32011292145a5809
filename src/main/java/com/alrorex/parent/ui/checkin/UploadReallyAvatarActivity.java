package com.alrorex.parent.ui.checkin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.contract.EditUserInfoContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.presenter.checkin.UploadReallyAvatarPresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.publicmodel.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking, cropping and uploading the check-in avatar. Flow: camera or gallery, then
 * system crop into picPath, then upload the image, then upload the profile JSON with the returned
 * media id.
 */
public class UploadReallyAvatarActivity extends MultistateActivity<UploadReallyAvatarPresenter> implements EditUserInfoContract.View, View.OnClickListener {
    @BindView(R.id.image)
    ImageView image;
    private static final int CAMERA_CODE = 101;
    private static final int CHOSEFROMGALLEY_CODE = 100;
    private static final int CROP_CODE = 102;
    private CustomProgressDialog customProgressDialog;
    private Bitmap headBitmap;

    private String picName;
    private String picPath;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.tv_select_photo)
    TextView tvSelectPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.loading_really_avatar)
    ProgressBar loadingReallyAvatar;
    private String takePhotoTempName;
    private String cropImagePath;
    private String reallyAvatarId;
    /**
     * Crop output size in pixels. getAspect swaps these to 270x480 for portrait photos.
     */
    private int cropx = 480;
    private int cropy = 270;
    public static final String REALLY_AVATAR_URL = "reallyAvatarUrl";
    private String tempPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The success view must be shown before initView, because the bound views only exist once
        // that layout is inflated.
        showSuccessView();
        initView();
        initData();
        loadData();

    }

    private void initView() {
        tvTakePhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    private void initData() {
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setAttr(getResources().getString(R.string.progressdialog_loading));
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        commonTitleBar.getTvTitleName().setText(getString(R.string.up_load_really_avatar));
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                UploadReallyAvatarActivity.this.finish();
            }
        });
    }


    @Override
    protected UploadReallyAvatarPresenter initPresenter() {
        return new UploadReallyAvatarPresenter(context);
    }

    @Override
    public void loadData() {
        // An empty or missing extra leaves the placeholder-free ImageView as laid out, and the
        // spinner stays hidden.
        final String realAvatarUrl = getIntent().getStringExtra(REALLY_AVATAR_URL);
        if (!TextUtils.isEmpty(realAvatarUrl)) {
            loadingReallyAvatar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(realAvatarUrl)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadingReallyAvatar.setVisibility(View.GONE);
                            // Returning false lets Glide still apply the error drawable. The
                            // listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loadingReallyAvatar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.get_image_failed)
                    .into(image);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                // A new picName per attempt gives each crop result its own target file under
                // getTargetPicPath.
                picName = TakePhotoHelper.createPicNameByDate();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> list = PermissionUtils.checkCameraPermission(UploadReallyAvatarActivity.this);
                    // An empty list means every camera-related permission is already granted.
                    if (list.size() == 0) {
                        takePhoto();
                    } else {
                        // The stored flag marks an earlier "don't ask again" denial. The system
                        // dialog would no longer appear then, so the user is pointed to settings
                        // instead.
                        if (UserDataSPHelper.getCameraPermissions() && ActivityCompat.checkSelfPermission(UploadReallyAvatarActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            DialogUtils.showCameraPermissionTips(this);
                        } else {
                            // Request code 1 must match the check in onRequestPermissionsResult.
                            requestPermissions(PermissionUtils.checkCameraPermission(UploadReallyAvatarActivity.this).toArray(new String[0]), 1);
                        }
                    }
                } else {
                    takePhoto();
                }

                break;
            case R.id.tv_select_photo:
                picName = TakePhotoHelper.createPicNameByDate();
                choseFromGalley();
                break;
            case R.id.tv_submit:
                // Submit does nothing until a crop has completed and set picPath.
                if (TextUtils.isEmpty(picPath)) {
                    return;
                }
                mPresenter.uploadImage(picPath, true);
                ProgressDialogUtil.showLoading(customProgressDialog);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CODE) {
                // The camera wrote to the temp file named by takePhotoTempName, so the crop reads
                // from there rather than from data.
                startCropPhoto();
            } else if (requestCode == CHOSEFROMGALLEY_CODE) {
                if (data != null) {

                    startCropPhoto(data.getData());
                }
            } else if (requestCode == CROP_CODE) {
                if (data != null) {
                    // The crop writes to EXTRA_OUTPUT, which is the file at getTargetPicPath, and
                    // not into the result Intent.
                    picPath = getTargetPicPath();
                    File cropFile = new File(picPath);
                    if (cropFile.exists()) {
                        Bitmap bitmap = getLocalBitmap(picPath);
                        if (bitmap != null) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                    tvSubmit.setBackground(ContextCompat.getDrawable(UploadReallyAvatarActivity.this, R.drawable.bg_green_10b3b7_radius5));
                }
            }
            // Any successful result, including camera or gallery before cropping, turns the submit
            // button green.
            tvSubmit.setBackground(ContextCompat.getDrawable(UploadReallyAvatarActivity.this, R.drawable.bg_green_10b3b7_radius5));
        }
    }

    /**
     * This decodes bounds only, so no pixel memory is allocated. It swaps width and height when
     * EXIF says the image is rotated 90 or 270 degrees.
     */
    private boolean isPhotoHorizontalScreen(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            width = options.outHeight;
            height = options.outWidth;
        }

        // Integer division: 1920/1080 gives 1, so the result is landscape, while 1080/1920 gives
        // 0, so the result is portrait. A square image counts as landscape. A height of 0 from an
        // undecodable file throws ArithmeticException.
        if (width / height < 1) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void uploadImageSuccess(UploadImageResponse uploadImageResponse) {
        // Only the media upload step is finished here. The profile update still follows, and its
        // result arrives in uploadInfoSuccess, hideDialog or failure.
        ProgressDialogUtil.dismissDialog(customProgressDialog);
        reallyAvatarId = uploadImageResponse.getId();
        JSONObject jsonObject = createUserProfileJson(reallyAvatarId, getUserId_2());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        mPresenter.UploadUserProfile(requestBody);
    }

    private String getUserId_2() {
        return GlobalApplication.getInstance().getUserId_2();
    }

    /**
     * Body for the profile update. The parentType is fixed as "PARENT". A JSONException leaves the
     * object partly filled rather than failing.
     */
    public static JSONObject createUserProfileJson(String reallyAvatarId, String userId_2) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("avatarMediaId", reallyAvatarId);
            jsonObject.put("parentId", userId_2);
            jsonObject.put("parentType", "PARENT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void uploadInfoSuccess() {
        //删除裁剪的文件
        FileUtil.deleteSingleFile(cropImagePath);
        // Set the global flag before broadcasting, so that receivers see the avatar as uploaded.
        GlobalApplication.getInstance().setUpLoadedReallyAvatar(true);
        sendBroadcast(new Intent("checkInUploadReallyAvatarBroadcast"));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failure() {
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }

    @Override
    public void hideDialog() {
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }


    @Override
    public int getSuccessView() {
        return R.layout.activity_upload_really_avatar;
    }

    @Override
    public void getReallyAvatarPhotoSuccess(GetUserReallyAvatarService.ResponseValue responseValue) {
        if (responseValue != null && !TextUtils.isEmpty(responseValue.getAttendanceAvatar())) {
            ImageLoaderUtil.getImageLoader().displayImage(responseValue.getAttendanceAvatar(), image, ImageLoaderUtil.createListPicDisplayImageOptions());

        }
    }

    private Bitmap getLocalBitmap(String src) {

        try {

            // The stream is not closed here. A missing file yields null, which the caller checks.
            FileInputStream fis = new FileInputStream(src);

            return BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

            return null;

        }

    }

    private void takePhoto() {
        // This name is kept in a field because startCropPhoto() rebuilds the same URI after the
        // camera returns.
        takePhotoTempName = "cover" + TakePhotoHelper.createPicNameByDate();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TakePhotoHelper.getUriForFile(this, getTempPicFile(takePhotoTempName)));
        startActivityForResult(intent, CAMERA_CODE);

    }

    private void choseFromGalley() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Every release picks from external images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        Log.e("TAG", getTargetPicFile().getAbsolutePath());
        startActivityForResult(intent, CHOSEFROMGALLEY_CODE);
    }

    private void startCropPhoto() {
        int[] aspects = {1, 1};
        // On HUAWEI devices, an aspect of 9998:9999 is used instead of 1:1. This keeps the crop
        // close to square while differing from an exact 1:1 request.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            aspects[0] = 9998;
            aspects[1] = 9999;
        }
        final Uri takePhotoUri = TakePhotoHelper.getUriForFile(this, getTempPicFile(takePhotoTempName));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        intent.setDataAndType(takePhotoUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspects[0]);   //注意这里需要使用数组里的长宽比
        intent.putExtra("aspectY", aspects[1]);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_CODE);
    }

    private void startCropPhoto(Uri uris) {
        int[] aspects = {1, 1};
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            aspects[0] = 9998;
            aspects[1] = 9999;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTargetPicFile()));
        Log.i("TAG", "========================>" + Uri.fromFile(getTargetPicFile()).toString());
        intent.setDataAndType(uris, "image/*");
        // Android 7 and above needs a read grant for the crop activity to open the picked content
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspects[0]);   //注意这里需要使用数组里的长宽比
        intent.putExtra("aspectY", aspects[1]);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //设置不使用人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_CODE);

    }

    /**
     * Defaults to 16:9. A portrait photo gets 9:16 and a 270x480 crop size. This side effect
     * persists on the fields.
     */
    private int[] getAspect(String picPath) {
        int[] aspects = {16, 9};
        if (!isPhotoHorizontalScreen(picPath)) {
            aspects[0] = 9;
            aspects[1] = 16;
            cropx = 270;
            cropy = 480;
        }
        return aspects;
    }

    private boolean isPicExist() {
        File picture = new File(getTargetPicPath());
        return picture.exists();
    }

    /**
     * Android 10 and above writes to the public Pictures directory, and older versions use the
     * app's external cache. Both depend on picName being set first.
     */
    private String getTargetPicPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + picName;
        } else {
            return getContext().getExternalCacheDir().getPath() + "/" + picName;
        }
    }


    /**
     * This also records the path in cropImagePath, so that uploadInfoSuccess deletes that same
     * file. It pre-creates an empty file for the crop or picker to write into.
     */
    private File getTargetPicFile() {
        final File file = new File(getTargetPicPath());
        cropImagePath = file.getPath();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private File getTempPicFile(String s) {
        return new File(GlobalConstant.Cache_PATH + "/" + s);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        // A denial with no rationale available means "don't ask again". Remember it so that the
        // next tap shows the settings tip.
        if (!PermissionUtils.checkPermissionsIsChecked(grantResults) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            UserDataSPHelper.setCameraPermissions();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismiss the dialog here so that a showing dialog does not outlive the activity window.
        if (customProgressDialog != null) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
            customProgressDialog = null;
        }
    }
}
