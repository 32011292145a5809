/*
 * Runs the parent's account-settings screen, which shows and edits the avatar, display name,
 * relationship to the current child, email and attendance photo. Changing the avatar chains
 * several results through onActivityResult: the camera or gallery result starts a crop, and the
 * crop result is decoded, shown and handed to the presenter for upload. After that upload,
 * uploadImageSuccess saves the account and sends a profile update. The fields picName, tempPath
 * and picPath carry the image paths from one result to the next, and customProgressDialog is
 * shared by every network step. Logout goes through a confirm dialog, chat logout, server logout
 * and IM logout, then clears stored login data and opens a login screen.
 */
package com.alrorex.parent.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.listners.AlLogoutHandler;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.LogoutBean;
import com.alrorex.parent.bean.UploadImageResponse;
import com.alrorex.parent.bean.relationship.PutRelationshipBody;
import com.alrorex.parent.bean.relationship.RelationshipBean;
import com.alrorex.parent.bean.relationship.RelationshipCallbackBean;
import com.alrorex.parent.cleanservice.checkin.GetUserReallyAvatarService;
import com.alrorex.parent.contract.EditUserInfoContract;
import com.alrorex.parent.crop.Crop;
import com.alrorex.parent.file.FileManager;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.UserApi;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.presenter.EditUserInfoPresenter;
import com.alrorex.parent.support.communication.hyphnate.MessageNotifier;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.support.utility.TakePhotosUtility;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.ui.checkin.UploadReallyAvatarActivity;
import com.alrorex.parent.ui.main.book.ModifyMailAty;
import com.alrorex.parent.ui.oauth.ChangePwdActivity;
import com.alrorex.parent.ui.oauth.LoginActivityLG;
import com.alrorex.parent.ui.oauth.LoginActivityPLG;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.OSUtil;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The presenter type comes from initPresenter and is used as mPresenter. The presenter reports
 * back through the EditUserInfoContract.View callbacks further down. The listener interface lets
 * most clickable views share one onClick that switches on the view id.
 */
public class EditUserInfoActivity extends MultistateActivity<EditUserInfoPresenter> implements EditUserInfoContract.View, View.OnClickListener {
    private static final String TAG = "EditUserInfoActivity";
    /**
     * This is the extra key for the result Intent sent when the back arrow is pressed. Its value
     * becomes true only after uploadImageSuccess has run in this instance.
     */
    public static final String IS_EDITED_AVATAR = "isEditedAvatar";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.rl_relationship)
    RelativeLayout rlRelationship;

    @BindView(R.id.tv_center_password)
    TextView tvCenterPassword;

    @BindView(R.id.rl_select_relationship)
    RelativeLayout rlSelectRelationship;

    @BindView(R.id.iv_really_avatar)
    ImageView ivReallyAvatar;
    @BindView(R.id.loading_really_avatar)
    ProgressBar loadingReallyAvatar;

    @BindView(R.id.rl_attendance_avatar)
    RelativeLayout rlAttendanceAvatar;

    @BindView(R.id.view_background)
    View viewBackground;

    /**
     * This holds the last decoded avatar image. It is replaced on each crop result and is shown
     * only when it is non-null and not recycled.
     */
    private Bitmap headBitmap;
    /**
     * This is the destination path of the crop that is running. It is set just before Crop is
     * started, so the crop-result branches can copy it into picPath.
     */
    private String tempPath;
    private String picPath;
    /**
     * This becomes true only in uploadImageSuccess and is reported back through IS_EDITED_AVATAR.
     */
    private boolean isEditedAvatar = false;
    /**
     * These are the wheel picker's options and the fallback source for a default relationship in
     * the tv_done case.
     */
    private List<String> mOptionsItems;

    /**
     * The wheel's onItemSelected listener fills this. It stays empty until the user scrolls, which
     * is why the tv_done case falls back to the first option.
     */
    private String relationship = "";
    /**
     * This is filled by getReallyAvatarPhotoSuccess and passed to UploadReallyAvatarActivity. It
     * is null until the presenter answers.
     */
    private String reallyAvatarUrl;

    private CustomProgressDialog customProgressDialog;
    /**
     * This is the file name shared between choosePhoto and the camera or gallery result. The
     * camera branch rebuilds both the source and crop paths from it, so it must still hold the
     * same value when the result arrives.
     */
    private String picName;
    /**
     * This holds the media id from the last avatar upload. It is sent as avatarId in the profile
     * JSON.
     */
    private String avatarId;

    private LinearLayout mailLayout;
    private TextView mailTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The set-up calls at the end run in a fixed order. initView must run before initData,
        // because initData writes into mailTv, which initView looks up. loadData runs last because
        // it shows customProgressDialog, which initData creates.
        super.onCreate(savedInstanceState);
        //状态栏变透明显示部分背景
        Window window = getWindow();
        // This lets the layout extend under the status bar and asks for dark status-bar icons.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // MIUI and Flyme get their own helpers to switch the status-bar text mode. Other
            // systems from API 23 up use the platform light-status-bar flag instead.
            if (OSUtil.isMIUI()) {
                StatusBarUtil.setMIUIStatusBarTextMode(EditUserInfoActivity.this, true);
            } else if (OSUtil.isFlyme()) {
                StatusBarUtil.setFlymeStatusBarTextMode(EditUserInfoActivity.this, true);
            } else if (Build.VERSION.SDK_INT >= 23) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // This call replaces the whole visibility flag set. On this path the
                // LAYOUT_FULLSCREEN flag set earlier no longer applies, and the status bar stops
                // being translucent.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The success view is shown before initView, so the bound and looked-up views exist when
        // listeners are attached.
        this.showSuccessView();
        this.initView();
        this.initData();
        this.loadData();
    }

    private void initView() {
        // The mail row is looked up by hand rather than bound. Its request code 209 is matched in
        // onActivityResult, which refreshes the email label from the account bean.
        mailTv = (TextView) findViewById(R.id.mail_tv);
        mailLayout = (LinearLayout) findViewById(R.id.mail_layout);
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditUserInfoActivity.this, ModifyMailAty.class), 209);
            }
        });
        // Tapping the dimmed background behind the relationship picker closes the picker, just
        // like tv_cancel.
        viewBackground.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        // With cyclic scrolling off, the wheel stops at the first and last relationship rather
        // than wrapping around.
        wheelView.setCyclic(false);
        tvTitle.setText(R.string.title_account_setting);
        civAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        rlRelationship.setOnClickListener(this);
        tvCenterPassword.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlAttendanceAvatar.setOnClickListener(this);
        // The attendance-photo row is shown only when the global agency check-in flag is on. When
        // it is hidden, requests 207 and the UploadReallyAvatarActivity flow can't be reached from
        // this screen.
        if (GlobalApplication.getInstance().isAgencyOpenCheck()) {
            rlAttendanceAvatar.setVisibility(View.VISIBLE);
        } else {
            rlAttendanceAvatar.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // A new ArrayList holds its own element list, so later changes to the global relationship
        // list are not seen here until the screen is rebuilt.
        mOptionsItems = new ArrayList<>(GlobalApplication.getInstance().getRelationships());
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setAttr(getResources().getString(R.string.progressdialog_loading));
        // 加载头像
        String avatarUrl = GlobalApplication.getInstance().getAccountBean().getAvatar_url();
        // String concatenation turns a null avatar URL into the text "null" instead of passing
        // null to the image loader.
        ImageLoaderUtil.getImageLoader().displayImage("" + avatarUrl, civAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());
        String userName = GlobalApplication.getInstance().getAccountBean().getDisplay_name();
        // An empty or null display name shows the prompt string instead. The same rule is applied
        // again when request 206 returns.
        tvUserName.setText(TextUtils.isEmpty(userName) ? getResources().getString(R.string.enter_your_name) : userName);
        tvRelationship.setText(getRelationship());
        mailTv.setText(GlobalApplication.getInstance().getAccountBean().getPrimary_email());

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getRlTitle().setVisibility(View.GONE);
    }

    @Override
    protected EditUserInfoPresenter initPresenter() {
        return new EditUserInfoPresenter(context);
    }

    @Override
    public void loadData() {
        // The loading dialog shown here is dismissed in getReallyAvatarPhotoSuccess, or through
        // the presenter's hideDialog or failure callbacks.
        ProgressDialogUtil.showLoading(customProgressDialog);
        mPresenter.getReallyAvatarPhoto(GlobalApplication.getInstance().getUserId_2(), "PARENT");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_background:
            case R.id.tv_cancel:
                rlSelectRelationship.setVisibility(View.GONE);
                break;
            case R.id.tv_done:
                // With no network, the picker is closed and nothing is sent, so the label keeps
                // its old relationship.
                if (!NetConnectUtil.isNetworkConnected(this)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.network_not_connect));
                    rlSelectRelationship.setVisibility(View.GONE);
                    return;
                }
                // If the user pressed Done without scrolling, the first option is used. If the
                // option list is empty, an empty relationship is sent as is.
                if (TextUtils.isEmpty(relationship) && mOptionsItems.size() > 0)
                    relationship = mOptionsItems.get(0);
                rlSelectRelationship.setVisibility(View.GONE);

                PutRelationshipBody relationshipBody = new PutRelationshipBody();
                relationshipBody.setParentId(GlobalApplication.getInstance().getAccountBean().getUser_id());
                relationshipBody.setRelationship(relationship);
                ProgressDialogUtil.showLoading(customProgressDialog);
                HttpFactory.getInstance().initHttp(UserApi.class).relationshipSetting(relationshipBody)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<RelationshipCallbackBean>() {
                            @Override
                            protected void onHandleSuccess(RelationshipCallbackBean relationshipCallbackBean) {
                                // A successful save writes the new value to all three places
                                // getRelationship reads: the label, the global map keyed by the
                                // current child, and the preferences.
                                ProgressDialogUtil.dismissDialog(customProgressDialog);
                                tvRelationship.setText(relationship);
                                GlobalApplication.getInstance().getRelationshipMap().put(UserDataSPHelper.getCurrentChildren(), relationship);
                                UserDataSPHelper.setChildrenRelation(relationship);
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                ProgressDialogUtil.dismissDialog(customProgressDialog);
                                ToastUtils.showToast(EditUserInfoActivity.this, msg);
                            }
                        });
                break;
            case R.id.civ_avatar:
                // This check reads the label text. initData and the 206 result fill the label with
                // a prompt string when the name is empty.
                if (TextUtils.isEmpty(tvUserName.getText().toString())) {
                    ToastShowHelper.showTextToast(this, getResources().getString(R.string.please_add_your_name), true);
                } else {
                    choosePhoto();
                }
                break;
            case R.id.tv_user_name:
                // Request 206 is matched in onActivityResult, which re-reads the name from the
                // account bean when the result is RESULT_OK.
                startActivityForResult(new Intent(EditUserInfoActivity.this, EditUserNameActivity.class), 206);
                break;
            case R.id.rl_relationship:
                // This opens the children-management screen, not the wheel picker. It first
                // fetches the relationship categories if none are loaded yet.
                showRelationshipDialogNew();
                break;
            case R.id.tv_center_password:
                startActivity(new Intent(EditUserInfoActivity.this, ChangePwdActivity.class));
                break;
            case R.id.tv_logout:
                onLogOut();
                break;
            case R.id.iv_back:
                // The result code is always RESULT_CANCELED, so the caller has to read the
                // IS_EDITED_AVATAR extra to learn whether the avatar changed.
                Intent intent = new Intent();
                intent.putExtra(IS_EDITED_AVATAR, isEditedAvatar);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.rl_attendance_avatar:
                Intent uploadReallyAvatar = new Intent(this, UploadReallyAvatarActivity.class);
                // The URL may still be null if the presenter has not answered yet.
                uploadReallyAvatar.putExtra("reallyAvatarUrl", reallyAvatarUrl);
                startActivityForResult(uploadReallyAvatar, 207);
                break;
        }
    }

    public void choosePhoto() {
        // A fresh, date-based name is made for each capture. The camera result rebuilds the photo
        // path from picName, so it has to be stored before the camera starts.
        picName = TakePhotoHelper.createPicNameByDate();
        TakePhotoHelper.takePhoto(EditUserInfoActivity.this, picName);
    }

    private String getRelationship() {
        // The in-memory map entry for the current child wins. For example, if the map holds
        // "Mother" for that child, "Mother" is returned. If the entry is missing or empty, the
        // value saved in the preferences is used.
        if (!TextUtils.isEmpty(GlobalApplication.getInstance().getRelationshipMap().get(UserDataSPHelper.getCurrentChildren()))) {
            return GlobalApplication.getInstance().getRelationshipMap().get(UserDataSPHelper.getCurrentChildren());
        } else {
            return UserDataSPHelper.getChildrenRelation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver mContentResolver = getContentResolver();
        // resultCode is not checked here. Whether to continue depends on the photo file existing
        // and being non-empty, so a cancelled capture that leaves no file stops here.
        if (requestCode == 108) {//拍照
            File picFile = new File(TakePhotoHelper.buildUpPicpath(picName));
            if (picFile.exists() && picFile.length() > 0) {
                // The photo is also added to the media provider before cropping starts.
                ImageUtility.insertImageToContentProbider(EditUserInfoActivity.this, picName, TakePhotoHelper.buildUpPicpath(picName));
                // The crop output goes to the crop directory under the same picName. tempPath
                // remembers that path for the crop-result branch.
                picFile = new File(FileManager.getCropPicPath(picName));
                tempPath = picFile.getPath();
                Crop.of(Uri.fromFile(new File(TakePhotoHelper.buildUpPicpath(picName))), Uri.fromFile(picFile)).withAspect(1, 1).start(this);
            }
        } else if (requestCode == 109) {//相册
            Uri uri = null;
            try {
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {

                    // The gallery Uri is turned into a file path first, so the original name and
                    // extension can be reused.
                    String picPath = ImageUtility.parsePathFromUri(mContentResolver, uri);

                    // This keeps the extension but gives the file a new date-based name. For
                    // example, ".../IMG_1.jpg" becomes "IMG_1.jpg", then the date name plus
                    // ".jpg". A name with no dot makes substring throw, and the catch below takes
                    // that case.
                    picName = picPath.substring(picPath.lastIndexOf("/") + 1,
                            picPath.length());
                    picName = TakePhotoHelper.createPicNameByDate(false)
                            + picName.substring(picName.lastIndexOf("."),
                            picName.length());
                    File picFile = new File(FileManager.getCropPicPath(picName));
                    tempPath = picFile.getPath();
                    File selectedFile = new File(picPath);
                    // The crop starts only if the source file exists and tempPath is neither empty
                    // nor the text "null". Otherwise the selection is ignored without any message.
                    if (selectedFile.exists() && !TextUtils.isEmpty(tempPath) && !"null".equalsIgnoreCase(tempPath)) {
                        Crop.of(uri, Uri.fromFile(picFile)).withAspect(1, 1).start(this);
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or renaming is only logged, so the avatar stays as
                // it was.
                e.printStackTrace();
                Log.e("TAG", "选择相册返回出错，错误原因为" + e.getMessage());
            }
        } else if (requestCode == 107) {//裁剪结果
            // In this branch the Intent's data Uri is decoded and shown, but no upload is started.
            picPath = tempPath;
            if (data != null) {
                headBitmap = TakePhotosUtility.
                        getBitmapFromUri(data.getData(), EditUserInfoActivity.this);
                if (headBitmap != null && !headBitmap.isRecycled()) {
                    civAvatar.setImageBitmap(headBitmap);

                }
            } else {
                Log.d("TAG", "裁剪图片数据返回为空");
            }
        } else if (requestCode == 6709 && resultCode == RESULT_OK) {
            Log.d("TAG", "裁剪后返回到了这里" + picName);
            picPath = tempPath;
            // The cropped file at tempPath is decoded. The Intent's data is not used in this
            // branch.
            headBitmap = TakePhotosUtility.
                    getBitmapFromUri(Uri.fromFile(new File(picPath)), EditUserInfoActivity.this);
            try {
                // The bitmap is rotated only when ImageUtility reports a non-zero angle for the
                // saved file.
                int degree = ImageUtility.getPictureDegree(picPath);
                Log.d("TAG", "头像角度为" + degree);
                if (degree != 0) {
                    headBitmap = ImageUtility.rotaingBitmap(degree, headBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "获取裁剪后头像角度错误，错误原因为：" + e.getMessage());
            } catch (OutOfMemoryError e) {
                System.gc();
                e.printStackTrace();
                Log.e("TAG", "裁剪后内存不足");
            }
            // If decoding returned null, the current avatar stays shown and the upload below still runs.
            if (headBitmap != null && !headBitmap.isRecycled()) {
                civAvatar.setImageBitmap(headBitmap);

            }
            // The upload sends the file at picPath, not the shown bitmap, so any rotation applied
            // above affects only what is displayed. The dialog stays up until uploadImageSuccess,
            // followed by the profile request, or until failure.
            mPresenter.uploadImage(picPath, false);
            ProgressDialogUtil.showLoading(customProgressDialog);
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            // AccountBean.getUser_name() returns display_name, the same name initData shows.
            String userName = GlobalApplication.getInstance().getAccountBean().getUser_name();
            tvUserName.setText(TextUtils.isEmpty(userName) ? getResources().getString(R.string.enter_your_name) : userName);
        } else if (requestCode == 207 && resultCode == RESULT_OK) {
            // Coming back from the attendance-photo screen with RESULT_OK re-runs the presenter
            // request, which reloads the attendance photo.
            loadData();
        } else if (requestCode == 209 && resultCode == RESULT_OK) {
            // ModifyMailAty is expected to have updated the account bean's primary email, because
            // this reads it straight back.
            mailTv.setText(GlobalApplication.getInstance().getAccountBean().getPrimary_email());
        }
    }

    private void showRelationshipDialog() {
        // The selector opens on the current label text. The chosen value is saved through the same
        // request and three-place update as the tv_done case.
        DialogUtils.showDialogRelationshipSelector(this, tvRelationship.getText().toString(), new DialogUtils.DialogCallBackListener() {
            @Override
            public void onClickDown(final String result) {
                PutRelationshipBody relationshipBody = new PutRelationshipBody();
                relationshipBody.setParentId(GlobalApplication.getInstance().getAccountBean().getUser_id());
                relationshipBody.setRelationship(result);
                ProgressDialogUtil.showLoading(customProgressDialog);
                HttpFactory.getInstance().initHttp(UserApi.class).relationshipSetting(relationshipBody)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<RelationshipCallbackBean>() {
                            @Override
                            protected void onHandleSuccess(RelationshipCallbackBean relationshipCallbackBean) {
                                ProgressDialogUtil.dismissDialog(customProgressDialog);
                                tvRelationship.setText(result);
                                GlobalApplication.getInstance().getRelationshipMap().put(UserDataSPHelper.getCurrentChildren(), result);
                                UserDataSPHelper.setChildrenRelation(result);
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                ProgressDialogUtil.dismissDialog(customProgressDialog);
                                ToastUtils.showToast(EditUserInfoActivity.this, msg);
                            }
                        });
            }
        });
    }

    private void showRelationshipDialogNew() {
        // If no relationship categories are loaded yet, they are fetched first, and the children
        // screen opens only on success. onError gives the user no feedback.
        if (GlobalApplication.getInstance().getRelationships().size() < 1) {
            RelationshipBean.getRelationshipCategory(this, new RelationshipBean.GetRelationshipCallBack() {
                @Override
                public void onSuccess() {
                    startManageChildren();
                }

                @Override
                public void networkNotConnected() {
                    ToastUtils.showToast(EditUserInfoActivity.this, getResources().getString(R.string.network_not_connect));
                }

                @Override
                public void onError(String message) {

                }
            });
        } else {
            startManageChildren();
        }
    }

    private void startManageChildren() {
        startActivity(new Intent(EditUserInfoActivity.this, ManageChildrenActivity.class));
    }

    public void setDialogToWindow() {
        // The wheel opens on the option that matches the current label, ignoring case. If several
        // match, the last one wins. If none match, or the label is empty, it opens on index 0.
        String initString = tvRelationship.getText().toString();
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        int index = 0;
        if (!TextUtils.isEmpty(initString)) {
            for (int i = 0; i < mOptionsItems.size(); i++) {
                if (initString.equalsIgnoreCase(mOptionsItems.get(i))) {
                    index = i;
                }
            }
        }
        wheelView.setCurrentItem(index);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // relationship changes only when the user scrolls. This is why tv_done supplies a
                // default when it is still empty.
                relationship = mOptionsItems.get(index);
            }
        });
    }


    public void onLogOut() {
        new AlertDialog.Builder(EditUserInfoActivity.this)
                .setTitle(R.string.dialog_title_logout)
                .setMessage(R.string.msg_logout)
                .setPositiveButton(R.string.dialog_button_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface,
                                                int i) {
                                // The chat-service logout result is ignored. Success and failure
                                // both go on to the server logout.
                                ProgressDialogUtil.showLoading(customProgressDialog);
                                Applozic.logoutUser(GlobalApplication.getInstance().getApplicationContext(), new AlLogoutHandler() {
                                    @Override
                                    public void onSuccess(Context context) {
                                        logout();
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        logout();
                                    }
                                });
                            }
                        }).setNegativeButton(R.string.dialog_button_no, null)
                .create().show();
    }

    /**
     * Both the server reply and an error go on to end the chat session and the same local
     * cleanup, so the user is sent to login. The response status is only logged.
     */
    public void logout() {
        HttpFactory.getInstance().initHttp(UserApi.class).logout()
                .compose(RxSchedulers.<LogoutBean>compose())
                .subscribe(new BaseObserver<LogoutBean>() {
                    @Override
                    protected void onHandleSuccess(LogoutBean response) {
                        // A null or false response is only logged, and local logout goes ahead
                        // either way.
                        if (response != null) {
                            if (response.isStatus()) {
                                Log.i(TAG, "true");
                            } else {
                                Log.i(TAG, "false");
                            }
                        }
                        onLogOutFinish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        onLogOutFinish();
                    }
                });
    }

    private void onLogOutFinish() {
        // The loading dialog is touched only while the activity is not finishing, to avoid showing
        // it on a screen that is going away.
        if (!isFinishing())
            ProgressDialogUtil.showLoading(customProgressDialog);
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // IM logout callbacks are posted through handler, so the dialog and navigation
                // work runs on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLogoutIMSuccess();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String error) {
                // If the IM logout fails, the error is shown and the dialog is closed. Stored
                // login data is kept and the user stays on this screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastShowHelper.showToast(error, true, true);
                        if (!isFinishing())
                            ProgressDialogUtil.dismissDialog(customProgressDialog);
                    }
                });
            }
        });
    }

    /**
     * This is created with the main looper, so posted runnables always run on the UI thread,
     * whichever thread posts them.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private void onLogoutIMSuccess() {
        if (!isFinishing())
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        // The stored OAuth response and the push-token upload flag are removed before the account
        // bean is reloaded, so the reload no longer sees the old session.
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "oauth_respose");
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "fcmDeviceTokenUploadSuccess");
        GlobalApplication.getInstance().reloadAccountBean();
        MessageNotifier.ccancelAllNotification(EditUserInfoActivity.this);
        // The login screen opened depends on PropertyUtil.isCn. Utility.startNewAndFinishOld opens
        // it in place of this activity.
        if (PropertyUtil.isCn())
            Utility.startNewAndFinishOld(EditUserInfoActivity.this, LoginActivityPLG.class);
        else Utility.startNewAndFinishOld(EditUserInfoActivity.this, LoginActivityLG.class);
    }

    @Override
    public void uploadImageSuccess(UploadImageResponse uploadImageResponse) {
        // The dialog is dismissed here, but the profile request below then runs without a dialog;
        // its callbacks call hideDialog again.
        ProgressDialogUtil.dismissDialog(customProgressDialog);
        AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
        // The in-memory account is updated with the new public URL and media id and saved as JSON
        // before the profile request. The local copy changes even if the profile update fails
        // later.
        accountBean.setAvatar_url(uploadImageResponse.getPublic_url());
        avatarId = uploadImageResponse.getId();
        accountBean.setAvatar_media_id(avatarId);
        isEditedAvatar = true;
        UserDataSPHelper.saveAccount(gson.toJson(accountBean));
        // The display name sent here is user_name from the account bean, and the email is the
        // bean's primary email, which an email change keeps up to date (the remembered sign-in
        // email is not, so sending it would undo that change).
        JSONObject jsonObject = createUserProfileJson(accountBean.getUser_name(), accountBean.getFirstName(), accountBean.getLastName(), accountBean.getPrimary_email(), avatarId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        // The profile body carries the new avatarId, which links the uploaded image to the user
        // record on the server.
        uploadUserProfile(body);
    }

    @Override
    public void uploadInfoSuccess() {
    }

    @Override
    public void failure() {
        // This is the presenter's failure path. It only closes the dialog, so the avatar shown may
        // already be the new local bitmap.
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }

    @Override
    public void hideDialog() {
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }

    @Override
    public void getReallyAvatarPhotoSuccess(GetUserReallyAvatarService.ResponseValue responseValue) {
        // When the attendance URL is empty nothing is loaded, and the row keeps whatever its
        // layout shows.
        reallyAvatarUrl = responseValue.getAttendanceAvatar();
        if (!TextUtils.isEmpty(reallyAvatarUrl)) {
            loadingReallyAvatar.setVisibility(View.VISIBLE);
            // The spinner is shown while Glide loads. Both listener methods hide it and return
            // false, so Glide still applies the loaded image or the error drawable itself. Images
            // are cached on disk by the ALL strategy.
            Glide.with(context).load(reallyAvatarUrl).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loadingReallyAvatar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadingReallyAvatar.setVisibility(View.GONE);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_avatar).error(R.drawable.get_image_failed).into(ivReallyAvatar);
        }
        // The dialog from loadData is closed whether or not a URL came back.
        ProgressDialogUtil.dismissDialog(customProgressDialog);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_edit_user_info;
    }

    public static JSONObject createUserProfileJson(String displayName, String firstName, String lastName, String email, String reallyAvatarId) {
        JSONObject jsonObject = new JSONObject();
        // In org.json, putting a null value removes the key. So a null name part, email or avatar
        // id is left out of the JSON rather than sent as null.
        try {
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName", lastName);
            jsonObject.put("userName", displayName);
            jsonObject.put("email", email);
            jsonObject.put("avatarId", reallyAvatarId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void uploadUserProfile(RequestBody requestBody) {
        // The profile update uses the Retrofit Api interface rather than the presenter. Both
        // callbacks close the dialog.
        Api api = RetrofitBase.retrofit().create(Api.class);
        RetrofitBase.AddToEnqueue(this, api.uploadUserProfile2(requestBody), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int requestCode, Response httpResponseBean) {
                hideDialog();
                uploadInfoSuccess();
            }

            @Override
            public void onRequestFail(int requestCode, String errorMsg) {
                hideDialog();
                try {
                    // The error text is parsed as an ErrorBean for its message. If parsing fails,
                    // the exception is only printed and no toast appears.
                    ErrorBean errorBean = GsonParseUtil.parseBeanFromJson(errorMsg, ErrorBean.class);
                    showToast(errorBean.getError_message());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request 7, if not all permissions were granted and Android gives no rationale for
        // CAMERA, a preference flag is saved through UserDataSPHelper.setCameraPermissions.
        if (requestCode == 7) {
            if (!PermissionUtils.checkPermissionsIsChecked(grantResults) && !ActivityCompat.shouldShowRequestPermissionRationale(EditUserInfoActivity.this, Manifest.permission.CAMERA)) {
                UserDataSPHelper.setCameraPermissions();
            }
        }
    }
}
