/*
 * Drives the app under Robolectric for the tests and the start command. launch resolves the
 * launcher activity and open builds an activity through its full lifecycle. follow then keeps
 * turning the main looper, answering permission requests and opening each activity the app starts,
 * until the screen holds still. The wait helpers alternate looper turns with short sleeps, because
 * the server answers on other threads and its callbacks only run once the main looper turns. Call
 * signedOut or signedIn before launch, since they set the stored session that the first screen
 * reads; the other helpers tap, draw, and read texts, toasts and pages.
 */
package com.alrorex.parent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.bean.checkin.CheckInEntranceBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.utility.Utility;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app the way a user meets it under Robolectric: starts the manifest's launcher, lets the
 * main looper run while the app's network threads answer, opens each screen the app starts, and
 * answers a permission request with "allow".
 */
public class AppDriver {
    /**
     * Permission requests that have already been answered, compared by identity rather than
     * equals. Because it is static and never cleared, a request object stays answered for as long
     * as this class is loaded.
     */
    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The MAIN/LAUNCHER activity the manifest declares, as the PackageManager resolves it. */
    public static Activity launch(Intent extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own launcher entry, so launcher activities of
        // other packages never match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        // Naming the class makes the intent explicit, which open needs because it reads the
        // component's class name.
        main.setClassName(app, info.name);
        if (extra != null) {
            // fillIn merges the extra intent's extras and, as FILL_IN_DATA allows, its data URI.
            // The action, category, package and component of main stay as they are, since no flag
            // lets those be replaced.
            main.fillIn(extra, Intent.FILL_IN_DATA);
        }
        return open(main);
    }

    /** Starts the screen an intent names, as the system would. */
    public static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException for a component that is not an Activity, and
        // forName throws for a class that is absent. For that reason follow checks loadable before
        // calling this.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and shown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Follows the app from the given screen until it stays on one: no new screen for a second and
     * the current one not finishing (at most 30 s). Returns the screen it landed on.
     */
    public static Activity follow(Activity current) throws Exception {
        // quietSince is the last time a new screen opened, and the screen counts as settled after
        // a full second without a start. end caps the whole walk at 30 s of wall time; after that
        // the current screen is returned even if it is still moving.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end) {
            // The app's clock runs three times the wall clock here, so a delayed step (the cn
            // splash waits 2 s) runs within the quiet second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            // Answering on every turn lets a screen that waits for a grant carry on, so its next
            // start can show up.
            grantPendingPermissions(current);
            // getNextStartedActivity removes the intent from the queue, so each start is seen here
            // once and is no longer there for later nextStarted or started calls.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A start with no component (an implicit intent) or with a class missing from the
            // build is dropped. It does not reset quietSince, and only a null on a later turn lets
            // the loop return.
            if (next != null && next.getComponent() != null && loadable(next)) {
                // The previous activity is left where it is, and only the newly opened one is
                // followed and checked for finishing.
                current = open(next);
                quietSince = System.currentTimeMillis();
            } else if (next == null && !current.isFinishing() && System.currentTimeMillis() - quietSince > 1000) {
                return current;
            }
            // The sleep gives the app's network threads wall time to answer between looper turns.
            Thread.sleep(20);
        }
        return current;
    }

    private static boolean loadable(Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            // Prints a note rather than failing, so a start of a screen outside this build does
            // not end the walk.
            System.out.println("(started " + intent.getComponent().getClassName() + ", which is not in this build)");
            return false;
        }
    }

    public static void grantPendingPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // add returns false for a request already in ANSWERED. The last request, which the shadow
        // keeps returning, is therefore answered only once.
        if (request != null && ANSWERED.add(request)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is filled with 0, which is PackageManager.PERMISSION_GRANTED, so
            // every requested permission reads as granted.
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /** Taps a view and lets the tap settle (bound views take one tap per looper turn). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 rounds of a 20 ms sleep plus a looper turn, roughly 10 s. It
        // returns the condition's last value instead of failing, so callers must assert the result
        // themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // A last turn runs whatever the final answer posted before the condition is read once
        // more.
        idle();
        return condition.getAsBoolean();
    }

    /**
     * Turns an interruption into an AssertionError, so waits can be written inside assertTrue
     * lambdas that cannot throw checked exceptions.
     */
    private static boolean settles(BooleanSupplier condition) {
        try {
            return waitUntil(condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app starts (a permission request is not one), after waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        // Up to 500 rounds. A start with no component is consumed and skipped without sleeping, so
        // a burst of such starts drains quickly. Returns null when nothing with a component
        // arrives.
        for (int i = 0; i < 500; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next == null) {
                Thread.sleep(20);
            }
        }
        return null;
    }

    /** The app's next start of the given screen, once it has started it (other starts are passed over). */
    public static Intent started(Class<?> screen) {
        // A one-element array holds the match, because the lambda can only capture effectively
        // final locals.
        Intent[] next = new Intent[1];
        assertTrue("no start of " + screen.getSimpleName(), settles(() -> {
            // Each check drains queued starts until it finds the wanted screen. Every other start
            // it meets is consumed and lost to later calls, while starts after the match stay
            // queued.
            for (Intent i; next[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                next[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        }));
        return next[0];
    }

    /** Opens the home's quick-action menu and taps its entry of the given type (CheckInEntranceBean). */
    public static void quickAction(Activity home, String type) {
        // The dialog shown before the tap, so the wait accepts only a newer dialog by reference,
        // not an older one that already holds the menu.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.tv_report_quick_action).performClick();
        // A progress dialog shows while the children's health forms load, then the menu.
        assertTrue(settles(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_health_code) != null));
        // This is the newest dialog once the wait has passed, which is the one holding
        // ll_health_code.
        Dialog menu = ShadowDialog.getLatestDialog();
        // The health-info entry is a fixed view of the menu, not a row of its list, so it is
        // tapped directly.
        if (CheckInEntranceBean.CHILDREN_HEALTH_INFO.equals(type)) {
            menu.findViewById(R.id.ll_health_code).performClick();
            return;
        }
        // A RecyclerView only creates row holders once it is laid out. Without layOut,
        // findViewHolderForAdapterPosition would find no row.
        RecyclerView entries = layOut(menu.findViewById(R.id.recyclerView));
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            if (type.equals(((CheckInEntranceBean) ((BaseQuickAdapter) entries.getAdapter()).getItem(i)).getType())) {
                // Only rows that fall within the 3000 px height set by layOut have a view holder
                // to tap.
                entries.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + type);
    }

    /** Lays a list out at phone width so its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        // The width is EXACTLY 1080 px; the height is AT_MOST 3000 px, so the list takes its
        // content height up to 3000. layout then places it at 1080 x 3000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /** One stroke across a signature pad. */
    public static void draw(View pad) {
        // All three events share downTime t and metaState 0. DOWN is at (10,10), MOVE at (60,40)
        // 10 ms later, and UP at (90,50) 20 ms after the down.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    /** A finger's tap at a point of the view (its own coordinates), as the screen hands it down. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and the up land at the same point 50 ms apart, so the view reads them as a tap.
        // Its click is posted rather than run at once, which is why idle follows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the visible TextViews (an empty field shows its hint in brackets). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // The walk starts at the decor view and goes depth first in child order, so texts come in
        // layout-tree order, not screen position.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t instanceof EditText && t.getHint() != null) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the last toast, also of one with its own view (ToastShowHelper's). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // For a toast with its own view, the first non-empty TextView in depth-first order is
        // returned. Unlike collect, collectAll ignores visibility.
        if (toast.getView() != null) {
            List<String> out = new ArrayList<>();
            collectAll(toast.getView(), out);
            return out.isEmpty() ? null : out.get(0);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    private static void collectAll(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A page as a browser or web view gets it (GET), or sends a form to it (POST, when form is given). */
    public static String fetch(String url, String form) throws Exception {
        // The form is written as given, so the caller must URL-encode it. The reply is read as
        // UTF-8 whatever its charset header says. On a status of 400 or above, getInputStream
        // throws an IOException rather than returning the error page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A fresh seed and no session on the device. */
    public static void signedOut() {
        StubServer.start();
        StubServer.reset();
        // Removing the stored sign-in response under this preference file and key is what leaves
        // the device without a session.
        SharePrefernceUtil.deleteOneData("alrorex_2.5plus", "oauth_respose");
        // Reloading makes the application's account follow the preference that was just changed.
        GlobalApplication.getInstance().reloadAccountBean();
    }

    /**
     * Keeps the seeded parent's session as a sign-in stores it, and this version as the last one
     * started, so the start does not ask to sign in again.
     */
    public static void signedIn() throws Exception {
        // Signing out first means the session comes from a freshly reset seed.
        signedOut();
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start().base + "/account/signin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The whole response body of this sign-in is stored unchanged as the session, in the
            // same key that signedOut clears.
            out.write("{\"email\":\"parent@example.com\",\"password\":\"Parent1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The stored version_code is set to the version that is running, so the start sees no
        // version change.
        SharePrefernceUtil.putInt("alrorex_2.5plus", "version_code", Utility.getCurrentAppVersionCode());
        GlobalApplication.getInstance().reloadAccountBean();
    }
}
