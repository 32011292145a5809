/*
 * Shows a flat list of videos, either from search results passed in the intent or from a channel's
 * playlists fetched over the network. initData picks the mode by the channelId extra. In channel
 * mode it starts one asynchronous request per playlist id and counts the requests still pending.
 * Each reply is appended to the shared list behind the adapter, and the reply that brings the
 * count to zero decides between the empty state and the list. Tapping a row opens the player with
 * the current media type.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.R;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.mediaLibrary.VideoSearchResultAdapter;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.parent.ui.widget.TabsView;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MediaListActivity extends BaseActivity {

    private CommonTitleBar mCommonTitleBar;
    private static final String TAG = "MediaListActivity";
    private TabsView tabsView;
    private ViewPager viewPager;

    private ListView searchlv;
    private LinearLayout llEmptyMediaList;
    private TextView tvMediaEmptyContent;
    private VideoSearchResultAdapter videoSearchResultAdapter;
    /**
     * Backs the adapter and is only ever appended to, so channel playlists build up in the order
     * their responses arrive.
     */
    private List<VideoBean> videoResultList = new ArrayList<>();
    /**
     * Set to FROMSEARCH or FROMCHANNEL in initData; showPlaylistResult uses it to choose the
     * empty-state message.
     */
    private String fromType;
    public static final String MEDIATYPE = "media_type";

    public static final String FROMCHANNEL = "channel";
    public static final String FROMSEARCH = "search";
    /**
     * Passed to the player on every preview; it stays MEDIA unless the intent carries a non-empty
     * media_type extra.
     */
    private String media_type = "MEDIA";
    /**
     * Number of channel playlist requests still outstanding; each success or failure decrements it
     * once, and the callback that brings it to 0 calls showPlaylistResult.
     */
    private int pendingPlaylists;

    @Override
    public int getContentView() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        this.mCommonTitleBar = titleBar;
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
        // initView must run first because initData sets the adapter on searchlv; initData also
        // relies on mCommonTitleBar having been stored by initTitle.
        initView();
        initData();
    }

    private void initData() {
        videoSearchResultAdapter = new VideoSearchResultAdapter(this, videoResultList, onResultSelectedListener);
        searchlv.setAdapter(videoSearchResultAdapter);
        // A missing or empty channelId extra selects search mode; any non-empty value selects
        // channel mode.
        if (TextUtils.isEmpty(getIntent().getStringExtra("channelId"))) {
            //来自搜索页面跳转
            String serachstring = getIntent().getStringExtra("mediaSearchResult");
            fromType = FROMSEARCH;
            mCommonTitleBar.getTvTitleName().setText(getResources().getString(com.alrorex.parent.R.string.video_search_result));
            // Search results already arrive as JSON in the intent, so they are shown at once and
            // treated as the last and only batch.
            onPlaylistSuccess(serachstring, true);
        } else {
            fromType = FROMCHANNEL;
            ArrayList<String> playlistids = getIntent().getStringArrayListExtra("playlistids");
            String channelId = getIntent().getStringExtra("channelId");
            String channelName = getIntent().getStringExtra("channelName");
            mCommonTitleBar.getTvTitleName().setText(channelName);

            // The counter is set before any request is issued, so no callback can see a partial
            // count; e.g. three ids start it at 3.
            pendingPlaylists = playlistids.size();
            for (final String id : playlistids) {
                // The empty-state check runs once every playlist request has finished.
                getPlaylistForNet(id, channelId);
            }
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(MEDIATYPE))) {

            media_type = getIntent().getStringExtra(MEDIATYPE);
        }

        Log.d(TAG, "initData: " + media_type);

        searchlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions map straight onto videoResultList because the adapter was built on
                // that same list instance.
                preview(MediaListActivity.this, videoResultList.get(position), true, position);
            }
        });

    }

    private void initView() {
        tabsView = findViewById(R.id.tabsView);
        viewPager = findViewById(R.id.viewPager);
        searchlv = (ListView) findViewById(R.id.searchlv);
        llEmptyMediaList = (LinearLayout) findViewById(R.id.ll_empty_media_list);
        tvMediaEmptyContent = (TextView) findViewById(R.id.tv_media_empty_content);
    }

    private void initDataTabs(final List<String> playListTag, List<VideoBean> mVideoBeans) {
    }

    VideoLibraryActivity.OnMediaResultSelectedListener onResultSelectedListener = new VideoLibraryActivity.OnMediaResultSelectedListener() {
        @Override
        public void onSelected(VideoBean vbn) {
        }

        @Override
        public void onPreview(VideoBean vbn, boolean isVideo, int position) {
            preview(MediaListActivity.this, vbn, isVideo, position);
        }

        @Override
        public void onQuestionnaire(VideoBean bean) {
            if (TextUtils.isEmpty(bean.getFormId())) {
            }
        }
    };

    /**
     * 跳转播放页
     */
    public void preview(Activity currentActivity, VideoBean video, boolean isDualLanguage, int pos) {
        MediaVideoBean mediaVideoBean = MediaVideoBean.getVideoBeanFromVideo(video);
        // The VideoBean is converted to a MediaVideoBean, and both are handed to the player
        // together with the current media_type.
        PlayVideoUsingVideoViewActivity.preview(currentActivity, video, mediaVideoBean,media_type);
    }

    public void getPlaylistForNet(final String playlistId, final String channelId) {
        MediaLibraryApi service = RetrofitBase.retrofit().create(MediaLibraryApi.class);
        // Each playlist has its own asynchronous request, so replies may arrive in any order.
        Call<String> playList = service.getPlayList(UrlUtil.getPlayListURL2(playlistId, channelId));
        RetrofitBase.AddToEnqueue(playList, this, new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int method, Response response) {
                // The decrement happens while the argument is evaluated, so only the reply that
                // takes the counter from 1 to 0 passes true; e.g. with 3 playlists the replies see
                // 2, 1 and 0.
                onPlaylistSuccess(response.body().toString(), --pendingPlaylists == 0);
            }

            @Override
            public void onRequestFail(int method, String error) {
                ToastShowHelper.showFailedToast(error, false, false);
                // A failed request still counts toward completion, so the final result is shown
                // even when the last reply is a failure.
                if (--pendingPlaylists == 0) {
                    showPlaylistResult();
                }
            }
        }, true, R.string.progressdialog_loading);
    }

    protected void onPlaylistSuccess(final String result, boolean isLastPlaylist) {
        Log.d(TAG, "获取到播放列表数据为：" + result);

        VideoBean.getVideoTypes(result);
        final List<VideoBean> mVideoBeans = VideoBean.getVideoBeans(result);

        // Each batch is appended rather than replacing the list, and the notify redraws the rows
        // after every batch, not just the last.
        videoResultList.addAll(mVideoBeans);
        videoSearchResultAdapter.notifyDataSetChanged();

        if (isLastPlaylist) {
            showPlaylistResult();
        }

    }

    private void showPlaylistResult() {
        //加载到最后一条列表  进行数据处理并展示
        if (videoResultList.isEmpty()) {
            llEmptyMediaList.setVisibility(View.VISIBLE);
            if (FROMSEARCH.equals(fromType)) {
                tvMediaEmptyContent.setText(R.string.video_no_result);
            } else if (FROMCHANNEL.equals(fromType)) {
                tvMediaEmptyContent.setText(R.string.noDataTip);
            }
            return;
        } else {
            // With results, the tab strip and pager are hidden and only the flat list is shown.
            tabsView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            searchlv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog tied to this activity before it is torn down.
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }
}
