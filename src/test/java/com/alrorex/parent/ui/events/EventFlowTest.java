package com.alrorex.parent.ui.events;

import static com.alrorex.parent.ui.checkin.CheckInTestSupport.draw;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.started;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrorex.parent.R;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.StubServer;

/**
 * Events through the screens as the app joins them: detail and RSVP, the event's own QR code, a
 * scanned event code, the signature screen, the event link.
 */
@RunWith(RobolectricTestRunner.class)
public class EventFlowTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CheckInTestSupport.signIn();
    }

    private EventDetailActivity openDetail(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", eventId);
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_event_title);
        waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    private JsonObject response(String eventId) {
        return server.store.filter("event_responses", r -> eventId.equals(r.get("eventId").getAsString())
                && "u1001".equals(r.get("parentId").getAsString())).get(0);
    }

    @Test
    public void rsvpIsKeptAndBackReportsOnlyAChangedVote() {
        EventDetailActivity detail = openDetail("ev1");
        detail.findViewById(R.id.rb_rsvp_yes).performClick();
        ((TextView) detail.findViewById(R.id.et_response_content)).setText("We will bring apples.");
        detail.findViewById(R.id.tv_rsvp_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_dismiss_dialog) != null);
        assertEquals("Yes", response("ev1").get("vote").getAsString());
        assertEquals("We will bring apples.", response("ev1").get("feedBack").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dismiss_dialog).performClick();
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(EventDetailActivity.IS_NOTIFY_EVENT_REFRESH, false));

        // Opened again, the kept vote is shown; leaving without a change asks for no refresh.
        EventDetailActivity again = openDetail("ev1");
        assertTrue(((RadioButton) again.findViewById(R.id.rb_rsvp_yes)).isChecked());
        again.onBackPressed();
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra(EventDetailActivity.IS_NOTIFY_EVENT_REFRESH, true));
    }

    @Test
    public void ownQrCodeLongPressSignsInAndShowsTheResult() {
        EventDetailActivity detail = openDetail("ev1");
        View qr = detail.findViewById(R.id.ll_qr_code);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent result = started(ScanQRCodeFailureActivity.class);
        assertEquals("event", result.getStringExtra("typeScan"));
        assertTrue(response("ev1").get("signedIn").getAsBoolean());
    }

    @Test
    public void scannedEventCodeIsSignedInAndReturnedToTheDetail() {
        EventDetailActivity detail = openDetail("ev1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((View) detail.getCommonTitleBar().getIvRight1().getParent()).performClick();
        Intent toScan = shadowOf(detail).getNextStartedActivityForResult().intent;
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, toScan).setup().get();
        CaptureFragment capture = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        capture.decodeFrame(EncodingUtils.createQRCode("ev1", 300, 300, null));
        View panel = scanner.findViewById(R.id.rl_scan_result);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Checked in", ((TextView) scanner.findViewById(R.id.tv_check_result)).getText().toString());

        shadowOf(detail).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        detail.onBackPressed();
        assertEquals("ev1", shadowOf(detail).getResultIntent().getStringExtra("checkedInEventId"));
    }

    @Test
    public void signatureScreenUploadsAndSignsTheEvent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventSignatureActivity.class).putExtra("eventId", "ev2");
        EventSignatureActivity sign = Robolectric.buildActivity(EventSignatureActivity.class, intent).setup().get();
        TextView title = sign.findViewById(R.id.tv_event_title);
        waitFor(() -> "Parent-teacher meeting".contentEquals(title.getText()));
        draw(sign.findViewById(R.id.paletteview));
        sign.findViewById(R.id.tv_submit).performClick();
        waitFor(sign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertNotNull(server.media(response("ev2").get("signatureMediaId").getAsString()));
    }

    @Test
    public void eventLinkOpensInTheWebView() {
        EventDetailActivity detail = openDetail("ev2");
        detail.findViewById(R.id.tv_event_link).performClick();
        Intent toWeb = started(EventWebViewActivity.class);
        assertEquals(server.base + "/events/ev2/page", toWeb.getStringExtra("url"));
        EventWebViewActivity web = Robolectric.buildActivity(EventWebViewActivity.class, toWeb).setup().get();
        WebView view = web.findViewById(R.id.event_webView);
        assertEquals(server.base + "/events/ev2/page", shadowOf(view).getLastLoadedUrl());
    }
}
