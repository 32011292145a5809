/*
 * Contract for downloading a URL to a file, with or without an explicit file name.
 */
package com.alrorex.parent.support.communication.model;

public interface FileDownModel {
    void downLoadFile(String fullUrl ,  String fileName ,  DownLoadFileListener callback);
    void downLoadFile(String fullUrl , DownLoadFileListener callback);
}
