/*
 * Describes one attachment row, built either from the setters for a picked local file or from
 * uploaded data. Every field except fileSize has both a getter and a setter.
 */
package com.alrorex.parent.bean.inKindNew;

/**
 * A file shown in an attachment list: either a local file (filePath) or an uploaded one (fileId,
 * mediaUrl, time in UTC).
 */
public class EventEditSelectFile {

    private String fileId;
    private String fileName;
    private String filePath;
    private String fileType;
    private String mediaUrl;
    /**
     * Kept as text; any conversion from UTC to a local time happens outside this class.
     */
    private String time;
    /**
     * Has no setter and is never written here, so an entry built only through the setters reports
     * 0.
     */
    private int fileSize;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFileSize() {
        return fileSize;
    }
}
