/*
 * Screen that lists a user's viewed or saved videos, chosen by the "type" extra, on one or two
 * ViewPager pages, each a VideoHistoryFragment. The launch extras decide the title and whether a
 * second media page and the tab strip appear. A bottom bar drives delete mode: the title bar's
 * right icon shows it and enables checkboxes on the current page, and the bar's select-all, cancel
 * and confirm buttons act on that same page. The isAllSelect flag is passed to the fragment's
 * sureDeleteContent when a deletion is confirmed, and fragments may update it through
 * setAllSelectStatus or end delete mode through setSelectDismiss.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrorex.parent.R;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.ui.adapter.mediaLibrary.BookVideoHistoryPageAdapter;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频点播浏览历史
 */
public class VideoHistoryActivity extends BaseActivity {



    private static final String TAG = "VideoHistoryActivity";
    /**
     * Intent key whose value is HISTORY or COLLECT; initTitle picks the title from it, and
     * initData passes the same value to each page.
     */
    public static final String LISTTYPE="type";
    public static final String COLLECT="Favorites";
    public static final String HISTORY="History";
    private TextView tvHistoryDeleteAll;
    private TabLayout tabVideoHistory;
    private ViewPager vpVideoHistory;
    private String  type;
    /**
     * Kept parallel to tabsTitle: index i holds the fragment shown on pager page i under tab title
     * i.
     */
    private List<VideoHistoryFragment> videoHistoryFragmentList;
    private List<String> tabsTitle = new ArrayList();
    private LinearLayout llShowVideoHistoryCancel;
    private TextView tvCancelDelete;
    private TextView tvSureDelete;
    //是否全选
    private boolean isAllSelect;
    //是否有多媒体这一项，没有则不显示
    private boolean isHaveMedia;
    public static final String ISHAVEMEDIA="isHaveMedia";

    public VideoHistoryActivity() {
        videoHistoryFragmentList = new ArrayList<>();
        isHaveMedia = false;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_history;
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        // Any value other than HISTORY or COLLECT leaves the title unchanged. Only this method
        // sets type, and initData later passes it to the fragments.
        type = getIntent().getStringExtra(LISTTYPE);
        if(HISTORY.equals(type)){
            commonTitleBar.setTitle(getResources().getString(R.string.learning_media_history));
        }else if(COLLECT.equals(type)){
            commonTitleBar.setTitle(getResources().getString(R.string.learning_media_favorite));
        }
        commonTitleBar.getTvTitleName().getPaint().setFakeBoldText(true);
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void rightClick1() {
                super.rightClick1();
                llShowVideoHistoryCancel.setVisibility(View.VISIBLE);
                // The pager position can index this list directly because the adapter was built
                // from this same list.
                VideoHistoryFragment videoHistoryFragment2 = videoHistoryFragmentList.get(vpVideoHistory.getCurrentItem());
                if (videoHistoryFragment2 != null){
                    videoHistoryFragment2.showCancelCheckbox(true);
                }
            }
        });
        commonTitleBar.getIvRight1().setImageResource(R.drawable.ic_delete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is applied before super.onCreate.
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        super.onCreate(savedInstanceState);
        // Views must be found before initData shows or hides the tab strip, and before
        // initListener attaches handlers to them.
        initView();
        initData();
        initListener();

    }

    /*
    startType 为在线视频  历史或收藏标识，
    isHaveMedia 是否有多媒体标识符，有这项时才显示标签切换，否则不显示
     */
    public static void StartVideoHistoryActivity(BaseActivity activity,String startType,boolean isHaveMedia){
        Intent intent = new Intent(activity,VideoHistoryActivity.class);
        // The literal "type" is the same key as LISTTYPE, which initTitle reads.
        intent.putExtra("type", startType);
        intent.putExtra(ISHAVEMEDIA, isHaveMedia);
        activity.startActivity(intent);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        tvHistoryDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAllSelect();
            }
        });
        //取消
        tvCancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves delete mode on the current page only, and does not change isAllSelect.
                llShowVideoHistoryCancel.setVisibility(View.GONE);
                VideoHistoryFragment videoHistoryFragment2 = videoHistoryFragmentList.get(vpVideoHistory.getCurrentItem());
                if (videoHistoryFragment2 != null){
                    videoHistoryFragment2.showCancelCheckbox(false);
                    videoHistoryFragment2.showAllSelect(false);
                }
            }
        });
        tabVideoHistory.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabUnselected: 位置======="+tab.getPosition());

                // This only runs while the delete bar is visible. It resets the page being left,
                // not the newly selected one: switching from tab 0 to tab 1 clears checkboxes and
                // select-all on fragment 0.
                if (llShowVideoHistoryCancel.getVisibility()==View.VISIBLE){
                    isAllSelect=false;
                    llShowVideoHistoryCancel.setVisibility(View.GONE);
                    VideoHistoryFragment videoHistoryFragment2 = videoHistoryFragmentList.get(tab.getPosition());
                    if (videoHistoryFragment2 != null){
                        videoHistoryFragment2.showCancelCheckbox(false);
                        videoHistoryFragment2.showAllSelect(false);
                    }
                }


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvSureDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoHistoryFragment videoHistoryFragment2 = videoHistoryFragmentList.get(vpVideoHistory.getCurrentItem());
                if (videoHistoryFragment2!=null){
                    // The confirmation dialog opens only when the current page reports at least
                    // one checked item; otherwise a toast asks the user to pick at least one.
                    if (videoHistoryFragment2.isSelectSomeItem()){
                        DialogUtils.showEasyDialogTipsAndCallback(VideoHistoryActivity.this, getString(R.string.deleteVideoTip), true,
                                new DialogUtils.DialogCallBackListener() {
                                    @Override
                                    public void onClickDown(String value) {
                                        // isAllSelect is read when the user confirms, so a change
                                        // made through setAllSelectStatus while the dialog is open
                                        // affects the deletion.
                                        videoHistoryFragment2.sureDeleteContent(isAllSelect);
                                    }
                                });
                    }else {
                        ToastShowHelper.showToast(getResources().getString(R.string.deleteSelectAtLeastOne), Boolean.valueOf(true), Boolean.valueOf(false));
                    }
                }
            }
        });
    }

    private void clickAllSelect() {
        // The flag is set and every item on the current page is marked before the user confirms.
        // Cancelling the dialog leaves both in place until delete mode is dismissed.
        isAllSelect=true;
        VideoHistoryFragment videoHistoryFragment = videoHistoryFragmentList.get(vpVideoHistory.getCurrentItem());
        if (videoHistoryFragment != null){
            videoHistoryFragment.showAllSelect(true);
        }
        DialogUtils.showEasyDialogTipsAndCallback(VideoHistoryActivity.this, getString(R.string.sure_delete_all_video_tip), true, new DialogUtils.DialogCallBackListener() {
            @Override
            public void onClickDown(String value) {
                videoHistoryFragment.sureDeleteContent(isAllSelect);
            }
        });

    }


    private void initView() {
        tabVideoHistory = findViewById(R.id.tab_video_history);
        vpVideoHistory = findViewById(R.id.vp_video_history);
        llShowVideoHistoryCancel = findViewById(R.id.ll_show_video_history_cancel);
        tvHistoryDeleteAll = findViewById(R.id.tv_history_delete_all);
        tvCancelDelete = findViewById(R.id.tv_history_cancel_delete);
        tvSureDelete = findViewById(R.id.tv_history_sure_delete);
    }

    /**
     * 初始化要展示的fragment,判断是否有传递进来的多媒体，视频绘本或多媒体进行展示
     */
    private void initData() {
        // Defaults to false when the extra is missing, which gives a single book-video page with
        // the tab strip hidden.
        isHaveMedia = getIntent().getBooleanExtra(ISHAVEMEDIA,false);
        tabsTitle.add(getResources().getString(R.string.title_fragment_bookvideo));
        // Page 0 is always the book-video list. With isHaveMedia true, page 1 is the media list,
        // so the titles and fragments become two-element lists in the same order.
        VideoHistoryFragment instance = VideoHistoryFragment.newInstance("BOOK_VIDEO",type);
        videoHistoryFragmentList.add(instance);
        if (isHaveMedia) {
            tabsTitle.add(getResources().getString(R.string.chat_media));
            VideoHistoryFragment instance2 = VideoHistoryFragment.newInstance("MEDIA",type);
            videoHistoryFragmentList.add(instance2);
            tabVideoHistory.setVisibility(View.VISIBLE);
        }else {
            tabVideoHistory.setVisibility(View.GONE);
        }
        BookVideoHistoryPageAdapter bookVideoHistoryPageAdapter = new BookVideoHistoryPageAdapter(getSupportFragmentManager(), tabsTitle, videoHistoryFragmentList);
        // The tab strip is linked before the adapter is set. That link follows adapter changes, so
        // the tabs still take their titles from the adapter.
        tabVideoHistory.setupWithViewPager(vpVideoHistory);
        vpVideoHistory.setAdapter(bookVideoHistoryPageAdapter);
    }

    @Override
    protected void onDestroy() {
        // The shared loading dialog is closed for this activity before the base class tears it
        // down.
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }

    /**
     * @param flag 返回是否全选
     */
    public void setAllSelectStatus(boolean flag){
        Log.d(TAG, "setAllSelectStatus: "+flag);
        // This flag becomes the argument of sureDeleteContent on the next confirmed deletion.
        isAllSelect=flag;
    }

    //停止删除功能，处理ui逻辑
    public void setSelectDismiss() {
        // Does the same as the cancel button and also clears isAllSelect, so the next deletion
        // starts without select-all.
        isAllSelect=false;
        llShowVideoHistoryCancel.setVisibility(View.GONE);
        VideoHistoryFragment videoHistoryFragment = videoHistoryFragmentList.get(vpVideoHistory.getCurrentItem());
        if (videoHistoryFragment != null){
            videoHistoryFragment.showCancelCheckbox(false);
            videoHistoryFragment.showAllSelect(false);
        }
    }
}
