/*
 * Callback for a download: success gets the saved path, failure carries no detail.
 */
package com.alrorex.parent.support.communication.model;

public interface DownLoadFileListener {
    void onDownLoadSuccess(String savePath);
    void onDownLoadFail();
}
