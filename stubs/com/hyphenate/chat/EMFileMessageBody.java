// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAMessageBody;

public abstract class EMFileMessageBody extends EMMessageBody {
    EMFileMessageBody(EMAMessageBody ema) {
        super(ema);
    }

    public String getLocalUrl() {
        return ema.localUrl;
    }

    public String getRemoteUrl() {
        return ema.remoteUrl;
    }

    public String getSecret() {
        return ema.secret;
    }
}
