/*
 * Runs the report feed. onCreateView wires up the list, its header cover and the buttons, reads
 * any link in the host's intent, then loads the parent's children. The children come from the
 * server and replace the stored copy, or come from that copy when the request fails.
 * onChildrenLoaded picks the current child, and selectChild shows its stored notes and starts a
 * refresh that fetches and stores the server's notes. The first successful fetch also opens a
 * linked note and runs the once-per-start extras, while row callbacks, menu actions and activity
 * results come back through the same refresh.
 */
package com.alrorex.parent.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.NoteBean;
import com.alrorex.parent.bean.ParentProgressReport;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;
import com.alrorex.parent.bean.checkin.ChildrenFormsFillInfoBean;
import com.alrorex.parent.bean.checkin.ChildrenHealthInfoBean;
import com.alrorex.parent.bean.event.EventNotifyBean;
import com.alrorex.parent.bean.inKindNew.AddInKindSuccessBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.repository.factory.RetrofitFactory;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.EventApi;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.database.DailyReportByDateDBDao;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.enums.NoteType;
import com.alrorex.parent.support.helper.DisplayContentParser;
import com.alrorex.parent.support.helper.ReminderSetHelper;
import com.alrorex.parent.support.helper.ReportCoverHelper;
import com.alrorex.parent.support.helper.SourceDataParser;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestHandle;
import com.alrorex.parent.support.libs.pulltorefresh.PullToRefreshListView;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.http.ReportTask;
import com.alrorex.parent.ui.ParentReportDetailActivity;
import com.alrorex.parent.ui.adapter.ChildrenListNavAdapterLG;
import com.alrorex.parent.ui.adapter.ReportAdapter;
import com.alrorex.parent.ui.checkin.CheckInScanQRCodeActivity;
import com.alrorex.parent.ui.checkin.ChildrenFillInfoActivity;
import com.alrorex.parent.ui.checkin.HeathSelfCheckActivity;
import com.alrorex.parent.ui.communication.CommunicationActivity;
import com.alrorex.parent.ui.events.EventDetailActivity;
import com.alrorex.parent.ui.events.EventNotifyActivity;
import com.alrorex.parent.ui.events.RelationshipActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The daily report feed both homes host (R.id.frg_report): the current child's notes, newest
 * first, with pull to refresh, a child switcher and the quick-action menu. The rows hand their
 * actions here (like, read aloud, feedback delete, in-kind). Children and notes are kept in the
 * local database, so the last copy shows at once and offline.
 */
public class ReportFragment extends Fragment implements ReportAdapter.ParentLikeOrPlayCallback {

    /**
     * Request codes for the screens started for a result; onActivityResult tells them apart, while
     * REQUEST_CAMERA is matched against permission results instead.
     */
    private static final int REQUEST_CHAT = 3;
    private static final int REQUEST_CAMERA = 7;
    private static final int REQUEST_SURVEY = 12;
    private static final int REQUEST_FEEDBACK = 103;
    private static final int REQUEST_EVENT = 192;
    /**
     * Content type of the JSON bodies built here for likes and quick notes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The parent's children in the order loaded, cleared and refilled on each load and read by the
     * switcher, loadReports and the event and calendar steps.
     */
    final List<ChildDetailBean> childrenList = new ArrayList<>();
    /**
     * Id of the child whose feed is shown; null when the parent has no children, which makes
     * loadReports stop at once.
     */
    String selectedChildId;
    /**
     * Today's health of the children, refilled by showQuickActions; after a failed request it
     * keeps what the last success brought.
     */
    ArrayList<ChildrenHealthInfoBean> childrenHealthInfoBeans = new ArrayList<>();

    /**
     * The same list instance the adapter shows, so it is only cleared and refilled, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private final List<NoteBean> noteList = new ArrayList<>();
    private PullToRefreshListView listView;
    private ReportAdapter adapter;
    private TextView tvChildName;
    private TextView tvEmpty;
    private CircleImageView civChildAvatar;
    private ReportCoverHelper coverHelper;
    private NetRepositoryImpl repository;
    /**
     * At most one player is held at a time; stopSpeech releases and nulls it.
     */
    private MediaPlayer speechPlayer;
    /**
     * Taken from the chat screen's result and handed to the quick-action dialog.
     */
    private boolean haveNewMsg;
    /**
     * Set the first time afterFirstLoad passes and never cleared here, so its extras run once per
     * fragment instance.
     */
    private boolean extrasChecked;
    /** The note a link or notification asked for; opened once the feed has loaded. */
    private String pendingReportId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        repository = new NetRepositoryImpl(getActivity());
        tvChildName = view.findViewById(R.id.tv_report_child_name);
        civChildAvatar = view.findViewById(R.id.civ_report_child_avatar);
        tvEmpty = view.findViewById(R.id.tv_report_empty);
        listView = view.findViewById(R.id.lv_report);
        // The header is inflated against the list but not attached, then added before setAdapter,
        // which ListView needs on older platforms; false makes the header row unselectable.
        View head = inflater.inflate(R.layout.report_head, listView, false);
        ImageView cover = head.findViewById(R.id.imv_report_head);
        listView.addHeaderView(head, null, false);
        coverHelper = new ReportCoverHelper(cover, this);
        cover.setOnClickListener(v -> coverHelper.dialog());
        adapter = new ReportAdapter(getActivity(), this, listView, noteList);
        listView.setAdapter(adapter);
        // A pull, like the setRefreshing calls below, leads to loadReports; this is the only place
        // it is wired.
        listView.setOnRefreshListener(this::loadReports);
        tvChildName.setOnClickListener(v -> showChildSwitcher());
        civChildAvatar.setOnClickListener(v -> showChildSwitcher());
        view.findViewById(R.id.tv_report_quick_action).setOnClickListener(v -> showQuickActions());
        // The link is read first so the child it names is stored as current before loadChildren
        // picks one.
        readLink(getActivity().getIntent());
        loadChildren();
        return view;
    }

    /**
     * A report link or notification names the child to show and the note to open.
     */
    void readLink(Intent intent) {
        if (intent == null) {
            return;
        }
        // Both extras name the child; "childId" wins and "selectChildId" is read only when the
        // first is missing or empty.
        String childId = intent.getStringExtra("childId");
        if (TextUtils.isEmpty(childId)) {
            childId = intent.getStringExtra("selectChildId");
        }
        // Only a non-empty id replaces the stored current child.
        if (!TextUtils.isEmpty(childId)) {
            UserDataSPHelper.setCurrentChildren(childId);
        }
        // Always overwritten, so an intent without "reportId" also drops a note still pending from
        // an earlier one.
        pendingReportId = intent.getStringExtra("reportId");
    }

    /**
     * The home was brought back by a new link or notification.
     */
    public void onNewIntent(Intent intent) {
        // The new link's child is stored first; reloading the children then selects it, and the
        // feed fetch that follows opens the pending note.
        readLink(intent);
        loadChildren();
    }

    /**
     * Reloads the children (a bind or unbind may have changed them) and then the feed.
     */
    public void reflashList() {
        loadChildren();
    }

    private void loadChildren() {
        // Captured once so the success and failure paths write and read the same parent's stored
        // copy.
        final String parentId = GlobalApplication.getInstance().getUserId_2();
        hold(ReportTask.getChildren(getActivity(), parentId, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                List<ChildDetailBean> list = null;
                try {
                    // A body that fails to parse is logged and treated as no children, and that
                    // empty list also replaces the stored copy below.
                    list = GsonParseUtil.parseBeanFromJson(content, new TypeToken<List<ChildDetailBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!list.isEmpty()) {
                    ChildDetailBean.createRelationshipMap(list);
                }
                // The stored copy is replaced even when the fragment has already gone, so the next
                // start sees the fresh list.
                ParentChildrenDBDao.deleteChild(parentId);
                ParentChildrenDBDao.insertChidren(parentId, list);
                if (isAdded()) {
                    // fromNet true lets onChildrenLoaded go on to the host refresh and the
                    // relationship prompt.
                    onChildrenLoaded(list, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
                super.onFailure(statusCode, headers, content, e);
                if (isAdded()) {
                    ToastShowHelper.showSourceErrorToast(getActivity(), statusCode, content);
                    // When the server can't be reached, the stored copy is shown with fromNet
                    // false, so only selection and the feed fetch follow.
                    onChildrenLoaded(ParentChildrenDBDao.getChildren(parentId), false);
                }
            }
        }));
    }

    private void onChildrenLoaded(List<ChildDetailBean> list, boolean fromNet) {
        childrenList.clear();
        childrenList.addAll(list);
        // The stored current child is matched case-insensitively; with no match the first child is
        // used, and if several match the last one wins. Example: children "a" and "b" with "B"
        // stored select b; with "c" stored, a.
        String current = UserDataSPHelper.getCurrentChildren();
        ChildDetailBean selected = childrenList.isEmpty() ? null : childrenList.get(0);
        for (ChildDetailBean child : childrenList) {
            if (child.getId().equalsIgnoreCase(current)) {
                selected = child;
            }
        }
        // No children: the feed is emptied, selectedChildId is cleared and no fetch starts.
        if (selected == null) {
            selectedChildId = null;
            showNotes(new ArrayList<>());
            return;
        }
        selectChild(selected);
        // Only a fresh server list goes on to refresh the host and prompt for relationships.
        if (!fromNet) {
            return;
        }
        if (getActivity() instanceof Report2Activity) {
            ((Report2Activity) getActivity()).plgReflash();
        }
        // A child the parent has no relationship with yet is asked about once the children are in.
        for (ChildDetailBean child : childrenList) {
            // Only the first child without a relationship opens the screen, and never when
            // PropertyUtil.isCn is true; the extra carries the selected child's id, not that
            // child's.
            if (TextUtils.isEmpty(child.getRelationship()) && !PropertyUtil.isCn()) {
                startActivity(new Intent(getActivity(), RelationshipActivity.class).putExtra("currentChildId", selectedChildId));
                break;
            }
        }
    }

    private void selectChild(ChildDetailBean child) {
        // The choice is stored so the next load, or a later start, selects the same child.
        selectedChildId = child.getId();
        UserDataSPHelper.setCurrentChildren(selectedChildId);
        // Flags are set by identity, so exactly the chosen instance is marked.
        for (ChildDetailBean c : childrenList) {
            c.setSelectChild(c == child);
        }
        tvChildName.setText(child.getDisplay_name());
        if (TextUtils.isEmpty(child.getAvatar_url())) {
            civChildAvatar.setImageResource(R.drawable.avata_defaults_child);
        } else {
            Glide.with(this).load(child.getAvatar_url()).error(R.drawable.avata_defaults_child).into(civChildAvatar);
        }
        // The copy kept from the last load shows at once; the server's copy replaces it.
        showNotes(DailyReportByDateDBDao.getAllReportForId(selectedChildId));
        // Starts the refresh that fetches this child's notes.
        listView.setRefreshing();
    }

    private void showChildSwitcher() {
        // With no children there is nothing to switch to, so no dialog opens.
        if (childrenList.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setAdapter(new ChildrenListNavAdapterLG(getActivity(), childrenList, selectedChildId),
                        (dialog, which) -> {
                            // Switching also asks for the new child's event notices;
                            // afterFirstLoad does this only once, for the first child.
                            selectChild(childrenList.get(which));
                            remindEvents(selectedChildId);
                        })
                .show();
    }

    private void loadReports() {
        // Captured so a response that arrives after the user switched children is dropped in
        // onSuccess.
        final String childId = selectedChildId;
        if (TextUtils.isEmpty(childId)) {
            // The refresh indicator is stopped even when there is no child to fetch for.
            listView.onRefreshComplete();
            return;
        }
        // Group of the selected child; stays empty when the child isn't in the list, and the last
        // match wins if ids repeat.
        String groupId = "";
        for (ChildDetailBean child : childrenList) {
            if (child.getId().equals(childId)) {
                groupId = child.getGroupId();
            }
        }
        hold(ReportTask.getReports(getActivity(), childId, groupId, 100, false, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (!isAdded() || !childId.equals(selectedChildId)) {
                    return;
                }
                List<NoteBean> notes = SourceDataParser.parseNoteListFromSource(content);
                // The stored notes for this child are replaced before display, so the next
                // selectChild shows this copy at once.
                DailyReportByDateDBDao.deleteReport(childId);
                DailyReportByDateDBDao.insertReportInfo(notes, childId);
                showNotes(notes);
                listView.onRefreshComplete();
                // The linked note and the extras wait for the first successful fetch, so by then
                // the children and the feed are in.
                openLinkedReport();
                afterFirstLoad();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
                super.onFailure(statusCode, headers, content, e);
                // On failure the notes already shown stay; only the indicator stops and the error
                // is toasted.
                if (isAdded()) {
                    listView.onRefreshComplete();
                    ToastShowHelper.showSourceErrorToast(getActivity(), statusCode, content);
                }
            }
        }));
    }

    /**
     * Shows the notes newest first.
     */
    private void showNotes(List<NoteBean> notes) {
        // Sorted into a copy, so the caller's list is left as it is even if it were noteList
        // itself, which is cleared next.
        List<NoteBean> sorted = new ArrayList<>(notes);
        // Newest first by create time: times 100, 300 and 200 give 300, 200, 100; List.sort is
        // stable, so equal times keep their order.
        sorted.sort((a, b) -> Long.compare(b.getCreateTimeLong(), a.getCreateTimeLong()));
        noteList.clear();
        noteList.addAll(sorted);
        adapter.notifyDataSetChanged();
        // An empty result, as for a parent without children, shows the empty text instead of rows.
        tvEmpty.setVisibility(noteList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Once per start: the progress reports waiting for a signature, the child's event notices, and
     * the reminders and events put in the phone calendar when the calendar may be written.
     */
    private void afterFirstLoad() {
        if (extrasChecked) {
            return;
        }
        // Set before the requests go out, so a second fetch finishing meanwhile does not start
        // them again.
        extrasChecked = true;
        remindEvents(selectedChildId);
        // Errors and time-outs of the popup request are ignored; a report is shown only while the
        // fragment is still attached.
        repository.getReportsPopup().compose(RxSchedulersHelper.to_Main()).subscribe(new RxBaseObserver<ParentProgressReport>() {
            @Override
            public void success(ParentProgressReport report) {
                if (isAdded()) {
                    DialogUtils.showParentProgressReport(getActivity(), report);
                }
            }

            @Override
            public void error() {
            }

            @Override
            public void timeOut() {
            }
        });
        // Both read and write calendar permission are needed; without them the calendar step is
        // skipped, not requested.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            new ReminderSetHelper(getActivity()).getAllChildEvent(childrenList);
        }
    }

    /**
     * The child's events the parent has not answered yet: invitations on pages that take part (and
     * sign where the event collects signatures), changed and canceled events on notice pages.
     */
    private void remindEvents(String childId) {
        HttpFactory.getInstance().initHttp(EventApi.class).getEventNotify(childId).compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<EventNotifyBean>() {
                    @Override
                    public void success(EventNotifyBean bean) {
                        if (isAdded()) {
                            // Both lists may open a screen, one after the other, and each screen's
                            // result refreshes the feed through REQUEST_EVENT.
                            showEventNotices(bean.getList(), false);
                            showEventNotices(bean.getInvitations(), true);
                        }
                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void timeOut() {
                    }
                });
    }

    private void showEventNotices(List<EventNotifyBean.ListBean> notices, boolean invitations) {
        // An empty or missing list opens nothing.
        if (notices == null || notices.isEmpty()) {
            return;
        }
        // The lists are copied into ArrayLists because putParcelableArrayListExtra takes only that
        // type.
        startActivityForResult(new Intent(getActivity(), EventNotifyActivity.class)
                .putParcelableArrayListExtra("eventNotifyList", new ArrayList<>(notices))
                .putParcelableArrayListExtra("childList", new ArrayList<>(childrenList))
                .putExtra(EventNotifyActivity.REQUIRE_SIGNATURE, invitations), REQUEST_EVENT);
    }

    private void openLinkedReport() {
        if (TextUtils.isEmpty(pendingReportId)) {
            return;
        }
        String reportId = pendingReportId;
        // Cleared before the request, so later fetches never open it again, even when this request
        // fails.
        pendingReportId = null;
        hold(ReportTask.getReportById(getActivity(), reportId, new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // Only the first parsed note is opened; a null or empty result opens nothing.
                List<NoteBean> notes = SourceDataParser.parseNoteListFromSourcetemp(content);
                if (isAdded() && notes != null && !notes.isEmpty()) {
                    openNote(notes.get(0));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
                super.onFailure(statusCode, headers, content, e);
                if (isAdded()) {
                    ToastShowHelper.showSourceErrorToast(getActivity(), statusCode, content);
                }
            }
        }));
    }

    /**
     * Opens a linked note the way its row would: an event, a progress report or a survey on their
     * own screens, anything else scrolled to and shown in full.
     */
    private void openNote(NoteBean note) {
        if (NoteType.EVENT.equals(note.getType())) {
            startActivityForResult(new Intent(getActivity(), EventDetailActivity.class)
                    .putExtra("eventId", note.getId_str()).putExtra("isread", note.isRead()), REQUEST_EVENT);
        } else if (NoteType.REPORT.equals(note.getType())) {
            ParentReportDetailActivity.startParentReportDetail(getActivity(), note.isSign(), note.getPlanId(), note.getOpenUrl(), selectedChildId, note.getSnapshotId());
        } else if (NoteType.SURVEY.equals(note.getType())) {
            startActivityForResult(new Intent(getActivity(), HeathSelfCheckActivity.class)
                    .putExtra("childId", selectedChildId).putExtra("openUrl", note.getOpenUrl()), REQUEST_SURVEY);
        } else {
            // The linked note was fetched on its own, so it is found only when noteList holds a
            // note equal to it; otherwise the list does not scroll.
            int index = noteList.indexOf(note);
            if (index >= 0) {
                // Header rows come before the notes, so the position is offset by them: note 2
                // with one header selects row 3.
                listView.setSelection(index + listView.getHeaderViewsCount());
            }
            // The detail is shown whether or not the note was found in the list.
            new ReportContentDetailFragment(new DisplayContentParser(getActivity()).getPayLoad(note)).show(getParentFragmentManager(), "reportDetail");
        }
    }

    /**
     * A like sends the wanted state ("true"/"false"); play reads the row's text aloud.
     */
    @Override
    public void likeOrPlayOperation(String flag, int position, String isPending) {
        // For play, the third argument carries the text to read, not a like state.
        if (ReportAdapter.REPORTPLAY.equals(flag)) {
            toSpeechPlayUrl(UserDataSPHelper.getUserLanguage(), isPending);
            return;
        }
        // Other flags, and positions past the end of noteList, are ignored.
        if (!ReportAdapter.REPORTLIKE.equals(flag) || position >= noteList.size()) {
            return;
        }
        final NoteBean note = noteList.get(position);
        JSONObject json = new JSONObject();
        try {
            json.put("noteId", note.getId_str());
            // The wanted state is sent as the string given, such as "true".
            json.put("like", isPending);
            json.put("userId", GlobalApplication.getInstance().getUserId_2());
            json.put("childId", selectedChildId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        repository.setNotesLike(RequestBody.create(JSON, json.toString())).compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<StatusBean>(false) {
                    @Override
                    public void success(StatusBean bean) {
                        // The row changes only after the server accepts: "true" sets liked, and
                        // any other string parses to false.
                        note.setLiked(Boolean.parseBoolean(isPending));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks the server to read the text aloud in the language and plays the audio it returns.
     */
    public void toSpeechPlayUrl(String language, String text) {
        // Empty text sends no request.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        repository.getTextToSpeech(text, language).compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<StatusBean>(true) {
                    @Override
                    public void success(StatusBean bean) {
                        playSpeech(bean.getUrl());
                    }
                });
    }

    private void playSpeech(String url) {
        // Any earlier clip is released first, so only one plays; an empty url then just stops
        // playback.
        stopSpeech();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        speechPlayer = new MediaPlayer();
        try {
            speechPlayer.setDataSource(url);
            // Playback starts when the async prepare ends, and the player is released as soon as
            // the clip completes.
            speechPlayer.setOnPreparedListener(MediaPlayer::start);
            speechPlayer.setOnCompletionListener(mp -> stopSpeech());
            speechPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopSpeech();
            ToastUtils.showToast(getActivity(), getString(R.string.home_play_failed));
        }
    }

    private void stopSpeech() {
        // Does nothing when no player is held, so completion, errors and onDestroy can all call
        // it.
        if (speechPlayer != null) {
            speechPlayer.release();
            speechPlayer = null;
        }
    }

    /**
     * Deletes the parent's own feedback on a homework or a DLL book, then reloads the feed.
     */
    public void deleteReplyDllHomework(String replyId, NoteType type) {
        // DLL_BOOK uses the book endpoint; any other type, null included, uses the homework one.
        Observable<StatusBean> call = NoteType.DLL_BOOK.equals(type)
                ? repository.deleteReplyDllBook(replyId) : repository.deleteReplyDllHomework(replyId);
        call.compose(RxSchedulersHelper.to_Main()).subscribe(new FeedObserver<StatusBean>(true) {
            @Override
            public void success(StatusBean bean) {
                // The reload goes through the refresh, so the deleted feedback disappears once the
                // feed is fetched again.
                listView.setRefreshing();
            }
        });
    }

    /**
     * Counts a video or book of the feed toward in-kind: the signed dialog's values are sent, the
     * row's button goes away and the result is shown.
     */
    public DialogUtils.InKindDialogCallBackListener getSubmitInKindListener() {
        return new DialogUtils.InKindDialogCallBackListener() {
            // Closing the dialog needs no action here; only onSubmit sends anything.
            @Override
            public void onClose(String id) {
            }

            @Override
            public void onSubmit(SubmitInKindReportService.RequestValues requestValues) {
                // The signature upload calls back on its own thread.
                getActivity().runOnUiThread(() -> submitInKind(requestValues));
            }
        };
    }

    private void submitInKind(SubmitInKindReportService.RequestValues requestValues) {
        repository.submitInKindsReport(requestValues).compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<AddInKindSuccessBean>(true) {
                    @Override
                    public void success(AddInKindSuccessBean bean) {
                        // Every row sharing the submitted shareId loses its in-kind button; rows
                        // without a shareId never match.
                        for (NoteBean note : noteList) {
                            if (!TextUtils.isEmpty(note.getShareId()) && note.getShareId().equals(requestValues.getShareId())) {
                                note.setShowInKind(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        showInKindSuccess(bean);
                    }
                });
    }

    private void showInKindSuccess(AddInKindSuccessBean bean) {
        // The bean's avatar, name, message and number fill the success dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_submit_in_kind_success);
        ImageLoaderUtil.getImageLoader().displayImage(bean.getAvatar(), (ImageView) dialog.findViewById(R.id.iv_avatar),
                ImageLoaderUtil.createBookDisplayImageOptions());
        ((TextView) dialog.findViewById(R.id.tv_thanks)).setText(bean.getName());
        ((TextView) dialog.findViewById(R.id.tv_school_name)).setText(bean.getMsg());
        ((TextView) dialog.findViewById(R.id.tv_activities_value)).setText(bean.getNumber());
        TextView remind = dialog.findViewById(R.id.tv_remind);
        remind.setText(bean.getRemind());
        // The remind line shows only when the bean has remind text.
        remind.setVisibility(TextUtils.isEmpty(bean.getRemind()) ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.view_back).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The quick-action menu; its health-code row lists the children's health of today.
     */
    private void showQuickActions() {
        // The menu opens on success, error, time-out and error message alike; after a failure it
        // shows the health list from the last success, or an empty one.
        repository.getChildrenHealth().compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<List<ChildrenHealthInfoBean>>(getActivity()) {
                    @Override
                    public void success(List<ChildrenHealthInfoBean> list) {
                        childrenHealthInfoBeans.clear();
                        childrenHealthInfoBeans.addAll(list);
                        showQuickActionDialog();
                    }

                    @Override
                    public void error() {
                        showQuickActionDialog();
                    }

                    @Override
                    public void timeOut() {
                        showQuickActionDialog();
                    }

                    @Override
                    public void errorMsg(ErrorBean errorBean) {
                        super.errorMsg(errorBean);
                        showQuickActionDialog();
                    }
                });
    }

    private void showQuickActionDialog() {
        // The request may finish after the fragment has left, so the dialog opens only while it is
        // attached.
        if (isAdded()) {
            // Clicks in the menu go to a ReportDialogClickListener built on this fragment.
            DialogUtils.showSelectCheckInDialog(getActivity(), haveNewMsg, childrenHealthInfoBeans, new ReportDialogClickListener(this));
        }
    }

    void toHealthCheckActivity(String childId) {
        // The survey's result refreshes the feed through REQUEST_SURVEY.
        startActivityForResult(new Intent(getActivity(), HeathSelfCheckActivity.class).putExtra("childId", childId), REQUEST_SURVEY);
    }

    /**
     * With several children the health check starts from the list of their forms of today.
     */
    void getChildrenFormsFillInfo() {
        repository.getChildrenFormsFillInfo().compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<ChildrenFormsFillInfoBean>(true) {
                    @Override
                    public void success(ChildrenFormsFillInfoBean bean) {
                        // The whole forms summary goes to the next screen as its extra.
                        startActivity(new Intent(getActivity(), ChildrenFillInfoActivity.class)
                                .putExtra(ChildrenFillInfoActivity.CHILD_INFO_BEAN, bean));
                    }
                });
    }

    /**
     * A quick note to the teachers, written from the parent's templates.
     */
    void getTemplateList() {
        // Templates of the HEALTH_CHECK kind are fetched; both dialog buttons send the note the
        // same way.
        repository.getTemplateList("HEALTH_CHECK").compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<CheckInTemplateListBean>(true) {
                    @Override
                    public void success(CheckInTemplateListBean bean) {
                        DialogUtils.showDropOffDialog(getActivity(), bean.getTemplateList(), new DialogUtils.ReplyDialogCallBackListener() {
                            @Override
                            public void onClickDown(String content, List<String> children) {
                                sendQuickNote(content, children);
                            }

                            @Override
                            public void onClickAdd(String content, List<String> children) {
                                sendQuickNote(content, children);
                            }
                        });
                    }
                });
    }

    private void sendQuickNote(String content, List<String> childIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // Ids are sent as a JSON array; a failing put is only logged, and the partly built
            // body is still sent.
            json.put("childIds", new JSONArray(childIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitFactory.getInstance(getActivity()).create(Api.class).notifyTeacherArrival(RequestBody.create(JSON, json.toString()))
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new FeedObserver<StatusBean>(true) {
                    @Override
                    public void success(StatusBean bean) {
                        ToastUtils.showToast(getActivity(), getString(R.string.home_quick_note_sent));
                    }
                });
    }

    void openChat() {
        // Started for a result so the chat's unread state can reach the quick-action menu.
        startActivityForResult(new Intent(getActivity(), CommunicationActivity.class), REQUEST_CHAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover helper sees every result first, whatever the request code.
        coverHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHAT && data != null) {
            // A chat result without data leaves the unread flag as it was.
            haveNewMsg = data.getBooleanExtra("hasUnreadMessage", false);
        } else if (requestCode == REQUEST_SURVEY || requestCode == REQUEST_FEEDBACK || requestCode == REQUEST_EVENT) {
            // A survey, feedback or event screen may have changed notes, so the feed is fetched
            // again.
            listView.setRefreshing();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array as when the request is interrupted, starts nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(getActivity(), CheckInScanQRCodeActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any clip still playing when the fragment goes.
        stopSpeech();
    }

    private void hold(RequestHandle handle) {
        // Only a DailyReportActivity host collects the request handles; under any other host they
        // are not held.
        if (getActivity() instanceof DailyReportActivity) {
            ((DailyReportActivity) getActivity()).getHolder().addRequest(handle);
        }
    }

    /**
     * Network errors of the feed's actions as toasts.
     */
    private abstract class FeedObserver<T> extends ProgressDialogObserver<T> {

        /**
         * showDialog decides whether a progress dialog shows while the request runs.
         */
        FeedObserver(boolean showDialog) {
            super(getActivity(), showDialog);
        }

        @Override
        public void error() {
            // Plain network errors and time-outs each get their own toast; success stays for each
            // subclass to handle.
            ToastUtils.showToast(getActivity(), getString(R.string.net_error_toast));
        }

        @Override
        public void timeOut() {
            ToastUtils.showToast(getActivity(), getString(R.string.net_error_time_out));
        }

        @Override
        public void errorMsg(ErrorBean errorBean) {
            // The base handling runs first, then the server's message is toasted as given.
            super.errorMsg(errorBean);
            ToastUtils.showToast(getActivity(), errorBean.getError_message());
        }
    }
}
