/*
 * Robolectric tests of the conversation list and the chat's side screens. setUp signs in with
 * translation on; each test then builds its activity directly with the extras it needs. It waits
 * with waitUntil for network-backed data, and checks the rendered rows, result intents, and the
 * server store or local preferences.
 */
package com.alrorex.parent.ui.communication;

import static com.alrorex.parent.ui.communication.ChatTestSupport.signIn;
import static com.alrorex.parent.ui.communication.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMATextMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.bean.communication.SimpleUserInfo;
import com.alrorex.parent.support.WebViewActivity;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.ui.more.NotificationListActivity;
import com.alrorex.parent.ui.more.NotificationSettingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import server.StubServer;

/**
 * The conversation list and the chat's side screens: quick replies, group members, the centre's
 * messages, a home observation written for the chat, and documents opened in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {

    @Before
    public void setUp() throws Exception {
        // Translation on, which the list's translate test relies on.
        signIn(true);
    }

    @Test
    public void listShowsEachChildsGroupAndTranslatesIntoTheTranslateLanguage() throws Exception {
        CommunicationActivity list = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.list);
        // Waits for both children's group rows, since the list fills from the network.
        waitUntil(() -> ChatTestSupport.position(listView.getAdapter(), "cg_ch1") >= 0
                && ChatTestSupport.position(listView.getAdapter(), "cg_ch2") >= 0);
        int lily = ChatTestSupport.position(listView.getAdapter(), "cg_ch1");
        // Renders the row's view to read the name exactly as shown.
        TextView name = listView.getAdapter().getView(lily, null, listView).findViewById(R.id.name);
        assertTrue(name.getText().toString().startsWith("Lily Clark(Maple Leaf Childcare Centre - Sunflower Class)"));

        // The target language changes to pt after loading, so the next message is translated into
        // it.
        UserDataSPHelper.saveTranslateLanguage("pt");
        // Builds an incoming text message in cg_ch1 and inserts it into the local conversation.
        // The list's listener is then called directly, as if the message had just arrived.
        EMAMessage ema = EMAMessage.createReceiveMessage("T2001LG", "cg_ch1", new EMATextMessageBody("Hello"), 1);
        ema.setMsgId("r9");
        ema.setConversationId("cg_ch1");
        EMMessage message = new EMMessage(ema);
        // The message is marked en, unlike the pt target, so the list asks for a translation.
        message.setAttribute("language", "en");
        EMClient.getInstance().chatManager().getConversation("cg_ch1").insertMessage(message);
        list.emMessageListener.onMessageReceived(Collections.singletonList(message));
        // isTranslate is set once the translation reply has been applied to the message.
        waitUntil(() -> message.getBooleanAttribute("isTranslate", false));
        // The translated text is the translated label, then the language in brackets, then the
        // original words.
        assertEquals(list.getString(R.string.translated) + " [pt] Hello", message.getStringAttribute("translateText", ""));

        // Going back reports hasUnreadMessage in the result; the inserted message was never
        // opened.
        list.onBackPressed();
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("hasUnreadMessage", false));
    }

    @Test
    public void aQuickReplyAddedIsListedAndKept() throws Exception {
        EditQuickReplyActivity editor = Robolectric.buildActivity(EditQuickReplyActivity.class).setup().get();
        ListView listView = editor.findViewById(R.id.lv_quick_reply);
        // The editor loads the one seeded quick reply.
        waitUntil(() -> listView.getAdapter().getCount() == 1);

        editor.findViewById(R.id.tv_add_quick_reply).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Running ten minutes late");
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The added reply follows the seeded one, at index 1.
        waitUntil(() -> listView.getAdapter().getCount() == 2);
        assertEquals("Running ten minutes late", ((CommunicationCustomEntity) listView.getAdapter().getItem(1)).getContent());
        // The reply is kept both on the server and in local preferences, two entries each.
        assertEquals(2, StubServer.start().store.where("custom_texts", "parentId", "u1001").size());
        assertEquals(2, UserDataSPHelper.getCustomText().size());

        editor.onBackPressed();
        // Back returns RESULT_OK, so the caller reloads its quick replies.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void groupMembersShowWithTheirRoles() throws Exception {
        Intent intent = new Intent().putExtra("groupId", "cg_ch1");
        // groupId selects which group's members load.
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        ListView listView = members.findViewById(R.id.lv_members);
        // Waits for all four members of the seeded group.
        waitUntil(() -> listView.getAdapter().getCount() == 4);
        SimpleUserInfo first = (SimpleUserInfo) listView.getAdapter().getItem(0);
        // The row name ends with a dash and the role label chosen from the first member's role,
        // teacher or parent.
        TextView name = listView.getAdapter().getView(0, null, listView).findViewById(R.id.name);
        assertTrue(name.getText().toString().endsWith("-" + members.getString(
                "teacher".equals(first.getRole()) ? R.string.role_name_teacher : R.string.role_name_parent)));
    }

    @Test
    public void observationForTheChatNeedsTextAndReturnsIt() throws Exception {
        // With a chatGroupId the screen returns the observation to the chat rather than posting
        // it.
        Intent intent = new Intent().putExtra("chatGroupId", "cg_ch1").putExtra("childId", "ch1");
        HomeObservationActivity observation = Robolectric.buildActivity(HomeObservationActivity.class, intent).setup().get();
        observation.findViewById(R.id.btn_send).performClick();
        // An empty text keeps the screen open.
        assertFalse(observation.isFinishing());

        ((EditText) observation.findViewById(R.id.et_content)).setText("Built a tower");
        observation.findViewById(R.id.btn_send).performClick();
        // It finishes at once, with no network wait, because the observation only goes back to the
        // caller.
        assertTrue(observation.isFinishing());
        Intent result = shadowOf(observation).getResultIntent();
        assertEquals("Built a tower", result.getStringExtra("content"));
        // No media was picked, so the returned mediaList is empty.
        assertTrue(result.getParcelableArrayListExtra("mediaList").isEmpty());
    }

    @Test
    public void observationFromTheHomeUploadsItsMediaAndIsPosted() throws Exception {
        // Without chatGroupId the observation is posted to the server.
        HomeObservationActivity observation = Robolectric.buildActivity(HomeObservationActivity.class,
                new Intent().putExtra("childId", "ch1")).setup().get();
        // A 64-byte file of zeros is enough to be uploaded as the clip.
        File clip = new File(observation.getFilesDir(), "song.aac");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // Calls the media-picked callback directly, as the picker would, with type audio and the 3
        // as given.
        observation.onSelectMediaSuccess(clip.getPath(), "audio", 3);
        ((EditText) observation.findViewById(R.id.et_content)).setText("Sang a song");
        observation.findViewById(R.id.btn_send).performClick();
        // Finishing marks the end of the upload and the post.
        waitUntil(observation::isFinishing);
        JsonObject posted = StubServer.start().store.list("home_observations").get(0);
        assertEquals("Sang a song", posted.get("content").getAsString());
        // The posted entry keeps the media's type.
        assertEquals("audio", posted.getAsJsonArray("medias").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void centreMessagesOfAKindListAndOpenAsRead() throws Exception {
        // TYPE selects which kind of centre message is listed; TITLE_NAME is the screen title.
        Intent intent = new Intent().putExtra(CommunicationActivity.TYPE, "SYSTEM").putExtra(CommunicationActivity.TITLE_NAME, "System messages");
        NotificationListActivity messages = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        ListView listView = messages.findViewById(R.id.lv_notification);
        waitUntil(() -> listView.getAdapter().getCount() == 1);
        // Tapping the only row starts the detail screen.
        listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(NotificationSettingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Only building the detail screen is needed; it marks the message read on the server.
        Robolectric.buildActivity(NotificationSettingDetailActivity.class, detail).setup();
        waitUntil(() -> StubServer.start().store.byId("notifications", "nt1").get("read").getAsBoolean());
    }

    @Test
    public void officeDocumentsOpenInTheOfficeViewerAndOthersInTheDocsViewer() {
        // Same document URL for both cases; only the TYPE extra differs.
        String url = StubServer.start().base + "/files/doc1/plan.docx";
        WebViewActivity office = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TYPE, "docx")).setup().get();
        // With type docx the document loads in the Office online viewer, with the URL appended as
        // src.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + url,
                shadowOf((WebView) office.findViewById(R.id.policy_webview)).getLastLoadedUrl());
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra(WebViewActivity.URL, url)).setup().get();
        // Without a type it falls back to the Google Docs embedded viewer, with the URL appended
        // as its url parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + url,
                shadowOf((WebView) other.findViewById(R.id.policy_webview)).getLastLoadedUrl());
    }
}
