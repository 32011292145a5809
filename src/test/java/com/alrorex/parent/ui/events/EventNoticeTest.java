/*
 * Checks the event notices the home puts up after launch: the test stores two notices for parent
 * u1001, launches, and answers the two EventNotifyActivity screens the app stacks over
 * DailyReportActivity. The screen started last, for the event that needs a signature, is taken
 * first; the plain notice for the canceled event is taken next. A second launch then lands on the
 * home with the notice list empty. notice() and the checks each call StubServer.start() and read
 * one store, so records written through one call are seen through the next.
 */
package com.alrorex.parent.ui.events;

import static com.alrorex.parent.AppDriver.draw;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.open;
import static com.alrorex.parent.ui.checkin.CheckInTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.ui.adapter.EventNotifyPagerAdapter;
import com.alrorex.parent.ui.checkin.CheckInTestSupport;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The event notices the home shows at its start (GET events/remind): a changed or canceled event on
 * a notice page, an invitation on a page that signs; each answered notice is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class EventNoticeTest {

    /**
     * Each notice is tied to an event and to parent u1001, whose notices the app fetches after the
     * home starts.
     */
    private static void notice(String eventId) {
        JsonObject notice = new JsonObject();
        notice.addProperty("eventId", eventId);
        notice.addProperty("parentId", "u1001");
        StubServer.start().store.add("event_notices", notice);
    }

    /**
     * Gives the root view of the pager's page at that position, so a test can reach views on a
     * given page.
     */
    private static View page(EventNotifyActivity pager, int position) {
        ViewPager viewPager = pager.findViewById(R.id.event_viewPager);
        return ((EventNotifyPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void noticesAtTheStartAreAnsweredAndNotShownAgain() throws Exception {
        // The stored session must exist before launch so the launcher goes straight to the home.
        CheckInTestSupport.signedIn();
        notice("ev2");
        notice("ev3");
        AppDriver.launch(null);
        open(DailyReportActivity.class);

        // The invitation that collects signatures, started last so shown on top: confirm waits for a
        // signature, then signs.
        EventNotifyActivity invitation = open(EventNotifyActivity.class);
        // The ev2 invitation is shown in signature mode.
        assertTrue(invitation.getIntent().getBooleanExtra(EventNotifyActivity.REQUIRE_SIGNATURE, false));
        View page = page(invitation, 0);
        assertEquals("Parent-teacher meeting", ((android.widget.TextView) page.findViewById(R.id.tv_event_title)).getText().toString());
        page.findViewById(R.id.tv_confirm).performClick();
        // Confirm with an empty palette does nothing; the screen stays open until a signature is
        // drawn.
        assertFalse(invitation.isFinishing());
        draw(page.findViewById(R.id.paletteview));
        page.findViewById(R.id.tv_confirm).performClick();
        waitFor(invitation::isFinishing);
        // The signed reply names the uploaded signature, which the server holds.
        JsonObject response = StubServer.start().store.where("event_responses", "eventId", "ev2").get(0);
        assertNotNull(StubServer.start().media(response.get("signatureMediaId").getAsString()));

        // Then the canceled event's notice, started first so now uncovered: its OK marks it read and closes.
        EventNotifyActivity notices = open(EventNotifyActivity.class);
        // The default is true, so this passes only when the extra is set to false.
        assertFalse(notices.getIntent().getBooleanExtra(EventNotifyActivity.REQUIRE_SIGNATURE, true));
        // The title is the canceled-event text from the app's own resources.
        assertEquals(notices.getString(R.string.event_cancel2),
                ((android.widget.TextView) page(notices, 0).findViewById(R.id.tv_event_notify_title)).getText().toString());
        page(notices, 0).findViewById(R.id.tv_enter_event_detail).performClick();
        waitFor(notices::isFinishing);
        // Answering the notice removes ev3's notice from the store.
        assertTrue(StubServer.start().store.where("event_notices", "eventId", "ev3").isEmpty());

        // A new launch goes to the home with no notice in between.
        assertEquals("DailyReportActivity", AppDriver.follow(AppDriver.launch(null)).getClass().getSimpleName());
        assertTrue(StubServer.start().store.list("event_notices").isEmpty());
    }
}
