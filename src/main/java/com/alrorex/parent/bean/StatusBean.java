/*
 * Getters only and shared by several replies. Each reply fills just the fields it has and the rest
 * stay false or null, so a caller should read only the field its call fills.
 */
package com.alrorex.parent.bean;

/**
 * A plain result: whether it worked, for inkinds/showTransfer whether there is an in-kind
 * transfer to show, and for dll/homework/getTextToSpeech the address of the spoken audio.
 */
public class StatusBean {
    private boolean status;
    private boolean haveTransfer;
    private String url;

    public boolean isStatus() {
        return status;
    }

    public boolean isHaveTransfer() {
        return haveTransfer;
    }

    public String getUrl() {
        return url;
    }
}
