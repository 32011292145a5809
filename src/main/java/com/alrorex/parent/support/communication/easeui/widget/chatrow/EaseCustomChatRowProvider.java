/*
 * Lets the chat screen show its own row types for chosen messages.
 */
package com.alrorex.parent.support.communication.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets the chat screen show its own rows for some messages. A row type of 0, or a null row, means
 * the built-in row is used.
 */
public interface EaseCustomChatRowProvider {

    int getCustomChatRowTypeCount();

    /**
     * Values from 1 up to the type count; the adapter adds 14 to them.
     */
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
