/*
 * Callback for translating a chat message, returning the result or error together with that
 * message.
 */
package com.alrorex.parent.listener;

import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.bean.TranslateInfo;

public interface OnTranslateListener {
    void onTranslateSuccess(TranslateInfo info, EMMessage message);
    void onTranslateError(String errMsg, EMMessage message);
}
