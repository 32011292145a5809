/*
 * Carries a chat sender's id, display name and avatar, plus an optional group id and push text,
 * and turns them into a JSONObject through createMessageObject. The constructor sets the sender
 * fields. The group id and push text stay null unless their setters run before the JSON is built.
 */
package com.alrorex.parent.bean.communication;

import org.json.JSONException;
import org.json.JSONObject;

public class AppleExtBean {
    String senderId;
    String senderName;
    String senderAvater;
    private String em_push_content;
    private String mGroupId;

    public AppleExtBean(String senderId, String senderName, String senderAvater) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvater = senderAvater;
    }

    public String getEm_push_content() {
        return em_push_content;
    }

    public void setEm_push_content(String em_push_content) {
        this.em_push_content = em_push_content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvater() {
        return senderAvater;
    }

    public void setSenderAvater(String senderAvater) {
        this.senderAvater = senderAvater;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /**
     * Builds a new JSONObject on each call, so later setter changes show up only in the next call.
     * A null field is stored through put, and org.json treats a null value as removing the key, so
     * unset fields leave no key in the result.
     */
    public JSONObject createMessageObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", senderId);
            object.put("display_name", senderName);
            object.put("avatar_url", senderAvater);
            object.put("chatGroupId",mGroupId);
            object.put("em_push_content",em_push_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
