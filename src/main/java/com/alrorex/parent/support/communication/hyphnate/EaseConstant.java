/*
 * Constant keys and values for chat screen intents.
 */
package com.alrorex.parent.support.communication.hyphnate;

/**
 * The chat screen's intent keys and chat types, extended by Constant.
 */
public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    /**
     * Passed to EaseCommonUtils.getConversationType by EaseMessageListView.init.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
}
