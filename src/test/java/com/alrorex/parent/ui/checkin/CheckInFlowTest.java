/*
 * Robolectric tests that drive check-in through the app's own navigation. Each test starts from
 * the home built in setUp, fires the attendance quick action and hands the scanner a ready-made
 * frame. It then opens every following screen from the intent the previous one started, so the
 * calls must follow the app's order. Network work goes to StubServer, and results are checked
 * twice: on screen through toasts, visibilities and adapter data, and in the server's store. The
 * submit screen's refusals are proven by the progress view staying GONE, since a request would
 * show it.
 */
package com.alrorex.parent.ui.checkin;

import static com.alrorex.parent.AppDriver.draw;
import static com.alrorex.parent.AppDriver.quickAction;
import static com.alrorex.parent.AppDriver.started;
import static com.alrorex.parent.AppDriver.tap;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.clickItem;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.open;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.ui.adapter.checkin.CalendarDayAdapter;
import com.alrorex.parent.ui.adapter.checkin.CheckInChildTableAdapter;
import com.alrorex.publicmodel.utils.qrcode.EncodingUtils;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StubServer;

/**
 * Check-in from the home's quick actions as the app joins the screens: scan the centre's code,
 * pick the child, fill the health form, sign, submit, then the records calendar; the branches of
 * the scan result and the submit checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInFlowTest {
    /**
     * Rebuilt before every test by setUp, so each test begins on a freshly launched home.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        home = CheckInTestSupport.home();
    }

    /** Opens the scanner from the home and shows it a frame. */
    static void scan(Activity home, Bitmap frame) {
        // The quick action starts the scanner, and open builds it from that started intent, so
        // this must come before open.
        quickAction(home, CheckInEntranceBean.ATTENDANCE_NAME);
        // Feeds the frame straight to the CaptureFragment in fl_my_container, skipping the camera.
        // A frame with no code in it is how the unreadable-scan branch is reached.
        CheckInScanQRCodeActivity scanner = open(CheckInScanQRCodeActivity.class);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).decodeFrame(frame);
    }

    /**
     * Encodes the text as a 300 by 300 QR bitmap, so the scanner decodes exactly this text; the
     * last argument is passed as null.
     */
    static void scan(Activity home, String text) {
        scan(home, EncodingUtils.createQRCode(text, 300, 300, null));
    }

    /**
     * Builds the failure screen from a started intent and returns what its tv_error_message view
     * renders. Tests can then compare the text the user sees, not only the intent's extras.
     */
    private static String failureMessage(Intent intent) {
        Activity page = Robolectric.buildActivity(ScanQRCodeFailureActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tv_error_message)).getText().toString();
    }

    /**
     * Resolves the resource through the application, so expected texts follow the same resources
     * the screens use.
     */
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void scanPickFillSignAndSubmitShowsSuccessAndTheRecordOfToday() {
        // A code whose last part is open leads to the submit screen, and the raw scan text arrives
        // unchanged as the qrResult extra.
        scan(home, "attendance:cen1:open");
        SubmitCheckInActivity submit = open(SubmitCheckInActivity.class);
        assertEquals("attendance:cen1:open", submit.getIntent().getStringExtra("qrResult"));
        View submitButton = submit.findViewById(R.id.tv_submit);
        // rl_progress shows while a submit request runs; it staying GONE after a click is the
        // test's proof that nothing was sent.
        View progress = submit.findViewById(R.id.rl_progress);

        // Submit checks: a child first, then its health form; nothing is sent meanwhile.
        submitButton.performClick();
        // With no child picked, the first check refuses with the select-child tip.
        assertEquals(submit.getString(R.string.select_sign_child_tip), ShadowToast.getTextOfLatestToast());
        // Picking row 0 passes the child check; the next click then fails on the health form, with
        // the child's name and possessive formatted into the tip.
        clickItem(submit, R.id.recyclerViewChild, 0);
        submitButton.performClick();
        assertEquals(String.format(submit.getString(R.string.perfect_health_card_tip), "Lily Clark's"), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());

        // The form row opens the child's health self-check; its OK reloads the form state.
        clickItem(submit, R.id.recyclerViewTable, 0);
        // The form row starts the self-check for a result, carrying the picked child's id as
        // childId.
        Intent toForm = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals("ch1", toForm.getStringExtra("childId"));
        HeathSelfCheckActivity form = Robolectric.buildActivity(HeathSelfCheckActivity.class, toForm).setup().get();
        form.findViewById(R.id.tv_submit).performClick();
        // The form's submit goes over the network, so the test waits until the form finishes
        // itself before reading its result code.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Delivering RESULT_OK makes the submit screen reload the table. A non-empty
        // formsResponseRecordId on row 0 is the sign that the form now counts as filled.
        shadowOf(submit).receiveResult(toForm, Activity.RESULT_OK, null);
        CheckInChildTableAdapter table = (CheckInChildTableAdapter) ((RecyclerView) submit.findViewById(R.id.recyclerViewTable)).getAdapter();
        waitFor(() -> !table.getData().isEmpty() && !table.getData().get(0).getFormsResponseRecordId().isEmpty());

        // Still no signature: silently not sent.
        submitButton.performClick();
        // No toast is checked on this refusal; only the hidden progress view shows that nothing
        // was sent.
        assertEquals(View.GONE, progress.getVisibility());

        // Strokes on the in-place pad are the last missing part, so this click goes through to the
        // success screen.
        draw(submit.findViewById(R.id.paletteview));
        submitButton.performClick();
        Activity done = open(SubmitCheckInSuccessActivity.class);
        // Reads the third attendance stored for ch1, which the assertions expect to be the record
        // this submit created.
        JsonObject record = StubServer.start().store.where("attendances", "childId", "ch1").get(2);
        assertEquals("CHECK_IN", record.get("type").getAsString());
        // signUrl must resolve to a file on the server, so the signature was uploaded as part of
        // the submit.
        assertNotNull(StubServer.start().media(record.get("signUrl").getAsString()));
        assertTrue(((TextView) done.findViewById(R.id.tv_children)).getText().toString().startsWith("Lily Clark"));

        done.findViewById(R.id.tv_records).performClick();
        CheckInRecordActivity records = open(CheckInRecordActivity.class);
        // Day of month from the device calendar. The loop finds the cell with that number and
        // waits until it carries a non-empty id, meaning today now has a record.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        CalendarDayAdapter days = (CalendarDayAdapter) ((RecyclerView) records.findViewById(R.id.recyclerViewDate)).getAdapter();
        waitFor(() -> {
            for (CalendarDateBean day : days.getData()) {
                if (day.getDateNumber() == today) return day.getId() != null && !day.getId().isEmpty();
            }
            // No cell for today yet, for example before the month's data loads, keeps the wait
            // going.
            return false;
        });
    }

    @Test
    public void checkInCodeBranchesOfTheScanResult() {
        // A code ending in old takes the expired branch: both the errorCode extra and the rendered
        // message are checked.
        scan(home, "attendance:cen1:old");
        Intent expired = started(ScanQRCodeFailureActivity.class);
        assertEquals("parent_scan_code_expire", expired.getStringExtra("errorCode"));
        assertEquals(text(R.string.qr_code_has_expired), failureMessage(expired));

        // A code naming no known centre gets the wrong-code message.
        scan(home, "attendance:nowhere");
        assertEquals(text(R.string.wrong_qr_code), failureMessage(started(ScanQRCodeFailureActivity.class)));

        // An unreadable frame is the one failure that offers a retry, which scans again.
        scan(home, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        // A blank 60 by 60 bitmap holds no code. The scanner reports it with errorCode
        // network_error, the only failure that shows the retry view.
        ScanQRCodeFailureActivity page = open(ScanQRCodeFailureActivity.class);
        assertEquals("network_error", page.getIntent().getStringExtra("errorCode"));
        View retry = page.findViewById(R.id.tv_refresh);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Retry starts the scanner again, so a new scan can follow.
        retry.performClick();
        assertNotNull(started(CheckInScanQRCodeActivity.class));
    }

    @Test
    public void eventCodeWithoutSignatureStepShowsTheResultAndKeepsTheSignIn() {
        // A bare event id takes the event branch: the result screen opens with typeScan event and
        // the check-in panel hidden, and the sign-in is stored on the event response.
        scan(home, "ev1");
        ScanQRCodeFailureActivity page = open(ScanQRCodeFailureActivity.class);
        assertEquals("event", page.getIntent().getStringExtra("typeScan"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_check_in).getVisibility());
        assertEquals("Checked in", ((TextView) page.findViewById(R.id.tv_check_result)).getText().toString());
        assertTrue(StubServer.start().store.where("event_responses", "eventId", "ev1").get(0).get("signedIn").getAsBoolean());
    }

    @Test
    public void aSignatureHandedBackBeforeAChildIsPickedSendsNothing() {
        // No child is picked in this test. The tap at (20, 10) inside rl_sign opens the separate
        // signature screen rather than drawing on the pad.
        scan(home, "attendance:cen1:open");
        SubmitCheckInActivity submit = open(SubmitCheckInActivity.class);
        tap(submit.findViewById(R.id.rl_sign), 20, 10);
        Intent toSign = shadowOf(submit).getNextStartedActivityForResult().intent;
        CheckInSignatureActivity sign = Robolectric.buildActivity(CheckInSignatureActivity.class, toSign).setup().get();
        draw(sign.findViewById(R.id.paletteview));
        sign.findViewById(R.id.btn_submit).performClick();
        // The signature screen uploads before it finishes, so the wait comes before its result
        // intent is read.
        waitFor(sign::isFinishing);

        // Handing back a valid signature still hits the child check first: the toast appears and
        // no request starts.
        shadowOf(submit).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals(submit.getString(R.string.select_sign_child_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, submit.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void separateSignatureScreenHandsBackAnUploadedSignatureThatIsSubmitted() {
        // Seeds a completed health form for ch1 dated today, so the only thing the submit lacks is
        // the signature.
        StubServer server = StubServer.start();
        JsonObject form = server.store.add("health_forms", new JsonObject());
        form.addProperty("childId", "ch1");
        form.addProperty("formId", "hf1");
        form.addProperty("parentId", "u1001");
        // Local date in yyyy-MM-dd form. The time is that same date followed by 08:00:00, keeping
        // both fields on today.
        form.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        form.addProperty("time", form.get("date").getAsString() + " 08:00:00");
        scan(home, "attendance:cen1:open");
        SubmitCheckInActivity submit = open(SubmitCheckInActivity.class);
        clickItem(submit, R.id.recyclerViewChild, 0);
        // A tap on the box's top line, above the in-place pad.
        View box = submit.findViewById(R.id.rl_sign);
        // Guards that the box was laid out; with zero height a tap at y 10 would land outside it.
        assertTrue(box.getHeight() > 0);
        // Taps 20 px right and 10 px down from the box's top-left corner, on its top line above
        // the pad.
        tap(box, 20, 10);
        Intent toSign = shadowOf(submit).getNextStartedActivityForResult().intent;
        CheckInSignatureActivity sign = Robolectric.buildActivity(CheckInSignatureActivity.class, toSign).setup().get();
        draw(sign.findViewById(R.id.paletteview));
        sign.findViewById(R.id.btn_submit).performClick();
        waitFor(sign::isFinishing);
        Intent signature = shadowOf(sign).getResultIntent();
        // The extra under SIGNATURE_FILE_KEY already names a file the server serves, so the upload
        // happens in the signature screen.
        assertNotNull(server.media(signature.getStringExtra(CheckInSignatureActivity.SIGNATURE_FILE_KEY)));

        // Receiving the signature triggers the submit with no further click, and the success
        // screen starts.
        shadowOf(submit).receiveResult(toSign, Activity.RESULT_OK, signature);
        assertNotNull(started(SubmitCheckInSuccessActivity.class));
        // Matches attendances on ch1 and on the seeded form's date string, so only a record for
        // today counts.
        assertFalse(server.store.filter("attendances", a -> "ch1".equals(a.get("childId").getAsString())
                && a.get("date").getAsString().equals(form.get("date").getAsString())).isEmpty());
    }
}
