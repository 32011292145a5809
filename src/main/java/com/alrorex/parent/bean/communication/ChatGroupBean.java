/*
 * Plain data holder that ties an enrollment id to a chat group id, along with a creation time, a
 * version number and a delete flag, with no logic of its own.
 */
package com.alrorex.parent.bean.communication;

public class ChatGroupBean {

    private String enrollmentId;
    private String chatGroupId;
    /**
     * Holds a long value as given; no time zone or unit conversion is done here.
     */
    private long createAtUtc;
    private int version;
    /**
     * Defaults to false until setDelete is called.
     */
    private boolean delete;

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public long getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(long createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
