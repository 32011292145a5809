/*
 * Plays one video or audio clip named by intent extras and can save it to the picture folder.
 * onCreate binds the views, then initData reads the extras, sets the audio artwork and the save
 * button, and hands off to initPlayFile. initPlayFile plays a local file when one exists and
 * otherwise goes to playNetVideo. playNetVideo checks connectivity and may ask before using mobile
 * data; startPlayNetVideo then streams the URL while a copy is downloaded into the cache folder
 * that initPlayFile looks in next time. The save button runs downloadRecordMedia, whose progress
 * dialog is updated from download callbacks on the UI thread.
 */
package com.alrorex.parent.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;

import com.alrorex.parent.R;
import com.alrorex.parent.framework.utils.DownloadUtil;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.communication.model.DownLoadFileListener;
import com.alrorex.parent.support.communication.model_imp.FileDownModelImp;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.support.utility.UseDataUtil;
import com.alrorex.parent.ui.widget.HomeObservationVideoPlayer;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;

public class VideoPlayer extends AppCompatActivity {
    private static final String TAG = "TAG";
    /**
     * Boolean intent extra key; reads as false when the caller leaves it out.
     */
    public static final String IS_RECORD_IMAGE = "isRecordImage";
    private HomeObservationVideoPlayer videoplayer;
    private boolean isRecordImage = false;

    /**
     * Local path or remote URL from the PATHORURL extra; when null or empty, initPlayFile shows an
     * error and finishes.
     */
    private String pathOrRul;
    public static final String PATHORURL = "PathOrUrl";
    /**
     * Name of a FileType constant as a string; only "FILEPATH" selects the plain local-path
     * branch, and any other value, null included, is treated as a URL cached under
     * ACTIVITY_IMAGECACHE_PATH.
     */
    private String type;
    private ImageView iv_save_video;
    public static final String TYPE = "Type";
    /**
     * Dialog of the current save; a new one is created on each save click.
     */
    ProgressDialog pd;
    private String local_media_record_thumbnails;
    private String local_media_record;
    /**
     * Matched through toString() against the TYPE extra, so callers must pass the constant's name,
     * e.g. "FILEPATH".
     */
    public enum FileType{FILEPATH, WEBURL}
    /**
     * Optional caption from the "content" extra, shown on the player only when non-empty.
     */
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoplayer);
        videoplayer = (HomeObservationVideoPlayer) findViewById(R.id.videoplayer);
        iv_save_video = (ImageView) findViewById(R.id.iv_save_video);

        // Runs after both views are bound, because it changes the save button's visibility and the
        // player's text.
        initData();
        setOnClickListener();
    }

    private void setOnClickListener() {
        iv_save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载的名字文件+扩展名
                String filePath = GlobalConstant.SAVEPIC_PATH + TakePhotoHelper.createPicNameByDate("mp4");
                // Only the generated name part is kept; downloadRecordMedia takes folder and name
                // separately and joins them again for the media scanner.
                File real = new File(filePath);
                String file = real.getName();
                //文件夹路径
                String folder = GlobalConstant.SAVEPIC_PATH;

                // Downloads from pathOrRul even when playback came from a local file.
                downloadRecordMedia(pathOrRul, folder, file);
            }
        });
    }


    private void initPlayFile() {
        // Nothing to play, so toast and close the screen.
        if (TextUtils.isEmpty(pathOrRul)) {
            ToastShowHelper.showToast(R.string.video_url_error, true, true);
            finish();
        } else if(FileType.FILEPATH.toString().equals(type)){//直接播放本地路径
            File file = new File(pathOrRul);
            if (file.exists()) {
                videoplayer.setUp("" + file.getAbsolutePath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, GlobalApplication.getInstance().getString(R.string.button_back));
                // Simulating a tap on the start button begins playback at once instead of waiting
                // for the user.
                videoplayer.startButton.performClick();
            } else {//本地文件不存在，请求网络文件
                Log.d(TAG, "=====>play net");
                playNetVideo(pathOrRul);
            }
        }else{//播放缓存路径
            // Same hash-based naming as startPlayNetVideo, so a clip cached by an earlier network
            // play is found here and played offline.
            String fileName = new HashCodeFileNameGenerator().generate(pathOrRul);
            String local_media_audio = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + fileName;
            File file = new File(local_media_audio);
            Log.d("TAG", "video path:"+pathOrRul);
            if (file.exists()) {
                videoplayer.setUp("" + file.getAbsolutePath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, GlobalApplication.getInstance().getString(R.string.button_back));
                videoplayer.startButton.performClick();
            } else {//本地文件不存在，请求网络文件
                Log.d(TAG, "=====>play net");
                playNetVideo(pathOrRul);
            }
        }
    }


    private void initData() {

        // noteType decides whether saving is offered: only "Activity", case-insensitive, keeps the
        // save button.
        String isRecord = getIntent().getStringExtra("noteType");
        isRecordImage = getIntent().getBooleanExtra(IS_RECORD_IMAGE, false);
        type = getIntent().getStringExtra(TYPE);
        content = getIntent().getStringExtra("content");
        boolean isAudio = getIntent().getBooleanExtra("isAudio",false);
        Log.d(TAG, "播放的媒体类型为："+type);
        //获取播放地址
        pathOrRul = getIntent().getStringExtra(PATHORURL);
        if(!TextUtils.isEmpty(content)){
            videoplayer.setContentText(content);
        }
        // Treated as audio when the URL ends in .aac or the isAudio extra is set; the player then
        // shows the current child's avatar, or an empty URL when no child is selected.
        if((pathOrRul != null && pathOrRul.endsWith(".aac")) || (pathOrRul!=null && isAudio)){
            //获取当前对象
           String  avatarUrl = GlobalApplication.getInstance().getCurrentChatChildBean() == null ? "" :
                    GlobalApplication.getInstance().getCurrentChatChildBean().getAvatar_url();
            videoplayer.setAudioImage(avatarUrl);
        }
        //活动才提供保存功能
        if(isAudio){ //语音则不显示
            // Audio items never offer saving.
            iv_save_video.setVisibility(View.GONE);
        }else{
            // Example: noteType "Activity" with a .mp4 URL keeps the button; a null noteType hides
            // it, and calling equalsIgnoreCase on the literal cannot throw on null.
            if((pathOrRul!=null && pathOrRul.endsWith(".aac")) || !"Activity".equalsIgnoreCase(isRecord)){
                iv_save_video.setVisibility(View.GONE);
            }
        }
        // Runs last, so the save button and audio image are set before playback starts or the
        // activity finishes.
        initPlayFile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar up arrow closes the player.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player instance when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so AUDIO_SERVICE is fetched from the application context; every
        // other service goes through the normal lookup.
        ContextWrapper contextWrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(contextWrapper);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        // backPress() returns true when the player consumed the press itself, such as leaving
        // fullscreen; only otherwise does the activity close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void playNetVideo(final String path) {
        // With no network there is nothing to stream; the activity stays open and only a toast is
        // shown.
        if (!NetConnectUtil.isNetworkConnected(this)) {
            ToastShowHelper.showToast(R.string.network_unavailable, true, true);
            return;
        }
        //弹窗显示提示
        if (!NetConnectUtil.isWifiConnected(this)) {
            // On mobile data the user is asked first, and the dialog listener decides whether to
            // stream.
            UseDataUtil.showUseDataWarnDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // No break: the positive button stores the don't-ask-again choice and then
                        // falls through to start playback like the neutral button.
                        case DialogInterface.BUTTON_POSITIVE: //确定 不再显示
                            UserDataSPHelper.saveShouldShowUserDataDialog(false);
                        case DialogInterface.BUTTON_NEUTRAL://确定
                            startPlayNetVideo(path);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE: //取消
                            finish();
                            break;
                        // Any other button code also streams, so only the negative button cancels.
                        default:
                            startPlayNetVideo(path);
                            break;
                    }
                }
            });
        } else {
            startPlayNetVideo(path);
        }
    }

    private void startPlayNetVideo(String path) {
        //视频先下载到本地
        String fileName = new HashCodeFileNameGenerator().generate(pathOrRul);
        String localFile = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + fileName;
        FileDownModelImp fileDownModelImp = new FileDownModelImp();
        // The download runs alongside streaming and its callbacks do nothing; the cached copy only
        // matters on a later initPlayFile.
        fileDownModelImp.downLoadFile(path, localFile, new DownLoadFileListener() {
            @Override
            public void onDownLoadSuccess(String filePath) {

            }

            @Override
            public void onDownLoadFail() {

            }
        });
        // Plays straight from the URL without waiting for the download.
        videoplayer.setUp(path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, getString(R.string.chat_video));
        videoplayer.startButton.performClick();
    }

    /**
     * Saves url into path plus fileName behind a spinner dialog; each DownloadUtil callback posts
     * its UI work through runOnUiThread.
     */
    private void downloadRecordMedia(String url, String path, String fileName) {
        final String tips = getResources().getString(R.string.Download_the_video);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Outside touches do not close it, so the dialog stays until success or failure dismisses
        // it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(tips);
        pd.show();
        DownloadUtil.get().download(url, path, fileName, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {

                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {
                        // Asks the media scanner to index the new file so it appears in the
                        // gallery; path and fileName are joined with no separator added.
                        VideoPlayer.this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + path + fileName)));
                        String tips_successful = getResources().getString(R.string.toast_save_successfully);
                        ToastShowHelper.showToast(tips_successful, false, false);
                        // The dialog is dismissed only while the activity is alive, so a window
                        // that is already gone is never touched.
                        if (pd != null && !isFinishing() && !isDestroyed()) {
                            pd.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress, String filePath, String destFileName) {
                // Example: progress 42 shows the message resource followed by "42%".
                final String precent = getResources().getString(R.string.Download_the_video_new);
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            pd.setMessage(precent + progress + "%");
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                File failedFile = new File(path);
                if (failedFile.exists() && failedFile.isFile()) {
                    failedFile.delete();
                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = 17)
                    @Override
                    public void run() {

                        // Dismissing the dialog and the failure toast both happen only while the
                        // activity is alive.
                        if (!isFinishing() && !isDestroyed()) {
                            pd.dismiss();

                            String tips_error = getResources().getString(R.string.notification_downloaded_failed);
                            ToastShowHelper.showToast(tips_error, false, false);

                        }

                    }
                });
            }

        });
    }
}
