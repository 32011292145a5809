/*
 * Immutable: the constructor sets all three values once and they are only read afterwards. date is
 * kept as a String, so any ordering by it depends on its text format.
 */
package com.alrorex.parent.bean;

/**
 * A push notification kept in the local database (payload, when it came, its code).
 */
public class NotificationBean {
    private String payLoad;
    private String date;
    private String extCode;

    public NotificationBean(String payLoad, String date, String extCode) {
        this.payLoad = payLoad;
        this.date = date;
        this.extCode = extCode;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getDate() {
        return date;
    }

    public String getExtCode() {
        return extCode;
    }
}
