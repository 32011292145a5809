/*
 * Shared setup for the check-in and event tests. home() stores the session, launches the app,
 * follows it to the home, and waits until the children and the centre's check-in switch have
 * loaded. open, clickItem and waitFor then let tests follow the screens the app starts and wait
 * for background network replies on the main looper.
 */
package com.alrorex.parent.ui.checkin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test setup shared by the check-in and event tests: the app started from its launcher with the
 * seeded parent's stored session (child ch1 current, camera allowed), landed on the home with the
 * children and the centre's check-in switches in; the screens the app starts; waiting for the app's
 * network replies.
 */
public final class CheckInTestSupport {

    /**
     * Only static helpers; no instances.
     */
    private CheckInTestSupport() {
    }

    public static Activity home() throws Exception {
        // Runs before the launch, so the app starts with the session, the current child and the
        // permissions already in place.
        signedIn();
        Activity home = AppDriver.follow(AppDriver.launch(null));
        // On failure the message names the class that actually came up.
        assertTrue(home.getClass().getName(), home.getClass().getSimpleName().equals("DailyReportActivity"));
        // Waits until both children are in the local database and the centre's check-in switch is
        // on.
        waitFor(() -> ParentChildrenDBDao.getChildren("u1001").size() == 2 && GlobalApplication.getInstance().isAgencyOpenCheck());
        return home;
    }

    /** A fresh seed and the stored session, before the start. */
    public static void signedIn() throws Exception {
        AppDriver.signedIn();
        // Makes ch1 the current child, which the check-in screens and the parent's own code use.
        UserDataSPHelper.setCurrentChildren("ch1");
        // Grants the camera and storage permissions up front, so no permission prompt interrupts
        // the scanner or the photo screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screen the app started next of the given type, started as the system would. */
    public static <T extends Activity> T open(Class<T> type) {
        // Builds the activity from the intent the app actually started, so it receives the app's
        // own extras.
        return Robolectric.buildActivity(type, AppDriver.started(type)).setup().get();
    }

    /** Taps a row of a list. */
    public static void clickItem(Activity activity, int recyclerId, int position) {
        // layOut first, otherwise the RecyclerView may have no holder at that position yet.
        AppDriver.layOut(activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline 15 seconds ahead, measured with the monotonic nanosecond clock.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            // Fails the test from inside the loop once the deadline has passed without the
            // condition holding.
            assertTrue("timed out", System.nanoTime() < end);
            // Runs the main-thread work posted by background replies; the short sleep gives those
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interrupts are rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        // A last idle flushes anything posted as the condition became true, before the test reads
        // the UI.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
