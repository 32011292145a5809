// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAMessageBody;
import com.hyphenate.chat.adapter.message.EMATextMessageBody;

public class EMTextMessageBody extends EMMessageBody {
    public EMTextMessageBody(String text) {
        super(new EMATextMessageBody(text));
    }

    EMTextMessageBody(EMAMessageBody ema) {
        super(ema);
    }

    public String getMessage() {
        return ema.text;
    }
}
