// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

public class EMAImageMessageBody extends EMAMessageBody {
    public EMAImageMessageBody(String localPath, String thumbPath) {
        super("img");
        this.localUrl = localPath;
        this.remoteUrl = localPath;
        this.thumbUrl = thumbPath;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
