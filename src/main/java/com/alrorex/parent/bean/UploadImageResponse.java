/*
 * Plain mutable holder for an uploaded image's id, its pixel width and height, two URL strings and
 * a creation time kept as text. It has no logic: each getter returns what its setter stored, with
 * the ints starting at 0 and the strings at null until set.
 */
package com.alrorex.parent.bean;

public class UploadImageResponse {

    private int width;
    private String createAtUtc;
    private String snapshot_url;
    private String public_url;
    private int height;

    private String id;

    public String getCreateAtUtc() {
        return createAtUtc;
    }

    public void setCreateAtUtc(String createAtUtc) {
        this.createAtUtc = createAtUtc;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublic_url() {
        return public_url;
    }

    public void setPublic_url(String public_url) {
        this.public_url = public_url;
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public void setSnapshot_url(String snapshot_url) {
        this.snapshot_url = snapshot_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
