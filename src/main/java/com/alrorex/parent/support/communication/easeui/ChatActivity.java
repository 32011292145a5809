/*
 * Runs one chat screen for a child's group, a chat room or a single peer on top of the EMClient
 * chat SDK. onCreate shows a blocking dialog and logs in with the stored account. The login
 * callback posts to localHandler, and only the success case builds the UI, registers
 * mMessageListener and starts loading. Messages come from the local conversation, from paged
 * server chat records that insertRecordMessageToLocal turns into local messages, and from the live
 * listener. Incoming text may first pass through translateTxt. Every outgoing message, whether
 * typed, recorded, picked or an observation, goes through sendMessage, which stamps quiet-hour,
 * sender, push and child attributes before handing it to the SDK.
 */
package com.alrorex.parent.support.communication.easeui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.chat.adapter.message.EMAMessage;
import com.hyphenate.chat.adapter.message.EMATextMessageBody;
import com.hyphenate.chat.adapter.message.EMAVideoMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.alrorex.parent.R;
import com.alrorex.parent.api.Api;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.MessageCallbackBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.ResponseError;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.communication.AppleExtBean;
import com.alrorex.parent.bean.communication.ChattingRecordBean;
import com.alrorex.parent.bean.communication.OfficeTime;
import com.alrorex.parent.bean.communication.OfficeTimeDetail;
import com.alrorex.parent.framework.repository.data.impl.NetRepositoryImpl;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.utils.DownloadUtil;
import com.alrorex.parent.framework.utils.FileSizeUtils;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.global.GlobalConstant;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.support.communication.easeui.utils.EaseCommonUtils;
import com.alrorex.parent.support.communication.easeui.utils.Utils;
import com.alrorex.parent.support.communication.easeui.widget.EaseChatExtendMenu;
import com.alrorex.parent.support.communication.easeui.widget.EaseMessageListView;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseChatRow;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.alrorex.parent.support.communication.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.alrorex.parent.support.communication.hyphnate.HyphnateHelper;
import com.alrorex.parent.support.communication.model.CommunicationModel;
import com.alrorex.parent.support.communication.model_imp.CommunicationModelImp;
import com.alrorex.parent.support.communication.widget.VideoInputDialog;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.helper.album.ExtractVideoInfoUtil;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.FileUtility;
import com.alrorex.parent.support.utility.GsonParseUtil;
import com.alrorex.parent.support.utility.ImageUtility;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.TakePhotoHelper;
import com.alrorex.parent.support.utility.Utility;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.communication.GroupMemberActivity;
import com.alrorex.parent.ui.communication.HomeObservationActivity;
import com.alrorex.parent.ui.main.DailyReportActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.ErrorFragment;
import com.alrorex.parent.ui.widget.TakePictureAndVideoActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.renvoria.camera.view.MediaBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vincent.videocompressor.VideoCompress;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.arvin.selector.SelectorHelper;
import net.arvin.selector.data.Media;
import net.arvin.selector.data.MediaType;

import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatActivity extends BaseActivity {

    /**
     * Extra key put on the camera intent in toTakeMedia so TakePictureAndVideoActivity is opened
     * in its chat mode.
     */
    public static final String IS_CHAT = "isChat";
    /**
     * Ids handed to the extend menu and switched on in MyItemClickListener. initView registers
     * only the four ids listed in itemIds.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    static final int ITEM_FILE = 4;
    static final int ITEM_VOICE_CALL = 5;
    static final int ITEM_VIDEO_CALL = 6;
    static final int ITEM_VIDEO = 7;
    static final int ITEM_HOME_OBSERVATION = 8;
    /**
     * Permission request code used by requestVideo; onRequestPermissionsResult calls startVideo
     * again once every result for it is granted.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    public static ChatActivity activityInstance;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_MAP = 1;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_SELECT_FILE = 12;
    /**
     * The photo-album permission code and REQUEST_CODE_SELECT_VIDEO are both 11, but one is a
     * permission request code and the other an activity request code, so the two never meet in the
     * same callback.
     */
    static final int REQUEST_PHOTO_ALBUM_PERMISSIONS = 11;
    static final int REQUEST_VIDEO_PERMISSIONS = 10;
    protected static final int REQUEST_CODE_SELECT_VIDEO = 11;
    static final int REQUEST_CAMERA_PERMISSIONS = 9;
    /**
     * itemStrings, itemdrawables and itemIds are parallel arrays that initView reads by the same
     * index, so they must keep the same length and order. The fourth entry pairs the quick-reply
     * label and icon with ITEM_LOCATION, which MyItemClickListener maps to the quick-reply toggle.
     */
    protected int[] itemStrings = {R.string.chat_observation,
            R.string.chat_photo, R.string.chat_image,
            R.string.chat_file};
    protected int[] itemdrawables = {R.drawable.ic_home_observation,
            R.drawable.ic_photography,
            R.drawable.ic_image_album,
            R.drawable.ic_quick_reply};
    protected int[] itemIds = {ITEM_HOME_OBSERVATION, ITEM_TAKE_PICTURE, ITEM_PICTURE,
            ITEM_LOCATION};
    /**
     * 接收到消息
     */
    protected static final int MESSAGE_TYPE_RECV_CALL = 1;
    /**
     * 发出消息：已发送的通话记录
     */
    protected static final int MESSAGE_TYPE_SENT_CALL = 2;
    protected static final int REQUEST_CODE_GROUP_DETAIL = 13;
    /**
     * Result of HomeObservationActivity; onActivityResult expects the extras "content" and
     * "mediaList" on it.
     */
    public static final int REQUEST_CODE_HOME_OBSERVATION = 14;
    /**
     * Item ids for the long-press context menu. onCreateContextMenu adds them and
     * onContextItemSelected compares against them, so both methods must use the same constants.
     */
    private final static int delete = 100;
    private final static int translate = 200;
    private final static int saveToLocal = 300;
    private final static int copy = 400;
    /**
     * The login callback fires off the main thread, so loginIm posts its outcome here: what 0 is a
     * failed login and only closes the dialog, while what 1 builds the screen. initView2 must run
     * before the listener is added and the list refreshed, because it sets up the list view and
     * conversation those steps use.
     */
    Handler localHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    initView2();

                    application.onImNotice();
                    HyphnateHelper.getInstance().pushActivity(context);
                    // The same listener is added again in onResume and removed in onStop, so it is
                    // attached only while the screen is visible and logged in.
                    if (mMessageListener != null) {
                        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
                    }
                    mMessageListView.refresh();
                    break;
            }

        }
    };
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.message_list)
    EaseMessageListView mMessageListView;
    @BindView(R.id.input_view)
    ChatInputView mInputView;
    protected EMConversation mConversation;
    @BindView(R.id.pb_loading_message)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.ll_progressBar)
    RelativeLayout llProgressBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    protected String toChatUsername;
    /**
     * Page size for local history. initConversation tops the first load up to this count, and a
     * scroll page shorter than it ends paging.
     */
    protected int pageSize = 10;
    /**
     * Chat kind from the intent, defaulting to 2. The branches below treat 1 as a single chat, 2
     * as a group and 3 as a chat room.
     */
    protected int chatType;
    /**
     * isFirstLoad hides the top spinner for the first scroll-triggered load only; isLoading stops
     * overlapping loads while one is pending; haveMoreData turns paging off once the database runs
     * dry.
     */
    protected boolean isFirstLoad = true;
    protected boolean isLoading;
    protected boolean haveMoreData = true;
    /**
     * Receives live SDK events while registered. For group and chat-room messages the conversation
     * id is the message's receiver, while for single chats it is the sender. That id decides
     * whether a message belongs to this screen or goes to the notifier.
     */
    EMMessageListener mMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            for (EMMessage message : messages) {

                String username;
                    if ((message.getChatType() == EMMessage.ChatType.GroupChat) || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                        username = message.getTo();
                    } else {
                        username = message.getFrom();
                    }

                    if (username.equals(toChatUsername)) {
                        // The message's language defaults to "en". Translation runs only when the
                        // account has IM translation on and neither language string contains the
                        // other. For example, "zh" against a stored "zh-CN" is skipped, while "en"
                        // against "zh-CN" is translated.
                        String language = message.getStringAttribute("language", "en");
                        String currentLanguage = UserDataSPHelper.getTranslateLanguage();
                        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen() && !currentLanguage.contains(language) && !language.contains(currentLanguage)) {
                            // Marks the message as a translation candidate; onCreateContextMenu
                            // offers the translate toggle only for messages with this flag.
                            message.setAttribute("isStartTranslate", true);
                            translateTxt(message, RECEIVER_MESSAGE);
                        } else {
                            // Same "-1" text and isTranslate=false pair that translateTxt writes
                            // on failure or for non-text messages. The local time is reset to now
                            // before updateMessage so the list orders the message as just
                            // received.
                            message.setAttribute("translateText", "-1");
                            message.setAttribute("isTranslate", false);
                            message.setLocalTime(System.currentTimeMillis());
                            mConversation.updateMessage(message);
                            mMessageListView.refreshSelectLast();
                            HyphnateHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
                        }
                    } else {
                        HyphnateHelper.getInstance().getNotifier().onNewMsg(message);
                    }
                }
            }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        // Read receipts, delivery acks and message changes only redraw the list from the
        // conversation.
        @Override
        public void onMessageRead(List<EMMessage> messages) {
            mMessageListView.refresh();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            mMessageListView.refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            mMessageListView.refresh();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };
    private GlobalApplication application;
    private CommunicationModel model;
    /**
     * Quiet-hour settings for the child's group. getQuietHours fills it from cache and then from
     * the network; until then it is null when passed to the Utility checks in sendMessage.
     */
    private OfficeTime officeTime;
    private ChildDetailBean childBean;
    private Activity context;
    /**
     * Paging cursor for server chat records: empty for the first request, then the timestamp of
     * the last record received.
     */
    private String timestamp = "";
    /**
     * True until the first pull-to-refresh. While true, a successful record load rebuilds the
     * conversation view and inserts records into an empty conversation; once false, it triggers
     * the delayed refresh instead.
     */
    private boolean isFirstLoading = true;
    private boolean isRefresh = false;
    private DefaultGroupChangeListener groupChangeListener;
    private DefaultChatRoomChangeListener chatRoomChangeListener;
    /**
     * Set by the login callback and read by onResume so listener and notice setup only happen
     * after a successful login.
     */
    private boolean imLogin = false;
    private CustomProgressDialog customProgressDialog;
    /**
     * Created in initLoginImDialog for login and reused by compressVideo as its busy indicator;
     * customProgressDialog shows observation upload progress; pd is the download spinner.
     */
    CustomProgressDialog progressDialog;
    ProgressDialog pd;
    /**
     * Copied from the long-pressed message and used by onCreateContextMenu to pick the "see
     * original" or "see translation" label.
     */
    boolean isTranslate;
    /**
     * The long-pressed message. It is the target of every context-menu action (delete, translate,
     * save, copy), not only deletion.
     */
    private EMMessage mToDeleteMessage;
    private int mPosition;
    NetRepositoryImpl repository;
    /**
     * Tags passed to translateTxt: receiver messages are updated in the conversation and notified,
     * record messages skip both.
     */
    private static final String RECEIVER_MESSAGE = "receiverMessage";
    private static final String RECORDS_MESSAGE = "recordsMessage";
    private static String SENDER_NAME = "roleName";
    /**
     * Retry state for translateTxt. These are fields, so the retry count builds up across every
     * translation request this activity makes.
     */
    private int maxConnectCount = 3; // 最大重试次数(默认为3次)
    private int currentRetryCount = 0; // 当前已重试次数
    private int waitRetryTime = 0; // 重试等待时间
    Dialog builder;

    /**
     * Order matters: the layout is set before ButterKnife binds views, the login dialog shows
     * before login starts, and initData reads the intent before loginIm so the callback path sees
     * the chat id and child.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        context = this;

        application = (GlobalApplication) getApplication();
        setContentView(R.layout.em_activity_chat);
        repository = new NetRepositoryImpl(getApplicationContext());
        ButterKnife.bind(this);
        initLoginImDialog();
        initData();
        loginIm();


    }

    /**
     * Also publishes this instance in activityInstance, which initChatRoom uses as the context for
     * its error toasts.
     */
    private void initData() {
        activityInstance = this;
        customProgressDialog = new CustomProgressDialog(this);
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 2);
        childBean = getIntent().getParcelableExtra("childBean");
    }

    /**
     * The dialog cannot be cancelled, but any key event while it shows, including Back, finishes
     * the activity. Returning false lets the dialog still handle the key.
     */
    private void initLoginImDialog() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                finish();
                return false;
            }
        });
        progressDialog.show();
    }

    /**
     * Logs in with the username and password stored with the account; the result is forwarded to
     * localHandler as a message.
     */
    private void loginIm() {
        String username = UserDataSPHelper.getAccount().getCommInfo().getUsername();

        String password = UserDataSPHelper.getAccount().getCommInfo().getPassword();
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 第一次登录或者之前logout后再登录，加载所有本地群和回话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Message msg = new Message();
                // imLogin is set before the message is posted, so an onResume that runs after this
                // already sees the logged-in state.
                imLogin = true;
                msg.what = 1;
                localHandler.sendMessage(msg);
                Log.d("ChatLog", "登录聊天服务器成功！");

            }

            @Override
            public void onError(int code, String error) {
                Message msg = new Message();
                imLogin = false;
                msg.what = 0;
                localHandler.sendMessage(msg);
                Log.d("ChatLog", "登录聊天服务器失败！");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Builds the screen after login. Without a child the activity closes, because the title,
     * record fetch, quiet hours and every outgoing message's attributes read childBean.
     */
    private void initView2() {

        if (childBean == null) {
            finish();
            return;
        }
        Log.i("ChatLog", "childBean chatActivity: " + childBean.toString());
        GlobalApplication.getInstance().setCurrentChatChildBean(childBean);
        setToolbarTitle();
        getActionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();

        getChattingRecordsSuccess();

        llProgressBar.setVisibility(View.GONE);
        getChattingRecordsFromNet();
        // The model is created here and must exist before getQuietHours, which uses it for both
        // the cached and the network lookup.
        model = new CommunicationModelImp(this);
        getQuietHours();
    }

    /**
     * This may run more than once, from initView2 and again after the first network load or a
     * failed load. The group or chat room listener is added only once, so onDestroy removes it.
     */
    private void getChattingRecordsSuccess() {
        // A chat room (type 3) sets up its conversation only after joinChatRoom succeeds, inside
        // initChatRoom.
        if (chatType != 3) {
            initConversation();
        }
        if (chatType == 2) {
            if (groupChangeListener == null) {
                groupChangeListener = new DefaultGroupChangeListener();
                EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
            }
        } else if (chatType == 3) {
            if (chatRoomChangeListener == null) {
                chatRoomChangeListener = new DefaultChatRoomChangeListener();
                EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
            }
            initChatRoom();
        }
    }

    /**
     * Registers the extend-menu items before mInputView.init(), then wires text send, voice record
     * and pull-to-refresh.
     */
    private void initView() {
        MyItemClickListener extendMenuItemClickListener = new MyItemClickListener();
        for (int i = 0; i < itemStrings.length; i++) {
            mInputView.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
        mInputView.init();
        mInputView.setViewEventListener(new ChatInputView.ChatInputViewEventListener() {
            @Override
            public void onSendMessage(CharSequence text) {
                // Empty input is ignored, so a blank send button press creates no message.
                if (!TextUtils.isEmpty(text)) {
                    sendTextMessage(text.toString());

                }
            }

            @Override
            public void onMicClick() {
                // The recorder's two callback values are passed straight to sendVoiceMessage as
                // its path and length, after the dialog is dismissed.
                VoiceRecordDialog dialog = new VoiceRecordDialog(ChatActivity.this);
                dialog.setRecordCallback(new VoiceRecordView.VoiceRecordCallback() {
                    @Override
                    public void onVoiceRecordComplete(String duration, int length) {
                        dialog.dismiss();
                        sendVoiceMessage(duration, length);

                    }
                });
                dialog.show();
            }
        });
        /**下拉刷新操作**/
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirstLoading = false;
                isRefresh = true;

                getChattingRecordsFromNet();
            }
        });
    }


    /**
     * 根据chattype和chatId设置chattitle
     */
    private void setToolbarTitle() {
        // The title starts as the chat id. Groups prefer the child's display name over the SDK
        // group name, and a chat room shows its SDK name once it is known; initChatRoom calls this
        // again after joining.
        String title = toChatUsername;
        if (chatType == 1) {
            title = toChatUsername;
        } else if (chatType == 2) {
            if (childBean != null) {
                title = childBean.getDisplay_name();
            } else {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                if (group != null)
                    title = group.getGroupName();
            }
        } else if (chatType == 3) {
            EMChatRoom chatRoom = EMClient.getInstance().chatroomManager().getChatRoom(toChatUsername);
            if (chatRoom != null) {
                title = chatRoom.getName();
            }
        }
        getSupportActionBar().setTitle(title);
    }


    /**
     * Opens or creates (third argument true) the local conversation and marks it read. If fewer
     * than pageSize messages are in memory but more are stored, it loads older ones before the
     * first message. Example: 3 in memory, 50 stored, pageSize 10 gives loadMoreMsgFromDB(firstId,
     * 7); with nothing in memory the id is null.
     */
    private void initConversation() {
        mConversation = EMClient.getInstance().chatManager().getConversation(
                toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        if (mConversation == null) {
            return;
        }
        mConversation.markAllMessagesAsRead();
        final List<EMMessage> messages = mConversation.getAllMessages();
        int count = messages != null ? messages.size() : 0;
        if (count < mConversation.getAllMsgCount() && count < pageSize) {
            String msgId = messages != null && messages.size() > 0 ? messages.get(0).getMsgId() : null;
            mConversation.loadMoreMsgFromDB(msgId, pageSize - count);
        }
        initMessageListView();
    }

    /**
     * registerForContextMenu is what lets showContextMenu in the long-click handler reach
     * onCreateContextMenu.
     */
    private void initMessageListView() {
        mMessageListView.init(toChatUsername, chatType, newCustomChatRowProvider());
        if (mConversation != null && mConversation.isGroup()) {
            mMessageListView.setShowUserNick(true);
        }
        mMessageListView.setOnScrollListener(new MsgListScrollListener());
        registerForContextMenu(mMessageListView);
        mMessageListView.setItemClickListener(new EaseMessageListView.MessageListItemClicksListener() {
            @Override
            public void onResendClick(EMMessage message) {
                resendMessage(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                // The message and its translation flag are stored before the menu opens, because
                // onCreateContextMenu reads both fields.
                mToDeleteMessage = message;
                isTranslate = mToDeleteMessage.getBooleanAttribute("isTranslate", false);
                mMessageListView.showContextMenu();
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // 消息框点击事件，如需覆盖，return true
                return false;
            }

            @Override
            public void onUserAvatarClick(String username) {
                //头像点击事件
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                //头像长按事件
            }

            @Override
            public void getItemPosition(int position) {
                mPosition = position;
            }
        });
        // Touching the list hides the keyboard and extend menu; returning false leaves scrolling
        // and item clicks to the list.
        mMessageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(mInputView.getEditText());
                mInputView.hideExtendMenuContainer();
                return false;
            }
        });
        mMessageListView.refreshSelectLast();
    }

    /**
     * Joins the room behind a modal dialog. Success is applied on the UI thread only if the screen
     * is still open and the joined room id matches, and then sets the title and conversation. Any
     * error closes the activity right after posting the toast.
     */
    protected void initChatRoom() {
        final ProgressDialog pd = ProgressDialog.show(this, "", "Joining......");
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom value) {
                EMLog.d(TAG, "join room success: " + value.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ChatActivity.this.isFinishing() && toChatUsername.equals(value.getId())) {
                            pd.dismiss();
                            setToolbarTitle();
                            initConversation();
                        }
                    }
                });

            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.d(TAG, "join room failure : " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        // Only codes 700, 703 and 704 get a toast, with the texts shown; other
                        // codes close the screen silently.
                        switch (error) {
                            case 700:
                                Toast.makeText(activityInstance, "Invalid chatroom id", Toast.LENGTH_LONG).show();
                                break;
                            case 703:
                                Toast.makeText(activityInstance, "user has no permission for the operation", Toast.LENGTH_LONG).show();
                                break;
                            case 704:
                                Toast.makeText(activityInstance, "chat room members full", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
                finish();
            }
        });
    }

    /**
     * Delete is always offered. Translate is added only for received messages marked
     * isStartTranslate whose language the stored translate language does not contain. Save is
     * added for received images and videos, and copy for text.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        String translateTitle;
        if (isTranslate) {
            translateTitle = getResources().getString(R.string.see_original);
        } else {
            translateTitle = getResources().getString(R.string.see_translate);
        }
        if (null != mToDeleteMessage) {
            if (mToDeleteMessage.getBooleanAttribute("isStartTranslate", false) && mToDeleteMessage.direct() == EMMessage.Direct.RECEIVE && !UserDataSPHelper.getTranslateLanguage().contains(mToDeleteMessage.getStringAttribute("language", "en"))) {
                menu.add(0, delete, 0, getResources().getString(R.string.chat_del));
                menu.add(0, translate, 0, translateTitle.toString());
            } else {
                menu.add(0, delete, 0, getResources().getString(R.string.chat_del));
            }
            boolean flag = false;
            if (mToDeleteMessage.direct() == EMMessage.Direct.RECEIVE) {
                flag = true;
            }
            if (flag && (mToDeleteMessage.getType() == EMMessage.Type.VIDEO || mToDeleteMessage.getType() == EMMessage.Type.IMAGE))
                menu.add(0, saveToLocal, 0, getResources().getString(R.string.save_media_to_local));
            if (mToDeleteMessage.getType() == EMMessage.Type.TXT)
                menu.add(0, copy, 0, getResources().getString(R.string.copy));
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Delete goes through a confirm dialog. The positive button removes the message from
        // conversation storage and from the adapter's list, so it disappears before the refresh.
        if (item.getItemId() == delete) {
            String titleTrans = GlobalApplication.getInstance().getString(R.string.dialog_title_warning);

            String msgTrans = GlobalApplication.getInstance().getString(R.string.msg_delete_message);
            ErrorFragment.showErrorFragment(this, titleTrans, msgTrans, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which != DialogInterface.BUTTON_NEGATIVE) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (mConversation != null) {
                                    mConversation.removeMessage(mToDeleteMessage.getMsgId());
                                    if (mMessageListView.getMessageAdapter().getMessages() != null) {
                                        mMessageListView.getMessageAdapter().getMessages().remove(mToDeleteMessage);
                                    }
                                }
                                mMessageListView.refresh();
                                break;
                            default:
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            }, true, android.R.string.cancel, android.R.string.ok);
        }
        // Flips isTranslate on the message object and redraws, which switches the bubble between
        // original and translated text.
        if (item.getItemId() == translate) {
            if (isTranslate) {
                mToDeleteMessage.setAttribute("isTranslate", false);
                mMessageListView.refresh();
            } else {
                mToDeleteMessage.setAttribute("isTranslate", true);
                mMessageListView.refresh();
            }
        }
        if (item.getItemId() == saveToLocal) {
            // Messages built from server records (record_image) take a separate save path that
            // downloads from the body's local url.
            if (mToDeleteMessage.getBooleanAttribute("record_image", false)) {
                saveRecordMediaToLocal();
            } else {
                saveMediaToLocal();
            }

        }
        // Copies the translated text when the message shows its translation, after removing the
        // translated-label prefix and the space that translateTxt prepends. For example, prefix +
        // " Hello" is copied as "Hello".
        if (item.getItemId() == copy) {
            String msg = ((EMTextMessageBody) mToDeleteMessage.getBody()).getMessage();

            boolean isTranslate = mToDeleteMessage.getBooleanAttribute("isTranslate", false);
            String translateText = mToDeleteMessage.getStringAttribute("translateText", "");
            translateText = translateText.replace(getResources().getString(R.string.translated) + " ", "");
            if (isTranslate && !TextUtils.isEmpty(translateText)) {
                msg = translateText;
            }
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText(null, msg));
                if (cmb.hasPrimaryClip()) {
                    cmb.getPrimaryClip().getItemAt(0).getText();
                    Toast.makeText(this, getResources().getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The menu is inflated into the toolbar itself. The translate item shows only when translation
     * is on, and the group or chat-room detail item is chosen by chatType.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Toolbar toolbar = getActionBarToolbar();
        toolbar.inflateMenu(R.menu.em_chat_menu);
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            menu.findItem(R.id.menu_translate).setVisible(true);
        }
        if (chatType == 2) {
            menu.findItem(R.id.menu_group_detail).setVisible(true);
            menu.findItem(R.id.menu_chatroom_detail).setVisible(false);
        }
        if (chatType == 3) {
            menu.findItem(R.id.menu_group_detail).setVisible(false);
            menu.findItem(R.id.menu_chatroom_detail).setVisible(true);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The translate item only shows an info dialog; group detail opens the member list
                // for this group id, with the child when present.
                Intent intent = new Intent();
                switch (item.getItemId()) {
                    case R.id.menu_translate:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                        builder.setTitle(getString(R.string.auto_translate));
                        builder.setMessage(getString(R.string.automatically_translated_alert_message));
                        builder.setPositiveButton(getString(R.string.translate_dialog_done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;

                    case R.id.menu_group_detail:
                        intent.setClass(ChatActivity.this, GroupMemberActivity.class);
                        if (childBean != null)
                            intent.putExtra("childBean", childBean);
                        intent.putExtra("groupId", toChatUsername);
                        startActivity(intent);
                        break;
                    case R.id.menu_chatroom_detail:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        return true;
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    protected void sendTextMessage(String content) {
        // Each send helper builds an SDK message addressed to toChatUsername and leaves all shared
        // attributes to sendMessage.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送语音消息
     */
    protected void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送图片消息
     */
    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送位置消息
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送视频消息
     */
    public void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);
        sendMessage(message);
    }

    /**
     * 发送文件消息
     */
    protected void sendFileMessage(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
        sendMessage(message);
    }

    /**
     * Quiet hours only add a flag and a toast; the message is still sent. A weekend quiet day
     * shows the weekend tip. Otherwise the matching time slot is shown, for example a slot from
     * 22:00 to 07:00 appears as "22:00~07:00". isTimeToNote stays null outside quiet hours or on a
     * parse error.
     */
    protected void sendMessage(EMMessage message) {
        OfficeTimeDetail isTimeToNote = null;
        boolean isInQuietHour = Utility.isInQuietHour(officeTime);
        if (isInQuietHour) {
            message.setAttribute("isQuietHour", true);
            try {
                GregorianCalendar ca = new GregorianCalendar();
                int hour = ca.get(Calendar.HOUR_OF_DAY);
                int minute = ca.get(Calendar.MINUTE);
                isTimeToNote = Utility.isInTimeAera(hour, minute, officeTime.getQuietTimeEntities());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        boolean isTodayQuietHour = Utility.isWeekendQuiet(officeTime);
        if (isTodayQuietHour) {
            ToastShowHelper.showToast(GlobalApplication.getInstance().getString(R.string.quiet_hour_tips, getString(R.string.quiet_weekend_tips)), true, true);
        } else {
            if (isTimeToNote != null) {
                ToastShowHelper.showToast(GlobalApplication.getInstance().getString(R.string.quiet_hour_tips, isTimeToNote.getFromTime() + "~" + isTimeToNote.getToTime()), true, true);
            }
        }

        if (message == null) {
            return;
        }
        // Attributes are set before the chat type and push fields; the push fields read childBean,
        // which initView2 has already checked.
        onSetMessageAttributes(message);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setAttribute("groupIdForPushMessage", childBean.getGroupId());
        message.setAttribute("childIdForPushMessage", childBean.getId());
        message.setAttribute("toChatUsernameForPushMessage", toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);

        // refreshSelectLast redraws from the conversation and scrolls to the newly sent message.
        mMessageListView.refreshSelectLast();

    }

    /**
     * Turns the SDK type name into the label sent in the message callback, e.g. TXT becomes "Text"
     * and IMAGE becomes "Image". Any other name gives "".
     */
    public String getType(EMMessage message) {
        String type = "";
        EMMessage.Type messageType = message.getType();
        switch (messageType.name()) {
            case "CMD":
                type = "Cmd";
                break;
            case "FILE":
                type = "File";
                break;
            case "IMAGE":
                type = "Image";
                break;
            case "LOCATION":
                type = "Location";
                break;
            case "TXT":
                type = "Text";
                break;
            case "VIDEO":
                type = "Video";
                break;
            case "VOICE":
                type = "Voice";
                break;
        }
        return type;
    }

    /**
     * Returns the text of a text message and null for every other body type.
     */
    public String getMsgContent(EMMessage message) {
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) body).getMessage();
        }
        return null;
    }

    /**
     * Resets the message to CREATE, reports it to the server callback, and resends it through the
     * SDK only if that report succeeds; error and timeout do nothing.
     */
    public void resendMessage(final EMMessage message) {

        message.setStatus(EMMessage.Status.CREATE);
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Collects the group owner and then members in pages of 20. The loop stops on an
                // empty cursor or a short page. Example: 45 members come as 20, 20 and 5, and the
                // page of 5 ends it.
                List<String> memberList = new ArrayList<>();
                EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
                if (group == null) {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(toChatUsername);
                }
                if (group != null) {
                    memberList.add(group.getOwner());
                }
                String memberCursor = null;
                EMCursorResult<String> resultForMembers = null;
                do {
                    resultForMembers = EMClient.getInstance().groupManager().fetchGroupMembers(toChatUsername, memberCursor != null ? memberCursor : "", 20);
                    memberList.addAll(resultForMembers.getData());
                    memberCursor = resultForMembers.getCursor();
                } while (!TextUtils.isEmpty(memberCursor) && resultForMembers.getData().size() == 20);
                emitter.onNext(memberList);
            }
        }).flatMap(new Function<List<String>, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(List<String> list) throws Exception {
                // Removes the first entry equal to the sender, so the callback lists the
                // recipients.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(message.getFrom())) {
                        list.remove(i);
                        break;
                    }
                }
                MessageCallbackBean messageCallbackBean = new MessageCallbackBean();
                messageCallbackBean.setMessageId(message.getMsgId());
                messageCallbackBean.setFrom(message.getFrom());
                messageCallbackBean.setChatGroupId(toChatUsername);
                messageCallbackBean.setTo(list);
                messageCallbackBean.setMessageType(getType(message));
                messageCallbackBean.setPayload(message.getBody().toString());
                return repository.messageCallback(messageCallbackBean);
            }
        }).compose(RxSchedulersHelper.<ResponseBody>to_Main()).subscribe(new RxBaseObserver<ResponseBody>() {
            @Override
            public void success(ResponseBody bodyData) {
                EMClient.getInstance().chatManager().sendMessage(message);

                mMessageListView.refreshSelectLast();
            }

            @Override
            public void error() {

            }

            @Override
            public void timeOut() {

            }
        });
    }

    /**
     * 根据图库图片uri发送图片
     */
    protected void sendPicByUri(Uri selectedImage) {
        // Reads the file path from the DATA column. A missing path or the literal text "null"
        // shows the not-found toast. When the query returns no cursor, the uri path is tried as a
        // plain file.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * A picked path that is empty is reported with the same not-found toast instead of being sent.
     */
    protected void onSelectPicByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        sendImageMessage(path);
    }

    /**
     * content uris are resolved through the DATA column, file uris use their path directly, and
     * other schemes leave the path null. Files over 10 * 1024 * 1024 = 10,485,760 bytes are
     * rejected, so a file one byte larger gets the too-large toast.
     */
    protected void sendFileByUri(Uri uri) {
        String filePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        if (filePath == null) {
            Toast.makeText(this, R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(this, R.string.chat_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.length() > 10 * 1024 * 1024) {
            Toast.makeText(this, R.string.chat_file_too_large, Toast.LENGTH_SHORT).show();
            return;
        }
        sendFileMessage(filePath);
    }

    /**
     * Needs external storage. On Android M and later the camera opens only when PermissionUtils
     * reports no missing video permissions; otherwise they are requested and
     * onRequestPermissionsResult opens the camera once all are granted.
     */
    protected void selectPicFromCamera() {
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkVideoPermission(this).size() == 0) {
                toTakeMedia();
            } else {
                requestPermissions(PermissionUtils.checkVideoPermission
                                (this).toArray(new String[PermissionUtils.checkVideoPermission(this).size()]),
                        REQUEST_CAMERA_PERMISSIONS);
            }
        } else {
            toTakeMedia();
        }

    }

    private void toTakeMedia() {
        Intent intent = new Intent(this, TakePictureAndVideoActivity.class);
        intent.putExtra(IS_CHAT, true);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Matisse picker for any MIME type, up to 4 numbered items, returning under
     * REQUEST_CODE_LOCAL.
     */
    protected void selectPicFromLocal() {
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(4)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_LOCAL);
    }

    /**
     * Picks up to 4 images or videos; a null media type is passed as the filter. The result
     * returns under request code 166, which onActivityResult handles.
     */
    private void selectLocalPictureOrVideo() {
        net.arvin.selector.SelectorHelper.Builder builder = new SelectorHelper.Builder();
        builder.setChooseSize(4);
        builder.setMediaType(null);
        SelectorHelper helper = builder.build();
        helper.forResult(this, 166);
    }

    /**
     * Below API 19 any openable file type is offered; from 19 on the picker shows gallery images.
     * Either result goes to sendFileByUri.
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                // Camera results carry a "media_list". Pictures are sent as they are. Videos go
                // through compressVideo when FileSizeUtils.getFileOrFilesSize(path, 3) reports
                // more than 10, and are sent directly otherwise.
                List<MediaBean> list = data.getParcelableArrayListExtra("media_list");
                if (list != null && list.size() > 0) {
                    for (MediaBean bean : list) {
                        if ("picture".equals(bean.getType())) {
                            sendImageMessage(bean.filePath);
                        } else if ("video".equals(bean.getType())) {
                            if (FileSizeUtils.getFileOrFilesSize(bean.filePath, 3) > 10) {
                                compressVideo(bean.filePath, bean.thumbnailPath, bean.getLength());
                            } else {
                                sendVideoMessage(bean.filePath, bean.thumbnailPath, bean.getLength());
                            }

                        }
                    }
                }
            } else if (requestCode == 166) {
                // Each selected item is resolved to a file path, using the content-resolver path
                // for images with the selector's file path as fallback. Images are reformatted
                // under a date-based name before sending. Videos are checked, registered with the
                // media store, given a thumbnail and sent or compressed with the same size test as
                // camera videos.
                ArrayList<Media> mMediaSelectedList = data.getParcelableArrayListExtra("backMedia");
                try {
                    String filePath = "";
                    for (Media mMedia : mMediaSelectedList) {
                        if (MediaType.isImage(mMedia.getMimeType())) {
                            filePath = ImageUtility.parsePathFromUri(getContentResolver(), mMedia.getUri().toString());
                            if (TextUtils.isEmpty(filePath)) {
                                filePath = mMedia.getFilePath();
                            }
                        } else if (MediaType.isVideo(mMedia.getMimeType())) {
                            filePath = mMedia.getFilePath();
                        }
                        // The return leaves the whole method, so items after one with an
                        // unresolved path are not sent.
                        if (TextUtils.isEmpty(filePath) || "null".equalsIgnoreCase(filePath)) {
                            return;
                        }
                        Log.d(TAG, "选择的文件类型为：" + mMedia.getMimeType());
                        if (MediaType.isImage(mMedia.getMimeType())) {
                            filePath = ImageUtility.formatImage(filePath, TakePhotoHelper.createPicNameByDate());
                            onSelectPicByPath(filePath);
                        } else if (MediaType.isVideo(mMedia.getMimeType())) {
                            String title = ImageUtility.getNameForPath(filePath);
                            if (TextUtils.isEmpty(title)) {
                                return;
                            }
                            // 得到sd卡内指定的视频文件
                            File file = new File(filePath);
                            if (!file.exists() || file.length() <= 0) {
                                return;
                            }

                            ExtractVideoInfoUtil extractVideoInfoUtil = new ExtractVideoInfoUtil(filePath);
                            long length = Long.valueOf(extractVideoInfoUtil.getVideoLength());

                            ImageUtility.insertVideoToContentProbider(this,title,filePath);
                            String thumbPath=ImageUtility.getVideoThum(filePath);
                            if (FileSizeUtils.getFileOrFilesSize(filePath, 3) > 10) {
                                compressVideo(filePath, thumbPath, (int)length);
                            } else {
                                sendVideoMessage(filePath, thumbPath, (int)length);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,"错误信息为："+e.getMessage());
                }
            } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                    }
                }

            } else if (requestCode == 91) {
                mInputView.updateLocalQuickReplyText();
            } else if (requestCode == REQUEST_CODE_HOME_OBSERVATION) {
                String content = data.getStringExtra("content");
                List<MediaBean> mediaList = data.getParcelableArrayListExtra("mediaList");
                // The observation is sent only when both the text and the media list came back.
                if (!TextUtils.isEmpty(content) && mediaList != null) {
                    sendHomeObservationMessage(content, mediaList);
                }
            }
        }
    }

    /**
     * Writes a low-quality copy under ACTIVITY_IMAGECACHE_PATH with the source file's name and
     * shows progressDialog while working. On success the copy is measured again: if still over the
     * limit a too-large dialog appears, otherwise the copy is sent with the original thumbnail and
     * length. The callbacks switch to the UI thread before touching dialogs.
     */
    private void compressVideo(final String path, final String thumbPath, final int length) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final String compressFilePath = GlobalConstant.ACTIVITY_IMAGECACHE_PATH + FileUtility.getFileName(path);
        VideoCompress.compressVideoLow(path, compressFilePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                ProgressDialogUtil.showLoading(progressDialog);
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                        if (FileSizeUtils.getFileOrFilesSize(compressFilePath, 3) > 10) {
                            DialogUtils.showEasyDialogTips(ChatActivity.this, getResources().getString(R.string.chat_file_too_large), true, true);
                        } else {
                            sendVideoMessage(compressFilePath, thumbPath, length);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissDialog(progressDialog);
                    }
                });
            }

            @Override
            public void onProgress(float percent) {

            }
        });
    }

    /**
     * Text alone goes out as a plain text message. With media, the first item's type decides:
     * pictures keep a text message and upload through SendObservationPictureTask, which sends it
     * afterwards. Audio and video become media messages with the text in ObservationText. Any
     * other type sends nothing.
     */
    private void sendHomeObservationMessage(String msg, List<MediaBean> mediaList) {
        if (mediaList.isEmpty()) {
            EMMessage message = EMMessage.createTxtSendMessage(msg, toChatUsername);
            sendMessage(message);

        } else {
            MediaBean bean = mediaList.get(0);
            EMMessage message;
            switch (bean.getType()) {
                case "picture":
                    message = EMMessage.createTxtSendMessage(msg, toChatUsername);
                    message.setAttribute("ObservationType", "Picture");
                    new SendObservationPictureTask(message).execute(mediaList);
                    break;
                case "audio":
                    message = EMMessage.createVoiceSendMessage(bean.filePath, bean.getLength(), toChatUsername);
                    message.setAttribute("ObservationType", "Audio");
                    message.setAttribute("ObservationText", msg);
                    sendMessage(message);
                    break;
                case "video":
                    message = EMMessage.createVideoSendMessage(bean.filePath, bean.thumbnailPath, bean.getLength(), toChatUsername);
                    message.setAttribute("ObservationType", "Video");
                    message.setAttribute("ObservationText", msg);
                    sendMessage(message);
                    break;


            }
        }

    }

    private void startHomeObservation() {
        Intent intent = new Intent(this, HomeObservationActivity.class);
        intent.putExtra("chatGroupId", toChatUsername);
        if (childBean != null)
            intent.putExtra("childId", childBean.getId());
        startActivityForResult(intent, REQUEST_CODE_HOME_OBSERVATION);
    }

    /**
     * requestVideo already asked for the missing permissions when it returns false, so the toast
     * appears while the system prompt is up, and a full grant calls this method again.
     */
    private void startVideo() {
        if (requestVideo(this)) {
            VideoInputDialog.show(getSupportFragmentManager());
        } else {
            ToastShowHelper.showToast(getString(R.string.record_no_permission), true, true);
        }
    }

    /**
     * Collects CAMERA and RECORD_AUDIO if either is missing on M or later. Earlier versions always
     * return true, since permissions are granted at install.
     */
    private boolean requestVideo(Activity context) {
        if (afterM()) {
            List<String> premission = new ArrayList<String>();
            if (context.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                premission.add(Manifest.permission.CAMERA);
            }
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                premission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (premission.size() != 0) {
                context.requestPermissions(premission.toArray(new String[premission.size()]),
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty grantResults array, as when the request is interrupted, leaves grant true;
            // startVideo then re-checks and asks again.
            boolean grant = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                    break;
                }
            }
            if (grant) {
                startVideo();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            if (PermissionUtils.checkPermissionsIsChecked(grantResults)) {
                toTakeMedia();
            }
        } else if (requestCode == REQUEST_PHOTO_ALBUM_PERMISSIONS) {
            if (PermissionUtils.checkPermissionsIsChecked(grantResults)) {
                selectLocalPictureOrVideo();
            }
        }
    }

    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Both call entries only warn when the SDK is disconnected and close the extend menu.
     */
    private void startVoiceCall() {
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        }
        mInputView.hideExtendMenuContainer();
    }

    private void startVideoCall() {
        if (!EMClient.getInstance().isConnected()) {
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        }
        mInputView.hideExtendMenuContainer();
    }

    /**
     * Declares two custom row types: call-marked messages map to received (1) or sent (2) by
     * direction, everything else to 0. getCustomChatRow returns null for every message.
     */
    private EaseCustomChatRowProvider newCustomChatRowProvider() {
        return new EaseCustomChatRowProvider() {

            @Override
            public int getCustomChatRowTypeCount() {
                return 2;
            }

            @Override
            public int getCustomChatRowType(EMMessage message) {
                if (message.getBooleanAttribute("is_video_call", false) || message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_CALL : MESSAGE_TYPE_SENT_CALL;
                }
                return 0;
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                if (message.getBooleanAttribute("is_video_call", false)) {
                    return null;
                } else if (message.getBooleanAttribute("is_voice_call", false)) {
                    return null;
                }
                return null;
            }
        };
    }


    /**
     * Adds sender id, name, child avatar and role to the message and builds the push extension.
     * The push preview is chosen by the app language, checking "zh", "en", "pt" and "es" in that
     * order. Example: "pt-br" with an image gives "Cenário". Text messages leave msgContent empty,
     * so no push content is set for them.
     */
    protected void onSetMessageAttributes(EMMessage message) {
        AccountBean account = GlobalApplication.getInstance().getAccountBean();
        AppleExtBean extBean = null;
        if (account != null) {
            message.setAttribute("senderId", account.getUser_id());
            message.setAttribute("senderName", account.getUser_name());
            message.setAttribute("senderAvatar", childBean.getAvatar_url());
            extBean = new AppleExtBean(account.getUser_id(), account.getUser_name(), childBean.getAvatar_url());
            message.setAttribute(ChatActivity.SENDER_NAME, "Family Member");
            extBean.setGroupId(toChatUsername);
            String language = Utility.getCurrentAppLanguage().toLowerCase();
            String msgContent = "";
            if (language.contains("zh")) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    msgContent = "图片";
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    msgContent = "语音";
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    msgContent = "视频";
                }
            } else if (language.contains("en")) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    msgContent = "Picture";
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    msgContent = "Voice";
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    msgContent = "Video";
                }
            } else if (language.contains("pt")) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    msgContent = "Cenário";
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    msgContent = "Voz";
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    msgContent = "Vídeo";
                }
            } else if (language.contains("es")) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    msgContent = "Imagen";
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    msgContent = "Voz";
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    msgContent = "Vídeo";
                }
            }
            if (!TextUtils.isEmpty(msgContent)) {
                extBean.setEm_push_content(account.getUser_name() + ":" + msgContent);
            }
        }


        // These fields are set even without an account. They need childBean and record the group,
        // the child JSON, the parent flag and the stored translate language.
        message.setAttribute("groupId", childBean.getGroupId());
        message.setAttribute("childBean", childBean.createPostChildBean().toString());
        message.setAttribute("isParents", true);
        message.setAttribute("language", UserDataSPHelper.getTranslateLanguage());
        if (extBean != null)
            message.setAttribute("em_apns_ext", extBean.createMessageObject());
    }

    /**
     * Only text messages are translated. The request carries the text, the child id parsed from
     * the message's childBean attribute (null if parsing fails), the conversation id and the
     * message id. The target language is the stored translate language, or the system language
     * when that is empty.
     */
    private void translateTxt(final EMMessage message, final String messageType) {

        if (message.getType() == EMMessage.Type.TXT) {
            String content = ((EMTextMessageBody) message.getBody()).getMessage();

            List<TranslateBody.TranslateMessageInfoBean> translateMessageInfoBeans = new ArrayList<>();
            TranslateBody.TranslateMessageInfoBean bean = new TranslateBody.TranslateMessageInfoBean();
            bean.setMessage(content);
            String childStrJson = message.getStringAttribute("childBean", "");
            String childId = null;
            try {
                childId = GsonParseUtil.parseBeanFromJson(childStrJson, ChildDetailBean.class).getId();
                Log.d("111", childId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setEnrollmentId(childId);
            bean.setMessageGroupId(message.conversationId());
            bean.setMessageId(message.getMsgId());

            translateMessageInfoBeans.add(bean);
            TranslateBody translateBody = new TranslateBody();
            if (!TextUtils.isEmpty(UserDataSPHelper.getTranslateLanguage())) {
                translateBody.setLang(UserDataSPHelper.getTranslateLanguage());
            } else {
                translateBody.setLang(Utility.getSystemLanguage());
            }
            translateBody.setTranslateMessageInfo(translateMessageInfoBeans);
            translateBody.setFeature("CHAT");
            HttpFactory.getInstance().initHttp(Api.class).getTranslateText(translateBody).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                    return throwableObservable
                            .flatMap(new Function<Throwable, ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(@NonNull Throwable throwable)
                                        throws Exception {
                                    Log.d(TAG, "发生异常 = " + throwable.toString());
                                    // IO and timeout errors are retried after 1000 + count * 1000
                                    // ms, so 2000, 3000 and 4000 ms for tries 1 to 3. Once the
                                    // shared count reaches maxConnectCount, and for any other
                                    // error, the stream ends with an error and onHandleError runs.
                                    if ((throwable instanceof IOException) || (throwable instanceof TimeoutException)) {

                                        Log.d(TAG, "属于IO异常，需重试");
                                        // 设置等待时间
                                        if (currentRetryCount < maxConnectCount) {
                                            currentRetryCount++;
                                            Log.d(TAG, "重试次数 = " + currentRetryCount);
                                            waitRetryTime = 1000 + currentRetryCount * 1000;

                                            Log.d(TAG, "等待时间 =" + waitRetryTime);
                                            return Observable.just(1).delay(waitRetryTime,
                                                    TimeUnit.MILLISECONDS);
                                        } else {
                                            // 若重试次数已 > 设置重试次数，则不重试
                                            // 通过发送error来停止重试（可在观察者的onError（）中获取信息）
                                            return Observable.error(new Throwable(
                                                    "重试次数已超过设置次数 = " + currentRetryCount + "，即 不再重试"));

                                        }
                                    }
                                    return Observable.error(new Throwable("发生了非网络异常（非I/O异常）"));
                                }
                            });
                }
            }).compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<TranslateInfo>() {


                        @Override
                        protected void onHandleSuccess(TranslateInfo translateInfo) {
                            // The result is stored as the translated-label prefix, a space and the
                            // first translation. Record messages skip updateMessage and are stored
                            // by insertRecordMessageToLocal instead.
                            message.setAttribute("translateText", getResources().getString(R.string.translated) + " " + translateInfo.getTranslations().get(0));
                            message.setAttribute("isTranslate", true);
                            if (!messageType.equalsIgnoreCase(RECORDS_MESSAGE)) {
                                if (mConversation != null)
                                    mConversation.updateMessage(message);
                            }

                            Log.i(TAG, "翻译成功 ");
                            if (messageType.equalsIgnoreCase(RECEIVER_MESSAGE)) {
                                mMessageListView.refreshSelectLast();
                                HyphnateHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            ((EMTextMessageBody) message.getBody()).getMessage();
                            // On failure the message falls back to its original text with the "-1"
                            // marker; only receiver messages are saved and notified.
                            message.setAttribute("translateText", "-1");
                            message.setAttribute("isTranslate", false);

                            if (messageType.equalsIgnoreCase(RECEIVER_MESSAGE)) {
                                mConversation.updateMessage(message);
                                Log.i(TAG, "翻译失败 ");
                                mMessageListView.refreshSelectLast();
                                HyphnateHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
                            }
                        }


                    });
        } else {
            // Non-text messages take the same fallback without a request.
            message.setAttribute("translateText", "-1");
            message.setAttribute("isTranslate", false);
            if (messageType.equalsIgnoreCase(RECEIVER_MESSAGE)) {
                mConversation.updateMessage(message);
                mMessageListView.refreshSelectLast();
            }
        }
    }

    /**
     * Opening a different chat id, or arriving with no id stored, finishes this screen and starts
     * a new one with the new intent; the same id keeps the current screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String userId = intent.getStringExtra("userId");
        Log.i("ChatLog", "toChatUsername : " + toChatUsername);
        Log.i("ChatLog", "username : " + userId);
        if (TextUtils.isEmpty(toChatUsername) || !toChatUsername.equals(userId)) {
            finish();
            startActivity(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    /**
     * Skipped before login; the login handler does the same work once the login succeeds, so the
     * first resume does not need it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (imLogin) {
            application.onImNotice();
            HyphnateHelper.getInstance().pushActivity(this);
            if (mMessageListener != null) {
                EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
            }
            mMessageListView.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onImNotice from onResume or the login handler.
        application.offImNotice();
    }

    /**
     * Undoes onResume's registration, stops any voice clip playing and closes the login or
     * compression dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMessageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        }
        HyphnateHelper.getInstance().popActivity(this);

        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null && EaseChatRowVoicePlayClickListener.isPlaying) {
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Removes whichever change listener getChattingRecordsSuccess added and leaves the chat room
     * if this screen joined one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);

        }
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomChangeListener);
        }
        if (chatType == 3) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the input view lets it, for example when no panel is
        // open; super is not called, so otherwise the press is consumed.
        if (mInputView.onBackPressed()) {
            finish();
            if (chatType == 3) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
            }
        }
    }

    /**
     * Maps extend-menu ids to actions; ids without a case are ignored.
     */
    class MyItemClickListener implements
            EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            switch (itemId) {
                case ITEM_HOME_OBSERVATION:
                    startHomeObservation();
                    break;
                case ITEM_TAKE_PICTURE:
                    selectPicFromCamera();
                    break;
                case ITEM_PICTURE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On M and later the picker opens only when no file permission is missing.
                        if (PermissionUtils.checkFilePermission(ChatActivity.this).size() == 0) {
                            selectLocalPictureOrVideo();
                        } else {
                            // The picker opens when the file permission check finds nothing
                            // missing. Otherwise the missing file permissions are asked for.
                            requestPermissions(PermissionUtils.checkFilePermission
                                            (ChatActivity.this).toArray(new String[PermissionUtils.checkFilePermission(ChatActivity.this).size()]),
                                    REQUEST_PHOTO_ALBUM_PERMISSIONS);
                        }
                    } else {
                        selectLocalPictureOrVideo();
                    }

                    break;
                // This id carries the quick-reply entry in the arrays, so it toggles the
                // quick-reply panel.
                case ITEM_LOCATION:
                    //选择快捷回复
                    mInputView.toggleQuickReply();
                    break;
                case ITEM_FILE: //file
                    selectFileFromLocal();
                    break;
                case ITEM_VIDEO:
                    startVideo();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Closes the screen when the room is destroyed and shows a snackbar on the UI thread when
     * someone joins or leaves.
     */
    private class DefaultChatRoomChangeListener extends ChatRoomChangeListener {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            super.onChatRoomDestroyed(roomId, roomName);
            finish();
        }

        @Override
        public void onMemberJoined(String roomId, final String participant) {
            super.onMemberJoined(roomId, participant);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(mMessageListView, participant + " joined", Snackbar.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onMemberExited(String roomId, String roomName, final String participant) {
            super.onMemberExited(roomId, roomName, participant);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(mMessageListView, participant + " exited", Snackbar.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Closes the screen on user removal or group destruction; the groupId argument is not compared
     * with toChatUsername. The other group events are left empty.
     */
    private class DefaultGroupChangeListener extends GroupChangeListener {
        @Override
        public void onUserRemoved(String groupId, String username) {
            super.onUserRemoved(groupId, username);
            finish();
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            super.onGroupDestroyed(groupId, groupName);
            finish();
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
        }

        @Override
        public void onMemberExited(String groupId, String member) {
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes,
                                    long muteExpire) {
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner,
                                   String oldOwner) {
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
        }
    }

    /**
     * 滑动消息
     */
    private class MsgListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            synchronized (mMessageListView) {
                Log.i("ChatLog", "firstVisibleItem: " + firstVisibleItem);
                // A load starts only at the first item, with no load pending, with more data
                // expected and a non-empty conversation.
                if (firstVisibleItem == 0 && !isLoading && haveMoreData && mConversation.getAllMessages().size() != 0) {
                    isLoading = true;
                    if (!isFirstLoad)
                        mLoadingProgressBar.setVisibility(View.VISIBLE);
                    isFirstLoad = false;
                    EMMessage message = mConversation.getAllMessages().get(0);
                    final List<EMMessage> messages;
                    try {
                        // Loads up to pageSize messages older than the oldest one shown. The
                        // result is applied after a one-second pause on a separate thread, then on
                        // the UI thread. Example: pageSize 10 and 6 loaded seeks to index 5 and
                        // sets haveMoreData to false.
                        messages = mConversation.loadMoreMsgFromDB(message.getMsgId(), pageSize);
                    } catch (Exception e1) {
                        mLoadingProgressBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            ChatActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (messages.size() != 0) {
                                        if (messages.size() > 0) {
                                            mMessageListView.refreshSeekTo(messages.size() - 1);
                                        }
                                        if (messages.size() != pageSize) {
                                            haveMoreData = false;
                                        }
                                    } else {
                                        haveMoreData = false;
                                    }
                                    mLoadingProgressBar.setVisibility(View.INVISIBLE);
                                    isLoading = false;
                                }
                            });
                        }
                    });
                    thread.start();
                } else {
                    Log.i("ChatLog", "ssssssssss");
                }
            }
        }
    }

    /**
     * Uploads observation pictures in the background and sends the prepared text message once
     * every upload has succeeded.
     */
    public class SendObservationPictureTask extends AsyncTask<List<MediaBean>, Integer, Boolean> {

        /**
         * count is increased from the upload callbacks and names the attributes in order; total is
         * the number of non-null pictures.
         */
        volatile int count = 0;
        int total = 0;
        boolean sendSuccess = true;
        EMMessage message;

        public SendObservationPictureTask(EMMessage message) {
            this.message = message;
        }

        @Override
        protected Boolean doInBackground(List<MediaBean>... params) {
            List<MediaBean> list = params[0];
            if (list == null || list.isEmpty()) {
                return null;
            }
            List<NotePicBean> picBeans = new ArrayList<>();
            for (MediaBean bean : list) {
                if (bean == null) {
                    continue;
                }
                final NotePicBean picBean = new NotePicBean(bean.filePath);
                picBeans.add(picBean);
            }
            // The first progress update shows 0 of total before any upload starts.
            total = picBeans.size();
            publishProgress(count, total);
            final FileUploadApiHelper fileUploadApiHelper = FileUploadApiHelper.getInstance();
            for (final NotePicBean picBean : picBeans) {
                // A failed upload sets sendSuccess to false, and the loop stops before the next
                // picture.
                if (!sendSuccess) {
                    break;
                }

                picBean.savePicToTempFile();
                if (PropertyUtil.isCn()) {
                    fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {
                        @Override
                        public void onRequestSuc(int statusCode, Response response) {
                            try {
                                String resp = response.body().toString();

                                count++;
                                publishProgress(count, total);
                                JSONObject json = new JSONObject(resp);
                                String url = json.optString("public_url");
                                if (!TextUtils.isEmpty(url)) {
                                    // The url and local path go into numbered attributes, e.g.
                                    // count 2 gives "picture2" and "picture2local".
                                    // insertRecordMessageToLocal reads the same picture1 to
                                    // picture4 names.
                                    message.setAttribute("picture" + count, url);
                                    message.setAttribute("picture" + count + "local", picBean.local_path);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }

                        @Override
                        public void onRequestFail(int statusCode, String responseText) {
                            // This runs on the task's worker thread, so the toast goes through
                            // onProgressUpdate.
                            publishProgress(-1);
                            sendSuccess = false;
                        }
                    });
                } else {
                    fileUploadApiHelper.postPicMediahaoran(ChatActivity.this, picBean, new FilterTokenHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            onPostPicSuccess(responseString);
                        }

                        // synchronized keeps the count increment and the attribute write together
                        // for one response.
                        public synchronized void onPostPicSuccess(String responseString) {
                            try {
                                count++;
                                publishProgress(count, total);
                                JSONObject json = new JSONObject(responseString);
                                String url = json.optString("public_url");
                                if (!TextUtils.isEmpty(url)) {
                                    message.setAttribute("picture" + count, url);
                                    message.setAttribute("picture" + count + "local", picBean.local_path);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
                            publishProgress(-1);
                            sendSuccess = false;
                        }
                    });
                }
            }
            return sendSuccess;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
            super.onProgressUpdate(integers);
            if (integers[0] == -1) {
                ToastShowHelper.showToast(R.string.toast_send_failed, true, true);
            } else {
                if (ChatActivity.this != null && !ChatActivity.this.isFinishing()) {
                    ProgressDialogUtil.show(customProgressDialog, getString(R.string.send_observation_picture, integers[0], integers[1]));
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (ChatActivity.this != null && !ChatActivity.this.isFinishing()) {
                ProgressDialogUtil.dismissDialog(customProgressDialog);
            }
            // The message is sent only when every upload succeeded.
            if (aBoolean) {
                sendMessage(message);
            }
        }
    }

    private void backToDailyReportActivity() {
        Intent intent = new Intent(ChatActivity.this, DailyReportActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the cached quiet hours first so sendMessage has data while the request runs. A
     * successful response replaces the value and is cached raw, even when it fails to parse.
     */
    private void getQuietHours() {

        if (childBean == null) {
            return;
        }
        officeTime = model.getQuietHoursFromLoacal(childBean.getGroupId());
        model.getQuietHoursFromNet(childBean.getGroupId(), new FilterTokenHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    OfficeTime entity = GsonParseUtil.parseBeanFromJson(responseString, OfficeTime.class);
                    officeTime = entity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                model.saveQuietHoursToLocal(childBean.getGroupId(), responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Images, videos and voice clips whose local file exists are saved from that file. Otherwise
     * the remote url is downloaded, with the body's secret as a share-secret header when present.
     * Images go to SAVEPIC_PATH, videos as mp4 to SAVEPIC_PATH and voice as aac to
     * VIDEO_CACHE_PATH.
     */
    private void saveMediaToLocal() {
        if (mToDeleteMessage.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageBody = (EMImageMessageBody) mToDeleteMessage.getBody();
            File file = new File(imageBody.getLocalUrl());
            if (file.exists()) {
                NotePicBean picBean = new NotePicBean(imageBody.getLocalUrl());
                picBean.savePicToTempFile();
                if (PropertyUtil.isCn()) {
                    ToastShowHelper.showToast("保存成功！", false, false);
                } else {
                    ToastShowHelper.showToast("Save Success!", false, false);

                }
            } else {
                if (imageBody.getRemoteUrl() != null) {
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(imageBody.getSecret())) {
                        map.put("share-secret", imageBody.getSecret());
                    }
                    String savePath = GlobalConstant.SAVEPIC_PATH + TakePhotoHelper.createPicNameByDate();
                    downloadMedia(imageBody.getRemoteUrl(), savePath, map, "image");
                }
            }


        } else if (mToDeleteMessage.getType() == EMMessage.Type.VIDEO) {
            EMVideoMessageBody messageBody = (EMVideoMessageBody) mToDeleteMessage.getBody();
            File file = new File(messageBody.getLocalUrl());
            if (file.exists()) {
                NotePicBean picBean = new NotePicBean(messageBody.getLocalUrl());
                picBean.savePicToTempFile();
            } else {
                if (messageBody.getRemoteUrl() != null) {
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(messageBody.getSecret())) {
                        map.put("share-secret", messageBody.getSecret());
                    }
                    String savePath = GlobalConstant.SAVEPIC_PATH + TakePhotoHelper.createPicNameByDate("mp4");
                    downloadMedia(messageBody.getRemoteUrl(), savePath, map, "video");
                }
            }
        } else if (mToDeleteMessage.getType() == EMMessage.Type.VOICE) {
            EMVoiceMessageBody messageBody = (EMVoiceMessageBody) mToDeleteMessage.getBody();
            File file = new File(messageBody.getLocalUrl());
            if (file.exists()) {
                NotePicBean picBean = new NotePicBean(messageBody.getLocalUrl());
                picBean.savePicToTempFile();
            } else {
                if (messageBody.getRemoteUrl() != null) {
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(messageBody.getSecret())) {
                        map.put("share-secret", messageBody.getSecret());
                    }
                    String savePath = GlobalConstant.VIDEO_CACHE_PATH + TakePhotoHelper.createPicNameByDate("aac");
                    downloadMedia(messageBody.getRemoteUrl(), savePath, map, "voice");
                }
            }
        }
    }

    /**
     * Record messages hold the server url in their local-url field, so that value is downloaded.
     * The generated path only supplies a file name; the file itself lands in
     * ACTIVITY_IMAGECACHE_PATH.
     */
    private void saveRecordMediaToLocal() {
        String observationType = mToDeleteMessage.getStringAttribute("ObservationType", "");
        observationType = mToDeleteMessage.getStringAttribute("ObservationType", "");
        if (mToDeleteMessage.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody imageBody = (EMImageMessageBody) mToDeleteMessage.getBody();
            if (imageBody.getLocalUrl() != null) {
                String savePath = GlobalConstant.IMAGE_CACHE_PATH + TakePhotoHelper.createPicNameByDate();
                File file = new File(savePath);
                String fileName = file.getName();
                downloadRecordMedia(imageBody.getLocalUrl(), GlobalConstant.ACTIVITY_IMAGECACHE_PATH, fileName, mToDeleteMessage.getType().toString());
            }
        } else if (mToDeleteMessage.getType() == EMMessage.Type.VIDEO) {
            EMVideoMessageBody messageBody = (EMVideoMessageBody) mToDeleteMessage.getBody();
            String savePath = GlobalConstant.VIDEO_CACHE_PATH + TakePhotoHelper.createPicNameByDate("mp4");
            File file = new File(savePath);
            String fileName = file.getName();
            downloadRecordMedia(messageBody.getLocalUrl(), GlobalConstant.ACTIVITY_IMAGECACHE_PATH, fileName, mToDeleteMessage.getType().toString());

        }
    }

    /**
     * Shows a spinner, downloads with DownloadUtil, asks the media scanner to index the saved file
     * and shows progress as a percentage. UI work from the callbacks is moved to the UI thread and
     * checks that the activity is still alive.
     */
    private void downloadRecordMedia(String remoteUrl, final String savePath, final String fileName, String mediaType) {
        String st1 = getResources().getString(R.string.Downloading2);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(st1);
        pd.show();
        DownloadUtil.get().download(remoteUrl, savePath, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        File file = new File(savePath, fileName);
                        GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                        ToastShowHelper.showToast(getResources().getString(R.string.toast_save_successfully), false, false);
                        if (pd != null && !ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            pd.dismiss();
                        }
                    }
                });

            }

            @Override
            public void onDownloading(int progress, String fileName, String savePath) {
                EMLog.d(TAG, "Progress: " + progress);
                final String st2 = getResources().getString(R.string.Downloading2);
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        if (!ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            pd.setMessage(st2 + progress + "%");
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                File file = new File(savePath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void run() {
                        if (!ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            pd.dismiss();
                            ToastShowHelper.showToast(getResources().getString(R.string.notification_downloaded_failed), false, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads into a temp_ file beside the target and renames it when finished, so a
     * half-written file never carries the final name. Example: /dir/a.jpg downloads to
     * /dir/temp_a.jpg. The China build also inserts the image into MediaStore, and an error
     * deletes the temp file.
     */
    @SuppressLint("NewApi")
    private void downloadMedia(final String remoteUrl, final String localFilePath, final Map<String, String> headers, final String mediaType) {
        String st1 = getResources().getString(R.string.Downloading2);
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(st1);
        pd.show();

        File localFile = new File(localFilePath);
        final String tempPath = localFile.getParent() + "/temp_" + localFile.getName();
        EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File f = new File(localFilePath);
                        File temp = new File(tempPath);
                        temp.renameTo(f);
                        if (!ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            NotePicBean picBean = new NotePicBean(localFilePath);
                            picBean.savePicToTempFile();
                            if (PropertyUtil.isCn()) {
                                try {

                                    MediaStore.Images.Media.insertImage(getContentResolver(),
                                            f.getAbsolutePath(), f.getName(), null);

                                    ToastShowHelper.showToast(getResources().getString(R.string.toast_save_successfully), false, false);
                                    GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    ToastShowHelper.showToast(getResources().getString(R.string.notification_downloaded_failed), false, false);
                                } catch (NullPointerException g) {
                                }
                            } else {
                                GlobalApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
                                ToastShowHelper.showToast(getResources().getString(R.string.toast_save_successfully), false, false);
                            }
                            if (pd != null && !ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                                pd.dismiss();
                            }
                        }

                    }
                });

            }

            @Override
            public void onError(int error, String msg) {
                EMLog.e(TAG, "offline file transfer error:" + msg);
                File temp = new File(tempPath);
                if (temp.exists() && temp.isFile()) {
                    temp.delete();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            pd.dismiss();
                        }
                    }
                });

            }


            @Override
            public void onProgress(final int progress, String status) {
                EMLog.d(TAG, "Progress: " + progress);
                final String st2 = getResources().getString(R.string.Downloading2);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ChatActivity.this.isFinishing() && !ChatActivity.this.isDestroyed()) {
                            pd.setMessage(st2 + progress + "%");
                        }
                    }
                });
            }
        };
        EMClient.getInstance().chatManager().downloadFile(remoteUrl, tempPath, headers, callback);

    }

    /**
     * 没权限提示
     */
    protected void showNoPermissionsDialog(final int request_permission_type) {
        builder = new Dialog(this, R.style.dialog);
        builder.setContentView(R.layout.dialog_no_baby);
        Button mDialogSure = (Button) builder.findViewById(R.id.dialog_sure);
        TextView mDialogContent = (TextView) builder.findViewById(R.id.dialog_content);
        mDialogContent.setText(R.string.there_need_phone_permission);
        mDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (request_permission_type == REQUEST_CAMERA_PERMISSIONS) {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
                }
                builder.dismiss();
            }
        });
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Asks the server for 20 records before the saved timestamp, with the child id upper-cased.
     */
    private void getChattingRecordsFromNet() {
        if (childBean == null) {
            return;
        }
        if (isFirstLoading) {
            llProgressBar.setVisibility(View.VISIBLE);
        }

        MessageApi dailyReportApi = RetrofitBase.retrofit().create(MessageApi.class);
        RetrofitBase.AddToEnqueue(this, dailyReportApi.getChattingRecords(
                UrlUtil.getChattingRecords(toChatUsername, "20", childBean.getId().toUpperCase(), timestamp)), new NetRequestListenerLgt() {
            @Override
            public void onRequestSuc(int requestid, Response result) {
                List<ChattingRecordBean> chattingRecordsBean = new ArrayList<>();
                Object response = result.body();
                if (response != null) {
                    try {
                        // The cursor moves to the last record's timestamp, and the records are
                        // imported. On the first load the conversation is then rebuilt so it reads
                        // the imported messages.
                        chattingRecordsBean = GsonParseUtil.parseBeanFromJson(response.toString(), new TypeToken<List<ChattingRecordBean>>() {
                        });
                        if (chattingRecordsBean.size() > 0)
                        timestamp = String.valueOf(chattingRecordsBean.get(chattingRecordsBean.size() - 1).getTimestamp());
                        insertRecordMessageToLocal(chattingRecordsBean);
                        if (isFirstLoading) {
                            getChattingRecordsSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final List<ChattingRecordBean> finalChattingRecordsBean = chattingRecordsBean;
                // The refresh runs one second later on a pool thread. shutdown still lets an
                // already scheduled delayed task run, which is the default for
                // ScheduledThreadPoolExecutor. After a pull-to-refresh it seeks to the last newly
                // loaded record, or to index 1 if none came back.
                ScheduledExecutorService refreshExecutor = Executors.newScheduledThreadPool(5);
                refreshExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFirstLoading) {
                            mMessageListView.refresh();
                            if (finalChattingRecordsBean.size() > 0) {
                                mMessageListView.refreshSeekTo(finalChattingRecordsBean.size() - 1);
                            } else {
                                if (mConversation.getAllMessages().size() > 0) {
                                    mMessageListView.refreshSeekTo(1);
                                }
                            }
                        }
                    }
                }, 1, TimeUnit.SECONDS);
                refreshExecutor.shutdown();
                loadDataFinish();

            }

            @Override
            public void onRequestFail(int requestid, String result) {
                // A failed request still sets up the conversation from local data, so the screen
                // opens without server history.
                loadDataFinish();
                getChattingRecordsSuccess();
                try {
                    ResponseError parEntity = GsonParseUtil.
                            parseBeanFromJson(result, ResponseError.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Hides the first-load spinner and ends the refresh animation only for pull-to-refresh loads.
     */
    private void loadDataFinish() {
        llProgressBar.setVisibility(View.GONE);
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            isRefresh = false;
        }
    }

    /**
     * Turns server records into local messages, skipping any whose id (case-insensitive) is
     * already in the conversation. Example: 20 records with 5 already stored yields 15 new
     * messages.
     */
    private void insertRecordMessageToLocal(List<ChattingRecordBean> chattingRecordsBean) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        List<EMMessage> dbMessages = conversation.getAllMessages();
        List<EMMessage> messages = new ArrayList<>();
        for (int i = 0; i < chattingRecordsBean.size(); i++) {
            ChattingRecordBean chattingRecordBean = chattingRecordsBean.get(i);
            String to = chattingRecordBean.getTo();
            String from = chattingRecordBean.getFrom();
            boolean isRepeat = false;

            for (int j = 0; j < dbMessages.size(); j++) {
                if (dbMessages.get(j).getMsgId().equalsIgnoreCase(chattingRecordBean.getMsg_id())) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                EMAMessage recordMessage = EMAMessage.createReceiveMessage(from, to, new EMATextMessageBody(""), 1);

                ChattingRecordBean.PayloadBean.ExtBean extBean = chattingRecordBean.getPayload().getExt();
                ChattingRecordBean.PayloadBean.BodiesBean bodiesBean = chattingRecordBean.getPayload().getBodies().get(0);
                // Observation records rebuild voice or video bodies from the url and secret, or a
                // text body with up to four picture attributes. Other records are rebuilt from the
                // body type: text, img, audio or video.
                if (hasKey(chattingRecordBean.getPayload().getExt(), "ObservationType")) {
                    String observationText = extBean.getObservationText();
                    String observationType = extBean.getObservationType();
                    if (observationType.equalsIgnoreCase("Audio")) {
                        String secret = bodiesBean.getSecret();
                        EMAVoiceMessageBody voiceMessageBody = new EMAVoiceMessageBody(bodiesBean.getUrl(), bodiesBean.getLength());
                        voiceMessageBody.setSecretKey(secret);
                        recordMessage = EMAMessage.createReceiveMessage(from, to, voiceMessageBody, 1);

                    } else if (observationType.equalsIgnoreCase("Video")) {
                        String secret = bodiesBean.getSecret();
                        EMAVideoMessageBody videoMessageBody = new EMAVideoMessageBody(bodiesBean.getUrl(), bodiesBean.getUrl());
                        videoMessageBody.setSecretKey(secret);
                        recordMessage = EMAMessage.createReceiveMessage(from, to, videoMessageBody, 1);

                    } else {
                        String msg = bodiesBean.getMsg();
                        recordMessage = EMAMessage.createReceiveMessage(from, to, new EMATextMessageBody(msg), 1);
                        if (hasKey(extBean, "picture1")) {
                            recordMessage.setAttribute("picture1", extBean.getPicture1());
                        }
                        if (hasKey(chattingRecordBean.getPayload().getExt(), "picture2")) {
                            recordMessage.setAttribute("picture2", extBean.getPicture2());
                        }
                        if (hasKey(chattingRecordBean.getPayload().getExt(), "picture3")) {
                            recordMessage.setAttribute("picture3", extBean.getPicture3());
                        }
                        if (hasKey(chattingRecordBean.getPayload().getExt(), "picture4")) {
                            recordMessage.setAttribute("picture4", extBean.getPicture4());
                        }

                    }
                    recordMessage.setAttribute("ObservationType", observationType);
                    recordMessage.setAttribute("ObservationText", observationText);
                } else {
                    String type = bodiesBean.getType();
                    String url = bodiesBean.getUrl();
                    if (type.equalsIgnoreCase(EMMessage.Type.TXT.toString())) {
                        String msg = bodiesBean.getMsg();
                        recordMessage = EMAMessage.createReceiveMessage(from, to, new EMATextMessageBody(msg), 1);
                    } else if (type.equalsIgnoreCase("img")) {
                        EMAImageMessageBody imageMessageBody = new EMAImageMessageBody(url, url);
                        imageMessageBody.setSize(bodiesBean.getSize().getWidth(), bodiesBean.getSize().getHeight());
                        imageMessageBody.setFileLength(bodiesBean.getFile_length());
                        imageMessageBody.setSecretKey(bodiesBean.getSecret());
                        recordMessage = EMAMessage.createReceiveMessage(from, to, imageMessageBody, 1);

                    } else if (type.equalsIgnoreCase("audio")) {
                        recordMessage = EMAMessage.createReceiveMessage(from, to, new EMAVoiceMessageBody(url, bodiesBean.getLength()), 1);
                        recordMessage.setListened(true);

                    } else if (type.equalsIgnoreCase(EMMessage.Type.VIDEO.toString())) {
                        EMAVideoMessageBody videoMessageBody = new EMAVideoMessageBody(url, url);
                        videoMessageBody.setFileLength(bodiesBean.getFile_length());
                        recordMessage = EMAMessage.createReceiveMessage(from, to, videoMessageBody, 1);
                    }
                }
                // Every rebuilt record gets the sender fields, the language and record_image=true,
                // which onContextItemSelected uses to pick the record save path.
                recordMessage.setAttribute("senderAvatar", extBean.getSenderAvatar());
                recordMessage.setAttribute("senderName", extBean.getSenderName());
                recordMessage.setAttribute("roleName", extBean.getRoleName());
                recordMessage.setAttribute("language", extBean.getLanguage());
                recordMessage.setAttribute("record_image", true);

                recordMessage.setChatType(EMAMessage.EMAChatType.GROUP);
                recordMessage.setMsgId(chattingRecordBean.getMsg_id());
                recordMessage.setConversationId(toChatUsername);
                // Direction comes from comparing the sender with the current user. The record is
                // marked acked, delivered and read and takes the server timestamp for both times.
                recordMessage.setDirection(getDirection(from));
                recordMessage.setFrom(chattingRecordBean.getFrom());

                recordMessage.setIsAcked(true);
                recordMessage.setIsDeliverAcked(true);
                recordMessage.setIsRead(true);
                recordMessage.setLocalTime(chattingRecordBean.getTimestamp());
                recordMessage.setTimeStamp(chattingRecordBean.getTimestamp());
                recordMessage.setTo(chattingRecordBean.getTo());
                recordMessage.setStatus(2);
                EMMessage message = new EMMessage(recordMessage);
                String currentLanguage = Utility.getLocalLanguageForHttpHeader();
                String language = message.getStringAttribute("language", "en");
                // Translation here compares against the HTTP-header language and checks
                // containment one way only, unlike the live listener.
                if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen() && !currentLanguage.contains(language)) {
                    recordMessage.setAttribute("isStartTranslate", true);
                    translateTxt(message, RECORDS_MESSAGE);
                } else {

                    recordMessage.setAttribute("translateText", "-1");
                    recordMessage.setAttribute("isTranslate", false);
                    recordMessage.setLocalTime(System.currentTimeMillis());

                }
                // insertMessage runs only on the first load of an empty conversation;
                // importMessages below stores every new record either way.
                if (isFirstLoading && conversation.getAllMsgCount() <= 0) {
                    conversation.insertMessage(message);
                }
                messages.add(message);
            }
        }
        // Any new record turns scroll paging back on.
        if (messages.size() > 0) {
            haveMoreData = true;
        }

        EMClient.getInstance().chatManager().importMessages(messages);
    }

    /**
     * Case-insensitive match with the logged-in user gives SEND, anything else RECEIVE, as the
     * ordinal that setDirection takes.
     */
    private int getDirection(String from) {
        if (EMClient.getInstance().getCurrentUser().equalsIgnoreCase(from)) {
            return EMAMessage.EMADirection.SEND.ordinal();
        }
        return EMAMessage.EMADirection.RECEIVE.ordinal();
    }

    /**
     * Gson drops null fields by default, so the key is present only when that field is non-null.
     * Example: picture1 set and picture2 null gives true for "picture1" and false for "picture2".
     */
    private boolean hasKey(ChattingRecordBean.PayloadBean.ExtBean extBean, String key) {
        Gson gson = new Gson();
        String extStr = gson.toJson(extBean);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(extStr);
        if (jsonObject.has(key)) {
            return true;
        } else {
            return false;
        }
    }

}
