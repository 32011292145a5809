// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations are kept in memory, one set per signed-in user. Sending stores the message in its
 * conversation, sets its status and tells its callback and the message listeners.
 */
public class EMChatManager {
    public static final int FILE_NOT_FOUND = 400;
    public static final int FILE_DOWNLOAD_FAILED = 402;
    /**
     * Nothing is written to disk, so all conversations vanish when the process ends, unlike the
     * SDK, which keeps them in a local database.
     */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = store.get(user);
        if (map == null) store.put(user, map = new HashMap<>());
        return map;
    }

    /** Conversations stay in memory, so there is nothing more to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations().get(id);
        if (c == null && createIfNotExists) conversations().put(id, c = new EMConversation(id, type));
        return c;
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.conversationId(), EMConversation.EMConversationType.values()[message.getChatType().ordinal()], true);
    }

    /**
     * Stores the message in its conversation as in progress, then on the worker thread uploads
     * its file (if any) and hands it to the group's history on the server (POST comm/records
     * {msg_id, to, payload: {bodies, ext}}); the answer makes it sent or failed.
     */
    public void sendMessage(final EMMessage message) {
        conversationOf(message).insertMessage(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        final EMCallBack callback = message.statusCallback;
        if (callback != null) callback.onProgress(0, null);
        EMClient.getInstance().worker.execute(() -> {
            int error = 0;
            String reason = null;
            try {
                EMMessageBody body = message.getBody();
                if (body instanceof EMFileMessageBody) {
                    File file = new File(String.valueOf(body.ema.localUrl));
                    if (!file.exists()) throw new HyphenateException(FILE_NOT_FOUND, "file not found: " + file);
                    body.ema.remoteUrl = new JSONObject(EMClient.getInstance().upload(file)).getString("public_url");
                }
                JSONObject ext = new JSONObject();
                for (Map.Entry<String, Object> a : message.ema.attributes.entrySet()) ext.put(a.getKey(), a.getValue());
                JSONObject payload = new JSONObject().put("bodies", new JSONArray().put(new JSONObject(body.toString()))).put("ext", ext);
                JSONObject record = new JSONObject().put("msg_id", message.getMsgId()).put("to", message.getTo()).put("payload", payload);
                EMClient.getInstance().request("POST", "comm/records", record.toString());
            } catch (HyphenateException e) {
                error = e.getErrorCode();
                reason = e.getMessage();
            } catch (JSONException e) {
                error = EMClient.SERVER_NOT_REACHABLE;
                reason = e.getMessage();
            }
            message.setStatus(error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
            message.ema.deliverAcked = error == 0;
            EMCallBack current = message.statusCallback;
            if (current != null) {
                if (error == 0) current.onSuccess();
                else current.onError(error, reason);
            }
            for (EMMessageListener l : listeners) l.onMessageChanged(message, message.status());
        });
    }

    public void importMessages(List<EMMessage> messages) {
        // Imported messages live only in this process's memory, unlike the SDK, which writes them
        // to its local database.
        for (EMMessage m : messages) conversationOf(m).store(m, false);
    }

    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "not logged in");
        EMConversation c = getConversation(to);
        if (c == null) return;
        // Only flags the local copy as acked and sends no read receipt to the other side, unlike
        // the SDK, which reports the read to its server.
        for (EMMessage m : c.getAllMessages()) if (m.getMsgId().equals(messageId)) m.ema.acked = true;
    }

    /** Copies the file at remoteUrl (a stand-in server URL or a local file) to localPath. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        EMClient.getInstance().worker.execute(() -> {
            File target = new File(localPath);
            try {
                InputStream in;
                long total;
                if (remoteUrl.startsWith("http")) {
                    HttpURLConnection c = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
                    if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode());
                    in = c.getInputStream();
                    total = c.getContentLength();
                } else {
                    File source = new File(remoteUrl.replaceFirst("^file://", ""));
                    in = new FileInputStream(source);
                    total = source.length();
                }
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = input.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) callback.onProgress((int) (done * 100 / total), null);
                    }
                }
                callback.onSuccess();
            } catch (IOException e) {
                target.delete();
                callback.onError(FILE_DOWNLOAD_FAILED, e.toString());
            }
        });
    }
}
