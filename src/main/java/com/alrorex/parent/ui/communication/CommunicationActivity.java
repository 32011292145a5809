/*
 * Shows the parent's chat conversation list. It logs in to the EMClient chat SDK, loads
 * conversations through ConversationPresenter and redraws a ListView. Builds where
 * PropertyUtil.isCn() is false also get a header list of notification message types, fetched over
 * Retrofit. The main path is onCreate, then buildLayout, which shows the loading dialog and then
 * logs in. A successful login posts what=1 to localHandler, which asks the presenter for
 * conversations. The presenter calls initView, and handler then runs refresh. Incoming messages
 * may go through a translation API with retries, and each update schedules the same debounced 100
 * ms refresh.
 */
package com.alrorex.parent.ui.communication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.communication.Conversation;
import com.alrorex.parent.bean.communication.NomalConversation;
import com.alrorex.parent.bean.notifymessage.MessageTypeBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.communication.easeui.ChatActivity;
import com.alrorex.parent.support.communication.presenter.ConversationPresenter;
import com.alrorex.parent.support.communication.presenter.LoginImPresenter;
import com.alrorex.parent.support.communication.viewfeture.ConversationView;
import com.alrorex.parent.support.communication.viewfeture.LoginImView;
import com.alrorex.parent.support.helper.RequestHolder;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.communication.ConversationAdapter;
import com.alrorex.parent.ui.more.NotificationListActivity;
import com.alrorex.parent.ui.more.NotificationTypeAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.utils.LanguageUtil;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.Response;

/**
 * 会话列表界面
 */
public class CommunicationActivity extends FragmentActivity implements
        ConversationView, AdapterView.OnItemClickListener, LoginImView {
    /**
     * Fetches the user's chat groups from the server in onCreate; only on success does the
     * presenter reload groups from local storage, and failure is only logged.
     */
    private CommuService mCommuService;
    private ConversationAdapter adapter;
    /**
     * Shared by reference with the adapter, so initView must clear and refill this same list
     * rather than replace it; refresh sorts it in place before notifying.
     */
    private List<NomalConversation> conversationList = new LinkedList<>();
    private ListView listView;
    /**
     * Inflated only when not isCn(); getMessageUnreadCount runs only on that path and after
     * buildLayout, so requestNotSuccess finds it set.
     */
    private ListView listMessage;
    private ConversationPresenter presenter;
    private TextView text_act_top;
    private ImageView imv_act_top_back;
    private ImageView imv_act_top_right;
    private LoginImPresenter loginImPresenter;
    private CustomProgressDialog customProgressDialog;
    /**
     * Passed to ProgressDialogUtil.bindRequests together with customProgressDialog in onCreate.
     */
    private RequestHolder holder = new RequestHolder();
    private NotificationTypeAdapter mNotificationTypeAdapter;
    private ArrayList<MessageTypeBean.MessageTypesBean> typeBeanList;
    private View headView;

    /**
     * Extra keys read by NotificationListActivity, filled from the chosen message type.
     */
    public static final String TYPE = "type";
    public static final String TITLE_NAME = "titleName";

    /**
     * Every caller posts what=0 after first removing any pending 0, which coalesces bursts: three
     * events 40 ms apart give one refresh about 100 ms after the last one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (CommunicationActivity.this != null && !CommunicationActivity.this.isFinishing()) {
                // Closes the request dialog before redrawing; the refresh still runs when the
                // activity is finishing.
                ProgressDialogUtil.dismissDialog(CommunicationActivity.this.customProgressDialog);
            }
            refresh();
        }
    };
    /**
     * Created in initLoginImDialog, which buildLayout calls before loginIm; loginIm and
     * localHandler use it without a null check, so that order must hold.
     */
    ProgressDialog progressDialog;
    /**
     * Brings the result of the EMClient login callback onto this handler's thread: 1 means
     * success, so dismiss and load conversations; 2 means failure, so dismiss only.
     */
    Handler localHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //从服务器或本地初始化会话窗口
                    presenter.getConversation();
                    break;
                case 2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(CommunicationActivity.this, R.color.status_bar_color_new2);
        setContentView(R.layout.communication);

        // The presenters take this activity as their view, so their callbacks land in initView,
        // refresh and loginImSuccess/loginImFail.
        mCommuService = new CommuService();
        presenter = new ConversationPresenter(this);
        loginImPresenter = new LoginImPresenter(this);
        initTopView();
        buildLayout();
        // Runs after buildLayout so the header ListView exists before the message-type response
        // arrives.
        if (!PropertyUtil.isCn()) getMessageUnreadCount();
        mCommuService.getGroupForNet(GlobalApplication.getInstance().getUserId_2(), new CommuService.GroupListener() {
            @Override
            public void onSuccess() {
                LogUtils.print("从服务器获取聊天群组成功");
                //从服务器获取群组成功，从本地初始化会话窗口
                presenter.getGroupsFromLocal();
            }

            @Override
            public void onFail() {
                LogUtils.print("从服务器获取聊天群组失败");
            }
        });

        // Created after the group request is started; it is only dismissed here, by handler and
        // the LoginImView callbacks.
        customProgressDialog = new CustomProgressDialog(this);
        ProgressDialogUtil.bindRequests(holder, customProgressDialog);
    }

    /**
     * Sets the title and hides the right icon; the back arrow goes through onBackPressed so the
     * unread result is still set.
     */
    private void initTopView() {
        imv_act_top_back = (ImageView) findViewById(R.id.imv_act_top_back);
        imv_act_top_right = (ImageView) findViewById(R.id.imv_act_top_right);
        text_act_top = (TextView) findViewById(R.id.text_act_top);
        text_act_top.setText(R.string.action_bar_message);
        text_act_top.setTextColor(ContextCompat.getColor(this,R.color.black_353535));
        imv_act_top_right.setVisibility(View.GONE);
        imv_act_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void buildLayout() {
        listView = (ListView) findViewById(R.id.list);
        // The header takes list position 0, and onItemClick shifts positions by one to match.
        if (!PropertyUtil.isCn()) {
            headView = LayoutInflater.from(this).inflate(R.layout.headview_listview, null);
            listMessage = (ListView) headView.findViewById(R.id.listMessage);
            // Keeps the nested message-type list from taking focus away from the outer list.
            listMessage.setFocusable(false);
            listMessage.setFocusableInTouchMode(false);
            listMessage.requestFocus();
            listView.addHeaderView(headView);
        }
        adapter = new ConversationAdapter(this, R.layout.communication_topic_item, conversationList);
        listView.setAdapter(adapter);

        // The dialog has to exist before loginIm, which may dismiss it right away.
        initLoginImDialog();
        loginIm();
        listView.setOnItemClickListener(CommunicationActivity.this);
    }

    private void loginIm() {
        // Without stored chat credentials it closes the dialog and skips login; conversations are
        // then loaded only by onResume.
        if (UserDataSPHelper.getAccount().getCommInfo() == null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        String userName = UserDataSPHelper.getAccount().getCommInfo().getUsername();
        String passWord = UserDataSPHelper.getAccount().getCommInfo().getPassword();
        // Results are posted to localHandler rather than touching views inside the SDK callback.
        EMClient.getInstance().login(userName, passWord, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loads groups and conversations into the SDK first, so the presenter's read after
                // what=1 sees them.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("imtrace", "登录聊天服务器成功！");
                Message msg = Message.obtain();
                msg.what = 1;
                localHandler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Message msg = Message.obtain();
                msg.what = 2;
                localHandler.sendMessage(msg);
                Log.d("imtrace", "登录聊天服务器失败！");
            }
        });

    }

    /**
     * Shown as soon as it is built. It cannot be cancelled by a touch, but any key event,
     * including back, finishes the activity; the listener returns false, so the key is not
     * consumed.
     */
    private void initLoginImDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading......");
        progressDialog.setCancelable(false);//用户无法取消
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                CommunicationActivity.this.finish();
                return false;
            }
        });
        progressDialog.show();
    }


    /**
     * 绑定数据
     */
    @Override
    public void initView(List<NomalConversation> coments) {
        // Replaces the contents with the presenter's list; sorting happens later in refresh. No
        // pending refresh is removed here, so one may already be queued.
        conversationList.clear();
        conversationList.addAll(coments);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Registers the SDK listener again each time the activity is visible and reloads
        // conversations, for example after returning from ChatActivity; onStop removes the
        // listener.
        super.onResume();
        if (emMessageListener != null) {
            EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
        }
        presenter.getConversation();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also closes the login dialog if the activity stops before the login result arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (emMessageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
        }
    }

    /**
     * 跳转到聊天界面
     */
    public void navToChatActivity(Context context, NomalConversation conversation) {
        // A null conversation is ignored. Otherwise the conversation id is sent as "userId" with
        // chatType 2 and the child bean.
        if (conversation == null) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        Log.i("imtrace", "userId : " + conversation.getConversation().conversationId());
        intent.putExtra("userId", conversation.getConversation().conversationId());
        intent.putExtra("chatType", 2);
        intent.putExtra("childBean", conversation.getChildBean());
        startActivityForResult(intent, RequestOrResultCodeConstant.REQUEST_CODE_BATCH_NOTIFICATION);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super, which finishes the activity.
        setResultAndData();
        super.onBackPressed();
    }

    /**
     * 返回结果：是否还有未读消息
     */
    private void setResultAndData() {
        // Reports true when the summed unread count of the listed conversations is above zero.
        Intent intent = new Intent();
        intent.putExtra("hasUnreadMessage", getTotalUnreadNum() > 0);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void refresh() {
        // Sorts by NomalConversation's own ordering, then redraws through the adapter that shares
        // this list.
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int indext, long id) {
        // Example for the other builds: the header is at position 0, which becomes -1 and is
        // ignored; position 3 opens conversationList index 2.
        if (PropertyUtil.isCn()) {
            navToChatActivity(this, conversationList.get(indext));
        } else {
            // 列表头部占用第一个位置
            indext -= 1;
            if (indext < 0) {
                return;
            }
            navToChatActivity(this, conversationList.get(indext));
        }
    }

    /**
     * Sums into a long over the current list; an empty list gives 0.
     */
    private long getTotalUnreadNum() {
        long totalUnreadNum = 0;
        for (Conversation conversation : conversationList) {
            totalUnreadNum += conversation.getUnreadNum();
        }
        return totalUnreadNum;
    }

    /**
     * Retry state used by translateTxt's retryWhen; these are fields, so every translation request
     * of this activity shares the same count.
     */
    private int maxConnectCount = 3;
    private int currentRetryCount = 0;
    private int waitRetryTime = 0;

    @Override
    public void loginImSuccess() {
        // The dialog is only dismissed while the activity is not finishing.
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }

    @Override
    public void loginImFail() {
        // Shows the login-error toast, then dismisses the dialog in the same way.
        ToastShowHelper.showToast(getResources().getString(R.string.login_error), false, false);
        if (!isFinishing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }

    public void getMessageUnreadCount() {
        // Opens its own non-cancellable dialog for this request, separate from
        // customProgressDialog.
        final CustomProgressDialog mProgressDialog = new CustomProgressDialog(this);
        mProgressDialog.setAttr(R.string.progressdialog_loading);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // A new list is made on each call, so repeated calls after returning from
        // NotificationListActivity do not append to old types.
        typeBeanList = new ArrayList<>();
        typeBeanList.clear();
        RetrofitBase.AddToEnqueue(this, RetrofitBase.retrofit().create(MessageApi.class)
                        .getMessageTypes(UrlUtil.getMessageTypes()),
                new NetRequestListenerLgt() {
                    @Override
                    public void onRequestSuc(int code, Response ret) {
                        if (!CommunicationActivity.this.isDestroyed()) {
                            mProgressDialog.dismiss();
                        }
                        // Any parse failure, including a null body or a null type list, is caught
                        // and printed, and the header stays as it was.
                        try {
                            MessageTypeBean typeBean = GsonParseUtil.parseBeanFromJson(ret.body().toString(), MessageTypeBean.class);
                            // An empty type list leaves the header adapter unchanged.
                            if (typeBean.getMessageTypes().size() > 0) {
                                typeBeanList.addAll(typeBean.getMessageTypes());
                                requestNotSuccess(typeBeanList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorMessage) {
                        if (!CommunicationActivity.this.isDestroyed()) {
                            mProgressDialog.dismiss();
                        }
                        // Stores false under "messagetype" and shows the server error.
                        SharedPreferencesUtils.putBoolean(CommunicationActivity.this, "messagetype", false);
                        ToastShowHelper.showSourceErrorToast(CommunicationActivity.this, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Binds the header list to the fetched types. A tap opens NotificationListActivity for that
     * type with request code 187.
     */
    private void requestNotSuccess(final ArrayList<MessageTypeBean.MessageTypesBean> beanArrayList) {
        mNotificationTypeAdapter = new NotificationTypeAdapter(this, beanArrayList);
        listMessage.setAdapter(mNotificationTypeAdapter);
        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommunicationActivity.this, NotificationListActivity.class);
                intent.putExtra(TYPE, beanArrayList.get(position).getType());
                intent.putExtra(TITLE_NAME, beanArrayList.get(position).getName());
                startActivityForResult(intent, 187);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 187 is the code used in requestNotSuccess; returning from there fetches the types again
        // so the header shows current data.
        if (requestCode == 187) {
            if (!PropertyUtil.isCn()) getMessageUnreadCount();
        }
    }

    /**
     * Registered in onResume and removed in onStop, so events arrive only while the activity is
     * visible.
     */
    EMMessageListener emMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage emMessage : messages) {
                // The conversation field is overwritten for each incoming message; translateTxt
                // keeps its own copy for its callbacks.
                conversation = EMClient.getInstance().chatManager().getConversation(emMessage.getTo());
                // Translates when translation is on and the stored translate language does not
                // contain the message's "language" attribute (default "en"). contains is a
                // substring test: stored "zh" with "en" gives false, so it translates.
                if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen() && !UserDataSPHelper.getTranslateLanguage().contains(emMessage.getStringAttribute("language", "en"))) {
                    emMessage.setAttribute("isStartTranslate", true);
                    translateTxt(emMessage);
                } else {
                    // "-1" together with isTranslate=false marks a message as untranslated, the
                    // same marker used by the non-text and error paths in translateTxt.
                    emMessage.setAttribute("translateText", "-1");
                    emMessage.setAttribute("isTranslate", false);
                    if (conversation != null) {
                        conversation.updateMessage(emMessage);
                    }
                    // Debounces the refresh in the same way as handler's other callers.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };
    /**
     * Set by onMessageReceived for each incoming message; translateTxt and its callbacks use a
     * local lookup instead.
     */
    EMConversation conversation;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LanguageUtil before the activity uses it, so resources
        // follow its language setting.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    /**
     * 文本消息内容翻译
     */
    private void translateTxt(final EMMessage emMessage) {
        // Looked up once and captured by the success and error callbacks below.
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(emMessage.getTo());
        // Non-text messages cannot be translated, so they are marked untranslated, stored and left
        // without a refresh.
        if (emMessage.getType() != EMMessage.Type.TXT) {
            emMessage.setAttribute("translateText", "-1");
            emMessage.setAttribute("isTranslate", false);
            if (conversation != null) {
                conversation.updateMessage(emMessage);
            }
            return;
        }
        String message = ((EMTextMessageBody) emMessage.getBody()).getMessage();
        List<TranslateBody.TranslateMessageInfoBean> infoBeans = new ArrayList<>();
        TranslateBody.TranslateMessageInfoBean infoBean = new TranslateBody.TranslateMessageInfoBean();
        infoBean.setMessage(message);
        // The enrollment id comes from the message's "childBean" JSON; if it is missing or fails
        // to parse, enrollmentId stays null and the request is still sent.
        String s = emMessage.getStringAttribute("childBean", "");
        String enrollmentId = null;
        try {
            ChildDetailBean childDetailBean = GsonParseUtil.parseBeanFromJson(s,ChildDetailBean.class);
            enrollmentId = childDetailBean.getId();
            Log.d("111",enrollmentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        infoBean.setEnrollmentId(enrollmentId);
        // One info entry holds the text, group id and message id; the request always carries a
        // one-element list.
        infoBean.setMessageGroupId(emMessage.conversationId());
        infoBean.setMessageId(emMessage.getMsgId());
        infoBeans.add(infoBean);

        TranslateBody translateBody = new TranslateBody();
        // The user's translate language wins; the system language is used only when none is stored.
        String lang = UserDataSPHelper.getTranslateLanguage();
        if (!TextUtils.isEmpty(lang)) {
            translateBody.setLang(lang);
        } else {
            String systemLanguage = Utility.getSystemLanguage();
            translateBody.setLang(systemLanguage);
        }
        translateBody.setTranslateMessageInfo(infoBeans);
        // The request is tagged with the "CHAT" feature.
        translateBody.setFeature("CHAT");

        // The translate call retries network failures and then applies RxSchedulers.compose before
        // results reach BaseObserver.
        HttpFactory.getInstance().initHttp(Api.class)
                .getTranslateText(translateBody)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                        return throwableObservable
                                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {

                                        // Only IOException or TimeoutException are retried; any
                                        // other error stops at once.
                                        if (throwable instanceof IOException // I/O异常 == 网络异常
                                                || throwable instanceof TimeoutException) { // 网络超时

                                            // The wait grows as 1000 + count × 1000 ms: 2000 ms,
                                            // then 3000, then 4000. A fourth network failure ends
                                            // the request with an error.
                                            if (currentRetryCount < maxConnectCount) {
                                                currentRetryCount++;
                                                // 重试等候时间
                                                waitRetryTime = 1000 + currentRetryCount * 1000;
                                                // 利用delay传递活动
                                                return Observable.just(1).delay(waitRetryTime, TimeUnit.MILLISECONDS);
                                            } else {
                                                return Observable.error(new Throwable("重试次数已超过设置次数 = " + currentRetryCount + "，即 不再重试"));
                                            }
                                        }

                                        //非网络异常
                                        return Observable.error(new Throwable("发生了非网络异常（非I/O异常）"));

                                    }
                                });
                    }
                })
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<TranslateInfo>() {
                    @Override
                    protected void onHandleSuccess(TranslateInfo translateInfo) {
                        // Only the first translation is used, prefixed with the translated label
                        // and a space.
                        emMessage.setAttribute("translateText", getResources().getString(R.string.translated) + " " + translateInfo.getTranslations().get(0));
                        emMessage.setAttribute("isTranslate", true);
                        if (conversation != null) {
                            conversation.updateMessage(emMessage);
                        }
                        // Removes any pending refresh first so one redraw covers the batch.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 100);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        String message = ((EMTextMessageBody) emMessage.getBody()).getMessage();
                        // On any error the message keeps the untranslated marker and the list is
                        // still refreshed.
                        emMessage.setAttribute("translateText", "-1");
                        emMessage.setAttribute("isTranslate", false);
                        if (conversation != null) {
                            conversation.updateMessage(emMessage);
                        }
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                });
    }

}
