// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

public class EMAVoiceMessageBody extends EMAMessageBody {
    public EMAVoiceMessageBody(String localPath, int length) {
        super("audio");
        this.localUrl = localPath;
        this.remoteUrl = localPath;
        this.length = length;
    }
}
