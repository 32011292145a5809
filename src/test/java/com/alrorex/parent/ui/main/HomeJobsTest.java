package com.alrorex.parent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.communication.easeui.ChatActivity;
import com.alrorex.parent.support.libs.pulltorefresh.PullToRefreshListView;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.CustomNotificationInentProvider;
import com.alrorex.parent.ui.ParentProgressReportActivity;
import com.alrorex.parent.ui.ParentReportDetailActivity;
import com.alrorex.parent.ui.adapter.ReportAdapter;
import com.alrorex.parent.ui.checkin.CheckInScanQRCodeActivity;
import com.alrorex.parent.ui.checkin.ChildrenFillInfoActivity;
import com.alrorex.parent.ui.checkin.HealthCodeActivity;
import com.alrorex.parent.ui.checkin.HeathSelfCheckActivity;
import com.alrorex.parent.ui.communication.CommunicationActivity;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.alrorex.parent.ui.inKindNew.InKindHomeActivity;
import com.alrorex.parent.ui.main.song.PlayVideoUsingVideoViewActivity;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The home's jobs against the stand-in server, each from the app's start: the launcher
 * (WelcomeActivity) with the seeded parent's session kept on the device (as a sign-in leaves it),
 * on to the home and its feed; links and notifications start the app the way the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private DailyReportActivity home;
    private ListView list;

    @Before
    public void signedIn() throws Exception {
        AppDriver.signedIn();
    }

    /** The launcher, followed to the home; the feed as loaded from the server. */
    private void startHome() throws Exception {
        home = (DailyReportActivity) AppDriver.follow(AppDriver.launch(null));
        list = home.findViewById(R.id.lv_report);
        assertTrue(AppDriver.waitUntil(() -> !((PullToRefreshListView) list).isRefreshing() && feed().getCount() > 0));
    }

    private ReportAdapter feed() {
        return (ReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<String> noteIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < feed().getCount(); i++) {
            ids.add(feed().getItem(i).getId_str());
        }
        return ids;
    }

    /** The feed row of a note, laid out at phone width. */
    private View row(String noteId) {
        return laidOut(feed().getView(noteIds().indexOf(noteId), null, list));
    }

    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** The screen the app started last, after waiting for it. */
    private static Intent started() throws InterruptedException {
        return AppDriver.nextStarted();
    }

    private static JsonObject stored(String collection, String field, String value) {
        List<JsonObject> rows = StubServer.start().store.where(collection, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void sign(Dialog dialog) {
        AppDriver.draw(dialog.findViewById(R.id.paletteview));
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void feedShowsTheChildsNotesAndSwitchingChildShowsTheOthers() throws Exception {
        startHome();
        assertTrue(AppDriver.waitUntil(() -> noteIds().contains("n101")));
        assertTrue(noteIds().containsAll(Arrays.asList("n102", "n103", "n104", "n105", "n106", "n107", "n108", "n109", "ev1", "pl1")));
        assertFalse(noteIds().contains("n201"));

        home.findViewById(R.id.tv_report_child_name).performClick();
        AlertDialog switcher = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(switcher).clickOnItem(1);
        assertTrue(AppDriver.waitUntil(() -> noteIds().contains("n201")));
        assertTrue(noteIds().containsAll(Arrays.asList("n203", "n204", "n205", "pl2")));
        assertFalse(noteIds().contains("n101"));
        assertEquals("ch2", UserDataSPHelper.getCurrentChildren());
        assertEquals("Noah Clark", ((TextView) home.findViewById(R.id.tv_report_child_name)).getText().toString());
    }

    @Test
    public void startSignsInToTheChatWithTheAccountsChatPassword() throws Exception {
        EMClient.getInstance().logout(true);
        startHome();
        assertTrue(AppDriver.waitUntil(() -> "U1001LG".equals(EMClient.getInstance().getCurrentUser())));
    }

    @Test
    public void aFeedVideoKeepsItsPlayerWhenTheViewerIsRecreated() throws Exception {
        startHome();
        ((RecyclerView) row("n102").findViewById(R.id.rv_note_media)).getChildAt(0).findViewById(R.id.editactivity_photo).performClick();
        ActivityController<ViewLargeImageActivity> viewer = Robolectric.buildActivity(ViewLargeImageActivity.class, started()).setup();
        assertEquals(View.VISIBLE, viewer.get().findViewById(R.id.videoPlayer).getVisibility());
        viewer.recreate();
        assertEquals(View.VISIBLE, viewer.get().findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(View.GONE, viewer.get().findViewById(R.id.vlif_image).getVisibility());
    }

    @Test
    public void aNapWithoutItsStartTimeIsShownInTheFeed() throws Exception {
        JsonObject nap = stored("notes", "id_str", "n102").deepCopy();
        nap.addProperty("id_str", "n110");
        nap.addProperty("type", "Nap");
        nap.remove("media");
        StubServer.start().store.add("notes", nap);
        startHome();
        assertTrue(AppDriver.waitUntil(() -> noteIds().contains("n110")));
        assertTrue(row("n110").getHeight() > 0);
    }

    @Test
    public void likeIsKeptAfterAReload() throws Exception {
        startHome();
        row("n101").findViewById(R.id.tv_item_parent_report_like).performClick();
        assertTrue(AppDriver.waitUntil(() -> stored("likes", "noteId", "n101") != null));
        ((PullToRefreshListView) list).setRefreshing();
        assertTrue(AppDriver.waitUntil(() -> !((PullToRefreshListView) list).isRefreshing()));
        assertTrue(feed().getItem(noteIds().indexOf("n101")).isLiked());
        assertEquals(home.getString(R.string.liked), ((TextView) row("n101").findViewById(R.id.tv_item_parent_report_like)).getText().toString());
    }

    @Test
    public void playReadsTheNoteAloudOnceTheDrawersSwitchIsOn() throws Exception {
        startHome();
        assertEquals(View.GONE, row("n101").findViewById(R.id.tv_item_parent_report_play).getVisibility());
        home.findViewById(R.id.sw_menu_read_aloud).performClick();
        View play = row("n101").findViewById(R.id.tv_item_parent_report_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.list("medias").stream()
                .anyMatch(m -> String.valueOf(m.get("fileName")).contains("speech"))));
    }

    @Test
    public void photoOpensFullScreenAtTheTappedPicture() throws Exception {
        startHome();
        RecyclerView media = row("n101").findViewById(R.id.rv_note_media);
        assertEquals(2, media.getAdapter().getItemCount());
        media.getChildAt(1).findViewById(R.id.editactivity_photo).performClick();
        Intent viewer = started();
        assertEquals(ViewLargeImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("initialPosition", -1));
        ArrayList<NotePicBean> photos = viewer.getParcelableArrayListExtra("photoList");
        assertEquals(2, photos.size());
        Activity large = AppDriver.open(viewer);
        assertEquals("2", ((TextView) large.findViewById(R.id.sum)).getText().toString());
        View save = large.findViewById(R.id.pic_save);
        assertTrue(AppDriver.waitUntil(save::isShown));
        save.performClick();
        assertTrue(AppDriver.lastToast().startsWith(large.getString(R.string.toast_picSavedAt)));
        large.findViewById(R.id.pic_share).performClick();
        Intent chooser = shadowOf(large).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shared.getPath()).length() > 0);
    }

    @Test
    public void feedRowsOpenTheSurveyWhichIsAnsweredTheVideoAndTheFeedbackForm() throws Exception {
        startHome();
        row("n105").findViewById(R.id.tv_survey_open).performClick();
        Intent survey = started();
        assertEquals(HeathSelfCheckActivity.class.getName(), survey.getComponent().getClassName());
        // The survey's page, as its web view gets it and sends its form back.
        String page = survey.getStringExtra("openUrl");
        assertTrue(page, page.endsWith("/forms/f1?noteId=n105&parentId=u1001"));
        assertTrue(AppDriver.fetch(page, null).contains("Which day suits your family for the picnic?"));
        AppDriver.fetch(page, "q0=Saturday&q1=3");
        row("n108").findViewById(R.id.video_thm).performClick();
        Intent video = started();
        assertEquals(PlayVideoUsingVideoViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("n108", video.getStringExtra(PlayVideoUsingVideoViewActivity.NOTE_ID));
        View feedback = row("n106").findViewById(R.id.tv_submit_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        Intent form = started();
        assertEquals(HomeObservationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("n106", form.getStringExtra("dllHomeworkId"));

        ((PullToRefreshListView) list).setRefreshing();
        assertTrue(AppDriver.waitUntil(() -> !((PullToRefreshListView) list).isRefreshing()));
        assertEquals(home.getString(R.string.submitted), ((TextView) row("n105").findViewById(R.id.tv_survey_open)).getText().toString());
    }

    @Test
    public void improvementSchemeOpensItsActivities() throws Exception {
        startHome();
        RecyclerView media = row("n107").findViewById(R.id.rv_note_media);
        media.getChildAt(0).findViewById(R.id.editactivity_photo).performClick();
        Intent intent = started();
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppDriver.open(intent);
        ListView activities = detail.findViewById(R.id.lv_class_detail);
        assertTrue(AppDriver.waitUntil(() -> activities.getAdapter().getCount() == 2));
        assertEquals("Listening scheme", ((TextView) detail.findViewById(R.id.tv_class_detail_title)).getText().toString());
    }

    @Test
    public void attachmentIsDownloadedAndOpened() throws Exception {
        startHome();
        View row = row("n103");
        assertEquals("weekly-menu.pdf", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        row.findViewById(R.id.lay_enclosure).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView files = pop.getContentView().findViewById(R.id.lv_attachment);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        // The viewer is any app that shows PDFs: an intent without a component.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Intent open = next[0];
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(new File(open.getData().getPath()).length() > 0);
    }

    @Test
    public void ownFeedbackIsDeletedAfterConfirming() throws Exception {
        UserDataSPHelper.setCurrentChildren("ch2");
        startHome();
        RecyclerView replies = row("n205").findViewById(R.id.recyclerViewFeedback);
        replies.getChildAt(0).findViewById(R.id.tv_delete_feedback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> stored("notes", "id_str", "n205").getAsJsonArray("replyModels").size() == 0));
        assertTrue(AppDriver.waitUntil(() -> feed().getItem(noteIds().indexOf("n205")).getReplyModels().isEmpty()));
    }

    @Test
    public void videoCountsTowardInKindAndItsButtonGoes() throws Exception {
        startHome();
        View button = row("n108").findViewById(R.id.tv_complete_in_kind);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        sign(ShadowDialog.getLatestDialog());
        assertTrue(AppDriver.waitUntil(() -> stored("shares_done", "shareId", "sh1") != null));
        assertTrue(AppDriver.waitUntil(() -> !feed().getItem(noteIds().indexOf("n108")).isShowInKind()));
    }

    @Test
    public void progressReportsAreListedAndOneIsSigned() throws Exception {
        startHome();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent listIntent = started();
        assertEquals(ParentProgressReportActivity.class.getName(), listIntent.getComponent().getClassName());
        ParentProgressReportActivity reports = (ParentProgressReportActivity) AppDriver.open(listIntent);
        ListView rows = reports.findViewById(R.id.lv_progress_report);
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        ParentReportDetailActivity detail = (ParentReportDetailActivity) AppDriver.open(started());
        detail.findViewById(R.id.tv_parent_report_sign).performClick();
        sign(ShadowDialog.getLatestDialog());
        assertTrue(AppDriver.waitUntil(() -> stored("progress_reports", "planId", "pl1").getAsJsonArray("signs").size() == 1));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_parent_report_sign).getVisibility());
    }

    @Test
    public void quickActionMenuOpensTheScreenOfEachEntry() throws Exception {
        startHome();
        AppDriver.quickAction(home, "message");
        assertEquals(CommunicationActivity.class.getName(), started().getComponent().getClassName());
        AppDriver.quickAction(home, "healthCheck");
        Intent forms = started();
        assertEquals(ChildrenFillInfoActivity.class.getName(), forms.getComponent().getClassName());
        assertNotNull(forms.getParcelableExtra(ChildrenFillInfoActivity.CHILD_INFO_BEAN));
        AppDriver.quickAction(home, "inKind");
        Intent inKind = started();
        assertEquals(InKindHomeActivity.class.getName(), inKind.getComponent().getClassName());
        assertEquals("ch1", inKind.getStringExtra("selectChildId"));
        AppDriver.quickAction(home, "observation");
        Intent observation = started();
        assertEquals(HomeObservationActivity.class.getName(), observation.getComponent().getClassName());
        assertEquals("ch1", observation.getStringExtra("childId"));
        AppDriver.quickAction(home, "attendanceName");
        AppDriver.grantPendingPermissions(home);
        assertEquals(CheckInScanQRCodeActivity.class.getName(), started().getComponent().getClassName());
        AppDriver.quickAction(home, "childrenHealthInfo");
        Intent codes = started();
        assertEquals(HealthCodeActivity.class.getName(), codes.getComponent().getClassName());
        assertEquals(2, codes.getParcelableArrayListExtra("childrenHealthInfo").size());
    }

    @Test
    public void quickNoteReachesTheTeachers() throws Exception {
        startHome();
        AppDriver.quickAction(home, "pickUp");
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send) != null));
        Dialog note = ShadowDialog.getLatestDialog();
        RecyclerView children = laidOut((RecyclerView) note.findViewById(R.id.recyclerView));
        children.getChildAt(1).performClick();
        RecyclerView templates = laidOut((RecyclerView) note.findViewById(R.id.tempRecyclerView));
        templates.getChildAt(0).findViewById(R.id.ll_item_view).performClick();
        note.findViewById(R.id.tv_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> !StubServer.start().store.list("arrival_notes").isEmpty()));
        JsonObject sent = StubServer.start().store.list("arrival_notes").get(0);
        assertEquals("My child may be a little tired today.", sent.get("content").getAsString());
        assertEquals("[\"ch2\"]", sent.get("childIds").toString());
        assertEquals(home.getString(R.string.home_quick_note_sent), AppDriver.lastToast());
    }

    @Test
    public void coverIsPickedCroppedAndShownAgain() throws Exception {
        startHome();
        ImageView cover = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imv_report_head);
        cover.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(480, crop.intent.getIntExtra("outputX", 0));
        // The crop app writes its picture where it was asked to.
        File out = new File(((Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        home.finish();
        startHome();
        ImageView again = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imv_report_head);
        assertTrue(again.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void coverPhotoGoesToTheCameraAndTheCropAsContentAddresses() throws Exception {
        startHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getAdapter().getView(1, null, list).findViewById(R.id.imv_report_head).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Another app is handed no file:// address (Android 7 and later refuse to send one).
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("content", ((Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), crop.getData());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void remindersAndAcceptedEventsGoToThePhoneCalendar() throws Exception {
        // Sign-up asks for the calendar; the parent allowed it, and said yes to the picnic.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        JsonObject vote = new JsonObject();
        vote.addProperty("eventId", "ev1");
        vote.addProperty("parentId", "u1001");
        vote.addProperty("vote", "Yes");
        StubServer.start().store.add("event_responses", vote);
        startHome();
        assertEquals(home.getString(R.string.replyed_yes), ((TextView) row("ev1").findViewById(R.id.tv_event_respond)).getText().toString());
        ShadowContentResolver calendar = shadowOf(home.getContentResolver());
        List<String> titles = new ArrayList<>();
        assertTrue(AppDriver.waitUntil(() -> {
            titles.clear();
            for (ShadowContentResolver.InsertStatement insert : calendar.getInsertStatements()) {
                ContentValues values = insert.getContentValues();
                if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                    titles.add(values.getAsString(CalendarContract.Events.TITLE));
                }
            }
            return titles.size() >= 3;
        }));
        // A reminder without a place gets a second entry three days ahead; the event one.
        titles.sort(null);
        assertEquals(Arrays.asList("For Lily Clark - Family picnic", "For Lily Clark - Please bring sunscreen. For the garden walk",
                "For Lily Clark - Please bring sunscreen. For the garden walk"), titles);
    }

    @Test
    public void linkOpensTheLinkedChildsReport() throws Exception {
        Activity landed = AppDriver.follow(AppDriver.launch(new Intent().setData(Uri.parse("alrorex://report?childId=ch2&reportId=pl2"))));
        assertEquals(ParentReportDetailActivity.class, landed.getClass());
        assertEquals("pl2", landed.getIntent().getStringExtra("planId"));
        assertEquals("ch2", UserDataSPHelper.getCurrentChildren());
    }

    @Test
    public void notificationOpensTheNoteOverItsChildsFeed() throws Exception {
        home = (DailyReportActivity) AppDriver.follow(AppDriver.open(CustomNotificationInentProvider.getReportIntent("n201", "ch2")));
        assertEquals("ch2", UserDataSPHelper.getCurrentChildren());
        assertTrue(AppDriver.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("reportDetail") != null));
        assertEquals("Noah built a tall tower with blocks.", ((ReportContentDetailFragment) home.getSupportFragmentManager().findFragmentByTag("reportDetail")).detail);
    }

    @Test
    public void pushedChatOpensItsConversationOverTheHome() throws Exception {
        Intent push = new Intent().putExtra("pushNotifier", true).putExtra("userId", "cg_ch1").putExtra("msgType", "chat")
                .putExtra("childBean", "{\"id\":\"ch1\",\"display_name\":\"Lily Clark\"}");
        Activity landed = AppDriver.follow(AppDriver.launch(push));
        assertEquals(ChatActivity.class, landed.getClass());
        assertEquals("cg_ch1", landed.getIntent().getStringExtra("userId"));
        assertEquals("ch1", ((ChildDetailBean) landed.getIntent().getParcelableExtra("childBean")).getId());
    }

    @Test
    public void withoutTheServerTheKeptNotesStillShow() throws Exception {
        startHome();
        home.finish();
        StubServer.stop();
        home = (DailyReportActivity) AppDriver.follow(AppDriver.launch(null));
        list = home.findViewById(R.id.lv_report);
        assertTrue(AppDriver.waitUntil(() -> noteIds().contains("n101")));
        assertEquals(2, home.getReportFragment().childrenList.size());
    }
}
