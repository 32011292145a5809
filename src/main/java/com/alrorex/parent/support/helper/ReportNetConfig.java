/*
 * Holds three switches for report loading, all false by default: fetch the child from the network,
 * update the child once loaded, and fetch the report from the network. It has only plain getters
 * and setters and no other logic.
 */
package com.alrorex.parent.support.helper;

public class ReportNetConfig {
    private boolean isGetChildFromNet = false;
    private boolean isUpdateChildWhenLoaded = false;
    private boolean isGetReportFromNet = false;

    public ReportNetConfig() {
    }

    public boolean isGetChildFromNet() {
        return isGetChildFromNet;
    }

    public void setGetChildFromNet(boolean getChildFromNet) {
        isGetChildFromNet = getChildFromNet;
    }

    public boolean isUpdateChildWhenLoaded() {
        return isUpdateChildWhenLoaded;
    }

    public void setUpdateChildWhenLoaded(boolean updateChildWhenLoaded) {
        isUpdateChildWhenLoaded = updateChildWhenLoaded;
    }

    public boolean isGetReportFromNet() {
        return isGetReportFromNet;
    }

    public void setGetReportFromNet(boolean getReportFromNet) {
        isGetReportFromNet = getReportFromNet;
    }
}
