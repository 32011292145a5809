/*
 * Base screen for composing a message with text plus attached media, in which subclasses keep the
 * attachment list and this class supplies the shared checks and capture entry points. Camera,
 * video and voice actions first hide the keyboard, then on Android 6.0 and later either start
 * capture at once or ask for whichever permissions are still missing. Attachment slots are counted
 * from the list the subclass passes in, where a null entry is not counted as an item. Finished
 * voice recordings reach the subclass through the onSelectMediaSuccess hook, and video capture
 * through the goToTakeVideo hook.
 */
package com.alrorex.parent.ui.communication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.DialogAttributesBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.communication.easeui.BaseActivity;
import com.alrorex.parent.support.communication.easeui.utils.EaseCommonUtils;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.widget.ButtomRcordVoiceDialog;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.renvoria.camera.view.MediaBean;

import java.io.File;
import java.util.List;

import lombok.SneakyThrows;
import net.arvin.selector.SelectorHelper;
import net.arvin.selector.data.MediaType;

public abstract class AddSingleMediaBaseActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult by goToTakePicture.
     */
    protected static final int REQUEST_CODE_CAMERA = 1;
    protected static final int REQUEST_CODE_LOCAL = 2;

    protected static final int REQUEST_CAMERA_PERMISSIONS = 9;                    //使用相机拍照 请求权限
    protected static final int REQUEST_RECORD_AUDIO_PERMISSIONS = 10;              //请求录音权限
    protected static final int REQUEST_CAMERA_VIDEO_PERMISSIONS = 11;              //点击拍摄请求相机和录音权限
    protected static final int REQUEST_PHOTO_ALBUM_PERMISSIONS = 12;               //访问相册请求的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true only if sending may proceed; each failing rule shows its own prompt and returns
     * false. For non-feedback sends, text is required unless the app is in observation mode, and
     * at least one media item is always required. Feedback sends need text but no media.
     */
    protected boolean checkCanSend(EditText editText, List<MediaBean> list, boolean isFeedback) {
        // Checked before the empty-list rule, so a blank non-feedback message is reported for its
        // text first.
        if (!isFeedback && TextUtils.isEmpty(editText.getText().toString().trim()) && !GlobalApplication.getInstance().isObservation()) {
            Utility.checkEdittextIsNotEmpty(this, editText);
            return false;
        }
        if (list.isEmpty() && !isFeedback) {
            ToastShowHelper.showToast(R.string.select_media_first, true, true);
            return false;
        }
        if (isFeedback && TextUtils.isEmpty(editText.getText().toString().trim())) {
            DialogAttributesBean attributesBean = new DialogAttributesBean();
            attributesBean.setContent(getResources().getString(R.string.dll_feedback_tips));
            attributesBean.setShowDivider(true);
            attributesBean.setRightButton(getResources().getString(R.string.button_ok));
            DialogUtils.showYesNoDialogTips(this, attributesBean, null);
            return false;
        }
        return true;
    }

    //视频大于10MB
    protected boolean haveVideoAndGreaterThanLimit(MediaBean mediaBean) {
        if (!TextUtils.isEmpty(mediaBean.getFilePath2()) && !TextUtils.isEmpty(mediaBean.getType())) {
            if ("video".equals(mediaBean.getType())) {
                File file = new File(mediaBean.getFilePath2());
                if (file.length() > 10485760L) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    //检测视频时长 小于1s 不能发送
    @SneakyThrows
    protected boolean checkVideoTime(MediaBean mediaBean) {
        if (!TextUtils.isEmpty(mediaBean.getFilePath2()) && !TextUtils.isEmpty(mediaBean.getType())) {
            if ("video".equals(mediaBean.getType())) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(mediaBean.getFilePath2());
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Log.d("AddSingleMediaBase", "checkVideoTime: 视频的时长为======" + Long.parseLong(duration));
                mmr.release();
                if (Long.parseLong(duration) < 1000) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    //拍照
    protected void takeCamera(EditText editText, List<MediaBean> list) {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        Utility.hideIm(this, editText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty list means no camera permission is missing.
            if (PermissionUtils.checkCameraPermission(this).size() == 0) {
                goToTakePicture(list);
            } else {
                // If the stored camera-permission flag is set and CAMERA is still not granted, a
                // tips dialog is shown instead of another system request.
                if (UserDataSPHelper.getCameraPermissions() && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showCameraPermissionTips(this);
                } else
                    requestPermissions(PermissionUtils.checkCameraPermission(this).toArray(new String[PermissionUtils.checkCameraPermission(this).size()]), REQUEST_CAMERA_PERMISSIONS);
            }
        } else {
            goToTakePicture(list);
        }
    }

    //拍摄照片
    protected void goToTakePicture(List<MediaBean> list) {
        // Remaining photo slots out of four, not counting a null entry. For example, two photos
        // plus a null entry gives 5 − 3 = 2, and two photos without one gives 4 − 2 = 2.
        int max_num;
        if (list.contains(null)) {
            max_num = 5 - list.size();
        } else {
            max_num = 4 - list.size();
        }
        Intent intent = new Intent(AddSingleMediaBaseActivity.this, TakePictureAndVideoActivity.class);
        intent.putExtra("max_num", max_num);
        intent.putExtra("type", TakePictureAndVideoActivity.MODE_PICTURE);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    //点击拍摄 请求相机录音权限
    protected void takeVideo(EditText editText) {
        Utility.hideIm(this, editText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkVideoPermission(this).size() == 0) {
                goToTakeVideo();
            } else {
                // Uses the same camera-denial check as takeCamera, even though video needs a
                // different permission set.
                if (UserDataSPHelper.getCameraPermissions() && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showCameraPermissionTips(this);
                } else
                    requestPermissions(PermissionUtils.checkVideoPermission(this).toArray(new String[PermissionUtils.checkVideoPermission(this).size()]), REQUEST_CAMERA_VIDEO_PERMISSIONS);
            }
        } else {
            goToTakeVideo();
        }
    }

    //录音
    protected void takeAudio(EditText editText) {
        Utility.hideIm(this, editText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkVoicePermission(this).size() == 0) {
                goToTakeVoice();
            } else {
                requestPermissions(PermissionUtils.checkVoicePermission(this).toArray(new String[PermissionUtils.checkVoicePermission(this).size()]), REQUEST_RECORD_AUDIO_PERMISSIONS);
            }
        } else {
            goToTakeVoice();
        }
    }

    /**
     * Empty hook that subclasses override to open video capture once permissions are in place.
     */
    protected void goToTakeVideo() {
    }

    //录音
    protected void goToTakeVoice() {
        // The recording is passed on as type "audio" only when its reported length is at least 1;
        // shorter recordings are dropped silently.
        ButtomRcordVoiceDialog.getInstance().show(getSupportFragmentManager(), (path, lenght) -> {
            Log.d("TAG", "record voice path:" + path);
            if (lenght >= 1) {
                onSelectMediaSuccess(path, "audio", lenght);
            }
        });
    }
    //录音成功
    protected void onSelectMediaSuccess(String path, String type, int time) {
    }

    /**
     * Opens the local picker for as many items as slots remain, using the same slot rule as
     * goToTakePicture.
     */
    protected void choosePhotos(List<MediaBean> list) {
        int currentUpdate;
        if (list.contains(null)) {
            currentUpdate = 5 - list.size();
        } else {
            currentUpdate = 4 - list.size();
        }
        int isHaveVideo = getVideoSum(list);
        // An attachment list that already holds a video blocks any further picking.
        if (isHaveVideo > 0) {
            ToastShowHelper.showToast(getResources().getString(R.string.dialog_max_one_video), true, false);
            return;
        }
        if (currentUpdate > 0) {
            SelectorHelper builder = new SelectorHelper.Builder()
                    .setChooseSize(currentUpdate)
                    .setMediaType(getPictureSum(list) > 0 ? MediaType.IMAGE_NO_GIF : null)
                    .build();
            // The picker's result comes back under request code 166.
            builder.forResult(this, 166);
        } else {
            // No slots are left, so the limit of four pictures is shown.
            ToastShowHelper.showToast(String.format(getResources().getString(R.string.dialog_max_four_picture), 4), true, false);
        }
    }

    /**
     * Counts items whose type is "video" in any letter case, skipping null entries.
     */
    protected int getVideoSum(List<MediaBean> list) {
        int videoNum = 0;
        for (int i = 0; i < list.size(); i++) {
            MediaBean mediaBean = list.get(i);
            if (mediaBean != null) {
                String type = list.get(i).getType();
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("audio")) {

                } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
                    videoNum++;
                }
            }
        }
        return videoNum;
    }

    /**
     * Counts items whose type is "picture" in any letter case, skipping null entries.
     */
    protected int getPictureSum(List<MediaBean> list) {
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            MediaBean mediaBean = list.get(i);
            if (mediaBean != null) {
                String type = list.get(i).getType();
                if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("picture")) {
                    num++;
                }
            }
        }
        return num;
    }
}
