/*
 * Plain holder for the fields of an incoming notification: a chat group id, a badge value, a
 * message type and a child id. All four are strings with no defaults, so each getter returns null
 * until its setter has run.
 */
package com.alrorex.parent.bean;

public class NotificationId {
    private String chatGroupId;
    // badge的值
    private String badge;
    // 获取消息类型
    private String msg_type;
    // 获取孩子id
    private String child_id;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }
}
