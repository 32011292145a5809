/*
 * Shows the videos of one book, using playlist ids and language tags passed in the intent.
 * onCreate binds the views, reads the extras, then makes one asynchronous request whose URL
 * depends on whether two or more languages are given. The JSON reply is parsed into VideoBeanNew
 * items held in a shared list. For two or more languages they fill a grid. Otherwise they are
 * grouped by their type tags into one fragment per tab. Selecting an item in either layout
 * converts it to a VideoBean and a MediaVideoBean and opens the player in BOOK_VIDEO mode.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.bean.mediaLibrary.VideoBeanNew;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.mediaLibrary.BookPagerAdapter;
import com.alrorex.parent.ui.adapter.mediaLibrary.BooksGridViewAdapter;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class VideoBookListActivity extends BaseActivity {

    private CommonTitleBar listCommonTitleBar;
    private static final String TAG = "VideoBookListActivity";
    @BindView(R.id.tabsView)
    TabLayout tabsView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int pos;

    private BooksGridViewAdapter mBooksGridViewAdapter;
    public static final String SELECT_VIDEO_BEAN = "selectVideoBean";
    public static final String SELECT_VIDEO_LIST = "selectVideoList";
    public static final String IS_DUAL_LANGUAGE = "isDualLanguage";
    private String title;
    private List<String> playListIds = new ArrayList<>();
    /**
     * Created on first selection and cleared before each add, so it holds only the most recent
     * selection.
     */
    private ArrayList<VideoBeanNew> selectVideoList;

    /**
     * Its size picks both the request URL and the layout: two or more entries mean the
     * dual-language grid, fewer mean tabs.
     */
    private List<String> languages = new ArrayList<>();
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tab_divider)
    View tabDivider;
    /**
     * Replaced by the parsed reply; both grid clicks and tab building index into this list.
     */
    private List<VideoBeanNew> mVideoBeanNewList = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_video_book_list;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        this.listCommonTitleBar = titleBar;
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);//修改状态栏颜色
        super.onCreate(savedInstanceState);
        // Binding must come before any @BindView field is used, and initData must run before
        // getPlaylistFromWeb because the request needs playListIds and languages from the intent.
        ButterKnife.bind(this);
        initData();
        getPlaylistFromWeb();
    }

    private void initData() {
        playListIds = getIntent().getStringArrayListExtra("playListIds");
        languages = getIntent().getStringArrayListExtra("bookLanguages");
        title = getIntent().getStringExtra("bookTitle");
        pos = getIntent().getIntExtra("bookIsDualLanguage", 0);
        listCommonTitleBar.getTvTitleName().setText(title);
    }

    private void getPlaylistFromWeb() {
        // Turns the id list into a comma-separated string by stripping the brackets and spaces of
        // List.toString; e.g. [a, b] gives "a, b", then "a,b", and an empty list gives "".
        String replaceAll = playListIds.toString().substring(1, playListIds.toString().length() - 1).replace(" ", "");
        MediaLibraryApi service = RetrofitBase.retrofit().create(MediaLibraryApi.class);
        Call<String> playListCall = null;
        if (languages.size() >= 2) {
            playListCall = service.getPlayList(UrlUtil.getDualLanguagePlayListURL(replaceAll));
        } else {
            playListCall = service.getPlayList(UrlUtil.getPlayListURL(replaceAll));
        }

        // On failure only a toast is shown; no layout is set up, so the screen stays blank.
        RetrofitBase.AddToEnqueue(playListCall, this, new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int method, Response response) {
                onPlaylistSuccess(response.body().toString());
            }

            @Override
            public void onRequestFail(int method, String error) {
                ToastShowHelper.showFailedToast(error, false, false);
            }
        }, true, R.string.progressdialog_loading);
    }

    private void onPlaylistSuccess(final String result) {
        mVideoBeanNewList = GsonParseUtil.getGson().fromJson(result, new TypeToken<ArrayList<VideoBeanNew>>() {
        }.getType());
        // Uses the same languages test as the request, so the layout always matches the URL that
        // was called.
        if (languages.size() >= 2) {
            gridView.setVisibility(View.VISIBLE);
            tabsView.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mBooksGridViewAdapter = new BooksGridViewAdapter(this, mVideoBeanNewList);
            gridView.setAdapter(mBooksGridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid positions index mVideoBeanNewList directly because the adapter was
                    // built on that list.
                    VideoBeanNew videoBeanNew = mVideoBeanNewList.get(position);
                    MediaVideoBean videoBean1 = null;
                    try {
                        // If this conversion fails, videoBean1 stays null and the player is still
                        // opened.
                        videoBean1 = MediaVideoBean.getVideoBeanFromVideoNew(videoBeanNew);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String resultString = new GsonBuilder().disableHtmlEscaping().create().toJson(videoBeanNew);
                    Log.d(TAG, "resultString=" + resultString);
                    VideoBean videoBean = null;
                    try {
                        // If parsing fails, the player is not opened.
                        videoBean = VideoBean.getVideoBeanForJson(resultString);
                        PlayVideoUsingVideoViewActivity.preview(VideoBookListActivity.this, videoBean, videoBean1, "BOOK_VIDEO");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            tabsView.setVisibility(View.VISIBLE);
            tabDivider.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            initDataTabs();
        }

    }

    private void initDataTabs() {
        List<String> types = new ArrayList<>();
        // Collects distinct type tags in first-seen order; e.g. item A with [x, y] and item B with
        // [y, z] give [x, y, z]. Items with a null type add no tags.
        for (int i = 0; i < mVideoBeanNewList.size(); i++) {
            List<String> newType = new ArrayList<>();
            if (mVideoBeanNewList.get(i).getType() != null) {
                newType.addAll(mVideoBeanNewList.get(i).getType());
            } else {
                Log.d(TAG, "第" + i + "条>>>>>>>>>>>>>");
            }
            for (int j = 0; j < newType.size(); j++) {
                if (!types.contains(newType.get(j))) {
                    types.add(newType.get(j));
                }
            }
        }


        List<Fragment> fragmentsList = new ArrayList<>();

        // If no item has any tag, one untitled-strip page named Head Start holds the whole list.
        if (types.isEmpty()) {//如果没有根据标签创建的tagsView  则直接显示视频列表
            tabsView.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            types.add("Head Start");
            Fragment myFragment = BooksFragment.newInstance(types.get(0), mVideoBeanNewList, onResultSelectedListener);
            fragmentsList.add(myFragment);
        } else {
            // Each tag gets the items whose type list contains it, so an item can appear under
            // several tabs; with the example above, x holds A, y holds A and B, and z holds B.
            for (int i = 0; i < types.size(); i++) {
                List<VideoBeanNew> beans1 = new ArrayList<>();
                for (int j = 0; j < mVideoBeanNewList.size(); j++) {
                    //筛选出tabs标签卡片的item
                    if (mVideoBeanNewList.get(j).getType() != null) {
                        if (mVideoBeanNewList.get(j).getType().contains(types.get(i))) {
                            beans1.add(mVideoBeanNewList.get(j));
                        }
                    }
                }

                // The regex matches a single backslash, so the fragment gets the tag name with
                // every backslash removed; the pager adapter gets the unmodified types list.
                Fragment myFragment = BooksFragment.newInstance(types.get(i).replaceAll("\\\\", ""), beans1, onResultSelectedListener);
                fragmentsList.add(myFragment);
            }
        }
        BookPagerAdapter pagerAdapter = new BookPagerAdapter(getSupportFragmentManager(), types, fragmentsList);
        // TabLayout follows the pager's adapter changes after setup, so the tabs are filled when
        // setAdapter runs next.
        tabsView.setupWithViewPager(viewPager);

        viewPager.setAdapter(pagerAdapter);
    }

    OnResultSelectedListener onResultSelectedListener = new OnResultSelectedListener() {
        @Override
        public void onSelected(VideoBeanNew vbn, int position) {
            if (selectVideoList == null) {
                selectVideoList = new ArrayList<>();
            }
            // Converts the chosen item the same way as a grid click and opens the player in
            // BOOK_VIDEO mode; a failed VideoBean parse skips opening it.
            selectVideoList.clear();
            selectVideoList.add(vbn);
            Log.d(TAG, "onSelected: ");

            MediaVideoBean videoBean1 = null;
            try {
                videoBean1 = MediaVideoBean.getVideoBeanFromVideoNew(vbn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String resultString = new GsonBuilder().disableHtmlEscaping().create().toJson(vbn);
            Log.d(TAG, "resultString=" + resultString);
            VideoBean videoBean = null;
            try {
                videoBean = VideoBean.getVideoBeanForJson(resultString);
                PlayVideoUsingVideoViewActivity.preview(VideoBookListActivity.this, videoBean, videoBean1, "BOOK_VIDEO");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home button but still passes the event to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }

    public interface OnResultSelectedListener {
        void onSelected(VideoBeanNew vbn, int position);
    }

    /**
     * 判断奇偶数的方法
     *
     * @param num 需要判断的值
     * @return 如果是偶数返回true 反之返回false
     */
    public boolean isOdd(int num) {
        // Tests the lowest bit and returns true when it is clear, that is, for even numbers; e.g.
        // 4 gives true, 7 gives false, -3 gives false.
        return (num & 0x1) != 0x1;
    }

}
