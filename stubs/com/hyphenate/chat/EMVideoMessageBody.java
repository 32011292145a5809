// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAMessageBody;

public class EMVideoMessageBody extends EMFileMessageBody {
    EMVideoMessageBody(EMAMessageBody ema) {
        super(ema);
    }

    public int getLength() {
        return ema.length;
    }

    public String getLocalThumb() {
        return ema.thumbUrl;
    }

    /** The one thumbnail address that a message keeps here, a local path or a url. */
    public String getThumbnailUrl() {
        return ema.thumbUrl;
    }
}
