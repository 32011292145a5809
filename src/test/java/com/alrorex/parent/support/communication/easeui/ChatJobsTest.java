/*
 * Each test signs in, takes the chat intent that the conversation list starts, and then builds
 * ChatActivity itself, waiting until at least three history messages are in its adapter.
 * serverRecords counts the messages the server stored for the group; three are seeded, so one
 * successful send reads as four. Before opening or acting, tests change the server's store (quiet
 * hours) or the chat client's local conversation (failed and received messages). They then wait on
 * a message's status or attributes, because sending and translating finish on other threads.
 */
package com.alrorex.parent.support.communication.easeui;

import static com.alrorex.parent.ui.communication.ChatTestSupport.openChatFromList;
import static com.alrorex.parent.ui.communication.ChatTestSupport.signIn;
import static com.alrorex.parent.ui.communication.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMATextMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.renvoria.camera.view.MediaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/**
 * The chat with a child's group, reached from the conversation list: its history, sending text,
 * the home observation with a picture, the send checks, resending a failed text, the translation
 * of received text and copying it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The intent is never started by the system; openChat builds a fresh ChatActivity from it each
     * time, so a test can open the chat twice.
     */
    private Intent chatIntent;

    @Before
    public void setUp() throws Exception {
        signIn(true);
        chatIntent = openChatFromList("cg_ch1");
    }

    private ChatActivity openChat() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        // The wait needs both the adapter and the three seeded history messages before the
        // activity is handed back.
        waitUntil(() -> chat.mMessageListView.getMessageAdapter() != null
                && chat.mMessageListView.getMessageAdapter().getCount() >= 3);
        return chat;
    }

    private static EMMessage find(ChatActivity chat, String text) {
        for (EMMessage m : chat.mMessageListView.getMessageAdapter().getMessages()) {
            // Only text messages match, and the first whose text is exactly equal is returned, so
            // duplicate texts always resolve to the earlier one.
            if (m.getType() == EMMessage.Type.TXT && text.equals(((EMTextMessageBody) m.getBody()).getMessage())) {
                return m;
            }
        }
        return null;
    }

    private static int serverRecords() {
        // Counts the rows of the store's chat_messages whose "to" field is the group.
        return StubServer.start().store.where("chat_messages", "to", "cg_ch1").size();
    }

    @Test
    public void historyShowsAndASentTextStaysAfterReopening() throws Exception {
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatActivity chat = openChat();
        assertNotNull(find(chat, "Good morning! Lily had a great start today."));

        chat.mInputView.getEditText().setText("See you at five");
        chat.mInputView.findViewById(R.id.btn_send).performClick();
        // The message counts as sent only when its status turns SUCCESS. Its mere presence in the
        // adapter is not enough, since it appears before the send completes.
        waitUntil(() -> find(chat, "See you at five") != null
                && find(chat, "See you at five").status() == EMMessage.Status.SUCCESS);
        EMMessage sent = find(chat, "See you at five");
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals("Family Member", sent.getStringAttribute("roleName", ""));
        // Three seeded messages plus the one just sent make four.
        assertEquals(4, serverRecords());

        // A second activity built from the same intent loads the history again, which shows that
        // the sent text was kept.
        ChatActivity reopened = openChat();
        assertNotNull(find(reopened, "See you at five"));
    }

    @Test
    public void theExtendMenusQuickReplyItemSaysSoAndOpensTheQuickReplies() throws Exception {
        ChatActivity chat = openChat();
        GridView menu = chat.findViewById(R.id.extend_menu);
        // Position 3 of the extend-menu grid is taken, and child 1 of its item view is read as the
        // item's label.
        ViewGroup item = (ViewGroup) menu.getAdapter().getView(3, null, menu);
        assertEquals("Quick reply", ((TextView) item.getChildAt(1)).getText().toString());
        item.performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_quick_reply).getVisibility());
    }

    @Test
    public void emptyTextIsNotSentAndQuietHoursTagTheMessage() throws Exception {
        // Quiet hours from 00:00 to 23:59, together with workdayQuiet, put any send time inside
        // quiet hours.
        JsonObject all = StubServer.start().store.where("quiet_hours", "groupId", "grp1").get(0);
        all.addProperty("fromTime", "00:00");
        all.addProperty("toTime", "23:59");
        StubServer.start().store.where("quiet_schedules", "groupId", "grp1").get(0).addProperty("workdayQuiet", true);
        ChatActivity chat = openChat();
        int shown = chat.mMessageListView.getMessageAdapter().getCount();

        chat.mInputView.findViewById(R.id.btn_send).performClick();
        // The sleep gives a send that would run on another thread time to show up before the
        // counts are compared.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(shown, chat.mMessageListView.getMessageAdapter().getCount());
        // Still only the three seeded records, so the empty send reached neither the list nor the
        // server.
        assertEquals(3, serverRecords());

        chat.mInputView.getEditText().setText("Late tonight");
        chat.mInputView.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> find(chat, "Late tonight") != null && find(chat, "Late tonight").status() == EMMessage.Status.SUCCESS);
        assertTrue(find(chat, "Late tonight").getBooleanAttribute("isQuietHour", false));
    }

    @Test
    public void filesThatAreMissingOrTooLargeAreRefused() throws Exception {
        ChatActivity chat = openChat();
        int shown = chat.mMessageListView.getMessageAdapter().getCount();

        // The file was never written, which is the not-exist case.
        chat.sendFileByUri(Uri.fromFile(new File(chat.getFilesDir(), "nothing.pdf")));
        assertEquals(chat.getString(R.string.chat_file_not_exist), ShadowToast.getTextOfLatestToast());

        File big = new File(chat.getFilesDir(), "big.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10,485,761 bytes, one byte over 10 MiB. setLength sizes the
            // file without writing content.
            f.setLength(10 * 1024 * 1024 + 1);
        }
        chat.sendFileByUri(Uri.fromFile(big));
        assertEquals(chat.getString(R.string.chat_file_too_large), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        // Neither refused file added a row to the list.
        assertEquals(shown, chat.mMessageListView.getMessageAdapter().getCount());
    }

    @Test
    public void homeObservationWithAPictureIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat();
        // The extend-menu listener is called directly with the home-observation item and no view,
        // rather than tapping the menu.
        chat.new MyItemClickListener().onClick(ChatActivity.ITEM_HOME_OBSERVATION, null);
        Intent observation = shadowOf(chat).getNextStartedActivity();
        assertEquals(HomeObservationActivity.class.getName(), observation.getComponent().getClassName());
        assertEquals("cg_ch1", observation.getStringExtra("chatGroupId"));

        new File(GlobalConstant.ACTIVITY_IMAGECACHE_PATH).mkdirs();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 x 8 JPEG gives the upload a real, decodable picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaBean bean = new MediaBean();
        bean.setType("picture");
        bean.setFilePath(picture.getPath());
        ArrayList<MediaBean> media = new ArrayList<>(Collections.singletonList(bean));
        Intent result = new Intent().putExtra("content", "Planted beans").putParcelableArrayListExtra("mediaList", media);
        // The observation screen's answer is delivered as onActivityResult for that start,
        // carrying the text and a one-picture media list.
        shadowOf(chat).receiveResult(observation, Activity.RESULT_OK, result);

        waitUntil(() -> find(chat, "Planted beans") != null && find(chat, "Planted beans").status() == EMMessage.Status.SUCCESS);
        EMMessage sent = find(chat, "Planted beans");
        assertEquals("Picture", sent.getStringAttribute("ObservationType", ""));
        // picture1 points under the server's /files/ path, showing that the picture was uploaded
        // before the message went out.
        assertTrue(sent.getStringAttribute("picture1", "").startsWith(StubServer.start().base + "/files/"));
    }

    @Test
    public void aFailedTextIsReportedToTheOtherMembersThenSentAgain() throws Exception {
        // The failed message goes into the local conversation before the chat opens, so it is
        // among the adapter's messages.
        EMMessage failed = EMMessage.createTxtSendMessage("Is the gate open?", "cg_ch1");
        failed.setChatType(EMMessage.ChatType.GroupChat);
        failed.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().getConversation("cg_ch1").insertMessage(failed);
        ChatActivity chat = openChat();

        int row = chat.mMessageListView.getMessageAdapter().getMessages().indexOf(failed);
        // Tapping the status icon of the failed row is what sends it again.
        chat.mMessageListView.getMessageAdapter().getView(row, null, chat.mMessageListView).findViewById(R.id.msg_status).performClick();
        waitUntil(() -> failed.status() == EMMessage.Status.SUCCESS);
        // The first push record must name the failed message's id. Its recipients must be
        // non-empty and must exclude the sender.
        JsonObject push = StubServer.start().store.list("push_messages").get(0);
        assertEquals(failed.getMsgId(), push.get("messageId").getAsString());
        assertFalse(push.getAsJsonArray("to").toString().contains(failed.getFrom()));
        assertTrue(push.getAsJsonArray("to").size() > 0);
        assertEquals(4, serverRecords());
    }

    /** A text from the teacher as the chat service hands it over. */
    private static EMMessage received(String id, String text, String language) {
        // createReceiveMessage makes the message a received one, from the teacher's id into the
        // group. The language attribute is what decides translation.
        EMAMessage ema = EMAMessage.createReceiveMessage("T2001LG", "cg_ch1", new EMATextMessageBody(text), 1);
        ema.setMsgId(id);
        ema.setConversationId("cg_ch1");
        ema.setChatType(EMAMessage.EMAChatType.GROUP);
        EMMessage message = new EMMessage(ema);
        message.setAttribute("language", language);
        EMClient.getInstance().chatManager().getConversation("cg_ch1").insertMessage(message);
        return message;
    }

    @Test
    public void receivedTextIsTranslatedOnlyFromAnotherLanguage() throws Exception {
        ChatActivity chat = openChat();
        EMMessage spanish = received("r1", "Hola", "es");
        EMMessage english = received("r2", "Hello", "en-US");
        List<EMMessage> messages = new ArrayList<>();
        messages.add(spanish);
        messages.add(english);
        chat.mMessageListener.onMessageReceived(messages);

        waitUntil(() -> spanish.getBooleanAttribute("isTranslate", false));
        // The Spanish text gets translateText made of the translated label, a space and "[en]
        // Hola", plus the isStartTranslate flag.
        assertEquals(chat.getString(R.string.translated) + " [en] Hola", spanish.getStringAttribute("translateText", ""));
        assertTrue(spanish.getBooleanAttribute("isStartTranslate", false));
        // "en-US" is treated as the reader's own language here: no translation starts, and
        // translateText is "-1".
        assertEquals("-1", english.getStringAttribute("translateText", ""));
        assertFalse(english.getBooleanAttribute("isStartTranslate", false));

        // Long-press, copy: the translation shown is copied without its label.
        int row = chat.mMessageListView.getMessageAdapter().getMessages().indexOf(spanish);
        View view = chat.mMessageListView.getMessageAdapter().getView(row, null, chat.mMessageListView);
        view.findViewById(R.id.bubble).performLongClick();
        chat.onContextItemSelected(new RoboMenuItem(400));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is translateText without the label and its following space, which leaves
        // "[en] Hola".
        assertEquals("[en] Hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
