// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one message. EMMessage wraps it.
 */
public class EMAMessage {
    public enum EMAChatType {SINGLE, GROUP, CHATROOM}

    public enum EMADirection {SEND, RECEIVE}

    public String msgId;
    public String from;
    public String to;
    public String conversationId;
    public EMAChatType chatType = EMAChatType.SINGLE;
    /** An EMADirection ordinal. */
    public int direction;
    /** 0 new, 1 delivering, 2 success, 3 fail. */
    public int status;
    public EMAMessageBody body;
    public final Map<String, Object> attributes = new HashMap<>();
    public long localTime;
    public long timeStamp;
    public boolean acked;
    public boolean deliverAcked;
    public boolean read;
    public boolean listened;

    public static EMAMessage createReceiveMessage(String from, String to, EMAMessageBody body, int chatType) {
        EMAMessage m = new EMAMessage();
        m.from = from;
        m.to = to;
        // The conversation is always keyed by the sender here, even for group and chat room
        // messages, whereas the Hyphenate SDK keys those by the group or room id.
        m.conversationId = from;
        m.body = body;
        m.direction = EMADirection.RECEIVE.ordinal();
        m.chatType = EMAChatType.values()[Math.max(0, Math.min(2, chatType - 1))];
        m.timeStamp = m.localTime = System.currentTimeMillis();
        return m;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setChatType(EMAChatType chatType) {
        this.chatType = chatType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setIsAcked(boolean acked) {
        this.acked = acked;
    }

    public void setIsDeliverAcked(boolean deliverAcked) {
        this.deliverAcked = deliverAcked;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
