// Stands in for the Hyphenate (Easemob) chat SDK: the chat service cannot be had here.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    final EMAMessageBody ema;

    EMMessageBody(EMAMessageBody ema) {
        this.ema = ema;
    }

    /** Makes the body of the kind its data names. */
    static EMMessageBody of(EMAMessageBody b) {
        switch (b.type) {
            case "img":
                return new EMImageMessageBody(b);
            case "audio":
                return new EMVoiceMessageBody(b);
            case "video":
                return new EMVideoMessageBody(b);
            case "file":
                return new EMNormalFileMessageBody(b);
            case "loc":
                return new EMLocationMessageBody(b);
            // Any other type, cmd included, becomes a text body here, where the Hyphenate SDK has
            // a separate command body class.
            default:
                return new EMTextMessageBody(b);
        }
    }

    /** The body as the JSON of a chat record body (type, msg or url, secret, length...). */
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", ema.type);
            o.putOpt("msg", ema.text);
            o.putOpt("url", ema.remoteUrl);
            o.putOpt("secret", ema.secret);
            if (ema.length > 0) o.put("length", ema.length);
            if (ema.fileLength > 0) o.put("file_length", ema.fileLength);
            if ("loc".equals(ema.type)) o.put("lat", ema.latitude).put("lng", ema.longitude);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
