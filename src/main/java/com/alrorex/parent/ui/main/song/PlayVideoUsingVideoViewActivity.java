/*
 * Plays one video in a GSY player and keeps two buttons in step with the server. The static
 * preview methods pack the video and its context into extras. onCreate reads them, or else loads a
 * note by id, and play starts playback and picks a mode. A media type means library mode (history,
 * favourite, video in-kind); otherwise a note id means note mode (note in-kind). Server answers
 * land in favoriteId and remind, which the favourite and in-kind buttons read when tapped.
 * EventBus events tell the history and favourite lists what changed.
 */
package com.alrorex.parent.ui.main.song;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.api.MediaLibraryApi;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.VideoBean;
import com.alrorex.parent.bean.ViewRemindBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.bean.mediaLibrary.MediaVideoBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.event.VideoFavoriteEvent;
import com.alrorex.parent.support.event.VideoInKindEvent;
import com.alrorex.parent.support.helper.SourceDataParser;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.widget.MyStandardGSYVideoPlayer;
import com.alrorex.parent.utils.DialogUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Plays one video. Opened from the library (a media type given) it records the watch in the
 * parent's history, shows and toggles the favourite and offers the video's in-kind report. Opened
 * from a note, or from a notification naming one, it tells the server the note's video was watched
 * and offers the note's in-kind report, which the parent may also close.
 */
public class PlayVideoUsingVideoViewActivity extends BaseActivity {
    public static final String VIDEO = "mediaVideoBean";
    public static final String PLAY_LIST_ID = "playListId";
    public static final String NOTE_ID = "noteId";
    public static final String MEDIA_TYPE = "mediaType";
    public static final String IS_WELCOME = "isWelcome";
    public static final String AGENCY_NAME = "agencyName";
    /**
     * Prefix of the watch page; play appends the video id when the video has no external embed
     * address.
     */
    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    private MyStandardGSYVideoPlayer videoPlayer;
    private TextView tvTitle;
    private TextView tvChannel;
    private TextView tvDescription;
    private TextView tvFavorite;
    private TextView tvInKind;
    /**
     * Set by play and sent by every request below.
     */
    private String videoId;
    /**
     * Non-empty only for library launches; play uses it to choose library mode over note mode.
     */
    private String mediaType;
    private String playListId;
    private String noteId;
    private String childId;
    /** Id of the parent's favourite record of this video; null while it is not a favourite. */
    private String favoriteId;
    /**
     * The last in-kind answer from either mode. It is null until an answer arrives, and
     * showInKindDialog does nothing while it is null.
     */
    private ViewRemindBean remind;
    private NetRepositoryImpl repository;
    private MediaLibraryApi api;

    /** A note's song or book video. */
    public static void preview(Context context, VideoBean video, String noteId) {
        preview(context, video, noteId, false, null);
    }

    /** A note's video; a welcome video shows the agency's name as its title. */
    public static void preview(Context context, VideoBean video, String noteId, boolean isWelcome, String agencyName) {
        Intent intent = new Intent(context, PlayVideoUsingVideoViewActivity.class);
        // A note video is wrapped the same way as a library video, so play reads one shape for
        // both.
        intent.putExtra(VIDEO, MediaVideoBean.getVideoBeanFromVideo(video));
        intent.putExtra(NOTE_ID, noteId);
        // No media type or playlist is sent, so play takes note mode.
        intent.putExtra(IS_WELCOME, isWelcome);
        intent.putExtra(AGENCY_NAME, agencyName);
        context.startActivity(intent);
    }

    /** A library video; type is "BOOK_VIDEO" or "MEDIA", the tabs of the history and favourites. */
    public static void preview(Activity activity, VideoBean video, MediaVideoBean mediaVideoBean, String type) {
        // The given bean wins; otherwise one is built from the video. The playlist id is taken
        // from the first non-empty one of the video, the bean and the bean's snippet. Example: if
        // the video and bean have none and the snippet has P1, then P1 is sent.
        MediaVideoBean bean = mediaVideoBean != null ? mediaVideoBean : MediaVideoBean.getVideoBeanFromVideo(video);
        String playList = video.getPlaylistId();
        if (TextUtils.isEmpty(playList)) {
            playList = bean.getPlayListId();
        }
        if (TextUtils.isEmpty(playList) && bean.getSnippet() != null) {
            playList = bean.getSnippet().getPlaylistId();
        }
        Intent intent = new Intent(activity, PlayVideoUsingVideoViewActivity.class);
        intent.putExtra(VIDEO, bean);
        intent.putExtra(PLAY_LIST_ID, playList);
        intent.putExtra(MEDIA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPlayer = findViewById(R.id.video_player);
        tvTitle = findViewById(R.id.tv_play_video_title);
        tvChannel = findViewById(R.id.tv_play_video_channel);
        tvDescription = findViewById(R.id.tv_play_video_description);
        tvFavorite = findViewById(R.id.tv_play_video_favorite);
        tvInKind = findViewById(R.id.tv_play_video_inkind);
        repository = new NetRepositoryImpl(this);
        api = RetrofitBase.retrofit().create(MediaLibraryApi.class);
        videoPlayer.getBackButton().setOnClickListener(v -> finish());
        tvFavorite.setOnClickListener(v -> changeFavorite());
        tvInKind.setOnClickListener(v -> showInKindDialog());

        Intent intent = getIntent();
        mediaType = intent.getStringExtra(MEDIA_TYPE);
        playListId = intent.getStringExtra(PLAY_LIST_ID);
        noteId = intent.getStringExtra(NOTE_ID);
        // A caller may name the child; otherwise the current child stored for the user is used,
        // and getViewRemind sends it.
        childId = intent.getStringExtra("childId");
        if (TextUtils.isEmpty(childId)) {
            childId = UserDataSPHelper.getCurrentChildren();
        }
        // A passed video wins over a report id. With neither there is nothing to play, so the
        // screen closes.
        MediaVideoBean video = intent.getParcelableExtra(VIDEO);
        if (video != null) {
            play(video);
        } else if (!TextUtils.isEmpty(intent.getStringExtra("reportId"))) {
            // From a notification or an e-mail link: the note's first video is played.
            noteId = intent.getStringExtra("reportId");
            loadNote();
        } else {
            ToastShowHelper.showToast(R.string.video_url_error, true, false);
            finish();
        }
    }

    private void loadNote() {
        ReportTask.getReportById(this, noteId, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                List<NoteBean> notes = SourceDataParser.parseNoteListFromSourcetemp(content);
                // Only the first note's first song is played. An empty note list or song list
                // closes the screen with the same message as a missing video.
                List<VideoBean> songs = notes.isEmpty() ? null : notes.get(0).getSongs();
                if (songs == null || songs.isEmpty()) {
                    ToastShowHelper.showToast(R.string.video_url_error, true, false);
                    finish();
                } else if (!isFinishing()) {
                    play(MediaVideoBean.getVideoBeanFromVideo(songs.get(0)));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
                super.onFailure(statusCode, headers, content, e);
                ToastShowHelper.showSourceErrorToast(PlayVideoUsingVideoViewActivity.this, statusCode, content);
                // A failed load leaves nothing to show, so the screen closes after the server's
                // message.
                finish();
            }
        });
    }

    private void play(MediaVideoBean video) {
        MediaVideoBean.SnippetDTO snippet = video.getSnippet();
        // The library requests and the watch-page address both use this id.
        videoId = snippet.getResourceId().getVideoId();
        // Example: a welcome video with an agency name shows that name as its title. With an empty
        // name, or for a video that isn't a welcome video, the snippet's title is used.
        String title = getIntent().getBooleanExtra(IS_WELCOME, false) && !TextUtils.isEmpty(getIntent().getStringExtra(AGENCY_NAME))
                ? getIntent().getStringExtra(AGENCY_NAME) : snippet.getTitle();
        tvTitle.setText(title);
        tvChannel.setText(snippet.getChannelTitle());
        tvDescription.setText(snippet.getDescription());
        // An external embed address plays as given; otherwise the video id names the watch page.
        String url = TextUtils.isEmpty(video.getExtEmbedCode()) ? WATCH_URL + videoId : video.getExtEmbedCode();
        videoPlayer.setUp(url, true, title);
        videoPlayer.startPlayLogic();
        // Library mode wins when both a media type and a note id are set. With neither, no request
        // is made and both buttons stay as the layout has them.
        if (!TextUtils.isEmpty(mediaType)) {
            tvFavorite.setVisibility(View.VISIBLE);
            // The history record and the favourite status are requested side by side; only the
            // record's success leads on to the in-kind check.
            postLookRecord();
            getFavouriteStatus();
        } else if (!TextUtils.isEmpty(noteId)) {
            getViewRemind();
        }
    }

    private RequestBody jsonBody(JSONObject object) {
        // Every JSON request body goes through here with a UTF-8 JSON media type.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
    }

    private JSONObject videoJson() {
        // Shared by the history record and the add-favourite request, so both identify the video
        // the same way.
        JSONObject object = new JSONObject();
        try {
            object.put("videoId", videoId);
            object.put("mediaType", mediaType);
            object.put("playListId", playListId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /** Adds the video to the parent's history, then asks whether it may count as in-kind. */
    private void postLookRecord() {
        RetrofitBase.AddToEnqueue(this, api.postLookRecord(UrlUtil.getLookRecordURL(), jsonBody(videoJson())), new NetRequestListenerLgt<String>() {
            @Override
            public void onRequestSuc(int type, Response<String> response) {
                getParentVideoRemind();
            }

            @Override
            public void onRequestFail(int type, String errorMsg) {
                // A failed record shows the error and skips the in-kind check.
                ToastShowHelper.showFailedToast(errorMsg, false, false);
            }
        });
    }

    private void getParentVideoRemind() {
        RetrofitBase.AddToEnqueue(this, api.getParentVideoRemind(UrlUtil.getParentVideoRemindURL(videoId, mediaType)), new NetRequestListenerLgt<String>() {
            @Override
            public void onRequestSuc(int type, Response<String> response) {
                // onRemind hides the button for a null bean. The event below checks only
                // isShowInKind, while the button also needs a non-empty in-kind list.
                onRemind(GsonParseUtil.parseBeanFromJson(response.body(), ViewRemindBean.class));
                // The history list shows the video's in-kind button as the server now says.
                EventBus.getDefault().post(new VideoInKindEvent(videoId, remind != null && remind.isShowInKind()));
            }

            @Override
            public void onRequestFail(int type, String errorMsg) {
            }
        });
    }

    private void getViewRemind() {
        // Note mode asks by child, note and the local time in the format shown. Failures are
        // silent and leave the button as it was.
        repository.getViewRemind(childId, noteId, DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss"))
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<ViewRemindBean>(this, false) {
                    @Override
                    public void success(ViewRemindBean bean) {
                        onRemind(bean);
                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void timeOut() {
                    }
                });
    }

    private void onRemind(ViewRemindBean bean) {
        remind = bean;
        // The button needs all three: a bean, the show flag and at least one in-kind entry.
        // Example: showInKind true with an empty list keeps it hidden, though remind is still
        // kept.
        boolean show = bean != null && bean.isShowInKind() && bean.getSystemInKind() != null && !bean.getSystemInKind().isEmpty();
        tvInKind.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getFavouriteStatus() {
        RetrofitBase.AddToEnqueue(this, api.getMediaFavouriteStatusByVideoId(UrlUtil.getMediaFavouriteStatusURL(videoId, mediaType)), new NetRequestListenerLgt<String>() {
            @Override
            public void onRequestSuc(int type, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The status carries a favourite flag and, when that is set, the record id; a
                    // false flag clears favoriteId.
                    showFavorite(object.optBoolean("favorite") ? object.optString("id") : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int type, String errorMsg) {
            }
        });
    }

    private void showFavorite(String id) {
        // An empty id counts as none, so favoriteId is either null or non-empty, which
        // changeFavorite uses to choose between add and remove.
        favoriteId = TextUtils.isEmpty(id) ? null : id;
        tvFavorite.setSelected(favoriteId != null);
        tvFavorite.setText(favoriteId != null ? R.string.play_video_remove_favorite : R.string.play_video_add_favorite);
    }

    /** Adds the video to the favourites, or removes the parent's favourite record of it. */
    private void changeFavorite() {
        // Captured before the request so the callback knows which action was sent, even if
        // favoriteId changes meanwhile.
        final String oldId = favoriteId;
        NetRequestListenerLgt<String> listener = new NetRequestListenerLgt<String>() {
            @Override
            public void onRequestSuc(int type, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A reply without success true changes nothing on screen.
                    if (!object.optBoolean("success")) {
                        return;
                    }
                    // After an add, the new record id from the reply becomes favoriteId; after a
                    // remove, it is cleared.
                    showFavorite(oldId == null ? object.optString("id") : null);
                    // The event names the affected record: the new id with true after an add, or
                    // the removed id with false after a remove.
                    EventBus.getDefault().post(new VideoFavoriteEvent(oldId == null ? favoriteId : oldId, oldId == null));
                    ToastShowHelper.showToast(oldId == null ? R.string.play_video_favorite_added : R.string.play_video_favorite_removed, true, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int type, String errorMsg) {
                ToastShowHelper.showFailedToast(errorMsg, false, false);
            }
        };
        if (oldId == null) {
            RetrofitBase.AddToEnqueue(api.addMediaCollect(UrlUtil.getAddMediaCollectURL(), jsonBody(videoJson())), this, listener, true, R.string.progressdialog_loading);
        } else {
            // Removal deletes by record id, for this one record only, within the media type.
            JSONObject object = new JSONObject();
            try {
                object.put("mediaType", mediaType);
                object.put("deleteAll", false);
                object.put("ids", new JSONArray().put(oldId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RetrofitBase.AddToEnqueue(api.deleteMediaCollect(UrlUtil.getDeleteMediaCollectURL(), jsonBody(object)), this, listener, true, R.string.progressdialog_loading);
        }
    }

    private void showInKindDialog() {
        if (remind == null) {
            return;
        }
        // A missing share id is passed as an empty string, and onClose ignores empty ids.
        DialogUtils.submitVideoToInKindDialog(this, remind.getSystemInKind(), remind.getShareId() == null ? "" : remind.getShareId(), true,
                new DialogUtils.InKindDialogCallBackListener() {
                    @Override
                    public void onClose(String shareId) {
                        // Closing a note's report tells the server not to offer it again.
                        if (!TextUtils.isEmpty(shareId)) {
                            closeInKind(shareId);
                        }
                    }

                    @Override
                    public void onSubmit(SubmitInKindReportService.RequestValues requestValues) {
                        // The signature upload calls back on its own thread.
                        runOnUiThread(() -> submitInKind(requestValues));
                    }
                });
    }

    private void closeInKind(String shareId) {
        // On success the button hides and the lists are told; failures are silent.
        repository.closeInKind(shareId).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<StatusBean>(this) {
                    @Override
                    public void success(StatusBean bean) {
                        hideInKind();
                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void timeOut() {
                    }
                });
    }

    private void submitInKind(SubmitInKindReportService.RequestValues requestValues) {
        repository.submitInKindsReport(requestValues).compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<AddInKindSuccessBean>(this) {
                    @Override
                    public void success(AddInKindSuccessBean bean) {
                        // The reply's message is shown, the button hidden and the lists told,
                        // whatever the mode.
                        ToastShowHelper.showToast(bean.getMsg(), true, false);
                        hideInKind();
                        // Only library mode also tells the server that the video's in-kind was
                        // submitted. No listener is given, so its result isn't handled.
                        if (!TextUtils.isEmpty(mediaType)) {
                            RetrofitBase.AddToEnqueue(PlayVideoUsingVideoViewActivity.this,
                                    api.notifyInkindSuccess(UrlUtil.notifyInkindSuccess(videoId, mediaType)), null);
                        }
                    }

                    @Override
                    public void error() {
                        ToastShowHelper.showToast(R.string.net_error_toast, true, false);
                    }

                    @Override
                    public void timeOut() {
                        ToastShowHelper.showToast(R.string.net_error_time_out, true, false);
                    }
                });
    }

    private void hideInKind() {
        tvInKind.setVisibility(View.GONE);
        // Keeps the history list's in-kind button in step with this screen.
        EventBus.getDefault().post(new VideoInKindEvent(videoId, false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden; onResume resumes it.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Playback resources are released before the base teardown runs.
        GSYVideoManager.releaseAllVideos();
        RetrofitBase.stopLoadingDlg(this);
        super.onDestroy();
    }
}
