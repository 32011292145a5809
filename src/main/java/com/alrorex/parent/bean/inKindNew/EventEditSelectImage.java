/*
 * Describes one picture in an image grid; callers fill it with setters, using filePath for a
 * picture on the device and fileId with fileUrl for one already uploaded.
 */
package com.alrorex.parent.bean.inKindNew;

/**
 * A picture shown in an image grid: a local file (filePath) or an uploaded one (fileId, fileUrl).
 */
public class EventEditSelectImage {

    private String fileId;
    private String fileUrl;
    private String filePath;
    private String fileType;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
