/*
 * A base chat-list row: it inflates the layout the subclass names, finds the shared views, and on
 * every bind sets up the time, avatar, sender name and click handling before the subclass fills
 * its bubble. Binding runs in a fixed order: shared views, then onSetUpView, then the listeners.
 * Sent rows follow their message's send status through a callback that calls onUpdateView on the
 * main thread. The adapter is used both to find the previous message for the time check and for
 * redraws by subclasses. Subclass hooks run from the constructor, so they may use only the fields
 * it has already set.
 */
package com.alrorex.parent.support.communication.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.alrorex.parent.R;
import com.alrorex.parent.support.communication.easeui.widget.EaseMessageListView;
import com.alrorex.parent.utils.DataUtilsFromHyphenate;

import java.util.Date;

/**
 * One message of the chat list: time, avatar, sender name, the bubble the subclass fills, and
 * for sent messages the sending progress and the failed mark that resends.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** Messages closer than this to the one before show no time of their own. */
    private static final long TIME_GAP = 5 * 60 * 1000;
    protected Context context;
    /**
     * Used to read the message before this row's position, and by subclasses to redraw the list.
     */
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected TextView contentView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected EaseMessageListView.MessageListItemClicksListener itemClickListener;
    private EMCallBack messageSendCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onGetLayoutId and onFindViewById run inside this constructor, before a subclass's own field
     * initializers, so they must not depend on them.
     */
    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // The message is stored before inflating because a subclass may pick its layout from the
        // message, as the media row does by direction.
        LayoutInflater.from(context).inflate(onGetLayoutId(), this);
        timeStampView = findViewById(R.id.timestamp);
        userAvatarView = findViewById(R.id.iv_userhead);
        // The nick view, progress bar and status mark may be absent from a layout and are
        // null-checked; the avatar and bubble are not checked, so every layout must have them.
        usernickView = findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        onFindViewById();
    }

    public void setUpView(EMMessage message, int position, EaseMessageListView.MessageListItemClicksListener itemClickListener, boolean showUserNick) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView(showUserNick);
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView(boolean showUserNick) {
        // The first row always shows its time. Otherwise the gap to the previous message decides.
        // For example, a gap of 240,000 ms is within the 300,000 ms limit and hides the time,
        // while 360,000 ms shows it.
        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP) {
            timeStampView.setText(DataUtilsFromHyphenate.getTimestampString(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
        // The avatar URL comes from a message attribute; an empty value shows the default picture.
        String avatar = message.getStringAttribute("senderAvatar", "");
        if (TextUtils.isEmpty(avatar)) {
            userAvatarView.setImageResource(R.drawable.ease_default_avatar);
        } else {
            Glide.with(context).load(avatar).placeholder(R.drawable.ease_default_avatar).into(userAvatarView);
        }
        if (usernickView != null) {
            // The name is only shown for received messages when enabled. The senderName attribute
            // is used, falling back to the sender id, and a non-empty roleName turns it into "name
            // (role)".
            if (showUserNick && message.direct() == EMMessage.Direct.RECEIVE) {
                String role = message.getStringAttribute("roleName", "");
                String name = message.getStringAttribute("senderName", message.getFrom());
                usernickView.setText(TextUtils.isEmpty(role) ? name : name + " (" + role + ")");
                usernickView.setVisibility(View.VISIBLE);
            } else {
                usernickView.setVisibility(View.GONE);
            }
        }
        // Received rows hide the sending views here; sent rows set them in showSendStatus, which
        // the subclass calls.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (statusView != null) statusView.setVisibility(View.GONE);
        }
    }

    private void setClickListener() {
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own action runs when there is no listener or when the listener returns
                // false; it is always passed 0 here.
                if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                    onBubbleClick(0);
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.getItemPosition(position);
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true consumes the long press, so no tap is handled after it.
                return true;
            }
        });
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the mark asks for a resend only while the message is not being
                    // sent.
                    if (itemClickListener != null && message.status() != EMMessage.Status.INPROGRESS) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onUserAvatarClick(message.getFrom());
            }
        });
        userAvatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onUserAvatarLongClick(message.getFrom());
                return true;
            }
        });
    }

    /**
     * Follows the sending of this row's message: each change of its status updates the row on the
     * main thread.
     */
    protected void setMessageSendCallback() {
        // The callback is made once per row and set again on every bind, because a recycled row
        // now follows a different message. Progress updates are ignored; only success or failure
        // redraws.
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        // Posting makes onUpdateView run on the main thread, whatever thread the send callback
        // arrives on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Shows the sending state of a sent message: progress while sending, the failed mark when not
     * sent.
     */
    protected void showSendStatus() {
        // This needs both the progress bar and the status mark in sent layouts, since neither is
        // null-checked here. The mark shows both for failed messages and for those still in
        // CREATE.
        if (message.direct() != EMMessage.Direct.SEND) {
            return;
        }
        setMessageSendCallback();
        EMMessage.Status status = message.status();
        progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        statusView.setVisibility(status == EMMessage.Status.FAIL || status == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from the constructor; the media row chooses by direction.
     */
    protected abstract int onGetLayoutId();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    /**
     * Called on the main thread after a send succeeds or fails.
     */
    protected abstract void onUpdateView();

    protected abstract void onBubbleClick(int position);

    protected abstract boolean overrideBaseLayout();
}
