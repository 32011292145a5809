/*
 * Requests a translation for a chat message; because it returns void, results can only come back
 * through the listener.
 */
package com.alrorex.parent.service.mInterface;

import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.listener.OnTranslateListener;

public interface TranslateService {

    void getTranslate(TranslateBody translateBody, EMMessage message,OnTranslateListener listener);
}
