/*
 * Shows a screen with two tabs, book video categories and media channels, that share one ListView,
 * and runs searches typed into a SearchView. initData wires the views, loads blocked-word lists
 * from resources and starts two network requests whose parsed replies fill recommendBookList and
 * list. The type field holds the active tab: tab clicks swap the adapter, item clicks open a
 * detail screen for that tab, and a submitted query is screened by hasQualifier and then run by
 * QueryTask or MediaQueryTask, whose results open a result screen. isSearchLoading blocks list
 * clicks during a search and for two seconds after.
 */
package com.alrorex.parent.ui.mediaLibrary;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.api.services.books.model.Volume;
import com.google.api.services.books.model.Volumes;
import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.mediaLibrary.PopSearchBean;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.LogUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.mediaLibrary.MediaActivityListViewAdapterNew;
import com.alrorex.parent.ui.adapter.mediaLibrary.RecommendedBooksAdapter;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

/**
 * 收听库
 */
public class VideoLibraryActivity extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener{
    private static final String TAG = "VideoLibraryActivity";
    @BindView(R.id.iv_video_library_back)
    ImageView ivVideoLibraryBack;
    @BindView(R.id.tv_video_books)
    TextView tvVideoBooks;
    @BindView(R.id.tv_media)
    TextView tvMedia;
    @BindView(R.id.ll_show_core_measure)
    LinearLayout llShowCoreMeasure;
    @BindView(R.id.iv_video_library_record)
    ImageView ivVideoLibraryRecord;

    @BindView(R.id.smooth_progressbar)
    SmoothProgressBar smoothprogressbar;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.booklist)
    ListView bookListView;
    @BindView(R.id.layout_switch_video_media)
    LinearLayout layoutSwitchVideoMedia;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_recommend_book)
    TextView tvRecommendBook;


    /**
     * Book search in progress; kept so a new submit or the back button can cancel it.
     */
    private QueryTask task;
    /**
     * Song search task, replaced on each media submit.
     */
    private MediaQueryTask MediaTask;
    /**
     * Active tab, "BOOK_VIDEO" or "MEDIA". Item clicks act only on these two values, while submit
     * runs the book search for "BOOK_VIDEO" and the song search for any other value.
     */
    private String type = "";

    private List<PopSearchBean> recommendBookList = new ArrayList<>();//推荐儿童书籍
    private RecommendedBooksAdapter recommendedAdapter;
    /**
     * Set on submit and cleared at once when a query is blocked or finds nothing; otherwise a
     * thread clears it two seconds after the result screen starts. Item clicks are ignored while
     * it is true.
     */
    private boolean isSearchLoading = false;//是否正在搜索
    /**
     * Media channels parsed from the "media" request; the same object backs adapter.
     */
    private List<PopSearchBean> list = new ArrayList<>();
    private MediaActivityListViewAdapterNew adapter;
    /**
     * Whole-word blocked terms from R.array.disclaimer, each compared against a lowercased query
     * word.
     */
    private ArrayList<String> determiners = new ArrayList<>();

    /**
     * Blocked substrings from R.array.SensitiveWords, searched for anywhere in the lowercased
     * query.
     */
    private ArrayList<String> sensitiveWords = new ArrayList<>();
    /**
     * Sorted book results, serialized to JSON for VideoSearchResultActivity.
     */
    private List<Volume> searchResultList = new ArrayList<>();
    /**
     * True only after the media request returned a non-empty list; passed on to the history and
     * favorites screens.
     */
    private boolean isHaveMedia = false;

    /**
     * Intent extra keys that the book item click writes for VideoBookListActivity.
     */
    public static final String BOOK_TITLE = "bookTitle";
    public static final String PLAY_LIST_IDS = "playListIds";
    public static final String BOOK_LANGUAGES="bookLanguages";
    public static final String BOOK_IS_DUAL_LANGUAGE = "bookIsDualLanguage";

    @Override
    public int getContentView() {
        return R.layout.activity_video_library;
    }

    /**
     * The screen lays out its own title row, so the shared title bar is hidden.
     */
    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate. ButterKnife.bind looks up views in
        // the window, so it runs after super.onCreate, and initData relies on the fields that bind
        // fills.
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Resolves the platform id of the SearchView's inner text field by name. If the lookup
        // fails, the styling is skipped and only a log line is written.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        if (textView != null) {
            Log.d(TAG, "initData: searchview不为空");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setCompoundDrawablePadding(20);
        } else {
            Log.d(TAG, "initData: searchview为空");
        }
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setOnCloseListener(this);
        // Expands the SearchView so its text field shows at once, then hides the keyboard and
        // clears focus so the keyboard does not open on entry.
        searchView.onActionViewExpanded();
        Utility.hideIm(this, searchView);
        searchView.clearFocus();

        // The books tab is shown first, so its adapter goes on the list now; the media adapter is
        // made below but is attached only when the media tab is clicked.
        recommendedAdapter = new RecommendedBooksAdapter(this, recommendBookList);
        bookListView.setAdapter(recommendedAdapter);
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the active tab's data, either recommendBookList or the
                // media adapter, so type must match the adapter currently on the ListView.
                if (!isSearchLoading) {
                    if ("BOOK_VIDEO".equals(type)) {
                        Intent intent=new Intent(VideoLibraryActivity.this, VideoBookListActivity.class);
                        // Playlist ids and languages are cast to ArrayList for the intent extras,
                        // and the row position is sent under BOOK_IS_DUAL_LANGUAGE.
                        intent.putStringArrayListExtra(PLAY_LIST_IDS,(ArrayList<String>) recommendBookList.get(position).getPlaylistIds());
                        intent.putStringArrayListExtra(BOOK_LANGUAGES,(ArrayList<String>) recommendBookList.get(position).getLanguages());
                        intent.putExtra(BOOK_TITLE,recommendBookList.get(position).getCategory());
                        intent.putExtra(BOOK_IS_DUAL_LANGUAGE,position);
                        startActivity(intent);
                    } else if ("MEDIA".equals(type)) {
                        // A media row opens MediaListActivity with the channel's playlist ids and
                        // id, and its category as the channel name.
                        PopSearchBean bean = (PopSearchBean)adapter.getItem(position);
                        List<String> playListids = bean.getPlaylist_ids();
                        String channelId = bean.getId();
                        Intent intent1 = new Intent(VideoLibraryActivity.this, MediaListActivity.class);
                        intent1.putStringArrayListExtra("playlistids", (ArrayList<String>) playListids);
                        intent1.putExtra("channelId", channelId);
                        intent1.putExtra("channelName", bean.getCategory());
                        startActivity(intent1);
                    }
                }
            }
        });
        adapter = new MediaActivityListViewAdapterNew(this, list);
        // The default state matches the books tab: its label is selected and type is "BOOK_VIDEO".
        tvVideoBooks.setSelected(true);
        type = "BOOK_VIDEO";
        // These local arrays shadow the fields; their entries are appended to the field lists,
        // which start empty.
        String[] determiners = getResources().getStringArray(R.array.disclaimer);
        String[] sensitiveWords = getResources().getStringArray(R.array.SensitiveWords);
        Log.d(TAG, "限制词组的个数为：" + determiners.length);
        for (String item : determiners) {
            this.determiners.add(item);
        }
        for (String sensitiveWord : sensitiveWords) {
            this.sensitiveWords.add(sensitiveWord);
        }
        // Both lists load at start, because the media reply also decides whether the tab switcher
        // or a plain title is shown.
        getPopMediaForNet();
        getPopBookForNet();
    }


    @OnClick({R.id.iv_video_library_back, R.id.tv_video_books, R.id.tv_media,
            R.id.iv_video_library_record,
            R.id.iv_video_library_collect
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_library_back://返回
                // Cancels a running book search before the screen closes.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
                    task.cancel(true);
                finish();
                break;
            case R.id.tv_video_books://点击书籍
                tvVideoBooks.setSelected(true);
                tvMedia.setSelected(false);
                type = "BOOK_VIDEO";
                tvRecommendBook.setVisibility(View.VISIBLE);
                bookListView.setAdapter(recommendedAdapter);
                // The shared ListView gets this tab's adapter. The network is asked again only if
                // an earlier load left the list empty; otherwise the cached rows are redrawn.
                if (recommendBookList.size() == 0) {
                    getPopBookForNet();
                } else {
                    recommendedAdapter.notifyDataSetChanged();
                }
                searchView.setQueryHint(getString(R.string.search_children_book));

                break;
            case R.id.tv_media://点击媒体
                tvVideoBooks.setSelected(false);
                tvMedia.setSelected(true);
                type = "MEDIA";
                tvRecommendBook.setVisibility(View.GONE);
                bookListView.setAdapter(adapter);
                // Same rule as the books tab: the list is fetched again only when it is empty.
                if (list.size() == 0) {
                    getPopMediaForNet();
                } else {
                    adapter.notifyDataSetChanged();
                }
                searchView.setQueryHint(getString(R.string.search_song));
                break;
            case R.id.iv_video_library_record://历史记录
                // isHaveMedia tells the history screen whether any media content exists.
                VideoHistoryActivity.StartVideoHistoryActivity(VideoLibraryActivity.this, "History",isHaveMedia);
                break;
            case R.id.iv_video_library_collect://收藏库
                VideoHistoryActivity.StartVideoHistoryActivity(VideoLibraryActivity.this, "Favorites",isHaveMedia);
                break;
            default:
                break;
        }

    }

    //获取热门书籍
    private void getPopBookForNet() {
        // Requests the "book" list; the trailing arguments pass a loading-message resource to
        // RetrofitBase. On success the body's toString text is parsed as JSON; on failure the
        // message is shown in a toast.
        MediaLibraryApi mediaHistoryApi = RetrofitBase.retrofit().create(MediaLibraryApi.class);
        RetrofitBase.AddToEnqueue(mediaHistoryApi.getPopSearch(UrlUtil.getParentMediaListURL("book")), this, new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int requestCode, Response response) {
                getPopBookSuccess(response.body().toString());
            }

            @Override
            public void onRequestFail(int requestCode, String msg) {
                ToastShowHelper.showFailedToast(msg, false, false);
            }
        }, true, R.string.progressdialog_loading);
    }

    /**
     * Parses a JSON array of PopSearchBean. A null or empty result leaves the current list and
     * adapter untouched, and parse errors are only logged.
     */
    private void getPopBookSuccess(String str) {
        try {
            List<PopSearchBean> dataList;
            dataList = GsonParseUtil.parseBeanFromJson(str, new TypeToken<List<PopSearchBean>>() {
            });
            if (dataList != null && !dataList.isEmpty()) {
                bookListView.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place because recommendedAdapter holds this
                // same list object.
                this.recommendBookList.clear();
                this.recommendBookList.addAll(dataList);
                recommendedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Uses the same parse as the books reply, but the outcome also drives the header. A non-empty
     * list shows the tab switcher with both labels bold and sets isHaveMedia. An empty or null
     * list hides the switcher, shows the plain title in bold and clears the flag. A parse
     * exception only clears the flag and leaves the header as it was.
     */
    private void getPopMediaSuccess(String data) {
        Log.d(TAG, "获取到的数据为：" + data);
        try {
            List<PopSearchBean> dataList;
            dataList = GsonParseUtil.parseBeanFromJson(data, new TypeToken<List<PopSearchBean>>() {
            });
            if (dataList != null && !dataList.isEmpty()) {
                layoutSwitchVideoMedia.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                tvVideoBooks.getPaint().setFakeBoldText(true);
                tvMedia.getPaint().setFakeBoldText(true); //加粗
                bookListView.setVisibility(View.VISIBLE);
                // Refilled in place, since adapter wraps this same list.
                this.list.clear();
                this.list.addAll(dataList);
                adapter.notifyDataSetChanged();

                if (dataList.size()>0){
                    isHaveMedia = true;
                }else {
                    isHaveMedia = false;
                }

            } else {
                layoutSwitchVideoMedia.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.getPaint().setFakeBoldText(true); //加粗
                isHaveMedia = false;
            }
        } catch (Exception e) {
            isHaveMedia = false;
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Requests the "media" list. Both outcomes hide the keyboard and drop focus from the search
     * field once the reply arrives.
     */
    private void getPopMediaForNet() {
        MediaLibraryApi mediaHistoryApi = RetrofitBase.retrofit().create(MediaLibraryApi.class);
        RetrofitBase.AddToEnqueue(mediaHistoryApi.getPopSearch(UrlUtil.getParentMediaListURL("media")), this, new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int requestCode, Response response) {
                getPopMediaSuccess(response.body().toString());
                Utility.hideIm(VideoLibraryActivity.this, searchView);
                searchView.clearFocus();

            }

            @Override
            public void onRequestFail(int requestCode, String msg) {
                Utility.hideIm(VideoLibraryActivity.this, searchView);
                searchView.clearFocus();
                ToastShowHelper.showFailedToast(msg, false, false);
            }
        }, true, R.string.progressdialog_loading);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        isSearchLoading = true;
        Utility.hideIm(this, searchView);
        searchView.clearFocus();
        // Cancels an earlier book query; the Books tab searches books, the Media tab songs.
        if (task != null)
            task.cancel(true);

        String result = hasQualifier(query);
        // A null result means no blocked term was found, so the progress bar shows and the active
        // tab's task starts. The book branch returns early, so only one task runs per submit.
        if (result == null) {
            smoothprogressbar.setVisibility(View.VISIBLE);
            if ("BOOK_VIDEO".equals(type)) {
                task = new QueryTask();
                task.execute(query);
                return true;
            }
            MediaTask = new MediaQueryTask();
            MediaTask.execute(query);
            return true;
        } else {
            String dialogTitle = getResources().getString(R.string.dialog_title_sensittive_title);
            ToastShowHelper.showTextToast(VideoLibraryActivity.this, String.format(getResources().getString(R.string.msg_sensitive), result), true);
            // No search starts for a blocked query, so the busy flag is cleared at once.
            isSearchLoading = false;
            return false;
        }
    }

    /**
     * Returns the first blocked term found, or null; input shorter than two characters is never
     * checked. The input is first split on single spaces, and each word, lowercased, is looked up
     * whole in determiners; a match is returned as typed. Only if none matches is the whole
     * lowercased input searched for each sensitive word as a substring, and that list entry is
     * returned. For "Red Fox", "red" and then "fox" are looked up; if neither is listed, "red fox"
     * is searched for each sensitive entry, so an entry can match inside a longer word.
     */
    private String hasQualifier(String input) {
        if (input.length() < 2) return null;
        String[] queryWords = input.split(" ");
        String result = null;
        Log.d(TAG, "输入内容包含单词个数为：" + queryWords.length);
        for (String queryWord : queryWords) {
            if (determiners.contains(queryWord.toLowerCase())) {
                result = queryWord;
                break;
            }
        }
        if (result == null) {
            for (String sensitiveWord : sensitiveWords) {
                if (input.toLowerCase().contains(sensitiveWord)) {
                    result = sensitiveWord;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utility.hideIm(this, searchView);
        searchView.clearFocus();
    }

    /**
     * Runs a song search off the main thread and hands the raw result string to MediaListActivity,
     * along with the current type.
     */
    private class MediaQueryTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Log.d("TAG", "search_message=" + params[0]);
            String search_message = params[0];
            return BookAndMediaSearch.searchFromLGServer(search_message, "", NoteType.Song.toString(), "");
        }

        @Override
        protected void onPostExecute(String result) {
            smoothprogressbar.setVisibility(View.GONE);
            Intent intent = new Intent(VideoLibraryActivity.this, MediaListActivity.class);
            intent.putExtra("mediaSearchResult", result);
            intent.putExtra("media_type", type);
            startActivity(intent);
            // Clears isSearchLoading on a background thread two seconds after the result screen is
            // launched, so list taps during the transition are ignored.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isSearchLoading = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Runs a book search off the main thread; keyWord is kept so that onQuery can name it in the
     * no-match message.
     */
    private class QueryTask extends AsyncTask<String, Void, Volumes> {
        private String keyWord;


        @Override
        protected Volumes doInBackground(String... params) {
            keyWord = params[0];
            return BookAndMediaSearch.searchFromLGServer(keyWord, true);
        }

        @Override
        protected void onPostExecute(Volumes us) {
            smoothprogressbar.setVisibility(View.GONE);
            onQuery(us, keyWord);

        }

        /**
         * A cancelled book search hides the progress bar instead of delivering results.
         */
        @Override
        protected void onCancelled() {
            smoothprogressbar.setVisibility(View.GONE);
            super.onCancelled();
        }
    }

    /**
     * Returns true whenever a non-null item list arrives, even an empty one; an empty list only
     * clears searchResultList and shows no message.
     */
    private boolean onQuery(Volumes us, String keyWord) {
        // A null reply or null item list shows a no-matches toast, clears isSearchLoading and
        // returns false.
        if (us == null || us.getItems() == null) {
            Log.d(TAG, "获取的书籍个数为：0");
            try {
                ToastShowHelper.showTextToast(this, String.format(getResources().getString(R.string.dialog_title_search_noMatches), keyWord), true);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "弹出无匹配对话框出错" + e.getMessage());
                // If the toast fails, the task's cancel handler is called directly so that the
                // progress bar is hidden.
                task.onCancelled();
            }

            isSearchLoading = false;
            return false;
        } else {

            if (us.getItems().size() > 0) {
                searchResultList.clear();
                searchResultList.addAll(us.getItems());
                // Volumes with industry identifiers move ahead, and the list then travels to
                // VideoSearchResultActivity as one JSON string extra.
                Collections.sort(searchResultList, new BookComparator());
                searchView.clearFocus();
                Intent intent = new Intent(this, VideoSearchResultActivity.class);
                intent.putExtra("key_searchResultList", GsonParseUtil.getGson().toJson(searchResultList));
                startActivity(intent);
            } else {
                searchResultList.clear();
            }
            // isSearchLoading is cleared two seconds later, as in the song task.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        isSearchLoading = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return true;
        }
    }

    /**
     * Orders volumes that hasPreview accepts before the rest and reports any two in the same group
     * as equal. Collections.sort is stable, so each group keeps its server order; for [A no, B
     * yes, C no] the sort yields [B, A, C].
     */
    private class BookComparator implements Comparator<Volume> {

        @Override
        public int compare(Volume o1, Volume o2) {
            boolean preview1 = hasPreview(o1);
            boolean preview2 = hasPreview(o2);
            if ((preview1 && preview2) || (!preview1 && !preview2)) {
                return 0;
            }
            if (preview1) return -1;
            return 1;
        }
    }

    /**
     * True when the volume lists at least one industry identifier. Any exception along the way,
     * such as a null volume info or identifier list, is logged and counts as false.
     */
    public boolean hasPreview(Volume v) {
        try {
            if (v.getVolumeInfo().getIndustryIdentifiers().size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.d(e);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Asks RetrofitBase to stop its loading dialog for this activity before the activity is
        // torn down.
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }

    /**
     * Callback that receives a chosen book Volume.
     */
    public interface OnResultSelectedListener {
        void onSelected(Volume v);
    }

    /**
     * Callback for media results: a plain selection, a questionnaire request, and a preview that
     * carries a book flag and the current page.
     */
    public interface OnMediaResultSelectedListener {

        void onSelected(VideoBean v);

        void onQuestionnaire(VideoBean v);

        void onPreview(VideoBean v, boolean isBook, int curPage);
    }
}
