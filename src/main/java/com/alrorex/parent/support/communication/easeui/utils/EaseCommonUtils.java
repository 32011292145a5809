package com.alrorex.parent.support.communication.easeui.utils;

import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.alrorex.parent.support.communication.hyphnate.EaseConstant;

public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /**
     * The conversation type of a chat type of the chat screen (1 single, 2 group, 3 chat room).
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
