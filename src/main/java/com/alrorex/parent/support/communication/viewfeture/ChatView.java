/*
 * The chat screen's text-sending entry point.
 */
package com.alrorex.parent.support.communication.viewfeture;

public interface ChatView {

    void sendText(String text);
}
