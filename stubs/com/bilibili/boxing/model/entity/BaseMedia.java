// Stand-in for Boxing (not served here): only the members this app calls.
package com.bilibili.boxing.model.entity;

/** One image or video in the media store. */
public class BaseMedia {

    protected final String mId;
    protected final String mPath;

    public BaseMedia(String id, String path) {
        this.mId = id;
        this.mPath = path;
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }
}
