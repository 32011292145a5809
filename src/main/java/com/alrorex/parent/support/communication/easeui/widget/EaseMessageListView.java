/*
 * A ListView that shows the messages of one chat conversation, building one chat row per message
 * and reusing rows of the same kind. init binds the view to a conversation and an adapter, and
 * must run before any refresh. Until then, refreshes do nothing. Every refresh re-reads the
 * conversation's message list on the main thread, notifies the adapter and may move the selection.
 * Rows get the click listener and the nick setting held here each time they are bound, so setters
 * called later take effect on the next redraw.
 */
package com.alrorex.parent.support.communication.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.support.communication.easeui.utils.EaseCommonUtils;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseChatRow;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseChatRowMedia;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseChatRowText;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation that are loaded in memory. The refresh methods may be called
 * from any thread; the list is redrawn on the main thread.
 */
public class EaseMessageListView extends ListView {

    /**
     * Callbacks from chat rows. onBubbleClick returns true when it handled the tap, which stops
     * the row's own action; getItemPosition is called just before onBubbleLongClick.
     */
    public interface MessageListItemClicksListener {
        void onResendClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void getItemPosition(int position);
    }

    /**
     * All refreshes are posted here, so the adapter list only changes on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessageAdapter messageAdapter;
    private EMConversation conversation;
    private EaseCustomChatRowProvider customChatRowProvider;
    private MessageListItemClicksListener itemClickListener;
    private boolean showUserNick;

    public EaseMessageListView(Context context) {
        super(context);
    }

    public EaseMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the adapter, so every row is rebuilt for the new conversation.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        this.customChatRowProvider = customChatRowProvider;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        messageAdapter = new MessageAdapter();
        messageAdapter.messages = conversation.getAllMessages();
        setAdapter(messageAdapter);
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setItemClickListener(MessageListItemClicksListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    /**
     * A negative position means the list is redrawn without changing the selection.
     */
    public void refresh() {
        refreshAndSelect(-1);
    }

    public void refreshSelectLast() {
        // Integer.MAX_VALUE is clamped to the last index in refreshAndSelect, which selects the
        // newest message.
        refreshAndSelect(Integer.MAX_VALUE);
    }

    public void refreshSeekTo(int position) {
        refreshAndSelect(position);
    }

    /**
     * For example, with 4 messages, position 10 selects index 3 and position 2 selects index 2.
     * Any position below 0, or an empty list, leaves the selection as it is.
     */
    private void refreshAndSelect(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter == null) {
                    return;
                }
                // The list is read again on every refresh because the conversation may have gained
                // or loaded messages since the last one.
                messageAdapter.messages = conversation.getAllMessages();
                messageAdapter.notifyDataSetChanged();
                if (position >= 0 && messageAdapter.messages.size() > 0) {
                    setSelection(Math.min(position, messageAdapter.messages.size() - 1));
                }
            }
        });
    }

    public class MessageAdapter extends BaseAdapter {
        /** Rows by message type (txt, image, video, location, voice, file, cmd) and direction. */
        private static final int DEFAULT_TYPES = 14;
        /**
         * Replaced by init and each refresh. getMessages returns the list in use, not a copy.
         */
        private List<EMMessage> messages = new ArrayList<>();

        public List<EMMessage> getMessages() {
            return messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            // Out-of-range positions give null rather than throwing; EaseChatRow relies on this
            // when it looks up the message before position 0.
            return position >= 0 && position < messages.size() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The 14 built-in types, one more slot, and the provider's custom types. With 2 custom
            // types this gives 17, so the indices run from 0 to 16.
            return DEFAULT_TYPES + 1 + (customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // A custom type from 1 to the provider's count maps past the built-in range. For
            // example, custom type 2 gives 16.
            int custom = customChatRowProvider == null ? 0 : customChatRowProvider.getCustomChatRowType(message);
            if (custom > 0) {
                return DEFAULT_TYPES + custom;
            }
            // Each message type takes two slots, one per direction. For example, type ordinal 3
            // with direction ordinal 1 gives 7.
            return message.getType().ordinal() * 2 + message.direct().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView only passes back a recycled row of the same view type, so a reused row is
            // already the right kind for this message.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                if (customChatRowProvider != null) {
                    row = customChatRowProvider.getCustomChatRow(message, position, this);
                }
                // Without a custom row, text messages get the text row and every other type gets
                // the media row.
                if (row == null) {
                    row = message.getType() == EMMessage.Type.TXT
                            ? new EaseChatRowText(getContext(), message, position, this)
                            : new EaseChatRowMedia(getContext(), message, position, this);
                }
            }
            // A recycled row still holds an earlier message, so it is bound again on every call.
            row.setUpView(message, position, itemClickListener, showUserNick);
            return row;
        }
    }
}
