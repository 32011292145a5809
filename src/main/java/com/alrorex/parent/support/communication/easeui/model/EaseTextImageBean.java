package com.alrorex.parent.support.communication.easeui.model;

/**
 * A picture of a text message: its attribute key, its URL and, for one sent from here, its local
 * file.
 */
public class EaseTextImageBean {

    private String key;
    private String url;
    private String local;

    public EaseTextImageBean(String key, String url, String local) {
        this.key = key;
        this.url = url;
        this.local = local;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getLocal() {
        return local;
    }
}
