package com.alrorex.parent.support.communication.easeui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorex.parent.R;
import com.alrorex.parent.support.communication.easeui.widget.EaseMessageListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the chat screen's message list, input, loading views and refresh layout.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageListView'", EaseMessageListView.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", ChatInputView.class);
        target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_message, "field 'mLoadingProgressBar'", ProgressBar.class);
        target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'llProgressBar'", RelativeLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMessageListView = null;
        target.mInputView = null;
        target.mLoadingProgressBar = null;
        target.llProgressBar = null;
        target.smartRefreshLayout = null;
    }
}
