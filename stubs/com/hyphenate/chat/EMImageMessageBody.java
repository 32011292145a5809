// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAMessageBody;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(EMAMessageBody ema) {
        super(ema);
    }

    public String getLocalThumb() {
        return ema.thumbUrl;
    }
}
