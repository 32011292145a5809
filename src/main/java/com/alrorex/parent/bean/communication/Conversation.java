/*
 * Subclasses supply the name, avatar resource, summary, unread count and time; only the ordering
 * is shared here.
 */
package com.alrorex.parent.bean.communication;

/**
 * A row of the conversation list. Rows sort by their last message, newest first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    public abstract String getName();

    public abstract int getAvatar();

    public abstract String getLastMessageSummary();

    public abstract long getUnreadNum();

    /**
     * The time of the last message, 0 when there is none.
     */
    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Conversation another) {
        // The arguments are reversed against Long.compare(this, other), which turns ascending into
        // descending: times 200 and 100 put 200 first, and rows with time 0 go last.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }
}
