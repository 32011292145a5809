// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

public class EMAVideoMessageBody extends EMAMessageBody {
    public EMAVideoMessageBody(String localPath, String thumbPath) {
        super("video");
        this.localUrl = localPath;
        this.remoteUrl = localPath;
        this.thumbUrl = thumbPath;
    }
}
