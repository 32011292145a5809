// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

/**
 * The data of a message body. The chat side (EMMessageBody and its kinds) reads these fields.
 */
public class EMAMessageBody {
    /** txt, img, audio, video, file or loc (the names used in chat records). */
    public final String type;
    public String text;
    public String localUrl;
    public String remoteUrl;
    public String thumbUrl;
    public String secret;
    public int length;
    public int width;
    public int height;
    public long fileLength;
    public double latitude;
    public double longitude;

    public EMAMessageBody(String type) {
        this.type = type;
    }

    public void setSecretKey(String secret) {
        this.secret = secret;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
