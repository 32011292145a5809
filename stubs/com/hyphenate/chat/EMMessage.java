// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMAMessageBody;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {CREATE, INPROGRESS, SUCCESS, FAIL}

    final EMAMessage ema;
    EMCallBack statusCallback;

    public EMMessage(EMAMessage ema) {
        this.ema = ema;
    }

    private static EMMessage createSend(EMAMessageBody body, String to) {
        EMAMessage m = new EMAMessage();
        m.msgId = UUID.randomUUID().toString();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.conversationId = to;
        m.body = body;
        m.direction = EMAMessage.EMADirection.SEND.ordinal();
        m.read = true;
        m.timeStamp = m.localTime = System.currentTimeMillis();
        return new EMMessage(m);
    }

    private static EMAMessageBody fileBody(String type, String path) {
        EMAMessageBody b = new EMAMessageBody(type);
        b.localUrl = path;
        // The remote url is set to the local path at once here, whereas the Hyphenate SDK fills it
        // only after the file is uploaded to its server.
        b.remoteUrl = path;
        b.fileLength = path == null ? 0 : new File(path).length();
        return b;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMAMessageBody b = new EMAMessageBody("txt");
        b.text = content;
        return createSend(b, username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        EMAMessageBody b = fileBody("audio", filePath);
        b.length = timeLength;
        return createSend(b, username);
    }

    /**
     * sendOriginalImage is ignored here and the file is kept as it is, unlike the Hyphenate SDK,
     * which compresses the image unless this flag is true.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return createSend(fileBody("img", filePath), username);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        EMAMessageBody b = fileBody("video", videoPath);
        b.thumbUrl = thumbPath;
        b.length = timeLength;
        return createSend(b, username);
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        return createSend(fileBody("file", filePath), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        EMAMessageBody b = new EMAMessageBody("loc");
        b.text = locationAddress;
        b.latitude = latitude;
        b.longitude = longitude;
        return createSend(b, username);
    }

    public ChatType getChatType() {
        return ChatType.values()[ema.chatType.ordinal()];
    }

    public void setChatType(ChatType chatType) {
        ema.chatType = EMAMessage.EMAChatType.values()[chatType.ordinal()];
    }

    public String getTo() {
        return ema.to;
    }

    public String getFrom() {
        return ema.from;
    }

    public String getMsgId() {
        return ema.msgId;
    }

    public String conversationId() {
        return ema.conversationId;
    }

    public long getMsgTime() {
        return ema.timeStamp;
    }

    public void setLocalTime(long time) {
        ema.localTime = time;
    }

    public EMMessageBody getBody() {
        return EMMessageBody.of(ema.body);
    }

    public Type getType() {
        switch (ema.body.type) {
            case "img":
                return Type.IMAGE;
            case "audio":
                return Type.VOICE;
            case "video":
                return Type.VIDEO;
            case "file":
                return Type.FILE;
            case "loc":
                return Type.LOCATION;
            // No body type maps to CMD here, so a cmd body reads as TXT, unlike the Hyphenate SDK,
            // which gives CMD for command messages.
            default:
                return Type.TXT;
        }
    }

    public Direct direct() {
        return Direct.values()[ema.direction];
    }

    public Status status() {
        return Status.values()[ema.status];
    }

    public void setStatus(Status status) {
        ema.status = status.ordinal();
    }

    public boolean isAcked() {
        return ema.acked;
    }

    public boolean isUnread() {
        return !ema.read;
    }

    public boolean isListened() {
        return ema.listened;
    }

    public void setListened(boolean listened) {
        ema.listened = listened;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        ema.attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        ema.attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        ema.attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = ema.attributes.get(key);
        return v == null ? defaultValue : v.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = ema.attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
}
