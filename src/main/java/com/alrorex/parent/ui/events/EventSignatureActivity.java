/*
 * Lets a user sign for an event on a drawing pad and submit that signature. onCreate reads the
 * event id, sizes the pad and asks the presenter for event details, which come back through
 * fillData. Submitting first renders the drawing to a file on a worker thread, reports back
 * through a main-thread Handler, uploads the file on another worker thread and then asks the
 * presenter to record the sign-in. signId, localPath and rlProgress tie these steps together, and
 * the presenter's submitEventSignatureSuccess or error callback ends the flow.
 */
package com.alrorex.parent.ui.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NotePicBean;
import com.alrorex.parent.bean.event.EventDetailBean;
import com.alrorex.parent.cleanservice.event.SubmitEventSignatureService;
import com.alrorex.parent.contract.events.EventSignatureContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.events.EventSignaturePresenter;
import com.alrorex.parent.support.helper.ChatActivityInterface;
import com.alrorex.parent.support.helper.FileUploadApiHelper;
import com.alrorex.parent.support.helper.MediaJsonRwDataParser;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.DensityUtil;
import com.alrorex.parent.utils.FileUtil;
import com.alrorex.parent.utils.SignatureUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.PaletteView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * @Description 电子签到界面
 */

public class EventSignatureActivity extends MultistateActivity<EventSignaturePresenter> implements EventSignatureContract.View, View.OnClickListener, PaletteView.Callback, Handler.Callback {


    @BindView(R.id.tv_event_title)
    TextView tvEventTitle;
    @BindView(R.id.iv_event_picture)
    ImageView ivEventPicture;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_event_time)
    TextView tvEventTime;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_event_location)
    TextView tvEventLocation;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.paletteview)
    PaletteView paletteview;
    /**
     * Prompt shown over the empty pad; it is hidden on the first touch or when the pad reports a
     * signature, and shown again on clear.
     */
    @BindView(R.id.tv_sign_tip)
    TextView tvSignTip;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Progress overlay shown while saving, uploading or submitting; clear and submit clicks are
     * ignored while it is visible, so a second submit cannot start.
     */
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;

    /**
     * Read from the "eventId" intent extra; when it is empty, no details are loaded.
     */
    private String eventId;
    /**
     * Media id of the uploaded signature image. It stays set after a successful upload, so a
     * retried submit skips saving and uploading and goes straight to the presenter.
     */
    private String signId;
    /**
     * Set only through onIsSignatureBack; submit does nothing while it is false.
     */
    private boolean isSignature;
    private Handler mHandler;
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;
    /**
     * Path of the rendered signature file, written on the save worker thread and deleted after a
     * successful upload.
     */
    private String localPath;
    private FileUploadApiHelper fileUploadApiHelper;
    private NotePicBean picBean;
    /**
     * Link from the event details; after a successful submit, a non-empty link is opened in
     * another app.
     */
    private String eventLink;

    @Override
    public int getSuccessView() {
        return R.layout.activity_event_signature;
    }

    @Override
    protected EventSignaturePresenter initPresenter() {
        return new EventSignaturePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initSignViewSize();
        // Runs last because it reads eventId, which initData sets.
        loadData();
    }

    @Override
    public void loadData() {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        mPresenter.getEventDetailFromNet(eventId, true);
    }

    /**
     * Wires the clear and submit buttons and puts the pad in draw mode with this activity as its
     * callback.
     */
    private void initView() {
        tvClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        paletteview.setMode(PaletteView.Mode.DRAW);
        paletteview.setCallback(this);
        paletteview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the pad still get the event and draw; the listener only
                // hides the tip on ACTION_DOWN.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvSignTip.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * 设置签名View尺寸
     */
    private void initSignViewSize() {
        // The cast assumes rlSign sits in a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlSign.getLayoutParams();
        // The pad is display width minus 20 dp wide and half that tall; for example, a 1080 px
        // display where 20 dp is 60 px gives 1020 × 510.
        int width = DensityUtil.getDisplayWidth(context) - DensityUtil.dip2px(context, 20);
        params.width = width;
        params.height = (int)(width * 0.5);
        rlSign.setLayoutParams(params);
    }

    private void initData() {
        // Built on the main thread during onCreate, so save results posted from the worker thread
        // are handled in handleMessage on the main thread.
        mHandler = new Handler(this);
        fileUploadApiHelper = FileUploadApiHelper.getInstance();
        eventId = getIntent().getStringExtra("eventId");
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getIvLeft().setImageResource(R.drawable.plg_back);
        commonTitleBar.getTvTitleName().setText(getString(R.string.event_check_in));
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.white));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }


    @Override
    public void fillData(EventDetailBean bean) {
        if(bean == null) return;
        eventLink = bean.getLink();
        if(bean.getMedias().size() < 1){
            ivEventPicture.setImageResource(R.drawable.icon_logo_us);
        }else{
            Glide.with(context)
                    .load(bean.getMedias().get(0).getPublic_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.get_image_failed)
                    .into(ivEventPicture);
        }
        tvEventTitle.setText(bean.getName());
        // Shows the local start and end times joined by "-".
        tvEventTime.setText(DateAndTimeUtility.changeDataFromService2(bean.getFromAtLocal())
                + "-" + DateAndTimeUtility.changeDataFromService2(bean.getToAtLocal()));
        tvEventLocation.setText(bean.getLocation());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing wipes the drawing, shows the tip again and greys the submit button.
            case R.id.tv_clear:
                if (rlProgress.getVisibility() == View.VISIBLE) return;
                paletteview.clear();
                tvSignTip.setVisibility(View.VISIBLE);
                tvSubmit.setBackgroundResource(R.drawable.bg_btn_add_inkind_save_grey);
                break;
            case R.id.tv_submit:
                if (rlProgress.getVisibility() == View.VISIBLE) return;
                if(!isSignature) return;
                rlProgress.setVisibility(View.VISIBLE);
                // With no signId yet, the drawing must be saved and uploaded first; otherwise the
                // earlier upload is reused.
                if (TextUtils.isEmpty(signId)) {
                    savePicToCacheFile();
                } else {
                    mPresenter.submitEventSignature(eventId, signId, "SignIn", true);
                }
                break;
        }
    }

    /**
     * Runs on the main thread after a successful save. It wraps the file as a private picture with
     * the stroke positions from the pad and uploads it on a worker thread.
     */
    public void submitSignature() {
        picBean = new NotePicBean(localPath);
        picBean.setPrivateFile(true);
        picBean.setPaintLocationMap(paletteview.getPaintLocationBeans());
        Runnable uploadRunnable = new Runnable() {
            @Override
            public void run() {
                // The upload helper is called from a worker thread that gets its own Looper;
                // Looper.loop blocks this thread until a callback quits it.
                Looper.prepare();
                final Looper uploadLooper = Looper.myLooper();
                fileUploadApiHelper.postPicMedialiuxing(picBean, new ChatActivityInterface() {

                    @Override
                    public void onRequestSuc(int code, Response response) {
                        // Quitting the worker's Looper lets Looper.loop return, so the upload
                        // thread can end.
                        uploadLooper.quit();
                        FileUtil.deleteSingleFile(localPath);
                        String idAndUrl[] = new String[0];
                        // With no body, the method returns here while the progress overlay stays
                        // visible.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            idAndUrl = MediaJsonRwDataParser.getMediaIdAndUrl(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Views may only be touched on the main thread, so hiding the overlay
                            // is posted there.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    rlProgress.setVisibility(View.GONE);
                                }
                            });
                            return;
                        }
                        // Parsing succeeded here, so idAndUrl holds the parsed media id and url.
                        signId = idAndUrl[0];
                        mPresenter.submitEventSignature(eventId, signId, "SignIn", true);
                    }

                    @Override
                    public void onRequestFail(int code, String message) {
                        uploadLooper.quit();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                rlProgress.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                Looper.loop();
            }
        };
        // A new pool is built for this single upload, with 5 core threads, a maximum of 200, a
        // queue of 1024 and AbortPolicy.
        ThreadFactory uploadMediaNamedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("in-kind-upload-media-pool")
                .build();
        ExecutorService uploadMediaPool = new ThreadPoolExecutor(5,
                200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                uploadMediaNamedThreadFactory, new ThreadPoolExecutor.AbortPolicy());

        uploadMediaPool.execute(uploadRunnable);
        // shutdown still runs the task already queued and then lets the pool's threads end.
        uploadMediaPool.shutdown();
    }

    /**
     * Renders the pad to a bitmap and saves it off the main thread. SignatureUtils.saveImage
     * returns null on failure, which becomes MSG_SAVE_FAILED; a path becomes MSG_SAVE_SUCCESS.
     */
    private void savePicToCacheFile() {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = paletteview.buildBitmap();
                localPath = SignatureUtils.saveImage(bitmap);
                if (localPath != null) {
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                }
            }
        };
        ThreadFactory signatureMediaNamedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("in-kind-signature-pool")
                .build();

        ExecutorService savePicPool = new ThreadPoolExecutor(5,
                200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                signatureMediaNamedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        savePicPool.execute(saveRunnable);
        savePicPool.shutdown();

    }

    @Override
    public void onIsSignatureBack(boolean isSignature) {
        this.isSignature = isSignature;
        if(isSignature){
            tvSignTip.setVisibility(View.GONE);
            tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save));
        }else{
            tvSignTip.setVisibility(View.VISIBLE);
            tvSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save_grey));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_FAILED:
                rlProgress.setVisibility(View.GONE);
                Toast.makeText(EventSignatureActivity.this, getString(R.string.toast_picSavedFailed), Toast.LENGTH_SHORT).show();
                break;
            case MSG_SAVE_SUCCESS:
                submitSignature();
                break;
        }
        return true;
    }

    @Override
    public void submitEventSignatureSuccess(SubmitEventSignatureService.ResponseValue responseValue) {
        rlProgress.setVisibility(View.GONE);
        ToastUtils.showToast(this, this.getResources().getString(R.string.submitted_successfully));
        if(!TextUtils.isEmpty(eventLink)){
            if(!eventLink.toLowerCase().startsWith("http")){
                eventLink = "http://" + eventLink;
            }
            Uri uri = Uri.parse(eventLink);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        Intent it = new Intent();
        it.putExtra("eventId", eventId);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void error() {
        rlProgress.setVisibility(View.GONE);
    }
}
