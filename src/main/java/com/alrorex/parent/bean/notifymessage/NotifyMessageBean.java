/*
 * Read-only holder: values come in through the fields and go out only through getters.
 */
package com.alrorex.parent.bean.notifymessage;

/**
 * A message from the centre: one with a url shows as a web page, the others as text.
 */
public class NotifyMessageBean {

    private String id;
    private String title;
    private String content;
    private String url;
    /**
     * Kept as a string with no parsing, so formatting and time-zone conversion are left to the
     * caller.
     */
    private String createAtUtc;
    /**
     * false when never set.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public boolean isRead() {
        return read;
    }
}
