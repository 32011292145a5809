/*
 * Shows a QR scanner, treats the decoded text as an event id and submits a sign-in RSVP for that
 * event. onCreate builds a CaptureFragment with a custom layout, attaches analyzeCallback, places
 * the fragment in the container and then binds the result views. A successful decode shows a
 * progress dialog and calls submitRsvp, while a failed decode shows a toast and closes the screen.
 * The server reply sets the activity result, then either opens EventSignatureActivity, or hides
 * the scanner and fills the result panel. A request error shows a toast and closes the screen.
 */
package com.alrorex.parent.ui.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.events.EventSignatureActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/*
 * @本类功能描述：QRCode扫描
 */
public class QRCodeScanActivity extends BaseActivity {
    private static final String TAG = "QRCodeScanActivity";

    private FrameLayout fl_my_container;
    private CaptureFragment captureFragment;
    private RelativeLayout rl_scan_result;
    private ImageView iv_check_result;
    private TextView tv_check_result;
    private TextView tv_check_result_tip;
    private TextView tv_ensure;

    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before any scan can finish, because the callbacks show and dismiss this
        // dialog.
        mCustomProgressDialog = new CustomProgressDialog(this);
        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();

        // Hands the qrcode_scan_view layout to the fragment through its arguments, so the scanner
        // draws with this screen's own frame.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_scan_view);

        // The callback is attached before the fragment is committed, so every decode from the
        // first one reaches analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        initView();
        // Must run after initView, because it uses tv_ensure, which stays null until initView
        // looks it up.
        setOnClickListener();
    }

    private void setOnClickListener() {
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sits on the result panel, and the activity result has already been
                // set by then, so closing the screen is enough.
                QRCodeScanActivity.this.finish();
            }
        });
    }

    private void initView() {
        this.fl_my_container = (FrameLayout)findViewById(R.id.fl_my_container);
        this.rl_scan_result = (RelativeLayout)findViewById(R.id.rl_scan_result);
        this.iv_check_result = (ImageView) findViewById(R.id.iv_check_result);
        this.tv_check_result = (TextView)findViewById(R.id.tv_check_result);
        this.tv_check_result_tip = (TextView)findViewById(R.id.tv_check_result_tip);
        this.tv_ensure = (TextView) findViewById(R.id.tv_ensure);
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.d(TAG, result.toString() + ">>>>>>>>>>>>>>>");
            // The dialog stays up until submitRsvp's observer dismisses it, on success and on
            // error alike.
            ProgressDialogUtil.showLoading(mCustomProgressDialog);
            submitRsvp(result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showToast(QRCodeScanActivity.this, getString(R.string.qr_code_error_tips));
            // No result is set on this path, so the caller gets Android's default RESULT_CANCELED.
            QRCodeScanActivity.this.finish();
        }
    };

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(R.string.event_qr_code_title);
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));

        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                QRCodeScanActivity.this.finish();
            }
        });
    }



    /**
     * eventId is the raw scanned text, sent as it is without any parsing.
     */
    private void submitRsvp(String eventId) {

        SubmitRsvpService.RequestValues requestValues = new SubmitRsvpService.RequestValues();
        requestValues.setEventId(eventId);
        // Sends the device's local time with millisecond precision, in the pattern year-month-day
        // hour:minute:second.millis.
        requestValues.setLocalTime(DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS"));
        requestValues.setType("SignIn");
        requestValues.setIsSignIn(true);

        HttpFactory.getInstance().initHttp(Api.class)
                .submitRsvp(requestValues)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RsvpResultBean>() {
                    @Override
                    protected void onHandleSuccess(RsvpResultBean bean) {
                        ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
                        // On a null reply the dialog is gone, but the screen stays on the scanner
                        // and no result is set.
                        if (bean == null) {
                            return;
                        }
                        // The caller (event detail, request 188) learns which event was signed in to.
                        QRCodeScanActivity.this.setResult(RESULT_OK, new Intent().putExtra("result_type", bean.isSuccess() ? 1 : 2).putExtra("result_string", eventId));

                        // The result set above (result_type 1 on success, 2 otherwise) is kept on
                        // every branch below. When signatures are needed, the signature screen
                        // takes over.
                        if (bean.isHaveSignatures()) {
                            Intent intent = new Intent(QRCodeScanActivity.this, EventSignatureActivity.class);
                            // The event id comes from the server reply, not from the scanned text.
                            intent.putExtra("eventId", bean.getEventUserEntity().getEventId());
                            startActivity(intent);
                            // Closing after the start means the back button on the signature
                            // screen returns to this screen's caller, not to the scanner.
                            QRCodeScanActivity.this.finish();

                        } else if (bean.getMessage() != null) {

                            // The result panel appears only when the reply has a message. With no
                            // message and no signatures, the scanner stays visible.
                            setResult(bean);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
                        ToastUtils.showToast(QRCodeScanActivity.this, msg);
                        // As in onAnalyzeFailed, no result is set, so the caller sees a cancel.
                        QRCodeScanActivity.this.finish();
                    }
                });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_qrcode_scan;
    }


    /**
     * An overload of Activity.setResult that only changes the UI: it swaps the scanner container
     * for the result panel and fills that panel.
     */
    private void setResult(RsvpResultBean bean) {
        fl_my_container.setVisibility(View.GONE);
        rl_scan_result.setVisibility(View.VISIBLE);
        checkResultView(bean);
    }


    public void checkResultView(RsvpResultBean bean) {
        // The check text is green for a successful sign-in and red otherwise. The same isSuccess
        // flag chose result_type 1 or 2.
        if (bean.isSuccess()) {
            tv_check_result.setTextColor(ContextCompat.getColor(this,R.color.green_308725));
        } else {
            tv_check_result.setTextColor(ContextCompat.getColor(this,R.color.red_FF1700));
        }
        // The result icon is loaded from the reply's image URL, not from a bundled drawable.
        ImageLoaderUtil.getImageLoader().displayImage(bean.getImgUrl(), iv_check_result, ImageLoaderUtil.createBookDisplayImageOptions());
        tv_check_result.setText(bean.getCheck());
        tv_check_result_tip.setText(bean.getMessage());
    }
}
