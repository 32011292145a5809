package com.alrorex.parent.ui.checkin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.database.ParentChildrenDBDao;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test setup shared by the check-in and event tests: the stand-in server from its seed, the seeded
 * parent u1001 signed in with a session of that server and child ch1 current (as the home leaves
 * them), and waiting for the app's network replies.
 */
public final class CheckInTestSupport {

    private CheckInTestSupport() {
    }

    public static StubServer signIn() {
        StubServer server = StubServer.start();
        StubServer.reset();
        JsonObject account = server.store.byId("accounts", "u1001");
        JsonObject session = new JsonObject();
        session.addProperty("user_id", "u1001");
        session.addProperty("access_token", server.newSession(account));
        session.addProperty("role", "parent");
        session.addProperty("user_name", "Emma Clark");
        UserDataSPHelper.saveAccount(session.toString());
        String token = session.get("access_token").getAsString();
        List<ChildDetailBean> children = GsonParseUtil.parseBeanFromJson(get(server.base + "/parents/u1001/children", token),
                new TypeToken<List<ChildDetailBean>>() {
                });
        ParentChildrenDBDao.deleteChild("u1001");
        ParentChildrenDBDao.insertChidren("u1001", children);
        UserDataSPHelper.setCurrentChildren("ch1");
        GlobalApplication.getInstance().reloadAccountBean();
        waitFor(() -> GlobalApplication.getInstance().isAgencyOpenCheck());
        return server;
    }

    private static String get(String url, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("Authorization", "Base " + token);
            c.setRequestProperty("X-UID", "u1001");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's next start of the given activity, once it has started it (earlier starts are passed over). */
    public static Intent started(Class<?> activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** One stroke across a signature pad. */
    public static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }
}
