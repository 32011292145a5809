/*
 * Shows the result of a QR scan in one of two panels, chosen by the TYPE_SCAN extra. For "event"
 * (any letter case) it reads an RsvpResultBean parcel under ERROR_CODE. It then hides the check-in
 * panel and fills the result panel from that bean. Any other type reads ERROR_CODE as a string and
 * maps it to an error image and message. A refresh button that reopens the scanner is shown only
 * for a network error; the ensure button just closes the screen.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.event.RsvpResultBean;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.support.utility.ImageLoaderUtil;

public class ScanQRCodeFailureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_error_view)
    ImageView ivErrorView;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;

    @BindView(R.id.iv_check_result)
    ImageView ivCheckResult;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.tv_check_result_tip)
    TextView tvCheckResultTip;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.rl_scan_result)
    RelativeLayout rlScanResult;
    @BindView(R.id.rl_check_in)
    RelativeLayout rlCheckIn;
    /**
     * The same key holds a parcelable RsvpResultBean for event scans and a plain string code for
     * all other scans.
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String TYPE_SCAN = "typeScan";
    private RsvpResultBean rsvpResultBean;
    private String scanType;

    @Override
    public int getContentView() {
        return R.layout.activity_scan_qr_code_failure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initData, since both touch the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvEnsure.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    private void initData() {
        scanType = getIntent().getStringExtra(TYPE_SCAN);
        // Calling equalsIgnoreCase on the literal means a missing TYPE_SCAN extra (null) safely
        // falls into the error-code branch.
        if ("event".equalsIgnoreCase(scanType)) {
            // checkResultView dereferences this bean, so an event launch must supply it under
            // ERROR_CODE.
            rsvpResultBean = getIntent().getParcelableExtra(ERROR_CODE);
            rlCheckIn.setVisibility(View.GONE);
            rlScanResult.setVisibility(View.VISIBLE);
            checkResultView(rsvpResultBean);
        } else {
            String errorCode = getIntent().getStringExtra(ERROR_CODE);
            // Refresh starts hidden; only the network_error case turns it back on.
            tvRefresh.setVisibility(View.GONE);
            // A null or empty code returns here with the generic message. This also keeps a null
            // string away from the switch below, which would throw on null.
            if (TextUtils.isEmpty(errorCode)) {
                ivErrorView.setImageResource(R.drawable.image_error_class);
                tvErrorMessage.setText(getResources().getString(R.string.other_qr_code_error_tip));
                return;
            }

            // Codes are first mapped to an int and then to views. For example,
            // "parent_scan_code_expire" becomes 1, which shows the expired image and the
            // qr_code_has_expired text. Any unlisted code becomes -1 and gets the generic message.
            int errorType = -1;

            switch (errorCode) {
                case "parent_scan_no_child":
                    errorType = 0;
                    break;
                case "parent_scan_code_expire":
                    errorType = 1;
                    break;
                case "parent_scan_no_child_not_in_class":
                    errorType = 2;
                    break;
                case "network_error":
                    errorType = 3;
                    break;
                case "parent_scan_wrong_qr_code":
                    errorType = 4;
                    break;
                case "forms_not_exists":
                    errorType = 5;
                    break;
                default:
                    errorType = -1;
                    break;
            }

            switch (errorType) {
                case 0:
                    ivErrorView.setImageResource(R.drawable.image_no_child);
                    tvErrorMessage.setText(getResources().getString(R.string.no_child_found));
                    break;
                case 1:
                    ivErrorView.setImageResource(R.drawable.image_qr_code_expired);
                    tvErrorMessage.setText(getResources().getString(R.string.qr_code_has_expired));
                    break;
                case 2:
                    ivErrorView.setImageResource(R.drawable.image_error_class);
                    tvErrorMessage.setText(getResources().getString(R.string.wrong_class_qr_code));
                    break;
                case 4:
                    ivErrorView.setImageResource(R.drawable.image_qr_code_wrong);
                    tvErrorMessage.setText(getResources().getString(R.string.wrong_qr_code));
                    break;
                // forms_not_exists reuses the wrong_qr_code text but shows the class-error image
                // instead of the wrong-code image.
                case 5:
                    ivErrorView.setImageResource(R.drawable.image_error_class);
                    tvErrorMessage.setText(getResources().getString(R.string.wrong_qr_code));
                    break;
                case 3:
                    // Only a network error can be retried
                    ivErrorView.setImageResource(R.drawable.image_network_error);
                    tvErrorMessage.setText(getResources().getString(R.string.check_in_network_error));
                    tvRefresh.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivErrorView.setImageResource(R.drawable.image_error_class);
                    tvErrorMessage.setText(getResources().getString(R.string.other_qr_code_error_tip));
                    break;
            }
        }
    }

    public void checkResultView(RsvpResultBean body) {
        // The result title is green when the bean reports success and red otherwise. Its text
        // comes from getCheck.
        if (body.isSuccess()) {
            tvCheckResult.setTextColor(ContextCompat.getColor(this, R.color.green_308725));
        } else {
            tvCheckResult.setTextColor(ContextCompat.getColor(this, R.color.red_FF1700));
        }
        // The image is loaded from the bean's URL into ivCheckResult using the shared book display
        // options.
        ImageLoaderUtil.getImageLoader().displayImage(body.getImgUrl(), ivCheckResult,
                ImageLoaderUtil.createBookDisplayImageOptions());
        tvCheckResult.setText(body.getCheck());
        tvCheckResultTip.setText(body.getMessage());
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.scan_qr_code_result));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView reach this method.
        switch (v.getId()) {
            case R.id.tv_ensure:
                finish();
                break;
            case R.id.tv_refresh:
                // The scanner is opened again and this screen is finished, so pressing back from
                // the scanner does not return to the error.
                startActivity(new Intent(this, CheckInScanQRCodeActivity.class));
                finish();
                break;
        }
    }
}
