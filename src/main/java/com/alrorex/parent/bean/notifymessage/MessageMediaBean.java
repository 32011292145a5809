/*
 * Fixed once built: all five values are set in the constructor and only read through getters;
 * being Serializable, the whole object can be put into an Intent or Bundle.
 */
package com.alrorex.parent.bean.notifymessage;

import java.io.Serializable;

/**
 * An attachment of a message or event: its file name, type, size and URLs.
 */
public class MessageMediaBean implements Serializable {

    private String fileName;
    private String fileType;
    /**
     * A string, so any unit or format is kept as given and nothing here parses it.
     */
    private String size;
    private String public_url;
    private String snapshot_url;

    public MessageMediaBean(String fileName, String fileType, String size, String public_url, String snapshot_url) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.size = size;
        this.public_url = public_url;
        this.snapshot_url = snapshot_url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSize() {
        return size;
    }

    public String getPublic_url() {
        return public_url;
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }
}
