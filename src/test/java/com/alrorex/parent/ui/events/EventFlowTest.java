/*
 * Drives the event screens end to end: each test starts from the home that
 * CheckInTestSupport.home() gives and a StubServer whose store holds the events and replies, acts
 * on views, then checks both what the screen shows and what the store kept. openFromFeed is the
 * shared way in: it polls the home feed's adapter until the event's row is there, clicks that
 * row's respond area and waits for the detail's title to fill. response reads back the signed-in
 * parent's stored reply. Some tests change store records between steps, so the app meets data that
 * differs from what it loaded.
 */
package com.alrorex.parent.ui.events;

import static com.alrorex.parent.AppDriver.draw;
import static com.alrorex.parent.AppDriver.quickAction;
import static com.alrorex.parent.AppDriver.started;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.open;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.adapter.ReportAdapter;
import com.alrorex.parent.ui.checkin.CheckInScanQRCodeActivity;
import com.alrorex.parent.ui.checkin.CheckInTestSupport;
import com.alrorex.parent.ui.checkin.ScanQRCodeFailureActivity;
import com.alrorex.parent.ui.zxing.QRCodeScanActivity;
import com.alrorex.publicmodel.utils.qrcode.EncodingUtils;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Events as the app joins them: the event row of the home's feed opens the detail (RSVP, the
 * event's own QR code, scanning an event code, the event link); the home's scanner takes an event
 * code that needs a signature to the signature screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFlowTest {
    /**
     * Rebuilt for every test in setUp; openFromFeed reads its feed list, and the quick action in
     * the signature test starts from it.
     */
    private Activity home;
    /**
     * Tests seed and read records through server.store, check uploads with server.media and build
     * URLs from server.base.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        home = CheckInTestSupport.home();
        server = StubServer.start();
    }

    /** Taps the event's row of the home's feed and waits for the detail to load. */
    private EventDetailActivity openFromFeed(String eventId) {
        // The list wraps its adapter in a HeaderViewListAdapter, so it is unwrapped to reach the
        // ReportAdapter and its items' ids.
        ListView list = home.findViewById(R.id.lv_report);
        ReportAdapter feed = (ReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A one-element array lets the lambda store the found index, because a lambda can only
        // capture effectively final locals.
        int[] at = {-1};
        // The condition is true once some row's id matches, so this also waits for the feed to
        // load after the home starts.
        waitFor(() -> {
            for (int i = 0; i < feed.getCount(); i++) {
                // No break, so with duplicate ids the last matching row wins.
                if (eventId.equals(feed.getItem(i).getId_str())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // getView with a null convertView inflates a new row bound to that item, so the click does
        // not depend on the list having laid that row out on screen.
        feed.getView(at[0], null, list).findViewById(R.id.ll_event_respond).performClick();
        // The detail is built from the activity that the click started.
        EventDetailActivity detail = open(EventDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_event_title);
        // An empty title means the detail's data has not arrived yet.
        waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    /**
     * Matches on both the event and parent u1001; get(0) throws when no reply matches, so a
     * missing reply fails the test here instead of later on a null.
     */
    private JsonObject response(String eventId) {
        return server.store.filter("event_responses", r -> eventId.equals(r.get("eventId").getAsString())
                && "u1001".equals(r.get("parentId").getAsString())).get(0);
    }

    @Test
    public void rsvpIsKeptAndBackReportsOnlyAChangedVote() {
        EventDetailActivity detail = openFromFeed("ev1");
        // Submitting before any choice must leave no vote in the stored reply.
        detail.findViewById(R.id.tv_rsvp_submit).performClick();
        assertFalse(response("ev1").has("vote"));
        detail.findViewById(R.id.rb_rsvp_yes).performClick();
        ((TextView) detail.findViewById(R.id.et_response_content)).setText("We will bring apples.");
        detail.findViewById(R.id.tv_rsvp_submit).performClick();
        // The success dialog is found by its dismiss icon; waiting for it also waits for the
        // submit's round trip, so the store checks after it see the written reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_dismiss_dialog) != null);
        assertEquals("Yes", response("ev1").get("vote").getAsString());
        assertEquals("We will bring apples.", response("ev1").get("feedBack").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dismiss_dialog).performClick();
        // The vote changed, so the detail asks its caller to refresh.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(EventDetailActivity.IS_NOTIFY_EVENT_REFRESH, false));

        // Opened again, the kept vote is shown; leaving without a change asks for no refresh.
        EventDetailActivity again = openFromFeed("ev1");
        // The reopened detail marks the vote the server kept.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_rsvp_yes)).isChecked());
        again.onBackPressed();
        // The default here is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra(EventDetailActivity.IS_NOTIFY_EVENT_REFRESH, true));
    }

    @Test
    public void eventChangedSinceOpenedIsShownInsteadOfTheVoteAndReloaded() {
        EventDetailActivity detail = openFromFeed("ev1");
        // Changing the name and updateTime after the detail loaded makes the stored event newer
        // than the copy on screen.
        server.store.byId("events", "ev1").addProperty("name", "Family picnic at noon");
        server.store.byId("events", "ev1").addProperty("updateTime", "2000-01-01 09:30:00");
        detail.findViewById(R.id.rb_rsvp_yes).performClick();
        detail.findViewById(R.id.tv_rsvp_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter_event_detail) != null);
        // The vote is refused for the outdated event; the dialog offers the new details instead.
        assertFalse(response("ev1").has("vote"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter_event_detail).performClick();
        TextView title = detail.findViewById(R.id.tv_event_title);
        // contentEquals compares against the CharSequence that getText returns.
        waitFor(() -> "Family picnic at noon".contentEquals(title.getText()));
    }

    @Test
    public void translationReplacesTheTextsAndTheTitleBarRestoresThem() {
        // The account's translation switch and the saved language must be set before the detail
        // opens, because it translates as it loads.
        GlobalApplication.getInstance().getAccountBean().setImTranslationOpen(true);
        UserDataSPHelper.saveTranslateLanguage("es");
        EventDetailActivity detail = openFromFeed("ev1");
        TextView title = detail.findViewById(R.id.tv_event_title);
        waitFor(() -> "[es] Family picnic".contentEquals(title.getText()));
        ((View) detail.getCommonTitleBar().getIvRight2().getParent()).performClick();
        // Checked at once, with no wait: the original text comes back without another request.
        assertEquals("Family picnic", title.getText().toString());
    }

    @Test
    public void ownQrCodeLongPressSignsInAndShowsTheResult() {
        EventDetailActivity detail = openFromFeed("ev1");
        View qr = detail.findViewById(R.id.ll_qr_code);
        // The detail shows the event's own QR code for this event.
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        // A long press on the code in the dialog asks to sign in, and OK confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // The sign-in outcome is shown on ScanQRCodeFailureActivity, started with typeScan set to
        // event.
        Intent result = started(ScanQRCodeFailureActivity.class);
        assertEquals("event", result.getStringExtra("typeScan"));
        assertTrue(response("ev1").get("signedIn").getAsBoolean());
    }

    @Test
    public void scannedEventCodeIsSignedInAndReturnedToTheDetail() {
        EventDetailActivity detail = openFromFeed("ev1");
        ((View) detail.getCommonTitleBar().getIvRight1().getParent()).performClick();
        // The scanner is started for a result, so its intent is read from the detail's
        // started-for-result queue.
        Intent toScan = shadowOf(detail).getNextStartedActivityForResult().intent;
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, toScan).setup().get();
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // decodeFrame takes a generated 300 by 300 QR bitmap of the event id in place of a camera
        // frame.
        capture.decodeFrame(EncodingUtils.createQRCode("ev1", 300, 300, null));
        View panel = scanner.findViewById(R.id.rl_scan_result);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Checked in", ((TextView) scanner.findViewById(R.id.tv_check_result)).getText().toString());

        // The scanner and detail were built separately, so the scanner's result is handed to the
        // detail by hand, as the system would on return.
        shadowOf(detail).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        detail.onBackPressed();
        // On leaving, the detail passes back the id of the event it just checked in to.
        assertEquals("ev1", shadowOf(detail).getResultIntent().getStringExtra("checkedInEventId"));
    }

    @Test
    public void scannedCodeOfAnEventWithSignaturesIsSignedOnItsScreen() {
        // The home's attendance scanner takes event codes too; ev2 needs a signature, so its code
        // leads to the signature screen.
        quickAction(home, CheckInEntranceBean.ATTENDANCE_NAME);
        CheckInScanQRCodeActivity scanner = open(CheckInScanQRCodeActivity.class);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .decodeFrame(EncodingUtils.createQRCode("ev2", 300, 300, null));
        EventSignatureActivity sign = open(EventSignatureActivity.class);
        assertEquals("ev2", sign.getIntent().getStringExtra("eventId"));
        TextView title = sign.findViewById(R.id.tv_event_title);
        waitFor(() -> "Parent-teacher meeting".contentEquals(title.getText()));
        sign.findViewById(R.id.tv_submit).performClick();
        // With an empty palette the submit is refused and the screen stays.
        assertFalse(sign.isFinishing());
        draw(sign.findViewById(R.id.paletteview));
        sign.findViewById(R.id.tv_submit).performClick();
        waitFor(sign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // The reply names the uploaded signature, and the server holds that media.
        assertNotNull(server.media(response("ev2").get("signatureMediaId").getAsString()));
    }

    @Test
    public void eventLinkOpensInTheWebView() {
        // The link is set before the detail opens, because the detail reads it when it loads.
        server.store.byId("events", "ev1").addProperty("link", server.base + "/events/ev1/page");
        EventDetailActivity detail = openFromFeed("ev1");
        detail.findViewById(R.id.tv_event_link).performClick();
        EventWebViewActivity web = open(EventWebViewActivity.class);
        WebView view = web.findViewById(R.id.event_webView);
        // The web view loads exactly the event's link.
        assertEquals(server.base + "/events/ev1/page", shadowOf(view).getLastLoadedUrl());
    }
}
