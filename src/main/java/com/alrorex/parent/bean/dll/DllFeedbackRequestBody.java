/*
 * Carries the body of a parent's reply, filled by callers through setters; there is no media
 * setter, so media ids are added to the live list that getMediaIds returns.
 */
package com.alrorex.parent.bean.dll;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent's reply to a reading homework or book: its text and the ids of its uploaded media;
 * replyId names the reply being edited.
 */
public class DllFeedbackRequestBody {

    private String homeworkId;
    private String replyId;
    private boolean book;
    private String content;
    /**
     * Starts as an empty list rather than null, so a reply with no media still holds a list and
     * callers can add to it without a null check.
     */
    private List<String> mediaIds = new ArrayList<>();

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setBook(boolean book) {
        this.book = book;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getMediaIds() {
        return mediaIds;
    }
}
