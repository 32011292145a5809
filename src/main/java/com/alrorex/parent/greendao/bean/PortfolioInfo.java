/*
 * A plain data holder with getters and setters only. Nothing here validates or copies values, so
 * the lists returned are the very ones that were set.
 */
package com.alrorex.parent.greendao.bean;

import java.util.List;

/**
 * A draft of an observation ("portfolio") kept on the device until it is sent: its text, the local
 * media files, the children it is about, and whether it went through.
 */
public class PortfolioInfo {
    /**
     * Boxed, so the id can be null, as for a record that has no id assigned yet.
     */
    private Long id;
    private String content;
    private List<String> files;
    private List<String> children;
    /**
     * Stored as text; this class neither parses nor checks its format.
     */
    private String createTiem;
    private String userId;
    /**
     * Both flags are primitives, so they read false until set.
     */
    private boolean share;
    private boolean submitSuccess;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public String getCreateTiem() {
        return createTiem;
    }

    public void setCreateTiem(String createTiem) {
        this.createTiem = createTiem;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isSubmitSuccess() {
        return submitSuccess;
    }

    public void setSubmitSuccess(boolean submitSuccess) {
        this.submitSuccess = submitSuccess;
    }
}
