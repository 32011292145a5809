package com.alrorex.parent.support.communication.easeui;

import com.hyphenate.EMChatRoomChangeListener;

/**
 * A chat room listener that ignores every event; screens override the ones they need.
 */
public class ChatRoomChangeListener implements EMChatRoomChangeListener {

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
    }
}
