/*
 * Wraps one Hyphenate EMConversation and answers each row question from it on every call instead
 * of caching: the name from the group manager, the summary and time from the last message, and the
 * unread count straight from the conversation. childBean is set separately after construction and
 * stays null until setChildBean is called.
 */
package com.alrorex.parent.bean.communication;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.global.GlobalApplication;

/**
 * A chat conversation of the list, with the child whose group it is.
 */
public class NomalConversation extends Conversation {

    private EMConversation conversation;
    private ChildDetailBean childBean;

    public NomalConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public ChildDetailBean getChildBean() {
        return childBean;
    }

    public void setChildBean(ChildDetailBean childBean) {
        this.childBean = childBean;
    }

    /**
     * The group name, or the conversation id when the group is not known.
     */
    @Override
    public String getName() {
        // Looks the group up by the conversation's own id, so the conversation id serves as the
        // group id.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
        return group != null ? group.getGroupName() : conversation.conversationId();
    }

    @Override
    public int getAvatar() {
        // Always the same default drawable, whatever the group.
        return R.drawable.ease_default_avatar;
    }

    /**
     * The text of a text message, else the kind of message in brackets.
     */
    @Override
    public String getLastMessageSummary() {
        EMMessage message = conversation.getLastMessage();
        // A conversation with no last message gives an empty summary rather than null.
        if (message == null) {
            return "";
        }
        int kind;
        switch (message.getType()) {
            case TXT:
                // The cast relies on a TXT message carrying an EMTextMessageBody; the text is
                // returned as is, with no bracketed label.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                kind = R.string.chat_summary_picture;
                break;
            case VOICE:
                kind = R.string.chat_summary_voice;
                break;
            case VIDEO:
                kind = R.string.chat_summary_video;
                break;
            default:
                // Any type not listed above gets the file label.
                kind = R.string.chat_summary_file;
                break;
        }
        // The label is read from resources through the application instance, so no Activity
        // context is needed.
        return GlobalApplication.getInstance().getString(kind);
    }

    @Override
    public long getUnreadNum() {
        // Read fresh from the conversation on each call, so it changes as messages are read.
        return conversation.getUnreadMsgCount();
    }

    @Override
    public long getLastMessageTime() {
        EMMessage message = conversation.getLastMessage();
        // 0 for a conversation with no messages, which puts it last under compareTo.
        return message == null ? 0 : message.getMsgTime();
    }
}
