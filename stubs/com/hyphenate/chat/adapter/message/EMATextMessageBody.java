// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat.adapter.message;

public class EMATextMessageBody extends EMAMessageBody {
    public EMATextMessageBody(String text) {
        super("txt");
        this.text = text;
    }
}
