/*
 * Shows one folder's files in a grid where the user checks items up to a limit, then returns the
 * checked list to AlbumActivity. The folder name, limit and prior selection arrive as intent
 * extras, and the folder contents come from AlbumHelper2. All four values are written to the saved
 * state and restored from it when the activity is recreated. AlbumGridAdapter gets checkedItems,
 * callBack and the limit, and callBack relabels and enables the Done button. Done (unless the
 * video-length check stops it), Back, the back key and a clip result each close with RESULT_OK,
 * the selection and an ISFINISH flag, after entries whose files no longer exist are dropped.
 */
package com.alrorex.parent.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.support.helper.album.AlbumHelper2;
import com.alrorex.parent.support.helper.album.ExtractVideoInfoUtil;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.AlbumGridAdapter;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片详细页面
 */
public class AlbumDetailActivity extends BaseActivity {
    private static final String TAG = "AlbumDetailActivity";
    /**
     * Extra and saved-state keys. CHIECKCOUNT, CHECKITEMS, ALBUMNAME and ISFINISH are used on both
     * sides with AlbumActivity, VIDEO_NUM is read only by AlbumActivity, and ALBUMDETAIL holds
     * only the saved folder list.
     */
    public static final String ALBUMNAME = "AlbumName";
    public static final String CHECKITEMS = "checkItems";
    public static final String ISFINISH = "isFinish";
    public static final String CHIECKCOUNT = "checkCount";
    public static final String VIDEO_NUM = "videoNum";
    public static final String VIDEO_PATH = "videoPath";
    public static final String ALBUMDETAIL = "albumDetail";


    private GridView gridView; // 展示图片列表
    private TextView finishBtn, backBtn, titleTv;
    /**
     * Files of the open folder, taken from the helper on first start and from the saved state
     * after recreation.
     */
    private ArrayList<LocalFileBean> currentFolder = new ArrayList<LocalFileBean>();
    private ArrayList<LocalFileBean> checkedItems = new ArrayList<LocalFileBean>(); // 已选择照片信息
    private String albumName;
    private AlbumGridAdapter gridAdapter;
    /**
     * Default limit of 4, the same default AlbumActivity uses when its caller gives none.
     */
    private int iCheckCount = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_detail);
        gridView = (GridView) findViewById(R.id.gridview);
        backBtn = (TextView) findViewById(R.id.back);
        finishBtn = (TextView) findViewById(R.id.album_finish);
        titleTv = (TextView) findViewById(R.id.title);
        backBtn.setOnClickListener(listener);
        finishBtn.setOnClickListener(listener);
        // 一开始finishBtn不可预览
        finishBtn.setEnabled(false);
        finishBtn.setAlpha(0.2f);
        initData(savedInstanceState);
    }


    /**
     * 初始化加载网格阵列，其包括初始化传参，图块赋值，网格阵列显示设置。
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            try {
                // If any read here throws, the title falls back to a generic album string and
                // currentFolder keeps the value it already had.
                checkedItems = getIntent().getParcelableArrayListExtra(CHECKITEMS);
                iCheckCount = getIntent().getIntExtra(CHIECKCOUNT, 4);
                albumName = getIntent().getStringExtra(ALBUMNAME);
                currentFolder = AlbumHelper2.getInstance(this).getFolderList(albumName);
                Log.d("TAG", "读取到的文件个数为：" + currentFolder.size());
            } catch (Exception e) {
                albumName = getString(R.string.action_album);
                e.printStackTrace();
                Log.e(TAG, "图片显示出错，错误信息为：" + e.getMessage());
            }
        } else {
            // After recreation nothing is read again from the intent or the helper; the saved
            // copies are used instead.
            iCheckCount = savedInstanceState.getInt(CHIECKCOUNT, 4);
            currentFolder = savedInstanceState.getParcelableArrayList(ALBUMDETAIL);
            checkedItems = savedInstanceState.getParcelableArrayList(CHECKITEMS);
            albumName = savedInstanceState.getString(ALBUMNAME);
        }
        titleTv.setText(albumName);
        /**
         * 初始化网格阵列列表以及相关设置
         */
        gridAdapter = new AlbumGridAdapter(this, currentFolder, checkedItems);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setCheckCallBack(callBack, iCheckCount);
        // Syncs the Done button with a selection carried over from AlbumActivity, so two earlier
        // picks show an enabled button with the count at once.
        callBack.setCheckFile(checkedItems.size());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 当屏幕旋转自动切换横竖屏时，Activity 会被销毁重建，数据也会丢失，需要在重建时恢复数据
        outState.putParcelableArrayList(ALBUMDETAIL, currentFolder);
        outState.putParcelableArrayList(CHECKITEMS, checkedItems);
        outState.putInt(CHIECKCOUNT, iCheckCount);
        outState.putString(ALBUMNAME, albumName);
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.album_finish:
                    LocalFileBean localFileBean = null;
                    // Finds the first checked path ending in .mp4. The match is case-sensitive, so
                    // a name ending in .MP4 does not count as a video here.
                    for (int i = 0; i < checkedItems.size(); i++) {
                        if (checkedItems.get(i).getFilePath().endsWith(".mp4")) {
                            localFileBean = checkedItems.get(i);
                            break;
                        }
                    }
                    if (null != localFileBean) {
                        // 仅选择了一个视频时，时长不能超过300秒
                        if (checkedItems.size() == 1
                                && Long.valueOf(new ExtractVideoInfoUtil(localFileBean.getFilePath()).getVideoLength()) > 300000L) {
                            ToastUtils.showToast(AlbumDetailActivity.this, getResources().getString(R.string.tips_video_time));
                            return;
                        }
                        // Both branches finish with ISFINISH true, so AlbumActivity closes as
                        // well. The length check above applies only when that video is the whole
                        // selection.
                        finishActivity(true);
                    } else {
                        finishActivity(true);
                    }
                    break;
                case R.id.back:
                    // Back returns the selection with ISFINISH false, so AlbumActivity adopts the
                    // selection but keeps the folder list open.
                    finishActivity(false);
                    break;
            }
        }
    };


    private AlbumGridAdapter.CheckCallBack callBack = new AlbumGridAdapter.CheckCallBack() {
        @Override
        public void setCheckFile(int countFile) {
            // Builds the Done label from the count. Zero dims and disables the button; otherwise
            // the album_finish format gets (count, limit), for example 2 and 9. If the first
            // checked item has a non-empty type, the format always gets 1 and 1.
            String finishBtnText = getAlbumString(R.string.dialog_button_done);
            if (countFile == 0) {
                finishBtn.setText(finishBtnText);
                finishBtn.setAlpha(0.3f);
                finishBtn.setEnabled(false);
            } else {
                if (!TextUtils.isEmpty(checkedItems.get(0).getType())) {
                    finishBtnText += String.format(getAlbumString(R.string.album_finish), 1, 1);
                } else {
                    finishBtnText += String.format(getAlbumString(R.string.album_finish), countFile, iCheckCount);
                }
                finishBtn.setText(finishBtnText);
                finishBtn.setAlpha(1);
                finishBtn.setEnabled(true);
            }
        }
    };


    private void finishActivity(Boolean isFinish) {
        Intent data = new Intent();
        data.putExtra(CHECKITEMS, checkedItems);
        // Drops entries whose file is gone and shows one centered toast per removal. Example: for
        // [a, missing, c] the removal at index 1 is followed by i--, so index 1 is checked again
        // and now holds c.
        for (int i = 0; i < checkedItems.size(); i++) {
            File f = new File(checkedItems.get(i).getFilePath());
            if (!f.exists()) {
                checkedItems.remove(i);
                i--;
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        data.putExtra(ISFINISH, isFinish);
        // RESULT_OK is sent whether the user finished or backed out; ISFINISH carries the
        // difference.
        setResult(-1, data);
        finish();
    }


    private void finishActivityClipVideo(Boolean isFinish, String clipedPath) {
        Intent data = new Intent();
        // The clipped output path replaces the first selected item's path, so the caller receives
        // the clip in place of the source. The same existence filter then runs on it.
        checkedItems.get(0).setFilePath(clipedPath);
        data.putExtra(CHECKITEMS, checkedItems);
        for (int i = 0; i < checkedItems.size(); i++) {
            File f = new File(checkedItems.get(i).getFilePath());
            if (!f.exists()) {
                checkedItems.remove(i);
                i--;
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        data.putExtra(ISFINISH, isFinish);
        setResult(-1, data);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result 185, resultPath is taken as the clipped file and the screen finishes as if
        // Done were pressed; with null data the path stays empty. Result 186 shows a
        // corrupted-video toast and closes without setting a result, and 189 only refreshes the
        // grid.
        if (resultCode == 185) {
            String clipedPath = "";
            if (null != data) {
                clipedPath = data.getStringExtra("resultPath");
            }
            finishActivityClipVideo(true, clipedPath);
        } else if (resultCode == 186) {
            Toast.makeText(this, getResources().getString(R.string.video_is_corrupted), Toast.LENGTH_SHORT).show();
            finish();
        } else if (resultCode == 189) {
            gridAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        // The back key acts like the Back button and returns the selection instead of cancelling.
        finishActivity(false);
    }


    private String getAlbumString(int resId) {
        // TextUtils.isEmpty is also true for null, so callers always get a non-null string to
        // concatenate.
        String resultString = getString(resId);
        if (TextUtils.isEmpty(resultString)) {
            resultString = "";
        }
        return resultString;
    }
}
