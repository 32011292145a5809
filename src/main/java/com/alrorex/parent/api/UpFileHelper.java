/*
 * Mutable holder for one file upload: its address, text parts and file parts. It is built with the
 * no-argument constructor and filled by setters. Its eight fields have the same types as the
 * eight-argument ReportApi.upload overload.
 */
package com.alrorex.parent.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpFileHelper {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors; each starts as null.
     */
    String url;

    RequestBody type;

    RequestBody transcode;

    MultipartBody.Part file;

    MultipartBody.Part thumbnailFile;

    /**
     * Separate from type: setting one leaves the other unchanged.
     */
    RequestBody fileType;

    RequestBody annexType;

    RequestBody fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestBody getType() {
        return type;
    }

    public void setType(RequestBody type) {
        this.type = type;
    }

    public RequestBody getTranscode() {
        return transcode;
    }

    public void setTranscode(RequestBody transcode) {
        this.transcode = transcode;
    }

    public MultipartBody.Part getFile() {
        return file;
    }

    public void setFile(MultipartBody.Part file) {
        this.file = file;
    }

    public MultipartBody.Part getThumbnailFile() {
        return thumbnailFile;
    }

    public void setThumbnailFile(MultipartBody.Part thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }

    public RequestBody getFileType() {
        return fileType;
    }

    public void setFileType(RequestBody fileType) {
        this.fileType = fileType;
    }

    public RequestBody getAnnexType() {
        return annexType;
    }

    public void setAnnexType(RequestBody annexType) {
        this.annexType = annexType;
    }

    public RequestBody getFileName() {
        return fileName;
    }

    public void setFileName(RequestBody fileName) {
        this.fileName = fileName;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public UpFileHelper(){
    }
}
