/*
 * Holds a string id exactly as given, with no parsing.
 */
package com.alrorex.parent.support.player;

public class VideoId {
    protected String mId;

    public VideoId(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }
}
