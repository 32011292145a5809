/*
 * Renders one text chat message as a row, showing either its translation or its original text, an
 * optional grid of up to four pictures taken from message attributes, and send status or read
 * receipts. onGetLayoutId picks the layout by direction and onFindViewById binds the text and grid
 * views. onSetUpView then fills them from the message's body and attributes and finishes with
 * handleTextMessage. Tapping a picture calls onBubbleClick, which rebuilds the same picture list
 * and opens a full-screen viewer at the tapped position.
 */
package com.alrorex.parent.support.communication.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.support.communication.easeui.adapter.EaseTextImageAdapter;
import com.alrorex.parent.support.communication.easeui.model.EaseTextImageBean;
import com.alrorex.parent.support.communication.easeui.utils.EaseSmileUtils;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageWithTextActivity;
import com.alrorex.parent.ui.widget.ControlClickSpanTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字消息
 */
public class EaseChatRowText extends EaseChatRow {

    /**
     * Picture grid, visible only when ObservationType is "Picture" and at least one picture
     * attribute is non-empty.
     */
    private RecyclerView recyclerView;

    public EaseChatRowText(Context context, EMMessage message, int position,
                           BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected int onGetLayoutId() {
        // Both layouts must contain tv_chatcontent and recyclerView, because onFindViewById looks
        // both up whatever the direction.
        return message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message
                : R.layout.ease_row_sent_message;
    }

    @Override
    protected void onFindViewById() {
        contentView = (ControlClickSpanTextView) findViewById(R.id.tv_chatcontent);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

        // A missing translateText defaults to "", and a value of "-1" is also treated as no
        // translation, so either case falls back to the original text.
        Spannable translateSpan = EaseSmileUtils.getSmiledText(context, message.getStringAttribute("translateText", ""));
        boolean isTranslate = message.getBooleanAttribute("isTranslate", false);
        //有译文且处于翻译状态时显示译文，否则显示原文
        if (!TextUtils.isEmpty(translateSpan) && !translateSpan.toString().equals("-1") && isTranslate) {
            contentView.setText(translateSpan);
            // Writes the flag back so it matches what is shown; for example, isTranslate true with
            // translateText "-1" displays the original and resets the flag to false.
            message.setAttribute("isTranslate", true);
        } else {
            contentView.setText(span);
            message.setAttribute("isTranslate", false);
        }
        if ("Picture".equals(message.getStringAttribute("ObservationType", ""))) {
            List<EaseTextImageBean> imageList = new ArrayList<>();
            // Checks slots picture1 to picture4 in order and skips empty ones, so if only picture1
            // and picture3 are set, the list has two items in that order.
            for (int i = 1; i <= 4; i++) {
                String pictureString = message.getStringAttribute("picture" + i, "");
                if (!TextUtils.isEmpty(pictureString)) {
                    String pictureLocalString = message.getStringAttribute("picture" + i + "local", "");
                    imageList.add(new EaseTextImageBean("picture" + i, pictureString, pictureLocalString));
                }
            }
            if (!imageList.isEmpty()) {
                EaseTextImageAdapter mAdapter = new EaseTextImageAdapter(getContext(), imageList);
                recyclerView.setVisibility(View.VISIBLE);
                int spanCount;
                // The list is non-empty here, so the span count always equals the image count and
                // all images sit in one row; for example, three images give three columns.
                if (imageList.size() > 1) {
                    spanCount = imageList.size();
                } else {
                    spanCount = 1;
                }
                GridLayoutManager mManager = new GridLayoutManager(getContext(), spanCount);
                recyclerView.setLayoutManager(mManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mAdapter);
                // The adapter position is passed on as the viewer's initial position, which lines
                // up because onBubbleClick skips empty slots in the same order.
                mAdapter.setOnItemClickListener((view, position) -> onBubbleClick(position));
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        handleTextMessage();
    }

    protected void handleTextMessage() {
        // For sent messages, the status view shows on CREATE and FAIL and the spinner only on
        // INPROGRESS; other statuses leave visibility unchanged.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Sends a read receipt only for unacknowledged one-to-one messages; group messages are
            // skipped, and a failure is only printed.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the shared adapter rather than just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick(int position) {
        // Bubble clicks on non-picture messages do nothing.
        if ("Picture".equals(message.getStringAttribute("ObservationType", ""))) {
            ArrayList<NotePicBean> urlList = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                String pictureString = message.getStringAttribute("picture" + i, "");
                String pictureLocalString = message.getStringAttribute("picture" + i + "local", "");
                if (!TextUtils.isEmpty(pictureString)) {
                    // The local path goes to the constructor and the remote string becomes the
                    // public URL; entries whose remote string is empty are skipped even when a
                    // local path exists.
                    NotePicBean picBean = new NotePicBean(pictureLocalString);
                    picBean.setPublic_url(pictureString);
                    urlList.add(picBean);
                }
            }
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            // The viewer always gets the original text, even when the row currently shows the
            // translation.
            Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            Intent intent = new Intent(getContext(), ViewLargeImageWithTextActivity.class);
            intent.putExtra("content", span);
            intent.putParcelableArrayListExtra("photoList", urlList);
            intent.putExtra("initialPosition", position);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected boolean overrideBaseLayout() {
        return false;
    }
}
