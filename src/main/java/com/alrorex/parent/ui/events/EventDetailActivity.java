/*
 * Shows one published event and lets a parent answer it: title, time, location, content, images,
 * attachments, an optional check-in QR code, a Yes/No poll with written feedback, camera scanning
 * and optional translation. onCreate reads the intent extras, binds the views and asks the
 * presenter for the detail; the presenter answers through fillData, which fills the views,
 * restores the saved vote and records the vote that Back later compares against. A vote goes out
 * through the presenter, which reports back to getRsvpCallback or RsvpError, and those open a
 * result dialog or an event-changed dialog. Sign-in, marking the event read and marking it
 * cancelled call the network from here directly. onBackPressed returns a refresh flag, the event
 * id and any checked-in event id to the caller, and it does nothing while the dialog in builder is
 * showing or a cancel request is still running.
 */
package com.alrorex.parent.ui.events;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.bean.event.SetEventReadedBean;
import com.alrorex.parent.bean.notifymessage.MessageMediaBean;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.contract.events.EventDetailContract;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.EventApi;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.presenter.events.EventDetailPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.communication.easeui.utils.AttachmentUtils;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.event.EventsDetailImageAdapter;
import com.alrorex.parent.ui.checkin.ScanQRCodeFailureActivity;
import com.alrorex.parent.ui.more.PopAttachmentNotify;
import com.alrorex.parent.ui.photoviewer.ViewLargeImageActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.ShapeImageView.RoundedImageView;
import com.alrorex.parent.ui.zxing.QRCodeScanActivity;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.PermissionUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.qrcode.EncodingUtils;
import com.alrorex.publicmodel.widget.commontitlebar.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：published event detail
 */
public class EventDetailActivity extends MultistateActivity<EventDetailPresenter> implements EventDetailContract.View {

    /**
     * Intent extra key for the event id; initData reads it and onBackPressed writes the current id
     * back under the same key.
     */
    public static final String EVENT_ID = "eventId";
    /**
     * Intent extra key for the read flag; when the extra is false or missing, loadData sends a
     * read mark for the event.
     */
    public static final String ISREAD = "isread";
    /**
     * Intent extra key for the vote the caller already knows; when present it is the baseline that
     * onBackPressed compares the current choice with.
     */
    public static final String VOTE_VALUE = "voteValue";
    //是否刷新event
    public static final String IS_NOTIFY_EVENT_REFRESH = "isNotifyEventRefresh";

    /**
     * Used only to log the IndexOutOfBoundsException caught by the feedback length watcher.
     */
    private static final String TAG = EventDetailActivity.class.getSimpleName();

    private RecyclerView rvImage;
    /**
     * The list handed to the image adapter in initView; fillData refills it with clear and addAll
     * and then notifies that adapter.
     */
    private List<MultiItemEntity> imageData = new ArrayList<>();
    private EventsDetailImageAdapter imageAdapter;
    private TextView tv_event_title;
    private TextView tv_event_time;
    private TextView tv_event_location;
    private TextView tv_event_content;
    private TextView tv_event_status;
    private RadioButton rb_rsvp_no;
    private RadioButton rb_rsvp_yes;
    private TextView tv_rsvp_time;
    private EditText et_response_content;
    /**
     * The last detail passed to fillData; the submit and link listeners read the id, update time,
     * name and link from it.
     */
    private EventDetailBean mEventDetailBean;
    private TextView tv_attach_count;
    private TextView tv_rsvp_submit;
    private TextView tv_file_name;
    private TextView tv_medias_size;
    private LinearLayout lay_enclosure;
    /**
     * Built in initData and rebuilt on demand by showProgressDialog; it is shown only while
     * SetEventReaded runs.
     */
    private CustomProgressDialog progressDialog;
    private ImageView iv_close_notify;
    private RelativeLayout rl_event_update_notify;
    private TextView tv_time_zone;
    /**
     * event_link
     */
    private TextView tv_event_link;
    private TextView tvWarn;
    private ScrollView event_detail_scrollView;
    /**
     * Starts as the id from the intent, then fillData replaces it with the id in the loaded
     * detail; the QR code, sign-in, read marks and the Back result all use it.
     */
    private String eventId;
    private boolean collectSignatures;
    /**
     * Filled by a scanner result of type 1 or by the signature screen (request code 101); it stays
     * null if neither returns, and onBackPressed passes it on as "checkedInEventId".
     */
    private String checkedInEventId;
    /**
     * Holds the most recent result or event-changed dialog; onBackPressed does nothing while it is
     * showing.
     */
    private Dialog builder;
    /**
     * 附件
     */
    private List<EventDetailBean.AnnexMediasBean> annexMedias;
    /**
     * Filled from the same getMedias list as imageData, so an adapter position points to the same
     * item here when the viewer list is built.
     */
    private List<EventDetailBean.MediasBean> mMediasBeanList = new ArrayList<>();//用来传递放大图片的集合
    private boolean isPoll = false;//是否是vote
    private boolean isUpdate = false;//event是否有更新（有更新状态提示，没有消失）
    private boolean isEventChangeCanceled = false;//event是否被取消
    /**
     * Set when the cancelled-event read request starts and cleared in both of its handlers; while
     * it is true, onBackPressed ignores Back.
     */
    private boolean isCanClickBack = false;//详情是否正在请求接口设置到取消，如果正在请求，键盘不能点击返回（只能到请求接口完再执行返回）
    private boolean isHaveRead;//通知是否是已读状态

    /**
     * Created in initData; only setEventRead uses it.
     */
    Repository repository;
    private LinearLayout llQrCode;//生成二维码的布局
    /**
     * Null until createQRCode runs, which fillData does only when the detail asks for a QR code;
     * that is also the only case in which fillData shows the QR row.
     */
    private Bitmap qrCodeBitmap;//二维码图片
    private String eventTitle;
    /**
     * Baseline vote for the Back result: the intent value, or else the choice restored by the
     * first fillData.
     */
    private String voteValue;
    private LinearLayout ll_response_content;
    //翻译接口
    List<TranslateBody.TranslateMessageInfoBean> texts = new ArrayList<>();
    /**
     * Set by TranslateTextSuccess and cleared by recoveryTranslateText; the translate button reads
     * it to choose between restoring and translating.
     */
    private boolean translate = false;//点击翻译就是true

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because loadData needs eventId and the presenter; the views are
        // bound before the request so fillData can use them when the response arrives.
        initData();
        initView();
        loadData();
        // Shows the base class's loading state while the detail request runs.
        showLoadingView();
        setOnClickListener();
    }

    /**
     * 点击事件
     */
    private void setOnClickListener() {
        // Submits a vote only when Yes or No is checked; otherwise a toast asks for a choice. The
        // request carries the typed feedback, a read flag and the update time of the loaded
        // detail, and the presenter answers through getRsvpCallback or RsvpError.
        tv_rsvp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getSelectYesOrNo())) {
                    SubmitRsvpService.RequestValues values = new SubmitRsvpService.RequestValues();
                    values.setEventId(mEventDetailBean.getId());
                    values.setFeedBack(et_response_content.getText().toString());
                    // "Vote" marks a poll answer; submitRsvp uses "SignIn" on the same request
                    // type for check-in.
                    values.setType("Vote");
                    values.setIsRead(true);
                    values.setUpdateTime(mEventDetailBean.getUpdateTime());
                    values.setVote(getSelectYesOrNo());
                    mPresenter.submitRsvpToNet(values);
                } else {
                    ToastUtils.showToast(EventDetailActivity.this, getResources().getString(R.string.null_rsvp_toast));
                }
            }
        });
        // setAttachment makes this row visible when the detail has at least one attachment.
        lay_enclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindows();
            }
        });

        // The feedback box takes focus and opens the keyboard only for a poll that already has Yes
        // or No checked, in line with setIsPollStatue keeping the field disabled until then.
        ll_response_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPoll && (rb_rsvp_yes.isChecked() || rb_rsvp_no.isChecked())) {
                    setCursor(et_response_content);
                }
            }
        });

        // Same rule as the wrapper above, so a tap on the text field itself behaves the same way.
        et_response_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPoll && (rb_rsvp_yes.isChecked() || rb_rsvp_no.isChecked())) {
                    setCursor(et_response_content);
                }
            }
        });

        // Hides the update banner for now; setTextContent shows it again whenever it runs with
        // isUpdate set.
        iv_close_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_event_update_notify.setVisibility(View.GONE);
            }
        });
        // Picking an answer in a poll unlocks the feedback box, as the checked branch of
        // setIsPollStatue does. The scroll is posted so it runs after the current layout pass and
        // brings the feedback box and the submit button into view.
        rb_rsvp_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPoll) {
                    ll_response_content.getBackground().setAlpha(255);
                    et_response_content.setEnabled(true);
                    et_response_content.setFocusable(true);
                }
                event_detail_scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        event_detail_scrollView.fullScroll(View.FOCUS_DOWN);// scrollView滚动到底部
                    }
                });

            }
        });
        // Same as the Yes handler: it unlocks feedback for a poll and scrolls to the bottom after
        // layout.
        rb_rsvp_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPoll) {
                    ll_response_content.getBackground().setAlpha(255);
                    et_response_content.setEnabled(true);
                    et_response_content.setFocusable(true);
                }
                event_detail_scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        event_detail_scrollView.fullScroll(View.FOCUS_DOWN);// scrollView滚动到底部
                    }
                });
            }
        });
        // Caps the feedback at limitSeqCount characters. When an insertion pushes the text over
        // the cap, onTextChanged keeps the first 1000 characters and afterTextChanged shows a
        // toast and replaces the text with them. Example: 995 characters plus a 10-character paste
        // gives 1005, so the text becomes the first 1000 characters and the last 5 are dropped.
        // The setText call fires the watcher again, but at 1000 characters nothing is cut a second
        // time.
        et_response_content.addTextChangedListener(new TextWatcher() {

            private int limitSeqCount = 1000;
            private CharSequence beforeSeq;
            private CharSequence afterSeq;
            private int afterStart;
            private int afterCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length the text will have after the change, e.g. 998 characters with count 0 and
                // after 5 gives 1003.
                int afterLength = s.length() + (after - count);
                if (afterLength > limitSeqCount) {
                    beforeSeq = s.subSequence(start, start + count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that adds more characters than it removes can push the text past
                // the cap, so other edits are not recorded.
                if (count > before) {
                    int afterLength = s.length();
                    if (afterLength > limitSeqCount) {
                        this.afterStart = start;
                        this.afterCount = count;
                        this.afterSeq = s.subSequence(0, limitSeqCount);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limitSeqCount) {
                    /* **********编辑框字数超限制   Toast提示 ************* */
                    ToastShowHelper.showToast(getResources().getString(R.string.edit_text_length_limit), true, false);
                    // If replacing the text throws IndexOutOfBoundsException, the exception is
                    // logged and the over-long text stays in the field.
                    try {
                        et_response_content.setText(afterSeq);
                    } catch (IndexOutOfBoundsException e) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }

                }
            }
        });
        // Opens the event link in the in-app web view, passing the event name as "name" and the
        // link as "url".
        tv_event_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventDetailActivity.this, EventWebViewActivity.class);
                intent.putExtra("name", mEventDetailBean.getName());
                intent.putExtra("url", mEventDetailBean.getLink());
                startActivity(intent);
            }
        });
        // Shows the generated QR code with the event title; confirming the dialog sends a sign-in
        // request for the current eventId.
        llQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showIdentifyTheQRCode(EventDetailActivity.this,eventTitle,qrCodeBitmap, new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String content) {
                       //请求接口
                        submitRsvp(eventId);
                    }
                });

            }
        });
    }

    /**
     * 请求网络签到
     *
     * @param eventID event的ID
     */
    private void submitRsvp(String eventID) {
        // Sends a "SignIn" request for the given id, stamped with the device's local time to the
        // millisecond. On success, a null bean is ignored; a bean that needs signatures opens the
        // signature screen with request code 101; otherwise a non-null message opens the scan
        // failure screen. A bean with neither shows nothing.
        SubmitRsvpService.RequestValues values = new SubmitRsvpService.RequestValues();
        values.setEventId(eventID);
        values.setLocalTime(DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS"));
        values.setType("SignIn");
        values.setIsSignIn(true);
        HttpFactory.getInstance().initHttp(Api.class).submitRsvp(values)
                .compose(RxSchedulers.<RsvpResultBean>compose())
                .subscribe(new ProgressDialogObserver<RsvpResultBean>(context) {
                    // A timeout and a general error both show the same network error toast.
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(EventDetailActivity.this, getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(EventDetailActivity.this, getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void success(RsvpResultBean bean) {
                        if (bean == null){
                            return;
                        }
                        if (bean.isHaveSignatures()) {
                            Intent intent = new Intent(EventDetailActivity.this, EventSignatureActivity.class);
                            // The signature screen gets the event id from the server's user entry,
                            // not the local eventId.
                            intent.putExtra("eventId", bean.getEventUserEntity().getEventId());
                            // Request code 101 is matched in onActivityResult, which reads the
                            // event id the signature screen returns.
                            startActivityForResult(intent, 101);
                            return;
                        }
                        if (bean.getMessage()!=null){
                            Intent intent = new Intent(EventDetailActivity.this, ScanQRCodeFailureActivity.class);
                            intent.putExtra("errorCode",bean);
                            intent.putExtra("typeScan","event");
                            startActivity(intent);
                        }

                    }
                }
                );

    }

    /**
     * 创建二维码
     *
     * @param contentString 二维码内容，即event的ID
     */
    private void createQRCode(String contentString) {
        // The value of R.dimen.int_650, read as a float and cut to an int, is used for both width
        // and height, so the bitmap is square. The event id is the encoded content, and the
        // launcher icon bitmap is passed along with it.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.int_650, typedValue, true);
        int width = (int) typedValue.getFloat();
        qrCodeBitmap = EncodingUtils.createQRCode(contentString, width, width, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // May be null when the caller passes no id; fillData later replaces it with the id from
        // the loaded detail.
        eventId = getIntent().getStringExtra(EVENT_ID);
        voteValue = getIntent().getStringExtra(VOTE_VALUE);
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(EventDetailActivity.this);
        }
        // Defaults to false, so a caller that leaves out the extra causes a read mark to be sent.
        isHaveRead = getIntent().getBooleanExtra(ISREAD, false);
        repository = new Repository(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        //image
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        // Two-column image grid with nested scrolling off, so the grid scrolls with the outer
        // ScrollView instead of on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.setNestedScrollingEnabled(false);
        // Screens 900 wide or narrower get 200 pixels of right padding; e.g. a width of 720 leaves
        // 520 for the two columns, about 260 each.
        if (ScreenUtils.getScreenWidth(EventDetailActivity.this) <= 900) {
            rvImage.setPadding(0, 0, 200, 0);
        }
        imageAdapter = new EventsDetailImageAdapter(EventDetailActivity.this, imageData);
        // Turns every media item into a NotePicBean and opens the viewer at the tapped position;
        // with no media, a tap does nothing.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMediasBeanList != null && mMediasBeanList.size() > 0) {
                    ArrayList<NotePicBean> notePicList = new ArrayList<>();
                    for (int i = 0; i < mMediasBeanList.size(); i++) {
                        EventDetailBean.MediasBean mediasBean = mMediasBeanList.get(i);
                        NotePicBean notePicBean = new NotePicBean(mediasBean.getId(), mediasBean.getPublic_url(), mediasBean.getFileType());
                        notePicList.add(notePicBean);
                    }
                    Intent intent = new Intent();
                    intent.setClass(EventDetailActivity.this, ViewLargeImageActivity.class);
                    intent.putExtra("initialPosition", position);
                    intent.putParcelableArrayListExtra("photoList", notePicList);
                    startActivity(intent);
                }
            }
        });
        rvImage.setAdapter(imageAdapter);

        //detail
        tv_event_title = (TextView) findViewById(R.id.tv_event_title);
        tv_event_time = (TextView) findViewById(R.id.tv_event_time);
        tv_time_zone = (TextView) findViewById(R.id.tv_time_zone);
        tv_event_location = (TextView) findViewById(R.id.tv_event_location);
        tv_event_content = (TextView) findViewById(R.id.tv_event_content);
        tv_event_status = (TextView) findViewById(R.id.tv_event_status);
        rl_event_update_notify = (RelativeLayout) findViewById(R.id.rl_event_update_notify);
        // An alpha of 54 out of 255 draws the update banner background at about a fifth of full
        // opacity.
        rl_event_update_notify.getBackground().setAlpha(54);
        iv_close_notify = (ImageView) findViewById(R.id.iv_close_notify);
        tv_event_link = (TextView) findViewById(R.id.tv_event_link);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing;
        // that is why the next line turns it back on.
        tv_event_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_event_link.getPaint().setAntiAlias(true);//抗锯齿

        //rsvp
        rb_rsvp_no = (RadioButton) findViewById(R.id.rb_rsvp_no);
        rb_rsvp_yes = (RadioButton) findViewById(R.id.rb_rsvp_yes);
        tv_rsvp_time = (TextView) findViewById(R.id.tv_rsvp_time);
        et_response_content = (EditText) findViewById(R.id.et_response_content);
        // Keeps the feedback box from holding focus when the screen opens.
        et_response_content.clearFocus();

        tv_rsvp_submit = (TextView) findViewById(R.id.tv_rsvp_submit);

        //attach
        tv_attach_count = (TextView) findViewById(R.id.tv_attach_count);
        tv_file_name = (TextView) findViewById(R.id.tv_file_name);
        tv_medias_size = (TextView) findViewById(R.id.tv_medias_size);
        lay_enclosure = (LinearLayout) findViewById(R.id.lay_enclosure);
        ll_response_content = (LinearLayout) findViewById(R.id.ll_response_content);

        event_detail_scrollView = (ScrollView) findViewById(R.id.event_detail_scrollView);
        tvWarn = findViewById(R.id.tv_warn);
        //二维码
        llQrCode = findViewById(R.id.ll_qr_code);
    }


    @Override
    public void loadData() {
        // Also runs again from the event-changed dialog; isHaveRead is never updated, so each
        // reload of an event opened unread sends another read mark.
        mPresenter.getEventDetailFromNet(eventId, true);
        if (!isHaveRead) {
            setEventRead(eventId);
        }

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        // The left icon goes back through onBackPressed, the first right icon opens the scanner
        // and the second translates; the translate icon is set only when the account has
        // translation enabled.
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getResources().getString(R.string.event_detail));
        titleBar.getIvRight1().setImageResource(R.drawable.icon_scan_grey3);
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            titleBar.getIvRight2().setImageResource(R.drawable.icon_translate_black);
        }
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                onBackPressed();
            }

            @Override
            public void rightClick1() {
                super.rightClick1();
                // From API 23 the camera permission is checked at runtime: with nothing missing
                // the scanner opens, otherwise the missing permissions are requested with code 7,
                // which onRequestPermissionsResult handles. Older versions go straight to the
                // scanner.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionSize = PermissionUtils.checkCameraPermissionOnly(EventDetailActivity.this).size();
                    if (permissionSize == 0) {
                        startQRCode();
                    } else {
                        String[] permission = PermissionUtils.checkCameraPermissionOnly(EventDetailActivity.this).toArray(new String[PermissionUtils.checkCameraPermissionOnly(EventDetailActivity.this).size()]);
                        requestPermissions(permission, 7);
                    }
                } else {
                    startQRCode();
                }
            }

            @Override
            public void rightClick2() {
                super.rightClick2();
                // Toggles translation: a translated screen gets its saved originals back;
                // otherwise the current texts are captured and sent with the user's saved target
                // language.
                if (translate) {
                    recoveryTranslateText();
                } else {
                    //请求翻译接口
                    String translateLanguage = UserDataSPHelper.getTranslateLanguage();
                    mPresenter.getTranslateText(translateLanguage, getTranslateText());
                }
            }
        });
    }

    @Override
    protected EventDetailPresenter initPresenter() {
        // context is supplied by the base activity.
        return new EventDetailPresenter(context);
    }

    /**
     * loadSuccessView
     *
     * @param mEventDetailBean 数据源
     */
    @Override
    public void fillData(EventDetailBean mEventDetailBean) {
        // annexMedias is reset before the null check, so a null detail leaves it as an empty list
        // and every view unchanged.
        annexMedias = new ArrayList<>();
        if (mEventDetailBean == null) {
            return;
        }
        //保存eventID
        this.eventId = mEventDetailBean.getId();
        this.eventTitle = mEventDetailBean.getName();
        //eventId是否需要签名
        collectSignatures = mEventDetailBean.isCollectSignatures();
        //是否需要生成二维码
        if (mEventDetailBean.isPushQRCode()) {
            llQrCode.setVisibility(View.VISIBLE);
            createQRCode(mEventDetailBean.getId());
        } else {
            llQrCode.setVisibility(View.GONE);
        }

        this.mEventDetailBean = mEventDetailBean;
        imageData.clear();
        // Both lists are filled from the same getMedias list, so grid positions and viewer
        // positions stay aligned.
        imageData.addAll(mEventDetailBean.getMedias());
        mMediasBeanList.clear();
        mMediasBeanList.addAll(mEventDetailBean.getMedias());
        annexMedias = mEventDetailBean.getAnnexMedias();
        imageAdapter.notifyDataSetChanged();
        isPoll = mEventDetailBean.isPoll();
        // Order matters: the server's vote is checked first, so the baseline below reflects it,
        // and setIsPollStatue then sees whether a choice exists before it unlocks the feedback
        // box.
        setVoteStatue(mEventDetailBean.getVote());
        // The vote of the first load is what Back compares against, unless the caller passed one.
        if (voteValue == null) voteValue = getSelectYesOrNo();
        setIsPollStatue(isPoll);
        setTextContent(mEventDetailBean);
        // Before this, setTextContent has written the server text into the views, so a translation
        // started next captures untranslated strings.
        setAttachment(annexMedias);

        //翻译
        String translateLanguage = UserDataSPHelper.getTranslateLanguage();
        // Translates automatically when the account has translation enabled, using the same call
        // as the title bar button.
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            mPresenter.getTranslateText(translateLanguage, getTranslateText());
        }
    }

    @Override
    public void getRsvpCallback(RsvpResultBean isSuccess) {
        // A remind with an index above 0 means the event changed, and the event-changed dialog is
        // shown; any other result shows the success or failure dialog according to isSuccess.
        if (isSuccess.getRemind() != null && isSuccess.getRemind().getIndex() > 0) {
            showEventChangeDialog(isSuccess.getRemind());
        } else {
            showDialog(isSuccess.isSuccess());
        }
    }

    @Override
    public void RsvpError() {
        // Any vote failure reported by the presenter shows the failure dialog.
        showDialog(false);
    }

    @Override
    public void TranslateTextSuccess(TranslateInfo info) {
        // Translations come back in the order getTranslateText sent them: title, location, content
        // and an optional warning, so at least three are expected.
        tv_event_title.setText(info.getTranslations().get(0));
        tv_event_location.setText(info.getTranslations().get(1));
        tv_event_content.setText(info.getTranslations().get(2));
        if (info.getTranslations().size() > 3) {
            tvWarn.setText(info.getTranslations().get(3));
        }
        translate = true;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
    }


    /**
     * Refills the shared texts list from the views, trimmed, with exactly four entries, and
     * returns that same list; calling it while translated text is on screen would replace the
     * saved originals.
     */
    public List<TranslateBody.TranslateMessageInfoBean> getTranslateText() {
        texts.clear();
        texts.add(new TranslateBody.TranslateMessageInfoBean(tv_event_title.getText().toString().trim()));
        texts.add(new TranslateBody.TranslateMessageInfoBean(tv_event_location.getText().toString().trim()));
        texts.add(new TranslateBody.TranslateMessageInfoBean(tv_event_content.getText().toString().trim()));
        texts.add(new TranslateBody.TranslateMessageInfoBean(tvWarn.getText().toString().trim()));
        return texts;
    }


    /**
     * Restores the views from texts and shows the untranslated icon again; it relies on
     * getTranslateText having filled texts before.
     */
    public void recoveryTranslateText() {
        translate = false;
        tv_event_title.setText(texts.get(0).getMessage());
        tv_event_location.setText(texts.get(1).getMessage());
        tv_event_content.setText(texts.get(2).getMessage());
        if (texts.size() > 3) {
            tvWarn.setText(texts.get(3).getMessage());
        }
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_black);
    }

    /**
     * 是否是vote
     *
     * @param is true:vote
     */
    private void setIsPollStatue(boolean is) {
        DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS");
        // Without a poll, both answers, the feedback box and the submit button are disabled and
        // drawn at alpha 125, about half opacity.
        if (!is) {
            //no,yes
            rb_rsvp_yes.setEnabled(false);
            rb_rsvp_yes.getBackground().setAlpha(125);
            rb_rsvp_no.setEnabled(false);
            rb_rsvp_no.getBackground().setAlpha(125);

            //et
            et_response_content.setEnabled(false);
            ll_response_content.getBackground().setAlpha(125);
            et_response_content.setFocusable(false);

            //submit
            tv_rsvp_submit.getBackground().setAlpha(125);
            tv_rsvp_submit.setEnabled(false);
            tv_rsvp_submit.setFocusable(false);
            tv_rsvp_submit.setKeyListener(null);

        } else {
            //no,yes
            rb_rsvp_yes.setEnabled(true);
            rb_rsvp_yes.getBackground().setAlpha(255);
            rb_rsvp_no.setEnabled(true);
            rb_rsvp_no.getBackground().setAlpha(255);

            if (!rb_rsvp_no.isChecked() && !rb_rsvp_yes.isChecked()) {
                //et
                et_response_content.setEnabled(false);
                ll_response_content.getBackground().setAlpha(125);
                et_response_content.setFocusable(false);

            } else {
                ll_response_content.getBackground().setAlpha(255);
                //et
                et_response_content.setEnabled(true);
                et_response_content.setFocusable(true);
            }


            //submit
            tv_rsvp_submit.getBackground().setAlpha(255);

        }
    }

    /**
     * 是否点击过yes/no
     *
     * @param list vote
     */
    private void setVoteStatue(List<EventDetailBean.VoteBean> list) {
        // Checks Yes or No for each vote entry whose value is 1, matching names
        // case-insensitively; e.g. [Yes=1, No=0] checks Yes. Other entries are ignored and nothing
        // is unchecked, so on a reload an earlier check stays.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getValue() == 1) {
                    if (list.get(i).getName().equalsIgnoreCase("Yes")) {
                        rb_rsvp_yes.setChecked(true);
                    } else if (list.get(i).getName().equalsIgnoreCase("No")){
                        rb_rsvp_no.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * 设置布局
     */
    private void setTextContent(EventDetailBean mEventDetailBean) {
        //event title
        tv_event_title.setText(mEventDetailBean.getName());
        // Each field the server flags as updated is drawn red and sets isUpdate; unchanged fields
        // keep their normal black or gray.
        if (mEventDetailBean.getUpdateParameter().isName()) {
            tv_event_title.setTextColor(ContextCompat.getColor(this, R.color.red_ff5d4d));
            isUpdate = true;
        } else {
            tv_event_title.setTextColor(ContextCompat.getColor(this, R.color.black_131313));
        }
        //event time
        tv_event_time.setText(DateAndTimeUtility.changeDataFromService2(mEventDetailBean.getFromAtLocal())
                + "-" + DateAndTimeUtility.changeDataFromService2(mEventDetailBean.getToAtLocal()));
        //当前手机时区
        String localTimeZone;
        // An offset with a minus sign is shown as it is; anything else gets a plus, e.g. "-05:00"
        // stays and "08:00" becomes "(UTC +08:00)".
        if (DateAndTimeUtility.getCurrentTimeZone().contains("-")) {
            localTimeZone = DateAndTimeUtility.getCurrentTimeZone();
        } else {
            localTimeZone = "+" + DateAndTimeUtility.getCurrentTimeZone();
        }
        tv_time_zone.setText("(UTC " + localTimeZone + ")");

        // A change to either the start or the end marks the whole time range red.
        if (mEventDetailBean.getUpdateParameter().isFrom() || mEventDetailBean.getUpdateParameter().isTo()) {
            tv_event_time.setTextColor(ContextCompat.getColor(this, R.color.red_ff5d4d));
            isUpdate = true;
        } else {
            tv_event_time.setTextColor(ContextCompat.getColor(this, R.color.gray_5C5C5C));
        }
        //event location
        tv_event_location.setText(mEventDetailBean.getLocation());
        if (mEventDetailBean.getUpdateParameter().isLocation()) {
            tv_event_location.setTextColor(ContextCompat.getColor(this, R.color.red_ff5d4d));
            isUpdate = true;
        } else {
            tv_event_location.setTextColor(ContextCompat.getColor(this, R.color.gray_5C5C5C));
        }
        //event content
        tv_event_content.setText(mEventDetailBean.getPayload());
        //链接 link
        if (!TextUtils.isEmpty(mEventDetailBean.getLink())) {
            tv_event_link.setText(mEventDetailBean.getLink());
        }

        if (mEventDetailBean.getUpdateParameter().isPayload()) {
            tv_event_content.setTextColor(ContextCompat.getColor(this, R.color.red_ff5d4d));
            isUpdate = true;
        } else {
            tv_event_content.setTextColor(ContextCompat.getColor(this, R.color.black_131313));
        }

        // isUpdate is only ever set to true in this class, so once one field has been flagged the
        // banner shows on every later fill.
        if (isUpdate) {
            rl_event_update_notify.setVisibility(View.VISIBLE);
        } else {
            rl_event_update_notify.setVisibility(View.GONE);
        }

        //rsvp time
        tv_rsvp_time.setText(getResources().getString(R.string.event_title_please_rsvp) + DateAndTimeUtility.changeDataFromService2(mEventDetailBean.getFromAtCheck()));

        //active status
        if (!TextUtils.isEmpty(mEventDetailBean.getStatue()) && "Ended".equalsIgnoreCase(mEventDetailBean.getStatue())) {
            tv_event_status.setVisibility(View.VISIBLE);
            tv_event_status.setText(getResources().getString(R.string.event_status_ended));

            tv_event_status.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_grey_bdbdbd_radius3));
        } else {
            tv_event_status.setVisibility(View.GONE);
        }

        // Feedback is filled in only when the server has some, so an empty server value leaves
        // what is already in the box.
        if (!TextUtils.isEmpty(mEventDetailBean.getFeedBack())) {
            et_response_content.setText(mEventDetailBean.getFeedBack());
        }

    }

    /**
     * 设置附件数量
     *
     * @param annexMedias annexMedias
     */
    private void setAttachment(List<EventDetailBean.AnnexMediasBean> annexMedias) {
        // Shows the count and the first file's name and type icon, e.g. 3 attachments give "3 "
        // plus the attachment label. With no attachments the row's visibility is left unchanged.
        if (annexMedias != null && annexMedias.size() > 0) {
            lay_enclosure.setVisibility(View.VISIBLE);
            tv_medias_size.setText(annexMedias.size() + " " + getResources().getString(R.string.attachment));
            tv_file_name.setText(AttachmentUtils.setAnnexName(annexMedias.get(0).getFileName(), annexMedias.size()));
            tv_file_name.setCompoundDrawables(AttachmentUtils.setDrawableLeft(this, AttachmentUtils.getResIcon(annexMedias.get(0).getFileType())), null, null, null);
        }
    }

    /**
     * show popupwindow
     */
    private void showPopWindows() {
        // Turns each attachment into a MessageMediaBean for the popup, shows it centred on the
        // root view and dims the window to 0.4; the dismiss listener sets the alpha back to 1.
        ArrayList<MessageMediaBean> mediaBeenList = new ArrayList<>();
        for (int i = 0; i < annexMedias.size(); i++) {
            EventDetailBean.AnnexMediasBean annexMediasBean = annexMedias.get(i);
            MessageMediaBean bean = new MessageMediaBean(annexMediasBean.getFileName(), annexMediasBean.getFileType(), annexMediasBean.getSize(), annexMediasBean.getPublic_url(), annexMediasBean.getSnapshot_url());
            mediaBeenList.add(bean);
        }
        PopAttachmentNotify detailsPop = new PopAttachmentNotify(this, mediaBeenList);
        detailsPop.showAtLocation(lay_enclosure.getRootView(), Gravity.CENTER, 0, 0);
        darkenBackground(0.4f);
        //adjust background alpha when popupWindow dismissed
        detailsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.f);
            }
        });

    }

    /**
     * 改变屏幕亮度
     */
    private void darkenBackground(Float bgcolor) {
        // Sets the whole window's alpha; FLAG_DIM_BEHIND is added on each call and never cleared,
        // so only the alpha restores the normal look.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 打开扫一扫界面
     */
    private void startQRCode() {
        Intent intent = new Intent(EventDetailActivity.this, QRCodeScanActivity.class);
        // The scanner's result comes back through onActivityResult under QR_REQUEST_CODE.
        startActivityForResult(intent, RequestOrResultCodeConstant.QR_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no data or extras the scanner result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner (188) returns the event id it signed in to; code 101 comes from the
        // signature screen.
        if (requestCode == RequestOrResultCodeConstant.QR_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Only result type 1 records an event id; any other type leaves checkedInEventId
            // unchanged.
            if (bundle.getInt("result_type") == 1) {
                checkedInEventId = bundle.getString("result_string");
            } else {
                bundle.getInt("result_type");
            }

        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            //eventID
            checkedInEventId = data.getStringExtra("eventId");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 7 matches the request made from the scan button; permissions are checked again
        // through PermissionUtils instead of grantResults, and a denial does nothing.
        if (requestCode == 7) {
            int permissionSize = PermissionUtils.checkCameraPermissionOnly(this).size();
            if (permissionSize == 0) {
                startQRCode();
            }
        }
    }


    /**
     * 打开dialog界面
     */
    private void showDialog(boolean isSuccess) {
        // Each call builds a new dialog and stores it in builder, which onBackPressed checks.
        // Success keeps the layout's look with the success texts; failure swaps in the error
        // header and red title text.
        builder = new Dialog(EventDetailActivity.this, R.style.dialog);
        builder.setContentView(R.layout.dialog_rsvp_success);

        ImageView iv_dismiss_dialog = (ImageView) builder.findViewById(R.id.iv_dismiss_dialog);
        RelativeLayout rl_dialog_top_view = (RelativeLayout) builder.findViewById(R.id.rl_dialog_top_view);
        TextView tv_success = (TextView) builder.findViewById(R.id.tv_success);
        TextView tv_dialog_tip = (TextView) builder.findViewById(R.id.tv_dialog_tip);
        if (isSuccess) {
            tv_success.setText(R.string.event_rsvp_dialog_success);
            tv_dialog_tip.setText(R.string.event_rsvp_dialog_success_tip);

        } else {
            rl_dialog_top_view.setBackground(ContextCompat.getDrawable(this, R.drawable.event_image_dialog_top_error));
            tv_success.setText(R.string.event_rsvp_dialog_error);
            tv_dialog_tip.setText(R.string.event_rsvp_dialog_error_tip);
            tv_success.setTextColor(ContextCompat.getColor(this, R.color.red_ff5d4d));
        }

        iv_dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first matters: onBackPressed returns early while builder is showing,
                // so the screen closes only after the dialog is gone.
                builder.dismiss();
                onBackPressed();
            }
        });

        // Tapping outside cancels the dialog, and the cancel listener also leaves the screen
        // through onBackPressed.
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        builder.show();
    }

    /**
     * show event update dialog
     *
     * @param remind remind
     */
    private void showEventChangeDialog(RsvpResultBean.RemindBean remind) {
        // A cancelled state is recognised in three spellings, case-insensitively; any other state
        // counts as a plain change.
        if (remind.getState().equalsIgnoreCase("Canceled") || remind.getState().equalsIgnoreCase("Cancelado") || remind.getState().equalsIgnoreCase("取消")) {
            isEventChangeCanceled = true;
        }
        builder = new Dialog(EventDetailActivity.this, R.style.dialog);
        builder.setContentView(R.layout.dialog_rsvp_event_changed);

        RoundedImageView iv_event_img = (RoundedImageView) builder.findViewById(R.id.iv_event_img);
        TextView tv_event_title = (TextView) builder.findViewById(R.id.tv_event_notify_title);
        TextView tv_event_notify_content = (TextView) builder.findViewById(R.id.tv_event_notify_content);
        TextView tv_enter_event_detail = (TextView) builder.findViewById(R.id.tv_enter_event_detail);

        // Fills the dialog from the remind data; empty remind text gives empty content instead of
        // parsing null HTML.
        ImageLoaderUtil.getImageLoader().displayImage(remind.getCoverUrl(), iv_event_img, ImageLoaderUtil.createListPicDisplayImageOptions());
        tv_event_title.setText(remind.getTitle());
        tv_enter_event_detail.setText(remind.getClick());
        tv_event_notify_content.setText(!TextUtils.isEmpty(remind.getText()) ? Html.fromHtml(remind.getText()) : Html.fromHtml(""));

        tv_enter_event_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a cancelled event, Back is blocked and a cancelled read mark is sent, and
                // its success handler closes the screen; for a changed event the detail is loaded
                // again instead.
                if (isEventChangeCanceled) {
                    isCanClickBack = true;
                    SetEventReaded();
                    builder.dismiss();
                } else {
                    loadData();
                    builder.dismiss();
                }
            }
        });

        // The dialog cannot be cancelled by Back or by tapping outside, so the button is the only
        // way out.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * yes/no
     *
     * @return yes or no
     */
    private String getSelectYesOrNo() {
        // Yes wins if both are checked; an empty string means no choice, which the submit listener
        // rejects.
        if (rb_rsvp_yes.isChecked()) {
            return "Yes";
        } else if (rb_rsvp_no.isChecked()) {
            return "No";
        } else {
            return "";
        }
    }

    /**
     * set focus
     *
     * @param editText editText
     */
    private void setCursor(EditText editText) {
        // The box may have been made non-focusable by setIsPollStatue, so focus in touch mode is
        // enabled again before requesting focus and opening the keyboard.
        editText.setFocusable(true);//点击后触摸获得焦点
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onBackPressed() {
        // The hardware Back key and the title bar's back icon both come here; both are ignored
        // while a dialog is showing or the cancel request is pending.
        if (builder != null && builder.isShowing()) {
            return;
        }
        if (isCanClickBack) {
            return;
        }
        // The baseline and the current choice both fall back to "0" when empty, and they are
        // compared case-insensitively. Example: baseline "Yes" and No now checked gives refresh
        // true; no baseline and no choice gives "0" against "0", so refresh is false unless the
        // event was cancelled.
        if (TextUtils.isEmpty(voteValue)) {
            voteValue = "0";
        }

        String vote = "0";
        if (rb_rsvp_yes.isChecked()) {
            vote = "Yes";
        } else if (rb_rsvp_no.isChecked()) {
            vote = "No";
        }
        Intent intent = new Intent();
        if (!voteValue.equalsIgnoreCase(vote) || isEventChangeCanceled) {
            intent.putExtra("isNotifyEventRefresh", true);
        } else {
            intent.putExtra("isNotifyEventRefresh", false);
        }
        intent.putExtra(EVENT_ID, eventId);
        intent.putExtra("checkedInEventId", checkedInEventId);
        // The result is always RESULT_OK with the event id and the checked-in id, which may be
        // null.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * set event is canceled
     */
    private void SetEventReaded() {
        // Sends the read mark with the state "Canceled" for the current event, and does nothing
        // without an id. Success clears the Back block and leaves through onBackPressed; on
        // failure the block is cleared, the message is shown and the screen stays open.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        showProgressDialog();
        HttpFactory.getInstance().initHttp(EventApi.class).setEventReaded(UrlUtil.setEventReaded(eventId, "Canceled"))
                .compose(RxSchedulers.<SetEventReadedBean>compose())
                .subscribe(new BaseObserver<SetEventReadedBean>() {

                    @Override
                    protected void onHandleSuccess(SetEventReadedBean setEventReadedBean) {
                        dismissProgressDialog();
                        isCanClickBack = false;
                        // The dialog was dismissed right after this request started, so
                        // onBackPressed now passes its checks and returns refresh true because the
                        // event was cancelled.
                        onBackPressed();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        dismissProgressDialog();
                        isCanClickBack = false;
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), msg);

                    }
                });

    }

    /**
     * show loding progress
     */
    private void showProgressDialog() {
        // Recreates the dialog if needed and does not show it twice.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getContext());
        }
        if (!progressDialog.isShowing()) {
            ProgressDialogUtil.showLoading(progressDialog);
        }
    }

    /**
     * dismiss loading progress
     */
    private void dismissProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calls are safe to repeat.
        if (progressDialog != null && progressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(progressDialog);
        }
    }

    /**
     * 设置notify已读
     */
    private void setEventRead(String eventId) {
        // Posts {"noteIds":[eventId],"userId":...,"childId":...} as UTF-8 JSON; with org.json,
        // putting a null value removes that key, so a missing user or child id is left out of the
        // body.
        String userID = GlobalApplication.getInstance().getUserId_2();
        String currentChildH = UserDataSPHelper.getCurrentChildren();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(eventId);
        if (jsonArray.length() == 0) {
            return;
        }
        try {
            jsonObject.put("noteIds", jsonArray);
            jsonObject.put("userId", userID);
            jsonObject.put("childId", currentChildH);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE_JSON1 = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON1, jsonObject.toString());
        // Success needs no action; timeouts, errors and server error messages each show a toast on
        // the application context.
        repository.setNotesRead(body).compose(RxSchedulersHelper.to_Main()).subscribe(new RxBaseObserver<StatusBean>() {
            @Override
            public void timeOut() {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
            }

            @Override
            public void error() {
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
            }

            @Override
            public void success(StatusBean statusBean) {

            }

            @Override
            public void errorMsg(ErrorBean errorBean) {
                super.errorMsg(errorBean);
                ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), errorBean.getError_message());

            }
        });
    }

    @Override
    public int getSuccessView() {
        // Layout the multistate base class shows once the detail has loaded.
        return R.layout.activity_events_detail_start_layout_new;
    }

    @Override
    public void submitEventSignatureSuccess(SubmitEventSignatureService.ResponseValue value) {

    }

}
