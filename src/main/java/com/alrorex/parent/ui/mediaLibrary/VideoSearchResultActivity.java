/*
 * Shows a list of search results and opens a video player for a tapped row. onCreate runs initView
 * before initData because initData attaches the adapter and click listener to the ListView that
 * initView looks up. initData reads one string extra, tries to parse it as a JSON list of
 * MediaVideoBean, then passes the same string to BookAndMediaSearch.searchFromLGServer and fills
 * the adapter's list with the returned volumes. onDestroy dismisses the loading dialog for this
 * activity.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.api.services.books.model.Volume;
import com.google.api.services.books.model.Volumes;
import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.ui.adapter.mediaLibrary.BookSearchResultAdapter;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoSearchResultActivity extends BaseActivity {
    private ListView searchView;
    private BookSearchResultAdapter searchAdapter;
    /**
     * Backing list for the adapter; the click handler indexes it by row position, so its order
     * must match the rows shown.
     */
    private List<Volume> searchResultList = new ArrayList<>();
    private List<MediaVideoBean> mediaVideoBeanList = new ArrayList<>();
    private List<VideoBean> mVideoBeanList = new ArrayList<>();
    public static final int SEARCH_RESULT_OK = 0;
    public static final String KEY_SEARCH_RESULT = "key_searchResult";
    public static final String KEY_SEARCH_RESULT_LIST = "key_searchResultList";
    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.setTitle("Search Result");
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        // The back arrow runs the default left-click handling and then closes this screen.
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        Volumes volumes = null;
        String searchName = getIntent().getStringExtra(KEY_SEARCH_RESULT_LIST);
        // Any exception here is printed and ignored, including one from addAll if the parser
        // returns null, so a bad extra leaves mediaVideoBeanList empty and the search still runs.
        try {
            List<MediaVideoBean> list = GsonParseUtil.parseBeanFromJson(searchName, new TypeToken<List<MediaVideoBean>>() {
            });
            mediaVideoBeanList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        volumes = BookAndMediaSearch.searchFromLGServer(searchName, false);
        // The list is filled only when the search returns a volume set with at least one item;
        // otherwise it stays empty and the list view shows no rows.
        if (volumes != null && volumes.getItems().size() > 0) {
            searchResultList.clear();
            searchResultList.addAll(volumes.getItems());
        }
        searchAdapter = new BookSearchResultAdapter(this, searchResultList);
        searchView.setAdapter(searchAdapter);
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both beans are built from the same tapped Volume and handed to the player
                    // with the "BOOK_VIDEO" tag; if conversion throws JSONException, the trace is
                    // printed and no screen opens.
                    VideoBean videoBean = VideoBean.getVideoBeanForJson(searchResultList.get(position));
                    MediaVideoBean mediaVideoBean = MediaVideoBean.getVideoBeanFromVolume(searchResultList.get(position));
                    PlayVideoUsingVideoViewActivity.preview(VideoSearchResultActivity.this, videoBean, mediaVideoBean, "BOOK_VIDEO");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        searchView = findViewById(R.id.searchView);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog for this activity through RetrofitBase before the base
        // teardown runs.
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }
}
