/*
 * Lists the messages of one type. The type comes from the intent extras and is sent as a query
 * parameter. loadMessages fills the shared messages list, refreshes the adapter and toggles the
 * empty view. The adapter and the click handler both read that same list. A tap opens the web page
 * screen when the message has a url, and the text screen otherwise. Because the load runs in
 * onResume, the list is fetched again after returning from a message, so read markers update.
 */
package com.alrorex.parent.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.alrorex.parent.R;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.notifymessage.NotifyMessageBean;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.communication.CommunicationActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The centre's messages of one kind (extras type and titleName). A message opens as a web page
 * when it has a url, else as text; on return the list is read again, since it may now be read.
 */
public class NotificationListActivity extends FragmentActivity {

    /**
     * The one list behind the adapter and the click handler, so a row position always indexes the
     * message that row shows.
     */
    private final List<NotifyMessageBean> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyView;
    /**
     * Sent as the type query parameter on every load.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        type = getIntent().getStringExtra(CommunicationActivity.TYPE);
        ((TextView) findViewById(R.id.text_act_top)).setText(getIntent().getStringExtra(CommunicationActivity.TITLE_NAME));
        findViewById(R.id.imv_act_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_notification);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused when convertView is given, so every field is set again on each
                // bind to clear the previous message's values.
                if (convertView == null) {
                    convertView = LayoutInflater.from(NotificationListActivity.this).inflate(R.layout.item_notification_message, parent, false);
                }
                NotifyMessageBean bean = messages.get(position);
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreateAtUtc());
                ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
                // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line
                // up.
                convertView.findViewById(R.id.iv_unread).setVisibility(bean.isRead() ? View.INVISIBLE : View.VISIBLE);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotifyMessageBean bean = messages.get(position);
                // Both targets take the same MESSAGE_ID extra, because WebViewActivity2 extends
                // NotificationSettingDetailActivity and shares its loading code.
                Intent intent = new Intent(NotificationListActivity.this, TextUtils.isEmpty(bean.getUrl())
                        ? NotificationSettingDetailActivity.class : WebViewActivity2.class);
                intent.putExtra(NotificationSettingDetailActivity.MESSAGE_ID, bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return, so a message marked read in the detail
        // screen loses its unread dot here.
        loadMessages();
    }

    private void loadMessages() {
        RetrofitBase.AddToEnqueue(this, RetrofitBase.retrofit().create(MessageApi.class)
                .getMessagesList(UrlUtil.getJavaLeftUrl() + "messages/list?type=" + type), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int code, Response response) {
                try {
                    // If parsing throws, the previous list is kept as it was; the refresh below
                    // still runs.
                    List<NotifyMessageBean> list = GsonParseUtil.parseBeanFromJson(response.body().toString(),
                            new TypeToken<List<NotifyMessageBean>>() {
                            });
                    messages.clear();
                    messages.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the view always matches whatever messages
                // now holds.
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFail(int errorCode, String errorMessage) {
                // On failure the list and empty view are left unchanged.
                ToastShowHelper.showSourceErrorToast(NotificationListActivity.this, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the caller gets RESULT_OK on every back,
        // including the top-bar back button, which routes here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
