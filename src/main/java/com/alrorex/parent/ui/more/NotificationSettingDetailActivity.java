/*
 * Shows one message, fetched by the id in the MESSAGE_ID extra, and marks it read. onCreate builds
 * the message URL from that id. It sends the detail request and the mark-read request together,
 * with no order between them. getLayoutId and showMessage are the hooks a subclass overrides to
 * show the same message another way. WebViewActivity2 uses them to show it as a web page.
 */
package com.alrorex.parent.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alrorex.parent.R;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.notifymessage.NotifyMessageBean;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;

import retrofit2.Response;

/**
 * One text message from the centre (extra MESSAGE_ID, from the list or a notification). Opening
 * it marks it read.
 */
public class NotificationSettingDetailActivity extends FragmentActivity {

    public static final String MESSAGE_ID = "MESSAGE_ID";
    public static final String IS_NOTIFICATION = "IS_NOTIFICATION";
    /**
     * Protected so subclasses can reuse the same API instance.
     */
    protected MessageApi messageApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called through the overridable hook, so a subclass's layout is inflated here. That
        // layout must still contain the ids used in this class.
        setContentView(getLayoutId());
        findViewById(R.id.imv_act_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String messageUrl = UrlUtil.getJavaLeftUrl() + "messages/" + getIntent().getStringExtra(MESSAGE_ID);
        messageApi = RetrofitBase.retrofit().create(MessageApi.class);
        RetrofitBase.AddToEnqueue(this, messageApi.getMessagesDetailSingle(messageUrl), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int code, Response response) {
                try {
                    // If parsing fails, the error is only printed and the screen stays without
                    // content.
                    showMessage(GsonParseUtil.parseBeanFromJson(response.body().toString(), NotifyMessageBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFail(int errorCode, String errorMessage) {
                ToastShowHelper.showSourceErrorToast(NotificationSettingDetailActivity.this, errorCode, errorMessage);
            }
        });
        // The result of the mark-read call is ignored. It is queued at the same time as the detail
        // request, so it may finish before or after the message is shown.
        RetrofitBase.AddToEnqueue(this, messageApi.setMessagesDetails(messageUrl + "/read"), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int code, Response response) {
            }

            @Override
            public void onRequestFail(int errorCode, String errorMessage) {
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    /**
     * Runs in the detail response callback, after the layout from getLayoutId is in place.
     */
    protected void showMessage(NotifyMessageBean bean) {
        ((TextView) findViewById(R.id.text_act_top)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(bean.getCreateAtUtc());
        ((TextView) findViewById(R.id.tv_content)).setText(bean.getContent());
    }
}
