/*
 * Chat test helpers. signIn resets StubServer, sets the parent's translation switch, and posts a
 * real sign-in over HTTP. It stores the reply in the app's preferences and has the application
 * reload the account, so screens built afterwards start signed in. waitUntil drives the main
 * looper while the chat's background work runs. openChatFromList walks from the launcher to the
 * conversation list and returns the intent a group tap starts, using position to find the group's
 * row.
 */
package com.alrorex.parent.ui.communication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alrorex.parent.AppDriver;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.NomalConversation;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.Utility;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Signs the seeded parent in against the stand-in server and waits for the chat's network work.
 */
public class ChatTestSupport {

    /** Seed to start from; the translation switch of the parent as given. */
    public static void signIn(boolean imTranslationOpen) throws Exception {
        // Resets first, so the account edit below and the sign-in both act on a fresh seed.
        StubServer.reset();
        // The switch is set on the stored account before signing in, so the sign-in reply already
        // carries it.
        StubServer.start().store.byId("accounts", "u1001").addProperty("imTranslationOpen", imTranslationOpen);
        // A real HTTP request to the server's base URL, made outside the app.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start().base + "/account/signin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Sends the seeded parent's credentials as a UTF-8 JSON body.
            out.write("{\"email\":\"parent@example.com\",\"password\":\"Parent1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply body is stored verbatim and not parsed here; reloadAccountBean later reads
            // the account from preferences.
            SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Stores the app's current version code alongside the session.
        SharePrefernceUtil.putInt("alrorex_2.5plus", "version_code", Utility.getCurrentAppVersionCode());
        UserDataSPHelper.saveTranslateLanguage("en");
        // Makes the running application pick up the new account without a restart.
        GlobalApplication.getInstance().reloadAccountBean();
    }

    /** Runs the main looper until the condition holds (the chat's network runs on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds with a 25 ms sleep each, about ten seconds plus looper time. The loop
        // stops early once the condition holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The check comes after a final idle, so a condition met during that flush still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * From the launcher to the home, its quick-action "message" entry to the conversation list,
     * then a tap on the child's group: the intent the list starts the chat with.
     */
    public static Intent openChatFromList(String groupId) throws Exception {
        // Launches from the launcher and follows the started screens to the home.
        Activity home = AppDriver.follow(AppDriver.launch(null));
        AppDriver.quickAction(home, "message");
        // Builds the conversation list from the intent the quick action started.
        CommunicationActivity list = (CommunicationActivity) AppDriver.open(AppDriver.nextStarted());
        ListView listView = list.findViewById(R.id.list);
        // Group rows appear only after the list loads, so the test waits for this group's row.
        waitUntil(() -> position(listView.getAdapter(), groupId) >= 0);
        // Only the position matters to the click; the view is null and the id 0.
        listView.performItemClick(null, position(listView.getAdapter(), groupId), 0);
        // Returns the chat intent without building the chat, so callers can build it themselves.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Walks the adapter in order and returns the first conversation row with the given id. Rows of
     * other types are skipped, and the result is -1 when there is no match.
     */
    public static int position(ListAdapter adapter, String groupId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NomalConversation && ((NomalConversation) item).getConversation().conversationId().equals(groupId)) {
                return i;
            }
        }
        return -1;
    }
}
