/*
 * A conversation list screen: it is filled once with the list, then refreshed.
 */
package com.alrorex.parent.support.communication.viewfeture;

import com.alrorex.parent.bean.communication.NomalConversation;

import java.util.List;

/**
 * The conversation list screen, fed by ConversationPresenter.
 */
public interface ConversationView {

    void initView(List<NomalConversation> conversationList);

    void refresh();
}
