/*
 * Shows a parent's in-kind summary for one child over the current month, a picked month or a
 * picked day range: total value, time, activity count, mileage, assignment progress and a badge of
 * items awaiting revision. On create it wires the views, asks the presenter for the child list and
 * separately checks for pending transfers. getChildrenSuccess then picks the starting child and
 * calls loadData, and the presenter answers through fillData. The selected child id, name, school
 * year, start date and month key are shared fields that loadData, the date callbacks, the child
 * popup and every launched screen read, so they must be set before those run. Leaving the screen
 * runs a network check that stores red-point flags in shared preferences and broadcasts them
 * before the activity finishes.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.api.MessageApi;
import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.bean.StatusBean;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.bean.inKindNew.InKindRedPointBean;
import com.alrorex.parent.bean.inKindNew.InKindsStatsBean;
import com.alrorex.parent.bean.inKindNew.TransferInKindBean;
import com.alrorex.parent.contract.inKindNew.InKindHomeContract;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.ProgressDialogObserver;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.framework.rx.RxSchedulersHelper;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.utils.DensityUtil;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.http.RetrofitBase;
import com.alrorex.parent.http.interfaces.NetRequestListenerLgt;
import com.alrorex.parent.presenter.inKindNew.InKindHomePresenter;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.adapter.inKindNew.ChildrenListAdapter;
import com.alrorex.parent.ui.widget.CircleProgressBar;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.DateTimeDialogYMD;
import com.alrorex.parent.ui.widget.MyListView;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.GsonParseUtil;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the presenter's view: the presenter reports through fillData, errorMsg and
 * getChildrenSuccess, while clicks arrive in onClick and date picks arrive through the
 * DateTimeDialogYMD callbacks.
 */
public class InKindHomeActivity extends MultistateActivity<InKindHomePresenter> implements View.OnClickListener, DateTimeDialogYMD.OnDateChangeListener, InKindHomeContract.View {

    private LinearLayout llBack;
    private LinearLayout llSwitchDate;
    private RelativeLayout llSwitchChild;
    private CircleImageView childAvatar;
    private TextView tvTotalValue;
    private TextView tvTotalLength;
    private TextView tvTotalActivities;
    private TextView tvRedPointNum;
    private RelativeLayout rlRedPoint;
    private RelativeLayout rlSchedule;
    private LinearLayout llMileageValue;
    private TextView tvSchedule;
    private TextView tvTitleTotalLength;
    private CircleProgressBar circleProgressBar;

    private ImageView ivInKindRedPoint;
    private ImageView ivHistoryRedPoint;
    private ImageView ivRedPointNotify;
    private TextView tvMileageValue;
    private TextView tvTitleMouth;

    /**
     * Null until the first child is selected, which is why the switch-date click checks it. It is
     * rebuilt on every child change so that the new child's minDate reaches the picker.
     */
    private DateTimeDialogYMD mDateTimeDialogYMD;

    /**
     * Extra key for the selected child's name, used when opening the revise screen.
     */
    public final static String SELECT_CHILD_NAME = "selectChildName";

    /**
     * Null until getChildrenSuccess runs. The history click, the popup and setTopRightRedPoint
     * call equalsIgnoreCase on it, so they rely on the child list having loaded first.
     */
    private String selectedChildId;
    private String selectedChildName;

    /**
     * Filled by getChildrenSuccess. The same list object is handed to GlobalApplication and to the
     * popup adapter, and its select and history-red-point flags are changed in place.
     */
    private List<InKindChildrenBean.ChildrenBean> childList = new ArrayList<>();
    private ChildrenListAdapter mChildrenListAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Anchor that the child popup drops down from.
     */
    private View viewPopuwindowTop;
    /**
     * Dim overlay shown only while the child popup is open. onClick also reads its visibility to
     * tell whether the popup is already showing.
     */
    private View viewPopuwindowBackground;
    private String schoolYearId;
    /**
     * Start date of the selected child. It is passed to the date dialog and to the add and revise
     * screens.
     */
    private String minDate;
    public final static String MIN_DATE = "minDate";

    /**
     * Child id taken from the launching intent. It is used only to choose which child is selected
     * first.
     */
    private String reportFragmentChildId ;
    public final static String REPORTFREGMENT_CHILD_ID = "selectChildId";

    private LinearLayout llTransferTips;
    private ImageView ivClose;
    private TextView tvShowTransferDialog;

    /**
     * Stays null until getTransferData receives a non-empty list. The close and show-dialog clicks
     * do nothing while it is null.
     */
    private TransferInKindBean mTransferInKindBean;

    public final static String SCHOOL_YEAR_ID = "schoolYearId";

    /**
     * Taken from the launching intent. "INKIND_REPORT_MSG" makes the first fillData open the
     * revise screen once, after which the field is cleared.
     */
    private String messageType;
    private Repository repository;

    private LinearLayout llTotalValue;
    private LinearLayout llTotalLength;
    private LinearLayout llTotalActivities;

    /**
     * Latest stats, null until the first fillData. The add, revise-on-update and tile-dialog
     * branches check it before reading totals.
     */
    private InKindsStatsBean mInKindsStatsBean;
    private View viewActivitiesValueMid;
    private View viewActivitiesValueBottom;
    private View viewActivitiesValueBottomShort;

    private boolean allowedEnterRevises = true;
    private boolean allowedEnterHistory = true;

    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Month key in "yyyy-MM" form. It is set by setMouthToTitle and onDateSetByMonth, sent with
     * every stats request and passed on to the revise screens.
     */
    private String submitDateParams;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar. On KitKat and later the status and
        // navigation bars are also made translucent.
        Window window = this.getWindow();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Order matters here. The success view must exist before initView looks up views, and
        // initView must run before initData because setMouthToTitle writes tvTitleMouth and sets
        // submitDateParams, which every later loadData sends.
        showSuccessView();
        initView();
        initData();
        // The transfer check and the child request run independently. Stats are not requested
        // here; getChildrenSuccess calls loadData once a child is selected.
        getShowTransferStatus();
        mPresenter.getInKindChildrenFromNet();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When the intent reports an update and the last stats show more than one revise pending,
        // the revise list opens with request code 0xC6, and its result reloads in
        // onActivityResult. Otherwise the screen reloads straight away. Example: a totalRevise of
        // 2 opens the revise screen, while 1 or 0 just reloads.
        if(intent.getBooleanExtra("inKindsUpdate", false) ){
            if(mInKindsStatsBean != null && mInKindsStatsBean.getTotalRevise() > 1){
                Intent intent1 = new Intent(this, InKindReviseActivity.class);
                intent1.putExtra("isHistoryInto", false);
                intent1.putExtra("childId", selectedChildId);
                intent1.putExtra(SELECT_CHILD_NAME, selectedChildName);
                intent1.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent1.putExtra(MIN_DATE, minDate);
                intent1.putExtra("dateParams", submitDateParams);
                startActivityForResult(intent1, 0xC6);
            }else{
                loadData();
            }

        }else{
            loadData();
        }

        // After an update or an add, the child named by reportChildId gets its history red point
        // set in memory, stopping at the first match. An empty id stops here. The flag is cleared
        // again when that child's history is opened.
        if(intent.getBooleanExtra("inKindsUpdate", false) || intent.getBooleanExtra("inKindsAdd", false)){
            String reportChildId = intent.getStringExtra("reportChildId");
            if(TextUtils.isEmpty(reportChildId)){
                return;
            }

            for(int i = 0; i < childList.size(); i++){
                if(reportChildId.equalsIgnoreCase(childList.get(i).getId())){
                    childList.get(i).setHistoryRedPoint(true);
                    break;
                }
            }
        }
    }

    private void initData() {
        setMouthToTitle();
        // Both extras are read from the activity's launching intent, once.
        reportFragmentChildId = getIntent().getStringExtra(REPORTFREGMENT_CHILD_ID);
        messageType = getIntent().getStringExtra("msgType");

        mCustomProgressDialog = new CustomProgressDialog(this);

        options = ImageLoaderUtil.createAvatarDisplayImageOptions();
        // The repository serves the transfer status, transfer data, confirm and ignore calls.
        // Stats still go through the presenter.
        repository = new Repository(this);
    }

    private void setMouthToTitle() {
        String date = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        // Dropping the last three characters ("-dd") of a "yyyy-MM-dd" date leaves the "yyyy-MM"
        // month key.
        submitDateParams = date.substring(0, date.length()-3);
        String firstMouth = DateAndTimeUtility.getCurrentMouthFirstDay();
        String lastMouth = DateAndTimeUtility.getCurrentMouthLastDay();
        // The title shows the current month's first and last day joined by " ~ ".
        String mouth = firstMouth + " ~ " + lastMouth;
        tvTitleMouth.setText(mouth);
    }

    private void initView() {
        circleProgressBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
        ivRedPointNotify = findViewById(R.id.iv_red_point_notify);
        this.llMileageValue = findViewById(R.id.ll_mileage_value);
        this.tvMileageValue = findViewById(R.id.tv_mileage_value);
        this.rlSchedule = findViewById(R.id.rl_schedule);
        this.tvSchedule = findViewById(R.id.tv_schedule);
        ivHistoryRedPoint = findViewById(R.id.iv_history_red_point);
        childAvatar = findViewById(R.id.child_avatar);
        tvTotalActivities = findViewById(R.id.tv_total_activities);
        tvTotalValue = findViewById(R.id.tv_total_value);
        tvTitleTotalLength = findViewById(R.id.tv_title_total_length);
        tvTotalLength = findViewById(R.id.tv_total_length);
        rlRedPoint = findViewById(R.id.rl_red_point);
        tvRedPointNum = findViewById(R.id.tv_red_point_num);
        llTotalValue = findViewById(R.id.ll_total_value);
        llTotalLength = findViewById(R.id.ll_total_length);
        llTotalActivities = findViewById(R.id.ll_total_activities);
        viewActivitiesValueMid = findViewById(R.id.view_activities_value_mid);
        viewActivitiesValueBottom = findViewById(R.id.view_activities_value_bottom);
        viewActivitiesValueBottomShort = findViewById(R.id.view_activities_value_bottom_);

        viewPopuwindowTop = findViewById(R.id.view_popuwindow_top);
        viewPopuwindowBackground = findViewById(R.id.view_popuwindow_background);

        ImageView ivRevise = findViewById(R.id.iv_revise);
        ImageView ivAdd = findViewById(R.id.iv_add);
        ImageView ivHistory = findViewById(R.id.iv_history);

        llBack = findViewById(R.id.ll_back);
        llSwitchDate = findViewById(R.id.ll_switch_date);
        llSwitchChild = findViewById(R.id.ll_switch_child);
        ivInKindRedPoint = findViewById(R.id.iv_in_kind_red_point);
        tvTitleMouth = findViewById(R.id.tv_title_mouth);
        llTransferTips = findViewById(R.id.ll_transfer_tips);
        ivClose = findViewById(R.id.iv_close);
        tvShowTransferDialog = findViewById(R.id.tv_show_transfer_dialog);

        // Every clickable view routes to onClick, which switches on the view id.
        ivRevise.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llSwitchDate.setOnClickListener(this);
        llSwitchChild.setOnClickListener(this);
        llTotalValue.setOnClickListener(this);
        llTotalLength.setOnClickListener(this);
        llTotalActivities.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvShowTransferDialog.setOnClickListener(this);
        rlSchedule.setOnClickListener(this);
        llMileageValue.setOnClickListener(this);
    }

    @Override
    public void errorMsg(ErrorBean error) {
        // Shows the server's error message as a toast. No view state is changed.
        ToastUtils.showToast(this, error.getError_message());
    }

    @Override
    public void error() {

    }

    @Override
    public void fillData(InKindsStatsBean inKindsStatsBean) {
        // A null result is ignored, so the previous stats and views stay as they were.
        if (inKindsStatsBean == null) return;
        mInKindsStatsBean = inKindsStatsBean;
        // The value is cast to float and formatted with two decimals, so 12.5 shows as "$12.50".
        float totalValue = (float) inKindsStatsBean.getTotalValue();
        DecimalFormat df = new DecimalFormat("0.00");
        String formatValue = df.format(totalValue);
        String totalActivities = inKindsStatsBean.getTotalActivities() + "";
        tvTotalActivities.setText(totalActivities);
        String total = "$" + formatValue;
        tvTotalValue.setText(total);
        tvTotalLength.setText(setTotalLength(inKindsStatsBean.getTotalMinutes()));
        // Zero mileage is shown without a unit. Values above 1 get the plural string, and anything
        // else, such as 0.5 or exactly 1, gets the singular one.
        if(inKindsStatsBean.getTotalMileage() == 0){
            tvMileageValue.setText(inKindsStatsBean.getTotalMileage() + "");
        }else if (inKindsStatsBean.getTotalMileage() > 1){
            tvMileageValue.setText( inKindsStatsBean.getTotalMileage() + " " + getResources().getString(R.string.miles));
        }else{
            tvMileageValue.setText( inKindsStatsBean.getTotalMileage() + " " + getResources().getString(R.string.mile));
        }

        int finishAssignment = inKindsStatsBean.getFinishAssignment();
        int totleActivity = inKindsStatsBean.getTotleActivity();

        // Shown as finished over total, for example "3/5".
        tvSchedule.setText(finishAssignment + "/" + totleActivity);
        // The assignment dot appears only when there are assignments and the stored preference
        // still allows the tip. onResume can hide it again.
        if(totleActivity > 0 && UserDataSPHelper.showInKindAssignmentRedTip()){
            ivRedPointNotify.setVisibility(View.VISIBLE);
        }else{
            ivRedPointNotify.setVisibility(View.GONE);
        }

        // A total of zero skips the division and sets the ring to 0.
        if(totleActivity == 0){
            circleProgressBar.setProgress(0);
        }else {
            try{
                // The percentage is formatted with two decimals, split on the locale's own decimal
                // separator, and only the integer part is kept. Using the locale separator keeps
                // the split working where that separator is a comma. Example: 1 of 3 gives 33.333,
                // formatted as "33.33", so the ring shows 33. 2 of 3 gives "66.67", so it shows
                // 66. A parse failure leaves the ring unchanged.
                String[] split = df.format((float) finishAssignment / totleActivity * 100).split(Pattern.quote(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator())));
                int progress = Integer.parseInt(split[0]);
                circleProgressBar.setProgress(progress);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        //red point
        if (inKindsStatsBean.getTotalRevise() <= 0) {
            // The revise badge is hidden at zero or below; otherwise it shows the count.
            rlRedPoint.setVisibility(View.GONE);
        } else {
            rlRedPoint.setVisibility(View.VISIBLE);
            tvRedPointNum.setText(inKindsStatsBean.getTotalRevise() + "");
        }
        // The value tile and its divider go together. With the value shown, the middle divider
        // appears and the short bottom one is hidden; without it, the reverse.
        if(inKindsStatsBean.isShowValue()){
            llTotalValue.setVisibility(View.VISIBLE);
            viewActivitiesValueMid.setVisibility(View.VISIBLE);
            viewActivitiesValueBottomShort.setVisibility(View.GONE);
        }else{
            llTotalValue.setVisibility(View.GONE);
            viewActivitiesValueMid.setVisibility(View.GONE);
            viewActivitiesValueBottomShort.setVisibility(View.VISIBLE);
        }

        // Opens the revise screen once for a report message. Clearing messageType keeps later
        // reloads, such as a date change or a child switch, from opening it again.
        if("INKIND_REPORT_MSG".equalsIgnoreCase(messageType)){
            Intent intent1 = new Intent(this, InKindReviseActivity.class);
            intent1.putExtra("isHistoryInto", false);
            intent1.putExtra("childId", selectedChildId);
            intent1.putExtra(SELECT_CHILD_NAME, selectedChildName);
            intent1.putExtra(SCHOOL_YEAR_ID, schoolYearId);
            intent1.putExtra(MIN_DATE, minDate);
            intent1.putExtra("dateParams", submitDateParams);
            startActivity(intent1);

            messageType = "";
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only hides the assignment dot, for example after the preference was turned off on
        // another screen. Showing it is left to fillData.
        if(!UserDataSPHelper.showInKindAssignmentRedTip()){
            ivRedPointNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // Month-based request that uses submitDateParams. Day ranges go through the longer
        // overload in onDateSetByDay.
        mPresenter.getInKindStatsFromNet(submitDateParams, selectedChildId, schoolYearId);
    }

    @Override
    protected InKindHomePresenter initPresenter() {
        // Creates the presenter that the MultistateActivity base keeps as mPresenter, which every
        // stats and child request here goes through.
        return new InKindHomePresenter(this.context);
    }

    @Override
    public int getSuccessView() {
        // Layout used as the success view that showSuccessView puts on screen in onCreate.
        return R.layout.activity_in_kind_home;
    }

    @Override
    protected void initTitle(CommonTitleBar mCommonTitleBar) {
        // The shared title bar is hidden because this layout has its own back button and date
        // title.
        mCommonTitleBar.getRlTitle().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_switch_date:
                // The dialog is null until a child has loaded, so an early tap does nothing.
                if(mDateTimeDialogYMD != null){
                    mDateTimeDialogYMD.hideOrShow();
                }
                break;
            case R.id.iv_add:
                // Adding waits for the first stats, which means a child is already selected and
                // its fields are set.
                if(mInKindsStatsBean == null){
                    break;
                }
                Intent intent2 = new Intent(this, InKindSelectDescriptionActivity.class);
                intent2.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent2.putExtra("childId", selectedChildId);
                intent2.putExtra(MIN_DATE, minDate);
                // Request codes 0xC9 here and 0xCC for history do not trigger a reload in
                // onActivityResult, which reloads only for 0xC6.
                startActivityForResult(intent2, 0xC9);
                break;
            case R.id.iv_revise:
                Intent intent3 = new Intent(this, InKindReviseActivity.class);
                intent3.putExtra("isHistoryInto", false);
                intent3.putExtra("childId", selectedChildId);
                intent3.putExtra(SELECT_CHILD_NAME, selectedChildName);
                intent3.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent3.putExtra(MIN_DATE, minDate);
                intent3.putExtra("dateParams", submitDateParams);
                startActivity(intent3);
                break;
            case R.id.ll_switch_child:
                // A visible overlay means the popup is already open, so a second one is not
                // stacked on top.
                if(viewPopuwindowBackground.getVisibility() == View.VISIBLE){
                    break;
                }
                showPopupwindow();
                break;
            case R.id.iv_history:

                // Opening history clears the in-memory history flag for the current child. The
                // loop does not break, so every entry with a matching id is cleared.
                for(int i = 0; i < childList.size(); i++){
                    if(selectedChildId.equalsIgnoreCase(childList.get(i).getId())){
                        childList.get(i).setHistoryRedPoint(false);
                    }
                }

                Intent intent4 = new Intent(this, InKindReviseActivity.class);
                intent4.putExtra("isHistoryInto", true);
                intent4.putExtra("childId", selectedChildId);
                intent4.putExtra(SCHOOL_YEAR_ID, schoolYearId);
                intent4.putExtra(SELECT_CHILD_NAME, selectedChildName);
                intent4.putExtra("dateParams", submitDateParams);
                startActivityForResult(intent4, 0xCC);
                break;
            case R.id.iv_close:
                // Asks for confirmation first. "done" ignores the transfer and "cancel" does
                // nothing.
                if(mTransferInKindBean != null){
                    DialogUtils.showEasyDialogTips(this, getResources().getString(R.string.in_kind__transfer_close_tips2), false, true, true, new DialogUtils.DialogCallBackListener() {
                        @Override
                        public void onClickDown(String action) {
                            if("cancel".equals(action)){

                            }else if("done".equals(action)){
                                ignoreTransfer(mTransferInKindBean);
                            }
                        }
                    });

                }
                break;
            case R.id.tv_show_transfer_dialog:
                if(mTransferInKindBean != null){
                    showTransferDialog(mTransferInKindBean);
                }
                break;
            case R.id.ll_total_value:
                // The dialog text is s, the displayed figure and s2 joined by spaces, and only the
                // figure is coloured. Example: if s has 5 characters and the figure is "$12.00",
                // the span runs from 6 to 12; the +1 skips the space. With no stats or a zero
                // value, a plain no-activity tip is shown instead.
                if(mInKindsStatsBean != null && mInKindsStatsBean.getTotalValue() > 0){
                    String s = getString(R.string.in_kind_total_value_dialog1);
                    String s1 = tvTotalValue.getText().toString();
                    String s2 = getString(R.string.in_kind_total_value_dialog2);

                    SpannableString spannableString = new SpannableString(s + " " + s1 + " " + s2);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), s.length()+1, (s + " " + s1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    DialogUtils.showEasyDialogTips2(InKindHomeActivity.this, spannableString, true, false);
                }else{
                    DialogUtils.showEasyDialogTips(InKindHomeActivity.this, getString(R.string.in_kind_no_activity_dialog), true, false);
                }
                break;
            case R.id.ll_total_length:
                // Same highlighting as the value tile, applied to the formatted time text that
                // setTotalLength produced.
                if(mInKindsStatsBean != null && mInKindsStatsBean.getTotalMinutes() > 0){
                    String s = getString(R.string.in_kind_total_length_dialog1);
                    String s1 = tvTotalLength.getText().toString();
                    String s2 = getString(R.string.in_kind_total_length_dialog2);

                    SpannableString spannableString = new SpannableString(s + " " + s1 + " " + s2);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), s.length()+1, (s + " " + s1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    DialogUtils.showEasyDialogTips2(InKindHomeActivity.this, spannableString, true, false);
                }else{
                    DialogUtils.showEasyDialogTips(InKindHomeActivity.this, getString(R.string.in_kind_no_activity_dialog), true, false);
                }

                break;
            case R.id.ll_total_activities:
                // Same highlighting, applied to the activity count text.
                if(mInKindsStatsBean != null && mInKindsStatsBean.getTotalActivities() > 0){
                    String s = getString(R.string.in_kind_total_activity_dialog1);
                    String s1 = tvTotalActivities.getText().toString();
                    String s2 = getString(R.string.in_kind_total_activity_dialog2);

                    SpannableString spannableString = new SpannableString(s + " " + s1 + " " + s2);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), s.length()+1, (s + " " + s1).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    DialogUtils.showEasyDialogTips2(InKindHomeActivity.this, spannableString, true, false);
                }else{
                    DialogUtils.showEasyDialogTips(InKindHomeActivity.this, getString(R.string.in_kind_no_activity_dialog), true, false);
                }

                break;
            case R.id.rl_schedule:
                Intent intent5 = new Intent(this, CurrentAssignmentActivity.class);
                // The assignment screen receives the child id under the same key that this screen
                // reads from its own launching intent.
                intent5.putExtra(REPORTFREGMENT_CHILD_ID, selectedChildId);
                startActivity(intent5);

                break;
            case R.id.ll_mileage_value:

                if(mInKindsStatsBean != null && mInKindsStatsBean.getTotalMileage() > 0 ){
                    String str1 = getString(R.string.in_kind_total_mileage_dialog1);
                    // Uses the raw mileage number rather than the tile text, so the unit word is
                    // not repeated in the dialog.
                    String str2 = mInKindsStatsBean.getTotalMileage() + "";
                    String str3 = getString(R.string.in_kind_total_mileage_dialog2);

                    SpannableString spannableString = new SpannableString(str1 + " " + str2 + " " + str3);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.green_00b5b9)), str1.length()+1, (str1 + " " + str2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    DialogUtils.showEasyDialogTips2(InKindHomeActivity.this, spannableString, true, false);
                }else{
                    DialogUtils.showEasyDialogTips(InKindHomeActivity.this, getString(R.string.in_kind_no_activity_dialog), true, false);
                }

                break;
        }
    }

    private void showPopupwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.in_kind_listview, null);
        MyListView listView = view.findViewById(R.id.listview);

        // Syncs each item's select flag to the current child before the adapter is built, so the
        // list opens with the right row marked.
        for(int i = 0; i < childList.size(); i++){
            if(selectedChildId.equalsIgnoreCase(childList.get(i).getId())){
                childList.get(i).setSelect(true);
            }else{
                childList.get(i).setSelect(false);
            }
        }
        mChildrenListAdapter = new ChildrenListAdapter(this, childList);
        listView.setAdapter(mChildrenListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the child that is already selected does nothing, and the popup stays
                // open.
                if(selectedChildId.equalsIgnoreCase(childList.get(position).getId())){
                    return;
                }

                for(int i = 0; i < childList.size(); i++){
                    childList.get(i).setSelect(false);
                }
                childList.get(position).setSelect(true);

                // The shared selection fields are updated before setTopRightRedPoint,
                // initDateTimeDialog and loadData, because all three read them.
                schoolYearId = childList.get(position).getSchoolYearId();
                selectedChildId = childList.get(position).getId();
                selectedChildName = childList.get(position).getName();
                mChildrenListAdapter.notifyDataSetChanged();

                minDate = childList.get(position).getStartDate();

                setTopRightRedPoint();
                // A new dialog picks up the new child's minDate. The reload uses the month key in
                // submitDateParams, so a day range picked earlier is not reapplied.
                initDateTimeDialog();
                loadData();
                mPopupWindow.dismiss();
                ImageLoaderUtil.getImageLoader().displayImage(childList.get(position).getAvatar(), childAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());
            }
        });
        // Focusable popup stretched to the screen width. A background drawable is set, which
        // PopupWindow needs on older Android versions to close on an outside touch.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setWidth(DensityUtil.getScreenWhite(this));
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(viewPopuwindowTop);
        viewPopuwindowBackground.setVisibility(View.VISIBLE);
        // Hiding the overlay on dismiss re-enables the switch-child click guard.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewPopuwindowBackground.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDateSetByMonth(String s) {
        // The picker's value is split on "/" and its two parts are swapped, so "MM/yyyy" becomes
        // the "yyyy-MM" key. The same parts, parsed as ints, produce the first and last day shown
        // in the title.
        String[] split = s.split("/");
        submitDateParams = split[1]+"-"+split[0];
        String firstMouth = DateAndTimeUtility.getMinDateMonth(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
        String lastMouth = DateAndTimeUtility.getMaxDateMonth(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
        String mouth = firstMouth + " ~ " + lastMouth;
        tvTitleMouth.setText(mouth);
        loadData();
    }

    @Override
    public void onDateSetByDay(String startDate, String endDate) {
        // An empty end date turns the pick into a single-day range.
        if(TextUtils.isEmpty(endDate)){
            endDate = startDate;
        }
        String dateTxt = startDate + " ~ " + endDate;
        tvTitleMouth.setText(dateTxt);

        // Each "MM/dd/yyyy" date is reordered into "yyyy-MM-dd". submitDateParams is left
        // unchanged and sent together with the range.
        String[] split = startDate.split("/");
        String[] split1 = endDate.split("/");
        String startDateParams = split[2] + "-" + split[0] + "-" + split[1];
        String endDateParams = split1[2] + "-" + split1[0] + "-" + split1[1];
        mPresenter.getInKindStatsFromNet(submitDateParams, selectedChildId, schoolYearId, startDateParams, endDateParams);
    }

    @Override
    public void getChildrenSuccess(InKindChildrenBean inKindChildrenBean) {

        // With no children there is nothing to show, so the screen closes.
        if(inKindChildrenBean == null || inKindChildrenBean.getChildren().size() < 1){
            finish();
            return;
        }

        // The loaded children are appended and the same list is handed to the application object
        // for other screens.
        childList.addAll(inKindChildrenBean.getChildren());
        GlobalApplication.getInstance().setInKindChildrenList(childList);

        // The first child is the default. If the launching intent named a child, the first match
        // is used instead, and no match falls back to index 0.
        int jumpToIndex = 0;
        if(!TextUtils.isEmpty(reportFragmentChildId)){
            for(int i = 0; i < childList.size(); i++){
                if(reportFragmentChildId.equalsIgnoreCase(childList.get(i).getId())){
                    jumpToIndex = i;
                    break;
                }
            }
        }

        selectedChildId = childList.get(jumpToIndex).getId();
        schoolYearId = childList.get(jumpToIndex).getSchoolYearId();
        selectedChildName = childList.get(jumpToIndex).getName();
        minDate = childList.get(jumpToIndex).getStartDate();

        // Both calls read the selection fields set just above, so they must come after them.
        setTopRightRedPoint();
        initDateTimeDialog();

        String avatar = childList.get(jumpToIndex).getAvatar();
        ImageLoaderUtil.getImageLoader().displayImage(avatar, childAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());
        loadData();
    }

    private void setTopRightRedPoint() {
        // Shows the top-right dot when any child other than the selected one has revises. Each
        // non-matching entry hides the dot until a match shows it and stops the loop. Example:
        // with [A selected, B with revises], A hides it and B shows it. An empty list leaves the
        // dot unchanged.
        for(int i = 0; i < childList.size(); i++){
            if(!selectedChildId.equalsIgnoreCase(childList.get(i).getId()) && childList.get(i).isHasRevises()){
                ivInKindRedPoint.setVisibility(View.VISIBLE);
                break;
            }
            ivInKindRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // Back does not call super. It runs the red-point request instead, and onFinish closes the
        // screen once that request succeeds or fails.
        getInKindRedPoint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the revise screen opened from onNewIntent with 0xC6 triggers a reload on return.
        if(requestCode == 0xC6){
            loadData();
        }
    }

    private void initDateTimeDialog() {
        // The selected child's minDate is handed to the picker, so the dialog must be rebuilt
        // whenever the child changes.
        mDateTimeDialogYMD = new DateTimeDialogYMD(this, this, minDate);
        mDateTimeDialogYMD.setCanceledOnTouchOutside(true);
        // The background is made transparent only if the dialog has a window.
        if (mDateTimeDialogYMD.getWindow() == null) return;
        mDateTimeDialogYMD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Splits minutes into hours and minutes, using singular or plural hour text. Example: 125
     * gives "2 <hours> 5 <minute>", 60 gives "1 <hour>", and 0 gives "0".
     */
    private String setTotalLength(int totalLength) {
        String text = "";
        int hour = totalLength / 60;
        int minute = totalLength % 60;
        if(hour > 0){
            if(hour > 1){
                String hours = getString(R.string.hours);
                text = hour + " " + hours;
            }else{
                String hour1 = getString(R.string.hour);
                text = hour + " " + hour1;
            }
        }
        if(minute > 0){
            String minute1 = getString(R.string.minute);
            text = text + " " + minute + " " + minute1;
        }

        if(hour <=0 && minute <= 0){
            text = "0";
        }
        return text;
    }

    private void getInKindRedPoint() {
        // The progress dialog covers the request, and onFinish dismisses it in both outcomes.
        ProgressDialogUtil.showLoading(mCustomProgressDialog);
        RetrofitBase.AddToEnqueue(this, RetrofitBase.retrofit().create(MessageApi.class).getMessageTypes(UrlUtil.getInKindRedPoint(DateAndTimeUtility.getLocalDate("yyyy-MM-dd"), true))
                , new NetRequestListenerLgt() {
                    @Override
                    public void onRequestSuc(int requestCode, Response response) {
                        try {
                            // "inKindRedPoint" is stored as true only when the parsed bean reports
                            // a point. "isInKindOpened" is written only when parsing produced a
                            // bean. The broadcast lets other screens reread these flags. A parse
                            // exception is caught, so onFinish still runs.
                            InKindRedPointBean inKindRedPointBean = GsonParseUtil.parseBeanFromJson(response.body().toString(), InKindRedPointBean.class);
                            if(inKindRedPointBean != null && inKindRedPointBean.isHasPoint()){
                                SharedPreferencesUtils.putBoolean(InKindHomeActivity.this, "inKindRedPoint", true);
                            }else{
                                SharedPreferencesUtils.putBoolean(InKindHomeActivity.this, "inKindRedPoint", false);
                            }
                            if(inKindRedPointBean != null){
                                SharedPreferencesUtils.putBoolean(InKindHomeActivity.this, "isInKindOpened", inKindRedPointBean.isInkindDisplayStatus());
                            }
                            sendBroadcast(new Intent("broadcastInKindRedPoint"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        onFinish();
                    }

                    @Override
                    public void onRequestFail(int requestCode, String msg) {
                        // On failure the red-point flag is cleared, the broadcast is still sent,
                        // and the screen closes anyway.
                        SharedPreferencesUtils.putBoolean(InKindHomeActivity.this, "inKindRedPoint", false);
                        sendBroadcast(new Intent("broadcastInKindRedPoint"));
                        onFinish();
                    }
                });
    }

    private void onFinish() {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
        finish();
    }

    private void getShowTransferStatus() {
        // Results are delivered on the main thread through to_Main. A pending transfer shows the
        // banner and then fetches the transfer details.
        repository.getShowTransferStatus("false")
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<StatusBean>() {
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), bean.getError_message());
                    }

                    @Override
                    public void success(StatusBean bean) {
                        if(bean.isHaveTransfer()){
                            llTransferTips.setVisibility(View.VISIBLE);
                            getTransferData();
                        }else{
                            llTransferTips.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void getTransferData() {
        repository.getTransferData()
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new RxBaseObserver<TransferInKindBean>() {
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), bean.getError_message());
                    }

                    @Override
                    public void success(TransferInKindBean bean) {
                        // An empty date list leaves mTransferInKindBean null. The banner stays
                        // visible, but its buttons do nothing.
                        if(bean.getChildInkindTransferDates().size() < 1){
                            return;
                        }

                        mTransferInKindBean = bean;
                    }
                });

    }

    private void showTransferDialog(TransferInKindBean transferInKindBean) {
        // Routes the dialog's action string. "ignoreTransfer" asks for confirmation, where
        // "cancel" reopens this dialog and "done" ignores the transfer. "hadSignature" confirms
        // with an empty signature id. Any other non-empty action is sent as the signature id, and
        // an empty one does nothing.
        DialogUtils.showInKindTransferDialogTips(InKindHomeActivity.this, transferInKindBean, new DialogUtils.DialogCallBackListener() {
            @Override
            public void onClickDown(String action) {
                if("ignoreTransfer".equals(action)){
                    DialogUtils.showEasyDialogTips(InKindHomeActivity.this, getResources().getString(R.string.in_kind__transfer_close_tips2), false, true, true, new DialogUtils.DialogCallBackListener() {
                        @Override
                        public void onClickDown(String action) {
                            if("cancel".equals(action)){
                                showTransferDialog(transferInKindBean);
                            }else if("done".equals(action)){
                                ignoreTransfer(transferInKindBean);
                            }
                        }
                    });
                }else if("hadSignature".equals(action)){
                    confirmTransfer(transferInKindBean, "");
                }else{
                    if(!TextUtils.isEmpty(action)){
                        confirmTransfer(transferInKindBean, action);
                    }
                }
            }
        });
    }

    private void confirmTransfer(TransferInKindBean transferInKindBean, String transferEnrollmentId) {
        // Builds {"parentSignatureId": id, "childIds": [...]}. The childIds array holds each
        // entry's enrollment id.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();


        List<TransferInKindBean.ChildInkindTransferDatesBean> childInkindTransferDates = transferInKindBean.getChildInkindTransferDates();
        for(int i = 0; i < childInkindTransferDates.size(); i++){
            jsonArray.put(childInkindTransferDates.get(i).getEnrollmentId());
        }
        try {
            jsonObject.put("parentSignatureId", transferEnrollmentId);
            jsonObject.put("childIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is sent as a raw UTF-8 request body.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        repository.confirmTransfer(requestBody)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<StatusBean>(InKindHomeActivity.this) {
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), bean.getError_message());
                    }

                    @Override
                    public void success(StatusBean bean) {
                        // On success the banner is hidden, while mTransferInKindBean keeps its
                        // value.
                        llTransferTips.setVisibility(View.GONE);
                    }
                });

    }

    private void ignoreTransfer(TransferInKindBean transferInKindBean) {
        // Builds the same childIds array as confirmTransfer, with "noIgnored" set to false in
        // place of a signature id.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();


        List<TransferInKindBean.ChildInkindTransferDatesBean> childInkindTransferDates = transferInKindBean.getChildInkindTransferDates();
        for(int i = 0; i < childInkindTransferDates.size(); i++){
            jsonArray.put(childInkindTransferDates.get(i).getEnrollmentId());
        }
        try {
            jsonObject.put("noIgnored", false);
            jsonObject.put("childIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());

        repository.ignoreTransfer(requestBody)
                .compose(RxSchedulersHelper.to_Main())
                .subscribe(new ProgressDialogObserver<StatusBean>(InKindHomeActivity.this) {
                    @Override
                    public void timeOut() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_time_out));
                    }

                    @Override
                    public void error() {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), getResources().getString(R.string.net_error_toast));
                    }

                    @Override
                    public void errorMsg(ErrorBean bean) {
                        ToastUtils.showToast(GlobalApplication.getInstance().getApplicationContext(), bean.getError_message());
                    }

                    @Override
                    public void success(StatusBean bean) {
                        // On success the banner is hidden, the same as after a confirm.
                        llTransferTips.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog left open by an unfinished red-point request, then drops the
        // reference.
        if(mCustomProgressDialog != null){
            ProgressDialogUtil.dismissDialog(mCustomProgressDialog);
            mCustomProgressDialog = null;
        }
    }
}
