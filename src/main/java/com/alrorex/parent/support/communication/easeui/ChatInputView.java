package com.alrorex.parent.support.communication.easeui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.communication.CommunicationCustomEntity;
import com.alrorex.parent.support.communication.easeui.utils.Utils;
import com.alrorex.parent.support.communication.easeui.widget.EaseChatExtendMenu;
import com.alrorex.parent.support.communication.model.CommunicationModel;
import com.alrorex.parent.support.communication.model_imp.CommunicationModelImp;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.ui.adapter.communication.CustomTextAdapter;
import com.alrorex.parent.ui.communication.EditQuickReplyActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The chat input: the text with its send button, the microphone, the grid of extra inputs and
 * the quick reply panel. A quick reply tapped goes into the text; "edit" opens the quick reply
 * editor (request 91).
 */
public class ChatInputView extends LinearLayout {

    public static final int REQUEST_CODE_EDIT_QUICK_REPLY = 91;

    public interface ChatInputViewEventListener {
        void onSendMessage(CharSequence text);

        void onMicClick();
    }

    private EditText editText;
    private EaseChatExtendMenu extendMenu;
    private View quickReplyPanel;
    private ListView quickReplyList;
    private final List<CommunicationCustomEntity> quickReplies = new ArrayList<>();
    private CustomTextAdapter quickReplyAdapter;
    private ChatInputViewEventListener listener;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_input_view, this);
        editText = findViewById(R.id.et_sendmessage);
        extendMenu = findViewById(R.id.extend_menu);
        quickReplyPanel = findViewById(R.id.ll_quick_reply);
        quickReplyList = findViewById(R.id.lv_quick_reply);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendMessage(editText.getText().toString());
                }
                editText.setText("");
            }
        });
        findViewById(R.id.btn_voice).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExtendMenuContainer();
                if (listener != null) {
                    listener.onMicClick();
                }
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = extendMenu.getVisibility() != VISIBLE;
                hideExtendMenuContainer();
                if (show) {
                    Utils.hideKeyboard(editText);
                    extendMenu.setVisibility(VISIBLE);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideExtendMenuContainer();
                }
            }
        });
        findViewById(R.id.tv_edit_quick_reply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), EditQuickReplyActivity.class),
                        REQUEST_CODE_EDIT_QUICK_REPLY);
            }
        });
        quickReplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setText(quickReplies.get(position).getContent());
                editText.setSelection(editText.getText().length());
                hideExtendMenuContainer();
            }
        });
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /**
     * Builds the extend menu and the quick replies: the saved ones at once, then the server's.
     */
    public void init() {
        extendMenu.init();
        quickReplyAdapter = new CustomTextAdapter(getContext(), quickReplies);
        quickReplyList.setAdapter(quickReplyAdapter);
        updateLocalQuickReplyText();
        final CommunicationModel model = new CommunicationModelImp(getContext());
        model.getCustomTextFromNet(new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                model.saveCustomTextToLocal(responseString);
                updateLocalQuickReplyText();
            }
        });
    }

    public void setViewEventListener(ChatInputViewEventListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        quickReplyPanel.setVisibility(GONE);
    }

    public void toggleQuickReply() {
        boolean show = quickReplyPanel.getVisibility() != VISIBLE;
        hideExtendMenuContainer();
        if (show) {
            updateLocalQuickReplyText();
            quickReplyPanel.setVisibility(VISIBLE);
        }
    }

    public void updateLocalQuickReplyText() {
        quickReplies.clear();
        quickReplies.addAll(new CommunicationModelImp(getContext()).getCustomTextFromLocal());
        if (quickReplyAdapter != null) {
            quickReplyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes an open panel first; true when there was none, so the screen may close.
     */
    public boolean onBackPressed() {
        if (extendMenu.getVisibility() == VISIBLE || quickReplyPanel.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }
}
