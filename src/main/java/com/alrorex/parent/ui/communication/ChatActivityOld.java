package com.alrorex.parent.ui.communication;

/**
 * 聊天
 */
public class ChatActivityOld {
}
