package com.alrorex.parent.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.support.libs.pulltorefresh.PullToRefreshListView;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.ParentProgressReportActivity;
import com.alrorex.parent.ui.ParentReportDetailActivity;
import com.alrorex.parent.ui.adapter.ReportAdapter;
import com.alrorex.parent.ui.communication.CommunicationActivity;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.alrorex.publicmodel.widget.PaletteView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * The home's jobs against the stand-in server, signed in as the seeded parent: the feed of each
 * child, likes, reading aloud, photos, attachments, feedback, in-kind, the progress report, the
 * quick actions and links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private DailyReportActivity home;
    private ListView list;

    @Before
    public void signIn() throws Exception {
        AppDriver.signedIn();
        UserDataSPHelper.setCurrentChildren("ch1");
    }

    private void openHome(Intent intent) throws Exception {
        home = Robolectric.buildActivity(DailyReportActivity.class, intent).setup().get();
        list = home.getReportFragment().getView().findViewById(R.id.lv_report);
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
        View row = feed().getView(noteIds().indexOf(noteId), null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row;
    }

    /** The screen the given one started last, after waiting for it. */
    private static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static JsonObject stored(String collection, String field, String value) {
        List<JsonObject> rows = StubServer.start().store.where(collection, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void sign(Dialog dialog) {
        PaletteView pad = dialog.findViewById(R.id.paletteview);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void feedShowsTheChildsNotesAndSwitchingChildShowsTheOthers() throws Exception {
        openHome(null);
        assertTrue(AppDriver.waitUntil(() -> noteIds().contains("n101")));
        assertTrue(noteIds().containsAll(Arrays.asList("n102", "n103", "n104", "n105", "n106", "n107", "n108", "ev1", "pl1")));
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
    public void likeIsKeptAfterAReload() throws Exception {
        openHome(null);
        row("n101").findViewById(R.id.tv_item_parent_report_like).performClick();
        assertTrue(AppDriver.waitUntil(() -> stored("likes", "noteId", "n101") != null));
        ((PullToRefreshListView) list).setRefreshing();
        assertTrue(AppDriver.waitUntil(() -> !((PullToRefreshListView) list).isRefreshing()));
        assertTrue(feed().getItem(noteIds().indexOf("n101")).isLiked());
        assertEquals(home.getString(R.string.liked), ((TextView) row("n101").findViewById(R.id.tv_item_parent_report_like)).getText().toString());
    }

    @Test
    public void playReadsTheNoteAloud() throws Exception {
        SharePrefernceUtil.putInt("alrorex_2.5plus", "open_btn_text_to_voice", 1);
        openHome(null);
        View play = row("n101").findViewById(R.id.tv_item_parent_report_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServer.start().store.list("medias").stream()
                .anyMatch(m -> String.valueOf(m.get("fileName")).contains("speech"))));
    }

    @Test
    public void photoOpensFullScreenAtTheTappedPicture() throws Exception {
        openHome(null);
        RecyclerView media = row("n101").findViewById(R.id.rv_note_media);
        assertEquals(2, media.getAdapter().getItemCount());
        media.getChildAt(1).findViewById(R.id.editactivity_photo).performClick();
        Intent viewer = started(home);
        assertEquals(ViewLargeImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("initialPosition", -1));
        ArrayList<NotePicBean> photos = viewer.getParcelableArrayListExtra("photoList");
        assertEquals(2, photos.size());
        Activity large = AppDriver.open(viewer);
        assertEquals("2", ((TextView) large.findViewById(R.id.sum)).getText().toString());
    }

    @Test
    public void improvementSchemeOpensItsActivities() throws Exception {
        openHome(null);
        RecyclerView media = row("n107").findViewById(R.id.rv_note_media);
        media.getChildAt(0).findViewById(R.id.editactivity_photo).performClick();
        Intent intent = started(home);
        assertEquals(ClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppDriver.open(intent);
        ListView activities = detail.findViewById(R.id.lv_class_detail);
        assertTrue(AppDriver.waitUntil(() -> activities.getAdapter().getCount() == 2));
        assertEquals("Listening scheme", ((TextView) detail.findViewById(R.id.tv_class_detail_title)).getText().toString());
    }

    @Test
    public void attachmentIsDownloadedAndOpened() throws Exception {
        openHome(null);
        View row = row("n103");
        assertEquals("weekly-menu.pdf", ((TextView) row.findViewById(R.id.tv_file_name)).getText().toString());
        row.findViewById(R.id.lay_enclosure).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView files = pop.getContentView().findViewById(R.id.lv_attachment);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent open = started(home);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(new java.io.File(open.getData().getPath()).length() > 0);
    }

    @Test
    public void ownFeedbackIsDeletedAfterConfirming() throws Exception {
        UserDataSPHelper.setCurrentChildren("ch2");
        openHome(null);
        RecyclerView replies = row("n205").findViewById(R.id.recyclerViewFeedback);
        replies.getChildAt(0).findViewById(R.id.tv_delete_feedback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(AppDriver.waitUntil(() -> stored("notes", "id_str", "n205").getAsJsonArray("replyModels").size() == 0));
    }

    @Test
    public void videoCountsTowardInKindAndItsButtonGoes() throws Exception {
        openHome(null);
        View button = row("n108").findViewById(R.id.tv_complete_in_kind);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        sign(ShadowDialog.getLatestDialog());
        assertTrue(AppDriver.waitUntil(() -> stored("shares_done", "shareId", "sh1") != null));
        assertTrue(AppDriver.waitUntil(() -> !feed().getItem(noteIds().indexOf("n108")).isShowInKind()));
    }

    @Test
    public void progressReportsAreListedAndOneIsSigned() throws Exception {
        openHome(null);
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent listIntent = started(home);
        assertEquals(ParentProgressReportActivity.class.getName(), listIntent.getComponent().getClassName());
        ParentProgressReportActivity reports = (ParentProgressReportActivity) AppDriver.open(listIntent);
        ListView rows = reports.findViewById(R.id.lv_progress_report);
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        ParentReportDetailActivity detail = (ParentReportDetailActivity) AppDriver.open(started(reports));
        detail.findViewById(R.id.tv_parent_report_sign).performClick();
        sign(ShadowDialog.getLatestDialog());
        assertTrue(AppDriver.waitUntil(() -> stored("progress_reports", "planId", "pl1").getAsJsonArray("signs").size() == 1));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_parent_report_sign).getVisibility());
    }

    @Test
    public void quickActionsFetchTheHealthCodesAndOpenTheMessages() throws Exception {
        openHome(null);
        home.findViewById(R.id.tv_report_quick_action).performClick();
        assertTrue(AppDriver.waitUntil(() -> home.getReportFragment().childrenHealthInfoBeans.size() == 2));
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView entries = menu.findViewById(R.id.recyclerView);
        int message = -1;
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            if ("message".equals(((CheckInEntranceBean) ((BaseQuickAdapter) entries.getAdapter()).getItem(i)).getType())) {
                message = i;
            }
        }
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        entries.layout(0, 0, 1080, entries.getMeasuredHeight());
        entries.getChildAt(message).performClick();
        assertEquals(CommunicationActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void linkOpensTheLinkedChildsReport() throws Exception {
        openHome(new Intent().putExtra("childId", "ch2").putExtra("reportId", "pl2"));
        Intent report = started(home);
        assertEquals(ParentReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("pl2", report.getStringExtra("planId"));
        assertEquals("ch2", UserDataSPHelper.getCurrentChildren());
    }

    @Test
    public void withoutTheServerTheKeptNotesStillShow() throws Exception {
        openHome(null);
        home.finish();
        StubServer.stop();
        openHome(null);
        assertTrue(noteIds().contains("n101"));
        assertEquals(2, home.getReportFragment().childrenList.size());
    }
}
