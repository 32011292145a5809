/*
 * Offers the same toolbar, text toggle and menu handling as the library screen, plus a preview
 * player for the first media entry of a note. Tapping play shows the player and calls playVideo,
 * which plays a cached local file named from a hash of the public URL when one exists. Otherwise
 * it checks the network, asks about mobile data when not on Wi-Fi, and calls startPlayNetVideo,
 * which starts a download into the cache path and streams the URL at once. mPathOrRul is shared by
 * playVideo, the dialog callback and startPlayNetVideo. onPause releases all players, and a back
 * press goes to the player first.
 */
package com.alrorex.parent.ui.moment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.jzvd.JZVideoPlayer;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.support.communication.model.DownLoadFileListener;
import com.alrorex.parent.support.communication.model_imp.FileDownModelImp;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.NetConnectUtil;
import com.alrorex.parent.support.utility.UseDataUtil;
import com.alrorex.parent.ui.main.VideoPlayer;
import com.alrorex.parent.ui.widget.HomeObservationVideoPlayer;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Implements OnClickListener so the toggle button and the play label share one onClick, dispatched
 * by view id.
 */
public class EditVideoActivity extends AppCompatActivity implements View.OnClickListener {

    public static String MEDIA_BEAN_PARAMETER = "media_bean";
    public static String MEDIA_TYPE = "media_type";
    public static String MEDIA_BEAN_CONTENT = "media_content";

    private NoteBean mNoteBean;
    private String mContent;
    private String mType;

    private Toolbar mToolbar;

    private EditText mTvEditMin;
    private EditText mTvEditMax;
    private Button mButton;
    private boolean mSwich;
    private TextView mPlay;
    private HomeObservationVideoPlayer mVideoPlayer;
    /**
     * URL of the media being played; set in playVideo and read later by the dialog callback and
     * startPlayNetVideo.
     */
    private String mPathOrRul;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);
        initView();
        initData(savedInstanceState);


    }

    private void initView() {
        mToolbar = findViewById(R.id.tb_moment_edit_video);
        mTvEditMin = findViewById(R.id.et_edit_min_video);
        mTvEditMax = findViewById(R.id.et_edit_max_video);
        mButton = findViewById(R.id.bt_check_video);
        mPlay = findViewById(R.id.but_preview_play_video);
        mVideoPlayer = findViewById(R.id.vp_moment_video);
        setSupportActionBar(mToolbar);
        //Toolbar  图标点击事件
        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                }
                return false;
            }
        });

        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //获取当前界面可视部分
                EditVideoActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (right != 0 && oldRight != 0) {
                    int height = r.bottom;
                }
            }
        });

        hideMaxText();

    }


    /**
     * Unlike the library screen, no list is built here; it only reads the extras and registers
     * this activity as click listener.
     */
    private void initData(Bundle savedInstanceState) {
        mSwich = true;
        Intent intent = getIntent();
        mNoteBean = intent.getParcelableExtra(MEDIA_BEAN_PARAMETER);
        mContent = intent.getStringExtra(MEDIA_BEAN_CONTENT);
        mButton.setOnClickListener(this);
        mPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same toggle as the library screen: mSwich picks which field shows and which label
            // the button gets.
            case R.id.bt_check_video:
                ToastUtils.showToast(this, "点击 了");
                if (mSwich) {
                    mTvEditMin.setVisibility(View.GONE);
                    mTvEditMax.setVisibility(View.VISIBLE);
                    mSwich = false;
                    mButton.setText(R.string.b_moment_checkstop);
                } else {
                    mTvEditMin.setVisibility(View.VISIBLE);
                    mTvEditMax.setVisibility(View.GONE);
                    mSwich = true;
                    mButton.setText(R.string.b_moment_checkmore);
                }
                break;
            case R.id.but_preview_play_video:
                // The player is made visible even when the note has no media to play.
                mVideoPlayer.setVisibility(View.VISIBLE);
                // Plays only the first media entry, when there is one.
                if (mNoteBean.getMedia().size() > 0) {
                    NotePicBean picBean = mNoteBean.getMedia().get(0);
                    playVideo(mVideoPlayer, picBean);
                }
                break;
        }
    }

    private void playVideo(final HomeObservationVideoPlayer videoplayer, NotePicBean picBean) {
        mPathOrRul = picBean.getPublic_url();
        // The condition holds for any non-null URL, .aac or not, so the thumbnail is set as the
        // audio image before the empty check below.
        if (mPathOrRul != null && mPathOrRul.endsWith(".aac") || mPathOrRul != null) {
            videoplayer.setAudioImage(picBean.getThumbnailsUriOrFilePath());

        }

        // A null or empty URL shows an error toast and stops before any file or network work.
        if (TextUtils.isEmpty(mPathOrRul)) {
            ToastShowHelper.showToast(R.string.video_url_error, true, true);
            return;
        }
        // The file name comes from the URL's hash code, so the same URL always maps to the same
        // cache file, which is where startPlayNetVideo saves its download.
        String filename = new HashCodeFileNameGenerator().generate(mPathOrRul);
        String imagePath = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + filename;
        final File file = new File(imagePath);
        Log.d("TAG", "video path:" + mPathOrRul);

        //本地存在
        if (file.exists()) {
            // setUp loads the local path with screen mode 0 and a title, and performClick on the
            // start button begins playback without a user tap.
            videoplayer.setUp("" + file.getAbsolutePath(), 0, GlobalApplication.getInstance().getResources().getString(R.string.button_back));
            videoplayer.startButton.performClick();
        }
        //网络播放
        else {
            //尝试播放网络视频，判断是否wifi
            Log.d("TAG", "=====>play net");
            // With no connection a toast is shown and nothing plays.
            if (!NetConnectUtil.isNetworkConnected(this)) {
                ToastShowHelper.showToast(R.string.network_unavailable, true, true);
                return;
            }
            // On a connection other than Wi-Fi, playback waits for the data warning dialog.
            if (!NetConnectUtil.isWifiConnected(this)) {
                UseDataUtil.showUseDataWarnDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows DialogInterface button ids: -1 (positive) saves the choice
                        // not to show the dialog again and falls through to -3 (neutral), which
                        // plays; -2 (negative) plays nothing; any other value plays.
                        switch (which) {
                            case -1:
                                UserDataSPHelper.saveShouldShowUserDataDialog(false);
                            case -3:
                                startPlayNetVideo(mPathOrRul, videoplayer);
                                break;
                            case -2:
                                break;
                            default:
                                startPlayNetVideo(mPathOrRul, videoplayer);
                                break;
                        }
                    }
                });
            } else {
                startPlayNetVideo(mPathOrRul, videoplayer);
            }
        }
    }

    private void jumpPlay() {
        Intent intent = new Intent(this, VideoPlayer.class);
        String url = "https://videos.example/sample.mp4";
        if (TextUtils.isEmpty(url)) {
            ToastShowHelper.showToast("path is null", true,false);
        } else {
            intent.putExtra("Type", VideoPlayer.FileType.WEBURL.toString());
            intent.putExtra("PathOrUrl", url);
        }
        this.startActivity(intent);
    }

    /**
     * The cache name is built from mPathOrRul, not from url; both are the same in every call
     * shown, so the download lands in the file playVideo checks next time.
     */
    private void startPlayNetVideo(String url, HomeObservationVideoPlayer videoplayer) {
        String fileName = new HashCodeFileNameGenerator().generate(mPathOrRul);
        //保存的路径
        String imagePath = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + fileName;
        FileDownModelImp fileDownModelImp = new FileDownModelImp();
        fileDownModelImp.downLoadFile(url, imagePath, new DownLoadFileListener() {
            @Override
            public void onDownLoadSuccess(final String path) {

            }

            @Override
            public void onDownLoadFail() {

            }
        });
        // Streams from the URL while the download runs, so playback does not wait for the file.
        videoplayer.setUp(url, 0, getResources().getString(R.string.chat_video));
        videoplayer.startButton.performClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moment_edit, menu);
        setIconEnable(menu, true);
        return true;
    }

    private void setIconEnable(Menu menu, boolean enable) {
        try {
            if (menu != null) {
                Class<?> clazz = menu.getClass();
                if (clazz.getSimpleName().equals("MenuBuilder")) {
                    Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    // 反射，修改value值
                    m.invoke(menu, enable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideMaxText() {
        mTvEditMin.setVisibility(View.VISIBLE);
        mTvEditMax.setVisibility(View.GONE);
        mSwich = true;
        mTvEditMin.setFocusable(false);
        mTvEditMin.setFocusableInTouchMode(false);
        mTvEditMin.setEnabled(false);
        mButton.setText(R.string.b_moment_checkmore);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, and then the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }
}
