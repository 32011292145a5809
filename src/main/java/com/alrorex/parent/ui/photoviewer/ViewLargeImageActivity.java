/*
 * Full-screen pager that shows the NotePicBean list passed in the launching intent, one
 * ViewLargeImageFragment per item, starting at the given index. The fragments report loading
 * through OnPicLoadListener. Only reports about the page currently shown update the shared url and
 * bitmap fields and the visibility of share and save. onPageSelected reloads those fields from the
 * newly shown fragment. Save writes the current bitmap as an image, or downloads a network video
 * when the item has a type. A separate button copies the first item's local video, and share
 * writes the bitmap out and offers it through ACTION_SEND.
 */
package com.alrorex.parent.ui.photoviewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.framework.utils.DownloadUtil;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.photoviewer.ViewPagerFixed;
import com.alrorex.parent.support.libs.photoviewer.ZoomOutPageTransformer;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.ScreenSwitchUtils;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.ViewLargeImageAdapter;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewLargeImageActivity extends BaseActivity
        implements ViewLargeImageFragment.OnPicLoadListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPagerFixed viewpager;
    private View back, share, save;
    private TextView position;
    private ImageView ivSaveToLocal;
    /**
     * photoList and fragmentList run in parallel: the fragment at index i shows the item at index
     * i, so one pager position indexes both.
     */
    private List<NotePicBean> photoList = new ArrayList<NotePicBean>();
    private List<ViewLargeImageFragment> fragmentList = new ArrayList<ViewLargeImageFragment>();
    /**
     * bitmap and url describe the current page's loaded image. They are null while it loads, after
     * a failure or cancel, or when no load has completed.
     */
    private Bitmap bitmap;
    private String url;
    private int initialPosition;
    private ScreenSwitchUtils instance;
    private boolean isShowSave = true;
    private ViewLargeImageAdapter viewLargeImageAdapter;
    private boolean isChatVideo;
    ProgressDialog pd;
    /**
     * Type of the current item. A non-empty value sends the save button to the video download
     * instead of the bitmap save.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_large_image);
        instance = ScreenSwitchUtils.init(getApplicationContext());
        // Read before buildLayout and init because init uses it to decide whether save becomes
        // visible.
        isShowSave = getIntent().getBooleanExtra("isShowSave", true);
        buildLayout();
        // init runs after buildLayout because it changes the visibility of the share, save and
        // local-save views that buildLayout looked up.
        init(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only url is kept across recreation. init reads it back, while the item list and
        // fragments are rebuilt from the intent each time.
        outState.putString("url", url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    private void buildLayout() {
        ivSaveToLocal = (ImageView) findViewById(R.id.iv_save_to_local);
        back = findViewById(R.id.pic_back);
        share = findViewById(R.id.pic_share);
        save = findViewById(R.id.pic_save);
        // While PropertyUtil.isCn() is true, share stays hidden: the later code that makes it
        // visible only runs when isCn() is false.
        if (PropertyUtil.isCn()) {
            share.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        save.setOnClickListener(this);
        ivSaveToLocal.setOnClickListener(this);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        // Must be a valid index into the list, because it is used directly to read the starting
        // item's type.
        initialPosition = getIntent().getIntExtra("initialPosition", 0);
        ArrayList<NotePicBean> datas = getIntent().getParcelableArrayListExtra("photoList");
        isChatVideo = getIntent().getBooleanExtra("applozic_chat_video", false);
        if (isShowSave) {
            save.setVisibility(View.VISIBLE);
        }
        // Chat-video mode overrides the earlier save setting: save and share are hidden and only
        // the local-save icon is shown.
        if (isChatVideo) {
            save.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            ivSaveToLocal.setVisibility(View.VISIBLE);
        }
        photoList.clear();
        if (datas != null) {
            photoList.addAll(datas);
        }

        // A missing or empty list leaves nothing to show, so the activity finishes instead of
        // building the pager.
        if (photoList.size() > 0) {
            position = (TextView) findViewById(R.id.position);
            ((TextView) findViewById(R.id.sum)).setText(String.valueOf(photoList.size()));
            for (int i = 0; i < photoList.size(); i++) {
                NotePicBean photo = photoList.get(i);
                ViewLargeImageFragment largeImageFragment = new ViewLargeImageFragment();
                largeImageFragment.setNotePhoto(photo);
                largeImageFragment.setCurrentPosition(i);
                largeImageFragment.setChatVideo(isChatVideo);
                fragmentList.add(largeImageFragment);
            }

            viewpager = (ViewPagerFixed) findViewById(R.id.view_largeImage_viewpager);
            viewpager.setOffscreenPageLimit(-1);
            viewLargeImageAdapter = new ViewLargeImageAdapter(getSupportFragmentManager(), fragmentList);
            viewpager.setAdapter(viewLargeImageAdapter);
            viewpager.setOnPageChangeListener(ViewLargeImageActivity.this);
            viewpager.setCurrentItem(initialPosition);
            // type is set here for the starting page, so save picks the right branch before any
            // page change happens.
            type = photoList.get(initialPosition).getType();
            viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
            if (!PropertyUtil.isCn()) {
                if (!TextUtils.isEmpty(photoList.get(initialPosition).getType())) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                }
            }
        } else
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_back:
                onBackClick();
                break;
            case R.id.pic_share:
                onShareClick();
                break;
            case R.id.pic_save:
                // A non-empty type marks a network video, which is downloaded from the shown page's
                // public url. An empty type means saving the current bitmap as an image.
                if (TextUtils.isEmpty(type)){
                    onSaveClick();
                }else {
                    saveNetVideoToLocal();
                }
                break;
            case R.id.iv_save_to_local:
                // The local-save icon always works on the first item's local path. A missing list
                // or an empty path gives the URL error toast and no copy.
                if (photoList.size() < 1 || TextUtils.isEmpty(photoList.get(0).getLocal_path())) {
                    ToastUtils.showSingleToast(this, getResources().getString(R.string.video_url_error), true);
                    return;
                }
                if (!TextUtils.isEmpty(photoList.get(0).getLocal_path())){
                    saveVideoToLocal();
                }
                break;
        }
    }

    private void saveNetVideoToLocal() {
        // The File is only used to take the last segment of the generated name, which becomes the
        // download's file name.
        String videoName = TakePhotoHelper.createPicNameByDate("mp4");
        String fileKey = GlobalConstant.SAVEPIC_PATH + videoName;
        File file = new File(fileKey);
        String fileName = file.getName();
        // Overwrites the shared url field with the current item's public url; that field is also
        // what getPicName reads.
        url = photoList.get(getCurrentPosition()).getPublic_url();
        // A separator is appended because the download success handler joins path and name by
        // plain concatenation.
        downloadRecordMedia(url, GlobalConstant.SAVEPIC_PATH + File.separator, fileName);
    }

    private void saveVideoToLocal() {
        String vedioUrl = photoList.get(0).getLocal_path();
        String targetName = ImageUtility.getFileName(vedioUrl);
        String targetPath = GlobalConstant.SAVEPIC_PATH + targetName;
        File fromFile = new File(vedioUrl);
        File toFile = new File(targetPath);
        // The copy runs only if the source exists and the target does not. A missing source and an
        // existing target both lead to the "exists" toast.
        if (fromFile.exists() && !toFile.exists()) {
            try {
                ImageUtility.copyFile(fromFile, toFile);
                // After copying, the video is registered with the content provider under its file
                // name.
                ImageUtility.insertVideoToContentProbider(this, targetName, targetPath);
                // Only the path shown in the toast has "/mnt" removed; the file location is
                // unchanged.
                ToastUtils.showSingleToast(this, getString(R.string.toast_picSavedAt) + " " + targetPath.replace("/mnt", ""), false);
            } catch (IOException e) {
                ToastUtils.showSingleToast(this, getResources().getString(R.string.toast_picSavedFailed), false);
                e.printStackTrace();
            }
        } else {
            ToastUtils.showSingleToast(this, getResources().getString(R.string.toast_picSavedExists), false);
        }
    }

    @Override
    public void onLoadingStarted(int position) {
        // Reports from off-screen pages are ignored here. Their state is read from the fragment in
        // onPageSelected once they are shown.
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingFailed(int position) {
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String url, int position, Bitmap bitmap) {
        if (position == getCurrentPosition()) {
            this.url = url;
            this.bitmap = bitmap;
            if (!PropertyUtil.isCn()) {
                if (!TextUtils.isEmpty(photoList.get(position).getType())) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                }
            }
            // Save reappears after a load only when the viewer is not in chat-video mode and the
            // launching intent allowed saving.
            if (!isChatVideo && isShowSave) {
                save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadingCancelled(int position) {
        if (position == getCurrentPosition()) {
            url = null;
            bitmap = null;
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    public void dummyClick(View v) {
        // Deliberate do nothing
    }

    public void onBackClick() {
        finish();
    }

    public void onShareClick() {
        String filename = getPicName();
        // Sharing goes ahead for any result other than null or "-1", the result codes listed in
        // onSaveClick.
        String path = ImageUtility.saveBitmapToSDCard(bitmap, filename, GlobalConstant.SHAREPIC_PATH);
        if (path != null && !"-1".equals(path)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The stream extra carries a file Uri built from the saved path.
            Uri uri = Uri.fromFile(new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share to"));
        }
    }

    public void onSaveClick() {
        String filename = getPicName();
        String path = ImageUtility.saveBitmapToSDCard(bitmap, filename, GlobalConstant.SAVEPIC_PATH);
        // Results of saveBitmapToSDCard: null means failure, "" means the file exists and "-1"
        // means there is no room on the storage.
        if (!TextUtils.isEmpty(path) && !path.equals("-1")) {
            // On success, the saved image is registered with the content provider before the
            // location toast is shown.
            ImageUtility.insertImageToContentProbider(this, getPicName(), path);
            ToastUtils.showSingleToast(this, getString(R.string.toast_picSavedAt) + " " + path.replace("/mnt", ""), false);
        } else if (path == null) {
            ToastUtils.showSingleToast(this, getResources().getString(R.string.toast_picSavedFailed), false);
        } else if (path.equals("")) {
            ToastUtils.showSingleToast(this, getResources().getString(R.string.toast_picSavedExists), false);
        } else if (path.equals("-1")) {
            ToastUtils.showSingleToast(this, getResources().getString(R.string.toast_picSavedFailed), false);
        }
    }

    /**
     * 下载视频到本地目录
     */
    private void downloadRecordMedia(final String url, final String path, final String name) {
        final String downloadMsg = getResources().getString(R.string.Download_the_video);
        // The dialog is kept in a field so the download callbacks below can update and dismiss it.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(downloadMsg);
        pd.show();
        // Each callback posts its UI work through runOnUiThread, so the dialog and toasts are
        // handled on the main thread whichever thread calls the listener.
        DownloadUtil.get().download(url, path, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {
                        ToastShowHelper.showToast(getResources().getString(R.string.toast_save_successfully), false, false);
                        ImageUtility.saveVideoToLocal(path + name, ViewLargeImageActivity.this);
                        // Dismissing is skipped once the activity is finishing or destroyed, so
                        // the dialog is not touched after its window is gone.
                        if (pd != null && !isFinishing() && !isDestroyed()) {
                            pd.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress, String url, String path) {
                final String downloadingMsg = getResources().getString(R.string.Download_the_video_new);
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // The message becomes the downloading text followed by the percentage, for
                        // example the text plus "42%".
                        pd.setMessage(downloadingMsg + progress + "%");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        pd.dismiss();
                        ToastShowHelper.showToast(getResources().getString(R.string.notification_downloaded_failed), false, false);
                    }
                });
            }
        });
    }

    private String getPicName() {
        String filename = null;
        if (url != null) {
            // The last segment after "/" becomes the name: "photos/2/cat.jpg" gives "cat.jpg". A
            // url without "/" splits into one part and falls back to the timestamp name.
            String[] s = url.split("/");
            if (s.length > 1) {
                filename = s[s.length - 1];
            }
        }
        if (TextUtils.isEmpty(filename)) {
            // The fallback name is the current time in milliseconds with ".jpg", so two calls in
            // different milliseconds give different names.
            filename = System.currentTimeMillis() + ".jpg";
        }

        return filename;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label is 1-based, so page index 0 shows "1".
        this.position.setText(String.valueOf(position + 1));

        ViewLargeImageFragment viewLargeImageFragment = fragmentList.get(position);
        // State is taken from the fragment because load callbacks for this page were ignored while
        // it was off screen.
        bitmap = viewLargeImageFragment.getBitmap();
        url = viewLargeImageFragment.getUrl();
        type = photoList.get(position).getType();
        // When the page has neither a bitmap nor a url, nothing can be shared or saved, so both
        // buttons are hidden.
        if (bitmap == null && url == null) {
            share.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        } else{
            // On the first page, an item with a type shows save when chat-video mode is off and
            // saving is allowed, whatever isCn() returns.
            if (position == 0 && !TextUtils.isEmpty(photoList.get(0).getType()) && !isChatVideo && isShowSave){
                save.setVisibility(View.VISIBLE);
            }
            // When isCn() is false and saving is allowed, save is shown, and share shows only for
            // items without a type.
            if (!PropertyUtil.isCn() && !isChatVideo && isShowSave) {
                save.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(type)) {
                    share.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private int getCurrentPosition(){
        // The pager's current item index is the position that the load callbacks compare against.
        return viewpager.getCurrentItem();
    }


}
