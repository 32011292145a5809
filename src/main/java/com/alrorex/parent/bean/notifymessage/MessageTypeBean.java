/*
 * Wraps the list of message kinds; each MessageTypesBean is read-only, with its type, name and
 * unread count.
 */
package com.alrorex.parent.bean.notifymessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of messages the centre sends, each with its count of unread messages.
 */
public class MessageTypeBean {

    private List<MessageTypesBean> messageTypes;

    public List<MessageTypesBean> getMessageTypes() {
        // Never returns null: a missing list yields a new empty ArrayList on each call, so
        // anything added to that result is not kept in this bean.
        return messageTypes == null ? new ArrayList<MessageTypesBean>() : messageTypes;
    }

    public static class MessageTypesBean {
        private String type;
        private String name;
        /**
         * An int, so a missing value reads as 0.
         */
        private int unreadCount;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
