/*
 * Read-only holder with getters only and no defaults, so a title, text or picture missing from the
 * reply reads as null.
 */
package com.alrorex.parent.bean;

/**
 * An activity of an improvement scheme (notes/activity): its title, what is done and a picture.
 */
public class ClassDetailBean {
    private String title;
    private String content;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
