/*
 * Runs the check-in scanning screen: one container holds either a camera scanner or a QR check-in
 * fragment, switched by a radio group. Decoded scan text is routed by content: text containing
 * "attendance" in any case fetches parent attendance info, and any other text is sent as an event
 * id for an RSVP sign-in. Each outcome opens the next screen or a failure screen and finishes this
 * activity. onCreate must run initView before initData and initListener, because both read the
 * views it looks up. initData must also register the scan callback before initListener attaches
 * the scanner.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.cleanservice.event.SubmitRsvpService;
import com.alrorex.parent.framework.repository.api.Api;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.HttpFactory;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.events.EventSignatureActivity;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.publicmodel.base.BaseObserver;
import com.alrorex.publicmodel.utils.LogUtils;
import com.alrorex.publicmodel.utils.RxSchedulers;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.commontitlebar.statusbar.StatusBarUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CheckInScanQRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the scan callback, submitRsvp and onDestroy; it is set to null only after
     * onDestroy dismisses it.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private RadioGroup radioGroup;
    private RadioButton rbQrcode;
    private ImageView ivBack1;
    private ImageView ivBack2;
    private RelativeLayout rlQrCodeTitle;
    private LinearLayout llQrCodeTitle;
    private FrameLayout flMyContainer;
    /**
     * Both fragments are created once in initData and reused on every tab switch, so a switch
     * attaches an existing instance rather than a new one.
     */
    private CaptureFragment captureFragment;
    private QRCodeCheckInFragment mQRCodeCheckInFragment;
    private RelativeLayout rlScanResult;
    private RelativeLayout rlRootView;
    private View viewTitleBar;
    private Repository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Draws content behind the status bar; the spacer resized in initView makes room for it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Order matters: initData and initListener use fields that initView fills, and
        // initListener commits the fragment that initData configures.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        radioGroup = findViewById(R.id.radioGroup);
        rbQrcode = findViewById(R.id.rb_qrcode);
        flMyContainer = findViewById(R.id.fl_my_container);
        rlScanResult = findViewById(R.id.rl_scan_result);
        ivBack1 = findViewById(R.id.iv_back1);
        ivBack2 = findViewById(R.id.iv_back2);
        rlQrCodeTitle = findViewById(R.id.rl_qr_code_title);
        rlRootView = findViewById(R.id.rl_root_view);
        llQrCodeTitle = findViewById(R.id.ll_qr_code_title);
        viewTitleBar = findViewById(R.id.view_title_bar);
        // Sizes the spacer view to the status bar height, so the title sits below the translucent
        // status bar.
        ViewGroup.LayoutParams params = viewTitleBar.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(this);
        viewTitleBar.setLayoutParams(params);
        // Bottom padding equal to the navigation bar height is added only when the device has one,
        // keeping content above the translucent bar.
        if (StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            rlRootView.setPadding(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this));
        }
    }

    private void initData() {
        // The QR check-in tab is offered only when the agency has check-in enabled; otherwise the
        // scanner is the only mode.
        if (GlobalApplication.getInstance().isAgencyOpenCheck()) {
            rbQrcode.setVisibility(View.VISIBLE);
        } else {
            rbQrcode.setVisibility(View.GONE);
        }
        repository = new Repository(this);
        mCustomProgressDialog = new CustomProgressDialog(this);
        captureFragment = new CaptureFragment();
        mQRCodeCheckInFragment = new QRCodeCheckInFragment();

        CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_scan_view);
        // analyzeCallback is a field initializer, so it is already set when the activity is
        // constructed and is non-null here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
    }


    private void initListener() {
        // The scanner is shown first, matching the rb_scan tab checked below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container,
                captureFragment).commit();
        // Checked before the listener is attached, so this initial selection does not trigger a
        // fragment replace.
        radioGroup.check(R.id.rb_scan);
        // Each branch sets the title, back icon and tab background for its mode, then replaces the
        // container's content with that mode's fragment.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_qrcode) {
                ivBack1.setVisibility(View.GONE);
                llQrCodeTitle.setVisibility(View.VISIBLE);
                radioGroup.setBackgroundColor(ContextCompat.getColor(CheckInScanQRCodeActivity.this, R.color.white));
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container,
                        mQRCodeCheckInFragment).commit();
                radioGroup.check(R.id.rb_qrcode);
            } else if (checkedId == R.id.rb_scan) {
                ivBack1.setVisibility(View.VISIBLE);
                llQrCodeTitle.setVisibility(View.GONE);
                radioGroup.setBackgroundColor(ContextCompat.getColor(CheckInScanQRCodeActivity.this, R.color.shower_back));
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
                radioGroup.check(R.id.rb_scan);
            }
        });
        ivBack1.setOnClickListener(this);
        ivBack2.setOnClickListener(this);
    }


    /**
     * 扫描二维码/条形码回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Any dialog still showing is closed before the result is routed.
            ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
            // Matching is case-insensitive: "Attendance-42" lowercases to "attendance-42" and
            // takes the attendance path, while "abc123" is passed whole to submitRsvp as the event
            // id.
            if (result.toLowerCase().contains("attendance")) {
                getParentAttendanceInfo(result);
            } else {
                // The spinner is shown only for the RSVP path; the attendance path uses a
                // ProgressDialogObserver, whose callbacks each call dismissDialog.
                ProgressDialogUtil.showLoading(mCustomProgressDialog);
                submitRsvp(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode is sent to the failure screen with the same "network_error" code as
            // a failed request.
            showErrorView("network_error");
        }
    };

    /**
     * 获取家长签到二维码
     *
     * @param qrResult 二维码id
     */
    private void getParentAttendanceInfo(String qrResult) {
        // Each of the four observer callbacks calls dismissDialog before leaving this screen.
        repository.getParentAttendanceInfo(qrResult)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<ParentAttendanceInfoBean>(this) {
                    @Override
                    public void timeOut() {
                        LogUtils.print("getParentAttendanceInfo", "家长签到扫码接口失败：超时");
                        dismissDialog();
                        showErrorView("network_error");
                    }

                    @Override
                    public void error() {
                        LogUtils.print("getParentAttendanceInfo", "家长签到扫码接口失败：网络异常");
                        dismissDialog();
                        showErrorView("network_error");
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        super.errorMsg(bean);
                        LogUtils.print("getParentAttendanceInfo", "家长签到扫码接口失败：" + bean.getError_message());
                        dismissDialog();
                        // The server's code, lowercased, becomes the failure screen's error code;
                        // getCode must return non-null here.
                        showErrorView(bean.getCode().toLowerCase());
                    }

                    @Override
                    public void success(ParentAttendanceInfoBean parentAttendanceInfoBean) {
                        dismissDialog();
                        // getChildList must be non-null. An empty list routes to
                        // "parent_scan_no_child". Otherwise the bean and the raw scan text go to
                        // SubmitCheckInActivity.
                        if (parentAttendanceInfoBean.getChildList().size() > 0) {
                            Intent intent = new Intent(CheckInScanQRCodeActivity.this, SubmitCheckInActivity.class);
                            intent.putExtra("parentAttendanceInfoBean", parentAttendanceInfoBean);
                            intent.putExtra("qrResult", qrResult);
                            startActivity(intent);
                            // Finishing removes the scanner from the back stack, so Back does not
                            // reopen it after check-in.
                            finish();
                        } else {
                            showErrorView("parent_scan_no_child");
                        }
                    }
                });
    }


    /**
     * Shared by every check-in failure path. The "checkIn" scan type sets these failures apart
     * from the "event" type sent by submitRsvp.
     */
    private void showErrorView(String errorCode) {
        Intent intent = new Intent(CheckInScanQRCodeActivity.this, ScanQRCodeFailureActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("typeScan", "checkIn");
        startActivity(intent);
        finish();
    }

    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        // The base title bar is hidden because this layout draws its own title rows.
        commonTitleBar.getRlTitle().setVisibility(View.GONE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_check_in_scan_qrcode;
    }

    @Override
    public void onClick(View v) {
        // Both back icons close the screen; ivBack1 is hidden while the QR tab is active.
        switch (v.getId()) {
            case R.id.iv_back1:
            case R.id.iv_back2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * eventId is the full scanned text, not parsed further.
     */
    private void submitRsvp(String eventId) {
        SubmitRsvpService.RequestValues requestValues = new SubmitRsvpService.RequestValues();
        requestValues.setEventId(eventId);
        // The device's local time is sent as a string with millisecond precision, per the pattern.
        requestValues.setLocalTime(DateAndTimeUtility.getLocalDate("yyyy-MM-dd HH:mm:ss.SSS"));
        requestValues.setType("SignIn");
        requestValues.setIsSignIn(true);
        HttpFactory.getInstance().initHttp(Api.class).submitRsvp(requestValues)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RsvpResultBean>() {
                    @Override
                    protected void onHandleSuccess(RsvpResultBean rsvpResultBean) {
                        // A null body only closes the spinner; the activity stays open and no
                        // screen is opened.
                        if (rsvpResultBean == null) {
                            ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
                        } else {
                            // Closed first, so a reply with neither signatures nor a message
                            // leaves no spinner up either.
                            ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
                            // getEventUserEntity must be non-null here, because it supplies the
                            // event id that EventSignatureActivity receives.
                            if (rsvpResultBean.isHaveSignatures()) {
                                Intent intent = new Intent(CheckInScanQRCodeActivity.this, EventSignatureActivity.class);
                                intent.putExtra("eventId", rsvpResultBean.getEventUserEntity().getEventId());
                                startActivity(intent);
                                finish();
                            } else if (null != rsvpResultBean.getMessage()) {
                                Intent intent = new Intent(CheckInScanQRCodeActivity.this, ScanQRCodeFailureActivity.class);
                                // The whole result bean is passed under "errorCode", with "event"
                                // as the scan type for the failure screen.
                                intent.putExtra("errorCode", rsvpResultBean);
                                intent.putExtra("typeScan", "event");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        // A request error closes the spinner, shows the message as a toast and
                        // leaves the screen.
                        ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
                        ToastUtils.showToast(CheckInScanQRCodeActivity.this, message);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here. The field is cleared only in that case.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
            mCustomProgressDialog = null;
        }
    }
}
