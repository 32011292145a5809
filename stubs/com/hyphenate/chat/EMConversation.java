// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation of the signed-in user. All its messages are kept, oldest first, as the stored
 * history; the messages from the oldest loaded one on are the ones in memory.
 */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> stored = new ArrayList<>();
    private EMMessage oldestLoaded;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) return i;
        }
        return -1;
    }

    /** Stores the message in time order; with toMemory it is also loaded. */
    synchronized void store(EMMessage message, boolean toMemory) {
        int old = indexOf(message.getMsgId());
        if (old >= 0) {
            if (stored.get(old) == oldestLoaded) oldestLoaded = message;
            stored.set(old, message);
            return;
        }
        int i = stored.size();
        while (i > 0 && stored.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        stored.add(i, message);
        if (toMemory && (oldestLoaded == null || message.getMsgTime() < oldestLoaded.getMsgTime())) {
            oldestLoaded = message;
        }
    }

    private int firstLoaded() {
        return oldestLoaded == null ? stored.size() : stored.indexOf(oldestLoaded);
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : stored) m.ema.read = true;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : stored) if (m.isUnread()) n++;
        return n;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(firstLoaded(), stored.size()));
    }

    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (older than the newest one when
     * startMsgId is null or unknown) and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? -1 : indexOf(startMsgId);
        if (end < 0) end = stored.size();
        int start = Math.max(0, end - pageSize);
        List<EMMessage> page = new ArrayList<>(stored.subList(start, end));
        if (start < firstLoaded()) oldestLoaded = start < stored.size() ? stored.get(start) : null;
        return page;
    }

    public synchronized void updateMessage(EMMessage message) {
        int i = indexOf(message.getMsgId());
        if (i >= 0) stored.set(i, message);
        if (oldestLoaded != null && oldestLoaded.getMsgId().equals(message.getMsgId())) oldestLoaded = message;
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i < 0) return;
        if (stored.get(i) == oldestLoaded) oldestLoaded = i + 1 < stored.size() ? stored.get(i + 1) : null;
        stored.remove(i);
    }

    public void insertMessage(EMMessage message) {
        store(message, true);
    }

    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }
}
