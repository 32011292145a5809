/*
 * Shows the device's media folders in a list and passes the chosen folder to AlbumDetailActivity
 * for picking files, then returns the accumulated selection to its own caller. Folder data comes
 * from the shared AlbumHelper2 instance. If that helper is still scanning, a progress dialog is
 * shown and albumCallBack fills localFiles and folderNames later; otherwise initData fills them at
 * once. The selection in checkedItems goes to each detail screen and is replaced by what comes
 * back under request code 165. It is returned with RESULT_OK when a detail screen reports it is
 * finished or the home item is pressed.
 */
package com.alrorex.parent.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.helper.album.AlbumHelper2;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.BaseActivity;
import com.alrorex.parent.ui.adapter.FolderAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册显示
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Maps each folder name to its files. removeVideos replaces it wholesale with one of the
     * helper's maps, and it stays the empty initial map when videoNum matches no branch there.
     */
    private Map<String, List<LocalFileBean>> localFiles = new HashMap<String, List<LocalFileBean>>(); // 用于存放照片信息的变量


    /**
     * Carries the selection across detail screens. It is sent out with every goToSelected and
     * overwritten from each result, so picks made in one folder are still present when another
     * folder is opened.
     */
    private ArrayList<LocalFileBean> checkedItems = new ArrayList<LocalFileBean>(); // 存放选中照片信息


    private static final String TAG = "AlbumActivity";


    /**
     * Click positions index this list. It is filled only by appending the current map's key set in
     * removeVideos.
     */
    private List<String> folderNames = new ArrayList<String>();


    /**
     * Read from the intent with a default of 4. The value 4 also turns off the automatic jump to
     * the Camera folder and, with videoNum -1, keeps videos listed.
     */
    private int iCheckCount; // 图片选择的最大数量


    private ListView albumList; // 相册框架


    /**
     * Read from the intent in initData. removeVideos handles -1, 0 and 1, and leaves the folders
     * empty for any other value.
     */
    private int videoNum;


    /**
     * 调取本地相册资源对象
     */
    private AlbumHelper2 albumHelper;


    /**
     * 载入进度框
     */
    private CustomProgressDialog progressDialog;


    /**
     * 用于回调本地相册资源的完成
     */
    private AlbumHelper2.AlbumCallBack albumCallBack = new AlbumHelper2.AlbumCallBack() {


        @Override
        public void initFinish(boolean isSuccess) {
            // Runs once the helper finishes scanning: the dialog created in initData is dismissed
            // before the folder list is built. isSuccess is not consulted, and unlike the
            // synchronous path in initData this path does not call goToCamera.
            ProgressDialogUtil.dismissDialog(progressDialog);
            removeVideos();
        }


    };


    /**
     * 用于启动跳选择照片
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used directly as an index into folderNames. A folder whose
            // list is empty shows a toast instead of opening.
            String name = folderNames.get(position);
            if (localFiles.get(name).size() == 0) {
                ToastShowHelper.showToast("No files", true, false);
            } else {
                goToSelected(name);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);


        initTitle();


        albumList = (ListView) findViewById(R.id.local_album_list);
        // The helper and its callback are set before initData, because initData checks whether the
        // helper is still running and relies on the callback to finish loading in that case.
        albumHelper = AlbumHelper2.getInstance(this);
        albumHelper.setCallback(albumCallBack);
        albumList.setOnItemClickListener(itemListener);
        initData();
    }


    private void initTitle() {
        CommonTitleBar mCtb = (CommonTitleBar) findViewById(R.id.common_title_bar);
        mCtb.getIvLeft().setImageResource(R.drawable.plg_back);
        mCtb.getTvTitleName().setText(R.string.title_album);
        mCtb.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));


        mCtb.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }


        });
    }


    /**
     * 获取相册数量、选择图片的状态，并初始化设置。
     */
    private void initData() {
        iCheckCount = getIntent().getIntExtra(AlbumDetailActivity.CHIECKCOUNT, 4); // 获取选择图片的最大个数
        // 获取当前是否支持视频传输等参数，0代表支持视频和图片，1代表不支持视频，仅支持图片
        videoNum = getIntent().getIntExtra(AlbumDetailActivity.VIDEO_NUM, 0);
        Log.d(TAG, "获取到的选择图片最大数量为：" + iCheckCount);
        Log.d(TAG, "albumHelper.getIsRuning()=" + albumHelper.getIsRuning());
        // While scanning is in progress the lists stay empty until albumCallBack fills them;
        // otherwise they are built now and the Camera shortcut is tried.
        if (albumHelper.getIsRuning()) {
            progressDialog = new CustomProgressDialog(this);
            ProgressDialogUtil.showLoading(progressDialog);
        } else {
            removeVideos();
            Log.d(TAG, "获取到的文件个数为：" + localFiles.size());
            goToCamera();
        }
    }


    /**
     * 选择数量不是默认的4张时，若存在Camera相册则直接进入该相册
     */
    private void goToCamera() {
        // Example: a caller passing a count of 9, with a folder named exactly Camera, opens that
        // folder's detail screen straight away. The default 4 returns here and leaves the folder
        // list shown.
        if (iCheckCount == 4) {
            return;
        }
        for (int i = 0; i < folderNames.size(); i++) {
            if ("Camera".equals(folderNames.get(i))) {
                goToSelected("Camera");
            }
        }
    }


    /**
     * 根据参数判断是否去除视频
     */
    private void removeVideos() {
        // Example: videoNum -1 with count 9 gives the map without videos. videoNum -1 with count
        // 4, or videoNum 0, gives the full map, and videoNum 1 gives the map without videos.
        if (videoNum == -1) {
            if (iCheckCount != 4) {
                localFiles = albumHelper.getFolderMapNoVideo();
                folderNames.addAll(localFiles.keySet());
            } else {
                localFiles = albumHelper.getFolderMap();
                folderNames.addAll(localFiles.keySet());
            }
        } else if (videoNum == 0) {
            localFiles = albumHelper.getFolderMap();
            folderNames.addAll(localFiles.keySet());
        } else if (videoNum == 1) {
            localFiles = albumHelper.getFolderMapNoVideo();
            folderNames.addAll(localFiles.keySet());
        }
        // A failure while building the adapter is only logged, so the list gets no new adapter.
        try {
            FolderAdapter folderAdapter = new FolderAdapter(this, localFiles);
            albumList.setAdapter(folderAdapter);
        } catch (Exception e) {
            Log.e(TAG, "相册加载完成后错误，错误信息为：" + e.getMessage());
        }
    }


    /**
     * 跳转开启照片选择界面
     *
     * @param name 当前被选中文件夹的名称
     */
    private void goToSelected(String name) {
        Intent intenPhoto = new Intent(AlbumActivity.this, AlbumDetailActivity.class);
        // The current selection goes out so the detail screen starts with the earlier picks and
        // counts them toward iCheckCount.
        intenPhoto.putExtra(AlbumDetailActivity.CHECKITEMS, checkedItems); // 当前被选中的照片信息
        intenPhoto.putExtra(AlbumDetailActivity.CHIECKCOUNT, iCheckCount); // 选择照片的最多数量
        intenPhoto.putExtra(AlbumDetailActivity.ALBUMNAME, name); // 被选中文件夹名称
        // onActivityResult matches this same 165; a different code there would drop the returned
        // selection.
        startActivityForResult(intenPhoto, 165); // 传入requestCode为165
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item returns the current selection with RESULT_OK, just as a finished
                // detail screen does.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the returned extras decide what happens.
        switch (requestCode) {
            case 165:
                try {
                    // When the detail screen closed without result data, data is null and this
                    // read throws before the clear. The catch then leaves checkedItems as it was.
                    ArrayList localFileArrayList = data.getParcelableArrayListExtra(AlbumDetailActivity.CHECKITEMS);
                    Boolean b = data.getBooleanExtra(AlbumDetailActivity.ISFINISH, false);
                    checkedItems.clear();
                    checkedItems.addAll(localFileArrayList);
                    // ISFINISH true means Done was pressed in the detail screen, so this screen
                    // also closes and passes the selection up. False keeps the folder list open
                    // with the updated selection.
                    if (b) {
                        finishActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "返回本地图片选择错误，原因为：" + e.getMessage());
                }
                break;
        }
    }


    private void finishActivity() {
        // -1 is Activity.RESULT_OK; the caller reads the selection from the CHECKITEMS extra.
        Intent data = new Intent();
        data.putExtra(AlbumDetailActivity.CHECKITEMS, checkedItems);
        setResult(-1, data);
        finish();
    }
}
