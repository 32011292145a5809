/*
 * Write-only body with setters only, no getters: it is built field by field and then serialized.
 * payload is a String, so structured content has to be encoded as text before setPayload.
 */
package com.alrorex.parent.bean;

import java.util.List;

/**
 * Body of comm/pushMessage: a chat message just sent, so the server can notify the receivers.
 */
public class MessageCallbackBean {
    private String messageId;
    private String from;
    private String chatGroupId;
    private List<String> to;
    private String messageType;
    private String payload;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    /**
     * The list is stored by reference, not copied, so changing it afterwards changes who the body
     * names.
     */
    public void setTo(List<String> to) {
        this.to = to;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
