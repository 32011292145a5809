/*
 * Lets a parent edit an in-kind report that arrives as a parcelable extra: it shows the report's
 * activity, domain, quantity, date and feedback, lets the user change them, and passes the
 * assembled request to a signature screen. Picker screens started for result write their choices
 * into mReportsBean or into the selection fields, and changeViewEmpty redraws the view after each
 * change. Quantity comes from five preset minute cells, a custom-time screen or, for mileage, an
 * on-screen numeric keypad. The date comes from a DatePicker bounded by the report's minimum date
 * and today. Dates move between the server form year-month-day, the full month/day/year form kept
 * in tvSelectDate and the short month/day form in tvDate. A translation toggle sends the activity,
 * domain and teacher-feedback texts to the presenter and can restore the originals from the
 * report.
 */
package com.alrorex.parent.ui.inKindNew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.bean.inKindNew.InKindsRevisesBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.contract.inKindNew.InKindModifyContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.InKindModifyPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.widget.keyboard.KeyboardAdapter;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.utils.Utility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the contract's view for the presenter's translation results, as the click listener for
 * every tappable row, and as the listener for the custom numeric keypad used for mileage.
 */
public class InKindModifyActivity extends MultistateActivity<InKindModifyPresenter> implements InKindModifyContract.View, View.OnClickListener, KeyboardAdapter.OnKeyboardClickListener {

    /**
     * Extra key under which the report to edit is read in initData and passed on to the
     * description picker.
     */
    public static final String REPORT_BEAN = "reportsBean";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_portfolios_name)
    TextView tvPortfoliosName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title_unit)
    TextView tvTitleUnit;
    @BindView(R.id.view_description_left)
    TextView viewDescriptionLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R.id.tv_select_date_title)
    TextView tvSelectDateTitle;
    @BindView(R.id.ll_bottom_shadow)
    LinearLayout llBottomShadow;
    @BindView(R.id.tv_position_one)
    TextView tvPositionOne;
    @BindView(R.id.tv_position_two)
    TextView tvPositionTwo;
    @BindView(R.id.tv_position_three)
    TextView tvPositionThree;
    @BindView(R.id.tv_position_four)
    TextView tvPositionFour;
    @BindView(R.id.tv_position_five)
    TextView tvPositionFive;
    @BindView(R.id.tv_position_six)
    TextView tvPositionSix;
    @BindView(R.id.rl_position_one)
    RelativeLayout rlPositionOne;
    @BindView(R.id.rl_position_two)
    RelativeLayout rlPositionTwo;
    @BindView(R.id.rl_position_three)
    RelativeLayout rlPositionThree;
    @BindView(R.id.rl_position_four)
    RelativeLayout rlPositionFour;
    @BindView(R.id.rl_position_five)
    RelativeLayout rlPositionFive;
    @BindView(R.id.rl_position_six)
    RelativeLayout rlPositionSix;
    @BindView(R.id.tv_unit_one)
    TextView tvUnitOne;
    @BindView(R.id.tv_unit_two)
    TextView tvUnitTwo;
    @BindView(R.id.tv_unit_three)
    TextView tvUnitThree;
    @BindView(R.id.tv_unit_four)
    TextView tvUnitFour;
    @BindView(R.id.tv_unit_five)
    TextView tvUnitFive;

    @BindView(R.id.date_picker_in_kind)
    DatePicker datePickerInKind;
    @BindView(R.id.rl_select_time_view)
    RelativeLayout rlSelectTimeView;
    @BindView(R.id.tv_done_select_date)
    TextView tvDoneSelectDate;
    @BindView(R.id.rl_select_time_or_date)
    RelativeLayout rlSelectTimeOrDate;
    @BindView(R.id.rl_modify_time)
    RelativeLayout rlModifyTime;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rl_modify_description)
    RelativeLayout rlModifyDescription;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_parents_feedback)
    TextView tvParentsFeedback;
    @BindView(R.id.tv_teacher_feedback)
    TextView tvTeacherFeedback;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;

    /**
     * Request sent to the signature screen; rebuilt from scratch on every submit by
     * dealSubmitInKindReportsDate, so it holds nothing until the first submit.
     */
    private SubmitInKindReportService.RequestValues mRequestValues;
    /**
     * Report being edited; loaded in initData and then updated in place when a new activity or
     * custom description comes back, so later redraws and translation restores read the new
     * values.
     */
    private InKindsRevisesBean.ReportsBean mReportsBean;
    /**
     * Catalogue activity picked on the description screen; when non-null it takes priority over
     * the stored report fields in dealSubmitInKindReportsDate, and it also counts as a change that
     * enables submitting.
     */
    private InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean selectActivitiesBean;
    /**
     * Domain chosen together with a custom description; null means no domain, which hides the
     * domain line and sends showDomain false.
     */
    private InKindsActivitiesBean.ActivityTypesBean.DomainsBean mSelectDomainsBean;
    /**
     * Quantity picked from a preset cell or the custom-time screen; a non-empty value counts as a
     * change for the submit check. Keypad entries write only tvTime, not this field.
     */
    private String activitiesTime;
    /**
     * Date picked on the calendar in month/day/year form; non-empty counts as a change for the
     * submit check.
     */
    private String addDate;
    /**
     * The report's original date in month/day/year form, used to seed the DatePicker; stays null
     * when the stored date has fewer than three parts, which skips picker setup.
     */
    private String oldDate;
    /**
     * Lower bound for the DatePicker, parsed by DateAndTimeUtility.stringToLong.
     */
    private String minDate;
    private String selectedChildId;
    private String schoolYearId;
    /**
     * Type id sent with a newly chosen or custom activity; for an unchanged activity the report's
     * own type id is sent instead.
     */
    private String activityTypeId;
    /**
     * Custom description text; non-empty counts as a change for the submit check.
     */
    private String inputDescription;
    /**
     * Parent comment returned by the feedback screen; stays null until that screen returns, so
     * submitting without visiting it sends an empty comment.
     */
    private String parentComment;
    /**
     * Activity type of the report as first loaded; changeViewEmpty compares a newly chosen type
     * against it to decide whether quantity and date must be entered again.
     */
    private String activityTypeValue;
    /**
     * Marks that something other than the activity changed, set when feedback returns or when the
     * quantity/date panel is closed with the done action; lets submit proceed even if no other
     * field changed.
     */
    private boolean parentCommentChange = false;
    /**
     * Chooses which of the three sources dealSubmitInKindReportsDate uses; set from the incoming
     * intent and cleared once a catalogue activity comes back.
     */
    private boolean isCustomDescription = false;
    private boolean isSearchDescription = false;
    private boolean isShowSource;
    @BindView(R.id.et_input_mile)
    EditText etInputMile;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * Key labels of the custom keypad, indexed by key position; onKeyClick appends
     * datas.get(position) to the mileage text.
     */
    private List<String> datas;
    @BindView(R.id.ll_input_mile)
    LinearLayout llInputMile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language must be read before initData, because initData and changeViewEmpty call
        // toLowerCase on it.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();
        initView();
        languageSelected = UserDataSPHelper.getTranslateLanguage();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a relaunch of this already running screen with new description choices; the
        // extras mirror those read in onActivityResult, plus the custom-description fields.
        isCustomDescription = intent.getBooleanExtra("isCustomDescription", false);
        isSearchDescription = intent.getBooleanExtra("isSearchDescription", false);
        minDate = intent.getStringExtra("minDate");
        selectedChildId = intent.getStringExtra("selectChildId");
        schoolYearId = intent.getStringExtra("schoolYearId");
        activityTypeId = intent.getStringExtra("activityTypeId");
        isShowSource = intent.getBooleanExtra("isShowSource", false);
        String activityTypeName = intent.getStringExtra("activityTypeName");
        // A custom description replaces the text and clears the activity number, so
        // setDataToView-style formatting shows the text without a number prefix.
        if (isCustomDescription) {
            inputDescription = intent.getStringExtra("descriptionCustom");
            mSelectDomainsBean = intent.getParcelableExtra("selectDomainsBean");
            if (null != mReportsBean) {
                mReportsBean.setActivityDescription(inputDescription);
                mReportsBean.setActivityNumber("");
            }
        } else {
            // In this branch mReportsBean is dereferenced directly, so the screen must already
            // have been created through initData before such an intent arrives.
            selectActivitiesBean = intent.getParcelableExtra("selectActivitiesBean");
            if (null != selectActivitiesBean) {
                this.mReportsBean.setActivityDescription(selectActivitiesBean.getDescription());
                this.mReportsBean.setDomainName(selectActivitiesBean.getDomainName());
                this.mReportsBean.setActivityNumber(selectActivitiesBean.getNumber());
                this.mReportsBean.setDomainAbbreviation(selectActivitiesBean.getDomainAbbreviation());
                this.mReportsBean.setType(activityTypeName);
                this.mReportsBean.setSourceName(selectActivitiesBean.getSourceName());
            }
        }
        // Redraws the activity and domain lines and, when the type changed, clears quantity and
        // date so they must be picked again.
        changeViewEmpty(activityTypeName);
    }

    private void initView() {
        // TYPE_NULL stops the system soft keyboard from opening for this field, so mileage digits
        // only come from the custom keypad view.
        etInputMile.setInputType(InputType.TYPE_NULL);
        etInputMile.addTextChangedListener(new TextWatcher() {

            // Holds the first three characters of an entry that went over the limit, to be written
            // back in afterTextChanged.
            private CharSequence afterNumber;
            // Highest mileage accepted; a value equal to it is kept and only a larger one is cut
            // back.
            private int limitNumber = 1000;
            private boolean isOverMax = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only when characters were added, so deletions and the shorter text
                // written back below do not trip it. For example typing up to "1234" gives 1234 >
                // 1000, so the text becomes "123" with a toast; "1000" passes.
                if (count > before && Integer.parseInt(s.toString()) > limitNumber) {
                    afterNumber = s.subSequence(0, 3);
                    isOverMax = true;
                } else {
                    isOverMax = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the cut text back fires the watcher again; the three-character value is
                // at most 999 and is shorter than before, so isOverMax resets and the loop stops.
                if (isOverMax) {
                    ToastShowHelper.showTextToast(InKindModifyActivity.this, getString(R.string.in_kind_max_mile), true);
                    etInputMile.setText(afterNumber);
                }

            }
        });
        // Every row, the done action, the preset cells and the feedback line route to onClick in
        // this activity; the keypad routes to onKeyClick and onDeleteClick.
        rlModifyDescription.setOnClickListener(this);
        rlModifyTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        tvDoneSelectDate.setOnClickListener(this);
        rlPositionOne.setOnClickListener(this);
        rlPositionTwo.setOnClickListener(this);
        rlPositionThree.setOnClickListener(this);
        rlPositionFour.setOnClickListener(this);
        rlPositionFive.setOnClickListener(this);
        rlPositionSix.setOnClickListener(this);
        tvParentsFeedback.setOnClickListener(this);
        keyboardView.setOnKeyBoardClickListener(this);
    }

    private void initData() {
        // Cached once; the keypad's labels are read by position on every key press.
        datas = keyboardView.getDatas();
        // The report must be present in the launching intent, since every following line and
        // setDataToView read it without a null check.
        mReportsBean = getIntent().getParcelableExtra(InKindModifyActivity.REPORT_BEAN);
        activityTypeValue = mReportsBean.getType();
        selectedChildId = mReportsBean.getSelectChildId();
        minDate = mReportsBean.getMinDate();
        schoolYearId = mReportsBean.getSchoolYearId();

        setDataToView();
        // Translation is skipped, and its title icon hidden, when the chosen language contains
        // "en" or the account has translation turned off; otherwise the shown texts are translated
        // right away.
        if (languageSelected.toLowerCase().contains("en") || !GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            getCommonTitleBar().getIvRight1().setVisibility(View.GONE);
        } else {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        }
    }

    private void setDataToView() {
        String activityDescription;
        // Custom reports and those without a number show the bare description; otherwise the
        // number is prefixed, e.g. number 3 with description Read shows "3. Read".
        if (mReportsBean.isCustomized() || TextUtils.isEmpty(mReportsBean.getActivityNumber())) {
            activityDescription = mReportsBean.getActivityDescription();
        } else {
            activityDescription = mReportsBean.getActivityNumber() + ". " + mReportsBean.getActivityDescription();
        }
        tvActivityName.setText(activityDescription);
        if (mReportsBean.isShowDomain()) {
            tvPortfoliosName.setText(mReportsBean.getDomainAbbreviationAndName());
        } else {
            tvPortfoliosName.setVisibility(View.GONE);
        }
        String unitTypeString = "";
        // Mileage reports, recognised by type name or by a MILE rate unit, show kilometres; all
        // others show minutes.
        if ("MILEAGE".equalsIgnoreCase(mReportsBean.getActivityTypeName()) || "MILE".equalsIgnoreCase(mReportsBean.getRateUnit())) {
            unitTypeString = getResources().getString(R.string.unit_km);
        } else {
            unitTypeString = getResources().getString(R.string.minute);
        }
        String minutes = mReportsBean.getActivityValue() + " " + unitTypeString;
        tvTime.setText(minutes);
        // The stored date is year-month-day; with parts YYYY, MM and DD the short label becomes
        // MM/DD and the full label MM/DD/YYYY, which is the form getWebNeedDateFormat later turns
        // back into YYYY-MM-DD.
        String[] dateArray = mReportsBean.getActivityDate().split("-");
        if (dateArray.length >= 3) {
            String showDate = dateArray[1] + "/" + dateArray[2];
            tvDate.setText(showDate);
            String chineseDate = dateArray[1] + "/"
                    + dateArray[2] + "/"
                    + dateArray[0];
            tvSelectDate.setText(chineseDate);
            // Captured from the view after it is set so the DatePicker starts on the same date the
            // user sees.
            oldDate = tvSelectDate.getText().toString();
        }
        if (!TextUtils.isEmpty(mReportsBean.getParentComment())) {
            tvParentsFeedback.setText(getString(R.string.comment) + mReportsBean.getParentComment());
        } else {
            tvParentsFeedback.setText(getString(R.string.in_kind_parent_feedback_hint));
        }
        // The approver's name, when present, is prefixed with a colon, e.g. name A and comment ok
        // show "A:ok"; without an approver comment the line is hidden.
        if (!TextUtils.isEmpty(mReportsBean.getApproveComment())) {
            String needShowUserName = "";
            String approveUserName = mReportsBean.getApproveUserName();
            if (!TextUtils.isEmpty(approveUserName)) {
                needShowUserName = approveUserName + ":";
            }
            tvTeacherFeedback.setText(needShowUserName + mReportsBean.getApproveComment());
        } else {
            tvTeacherFeedback.setVisibility(View.GONE);
        }
        // Runs last because it reads oldDate, which is only set above when the stored date had
        // three parts.
        initDatePicker();
    }


    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        // The translate icon is only drawn when the account has translation on; initData still
        // hides it for English.
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            commonTitleBar.getIvRight1().setImageResource(R.drawable.icon_translate_black);
        }
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        commonTitleBar.getTvTitleName().setText(getString(R.string.title_check_unresolved_activity));
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void rightClick1() {
                super.rightClick1();
                DialogUtils.showTranslateDialogTipsAndCallback(InKindModifyActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {

                    @Override
                    public void onClickDown(String result) {
                        // The same button toggles: if texts are currently translated it restores
                        // the originals from the report, otherwise it requests a fresh translation
                        // of whatever the views show now.
                        if (isTranslate) {
                            recoveryTranslateText();
                        } else {
                            // Re-reads the language from preferences each time instead of using
                            // the field, so a language changed elsewhere is picked up; this local
                            // shadows the field of the same name.
                            String languageSelected = UserDataSPHelper.getTranslateLanguage();
                            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected InKindModifyPresenter initPresenter() {
        return new InKindModifyPresenter(context);
    }


    @Override
    public void loadData() {

    }

    /**
     * Only swaps the background drawable; the button stays clickable either way, and the submit
     * branch of onClick does its own checks.
     */
    public void switchButtonStatus(boolean status) {
        if (status) {
            //可以点击按钮
            btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save));
        } else {
            //不可以点击按钮
            btnSubmit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save_grey));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_modify_description:
                // Opening is gated by Utility.verifyClickTime so a quick repeat tap does not start
                // the picker twice.
                if (Utility.verifyClickTime()) {
                    Intent intent = new Intent(this, InKindSelectDescriptionActivity.class);
                    // The report is passed on with its customized flag updated to the current
                    // custom-description state.
                    mReportsBean.setCustomized(isCustomDescription);
                    intent.putExtra("schoolYearId", schoolYearId);
                    intent.putExtra("childId", selectedChildId);
                    intent.putExtra("minDate", minDate);
                    intent.putExtra(InKindModifyActivity.REPORT_BEAN, mReportsBean);
                    startActivityForResult(intent, RequestOrResultCodeConstant.IN_KIND_SELECT_DESCRIPTION_REQUEST_CODE);
                }
                break;
            case R.id.rl_modify_time:
                // The quantity/date panel opens with its side and bottom shadow on first tap; a
                // second tap leaves it open and only switches which input shows.
                if (rlSelectTimeOrDate.getVisibility() == View.GONE) {
                    rlSelectTimeOrDate.setVisibility(View.VISIBLE);
                    showItemShadow();
                }
                // Mileage reports use the numeric keypad and typed field; all other types use the
                // preset minute cells.
                if ("MILEAGE".equalsIgnoreCase(mReportsBean.getType())) {
                    keyboardView.setVisibility(View.VISIBLE);
                    llInputMile.setVisibility(View.VISIBLE);
                    rlSelectTimeView.setVisibility(View.GONE);
                } else {
                    rlSelectTimeView.setVisibility(View.VISIBLE);
                    keyboardView.setVisibility(View.GONE);
                    llInputMile.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_submit:
                AccountBean account = GlobalApplication.getInstance().getAccountBean();
                // Submitting needs at least one of first or last name on the account; otherwise a
                // name dialog opens and nothing is sent.
                if (TextUtils.isEmpty(account.getFirstName())
                        && TextUtils.isEmpty(account.getLastName())) {
                    DialogUtils.setUserNameDialog(this, name -> {
                        // ignore
                    });
                    return;
                }
                // Proceeds only if something was changed on this screen: a new activity, a picked
                // time or date, a feedback or panel change, or a custom description. With none of
                // these the tap does nothing.
                if (selectActivitiesBean != null || !TextUtils.isEmpty(activitiesTime) || !TextUtils.isEmpty(addDate) || parentCommentChange || !TextUtils.isEmpty(inputDescription)) {
                    // Strips both unit labels so only the number remains, e.g. "12 " plus the km
                    // label reduces to "12"; an empty result means the quantity was cleared after
                    // a type change.
                    String valueText = tvTime.getText().toString().replace(getString(R.string.minute).trim(), "").replace(getString(R.string.unit_km).trim(), "").trim();
                    if (TextUtils.isEmpty(valueText)) {
                        ToastUtils.showToast(InKindModifyActivity.this, getString(R.string.in_kind_select_qty_tips));
                        return;
                    }
                    dealSubmitInKindReportsDate();
                    // Must follow dealSubmitInKindReportsDate, because that call replaces
                    // mRequestValues with a new object.
                    mRequestValues.setModify(true);
                    Intent intentSignature = new Intent(this, SignatureActivity.class);
                    intentSignature.putExtra("inKindsBean", mRequestValues);
                    startActivityForResult(intentSignature, 194);
                }
                break;
            case R.id.rl_date:
                // Switches the panel to the calendar view by hiding both quantity inputs and
                // showing the date picker and its title.
                rlSelectTimeView.setVisibility(View.GONE);
                keyboardView.setVisibility(View.GONE);
                llInputMile.setVisibility(View.GONE);
                tvSelectDateTitle.setVisibility(View.VISIBLE);
                llSelectDate.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_done_select_date:
                // While the quantity cells or the keypad show, the action closes the panel after
                // checking that a quantity and a date are both present. While the calendar shows,
                // it stores the picked date.
                if (rlSelectTimeView.getVisibility() == View.VISIBLE || keyboardView.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(tvTime.getText().toString())) {
                        ToastUtils.showToast(InKindModifyActivity.this, getString(R.string.in_kind_select_qty_tips));
                        return;
                    }
                    if (TextUtils.isEmpty(tvDate.getText().toString())) {
                        ToastUtils.showToast(InKindModifyActivity.this, getString(R.string.in_kind_select_date_tips));
                        return;
                    }
                    rlSelectTimeOrDate.setVisibility(View.GONE);
                    hideItemShadow();
                    parentCommentChange = true;
                } else {
                    addInKindDate();
                }
                // Both branches mark the button active and hide the teacher feedback line, since
                // the edited values no longer match that feedback.
                btnSubmit.setBackground(ContextCompat.getDrawable(InKindModifyActivity.this, R.drawable.bg_btn_add_inkind_save));
                tvTeacherFeedback.setVisibility(View.GONE);
                break;

            // Preset cells one to five fill quantity and date immediately through
            // changeBackgroundColor.
            case R.id.rl_position_one:
                changeBackgroundColor(R.id.rl_position_one);
                break;
            case R.id.rl_position_two:
                changeBackgroundColor(R.id.rl_position_two);
                break;
            case R.id.rl_position_three:
                changeBackgroundColor(R.id.rl_position_three);
                break;
            case R.id.rl_position_four:
                changeBackgroundColor(R.id.rl_position_four);
                break;
            case R.id.rl_position_five:
                changeBackgroundColor(R.id.rl_position_five);
                break;
            case R.id.rl_position_six:
                // Cell six only highlights here; its value comes back from the custom-time screen
                // and is applied in onActivityResult.
                changeBackgroundColor(R.id.rl_position_six);
                Intent intent = new Intent(this, InKindCustomTimeActivity.class);
                intent.putExtra("activityTypeName", activityTypeValue);
                startActivityForResult(intent, RequestOrResultCodeConstant.IN_KIND_CUSTOM_TIME_REQUEST_CODE);
                break;
            case R.id.tv_parents_feedback:
                Intent intent1 = new Intent(this, InKindParentFeedbackActivity.class);
                // Passes the comment edited so far in this session, which is null before the
                // feedback screen has returned once.
                intent1.putExtra("feedbackContent", parentComment);
                startActivityForResult(intent1, RequestOrResultCodeConstant.IN_KIND_PARENT_FEEDBAKC_REQUEST_CODE);
                break;
        }
    }

    private void dealSubmitInKindReportsDate() {
        // Builds the request from one of three sources: the custom description, a newly picked
        // catalogue activity, or, when neither applies, the fields of the loaded report unchanged.
        mRequestValues = new SubmitInKindReportService.RequestValues();
        SubmitInKindReportService.RequestValues.ReportsBean reportsBean = new SubmitInKindReportService.RequestValues.ReportsBean();
        reportsBean.setId(mReportsBean.getId());
        // The calendar label holds month/day/year; the request takes the year-month-day form from
        // getWebNeedDateFormat.
        reportsBean.setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
        if (!TextUtils.isEmpty(parentComment)) {
            reportsBean.setParentComment(parentComment);
        } else {
            reportsBean.setParentComment("");
        }
        if (isCustomDescription) {
            // A custom activity keeps its group, source, theme, rate and unit from the loaded
            // report, since only its text and domain were chosen anew.
            reportsBean.setCustom(true);
            reportsBean.setActivityTypeId(activityTypeId);
            reportsBean.setActivityDescription(inputDescription);
            reportsBean.setShowSource(isShowSource);
            if (null != mSelectDomainsBean) {
                // The domain counts as shown unless its name matches the localized "unspecified"
                // label.
                if (mSelectDomainsBean.getName().equalsIgnoreCase(getString(R.string.in_kind_unspecified))) {
                    reportsBean.setShowDomain(false);
                } else {
                    reportsBean.setShowDomain(true);
                }
                reportsBean.setDomainAbbreviation(mSelectDomainsBean.getAbbreviation());
                reportsBean.setDomainName(mSelectDomainsBean.getName());
            } else {
                reportsBean.setShowDomain(false);
            }
            reportsBean.setActivityGroupId(mReportsBean.getActivityGroupId());
            reportsBean.setSourceName(mReportsBean.getSourceName());
            reportsBean.setThemeName(mReportsBean.getThemeName());
            reportsBean.setRateUnit(mReportsBean.getRateUnit());
            reportsBean.setRateValue(mReportsBean.getRateValue());
            reportsBean.setUnit(mReportsBean.getUnit());
        } else if (selectActivitiesBean != null) {
            reportsBean.setActivityTypeId(activityTypeId);
            reportsBean.setCustom(false);
            reportsBean.setShowSource(isShowSource);
            reportsBean.setShowDomain(selectActivitiesBean.isShowDomain());
            reportsBean.setActivityDescription(selectActivitiesBean.getDescription());
            reportsBean.setActivityNumber(selectActivitiesBean.getNumber());
            reportsBean.setDomainAbbreviation(selectActivitiesBean.getDomainAbbreviation());
            reportsBean.setDomainName(selectActivitiesBean.getDomainName());
            reportsBean.setSourceName(selectActivitiesBean.getSourceName());
            reportsBean.setActivityGroupId(selectActivitiesBean.getActivityGroupId());
            reportsBean.setThemeName(selectActivitiesBean.getThemeName());
            // The catalogue activity's unit becomes the rate unit and its submit unit becomes the
            // unit, the same mapping onActivityResult applies to the stored report.
            reportsBean.setRateUnit(selectActivitiesBean.getUnit());
            reportsBean.setUnit(selectActivitiesBean.getSubmitUnit());
            reportsBean.setRateValue(selectActivitiesBean.getRateValue());
            List<String> domainsList = new ArrayList<>();
            // Domain names come from the pipe-separated name when present, e.g. "A|B" gives [A,
            // B]; otherwise from the names of the activity's domain list, which stays empty if
            // that list is empty.
            if (!TextUtils.isEmpty(selectActivitiesBean.getDomainName())) {
                domainsList.addAll(Arrays.asList(selectActivitiesBean.getDomainName().split("\\|")));
            } else {
                if (selectActivitiesBean.getDomains().size() > 0) {
                    for (int i = 0; i < selectActivitiesBean.getDomains().size(); i++) {
                        domainsList.add(selectActivitiesBean.getDomains().get(i).getName());
                    }
                }
            }
            reportsBean.setDomains(domainsList);
        } else {
            // No new activity was chosen, so every descriptive field is copied from the report as
            // loaded or as updated by earlier results.
            reportsBean.setActivityTypeId(mReportsBean.getActivityTypeId());
            reportsBean.setCustom(mReportsBean.isCustomized());
            reportsBean.setShowSource(mReportsBean.isShowSource());
            reportsBean.setShowDomain(mReportsBean.isShowDomain());
            reportsBean.setActivityDescription(mReportsBean.getActivityDescription());
            reportsBean.setActivityNumber(mReportsBean.getActivityNumber());
            reportsBean.setDomainAbbreviation(mReportsBean.getDomainAbbreviation());
            reportsBean.setDomainName(mReportsBean.getDomainName());
            reportsBean.setSourceName(mReportsBean.getSourceName());
            reportsBean.setActivityGroupId(mReportsBean.getActivityGroupId());
            reportsBean.setSourceName(mReportsBean.getSourceName());
            reportsBean.setThemeName(mReportsBean.getThemeName());
            reportsBean.setRateUnit(mReportsBean.getRateUnit());
            reportsBean.setRateValue(mReportsBean.getRateValue());
            reportsBean.setUnit(mReportsBean.getUnit());
        }
        // Both value fields get the same number parsed from the quantity label with unit labels
        // removed; Double.parseDouble ignores the leftover surrounding spaces, e.g. "30 " parses
        // as 30.0.
        reportsBean.setValue(Double.parseDouble(tvTime.getText().toString().replace(getString(R.string.minute).trim(), "").replace(getString(R.string.unit_km).trim(), "")));
        reportsBean.setActivityValue(Double.parseDouble(tvTime.getText().toString().replace(getString(R.string.minute).trim(), "").replace(getString(R.string.unit_km).trim(), "")));
        mRequestValues.setReport(reportsBean);
        mRequestValues.setEnrollmentId(selectedChildId);
    }

    /**
     * Turns month/day/year into year-month-day, e.g. MM/DD/YYYY becomes YYYY-MM-DD; an empty
     * string or one with fewer than three slash parts gives an empty string.
     */
    private String getWebNeedDateFormat(String nativeString) {
        if (TextUtils.isEmpty(nativeString)) {
            return "";
        } else {
            String[] dateArray = nativeString.split("/");
            if (dateArray.length < 3) {
                return "";
            } else {
                return dateArray[2] + "-" + dateArray[0] + "-" + dateArray[1];
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, including cancelled pickers, so a cancel leaves the
        // screen as it was.
        if (data == null) return;
        if (requestCode == RequestOrResultCodeConstant.IN_KIND_SELECT_DESCRIPTION_REQUEST_CODE && resultCode == RESULT_OK) {
            // The description picker returns the activity's type, type name and source flag
            // together with the chosen activity.
            activityTypeId = data.getStringExtra("activityTypeId");
            isShowSource = data.getBooleanExtra("isShowSource", false);
            selectActivitiesBean = data.getParcelableExtra("selectActivitiesBean");
            String activityTypeName = data.getStringExtra("activityTypeName");
            // Copies the chosen activity into the report so redraws, translation restore and a
            // later reopen of the picker all see it; it also ends custom-description mode.
            if (null != selectActivitiesBean) {
                mReportsBean.setActivityDescription(selectActivitiesBean.getDescription());
                mReportsBean.setDomainName(selectActivitiesBean.getDomainName());
                mReportsBean.setActivityNumber(selectActivitiesBean.getNumber());
                mReportsBean.setDomainAbbreviation(selectActivitiesBean.getDomainAbbreviation());
                mReportsBean.setType(activityTypeName);
                mReportsBean.setSourceName(selectActivitiesBean.getSourceName());
                mReportsBean.setActivityGroupId(selectActivitiesBean.getActivityGroupId());
                mReportsBean.setThemeName(selectActivitiesBean.getThemeName());
                mReportsBean.setRateUnit(selectActivitiesBean.getUnit());
                mReportsBean.setUnit(selectActivitiesBean.getSubmitUnit());
                mReportsBean.setRateValue(selectActivitiesBean.getRateValue());
                List<String> domainsList = new ArrayList<>();
                if (!TextUtils.isEmpty(selectActivitiesBean.getDomainName())) {
                    domainsList.addAll(Arrays.asList(selectActivitiesBean.getDomainName().split("\\|")));
                } else {
                    if (selectActivitiesBean.getDomains().size() > 0) {
                        for (int i = 0; i < selectActivitiesBean.getDomains().size(); i++) {
                            domainsList.add(selectActivitiesBean.getDomains().get(i).getName());
                        }
                    }
                }
                mReportsBean.setDomains(domainsList);
                isCustomDescription = false;
            }
            // Runs even when no activity came back, in which case the non-custom branch of
            // changeViewEmpty reads selectActivitiesBean.
            changeViewEmpty(activityTypeName);
            //重置反馈验证
            tvTeacherFeedback.setVisibility(View.GONE);
        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_PARENT_FEEDBAKC_REQUEST_CODE && resultCode == RESULT_OK) {
            parentComment = data.getStringExtra("feedbackContent");
            // Counts as a change so the submit check passes even if only the comment was edited.
            parentCommentChange = true;
            setParentCommentTitle();
            switchButtonStatus(true);//点击反馈需求激活按钮
            //重置反馈验证
            tvTeacherFeedback.setVisibility(View.GONE);
        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_CUSTOM_TIME_REQUEST_CODE && resultCode == RESULT_OK) {
            String customTime = data.getStringExtra("customTime");
            if (!TextUtils.isEmpty(customTime)) {
                // 校验是否为数字，非数字时抛出异常
                Double.parseDouble(customTime);
                // The value is stored and shown as minutes; the date label is refreshed from the
                // full calendar label at the same time.
                activitiesTime = customTime;
                String minutes = customTime + " " + getString(R.string.minute);
                tvTime.setText(minutes);
                String originDate = tvSelectDate.getText().toString();
                //去掉年份
                String showDate = originDate.substring(0, originDate.length() - 5);
                tvDate.setText(showDate);
                // Highlights the preset cell whose value equals the returned time, or cell six
                // when it matches none.
                customTimeBack(customTime);
            }
            //重置反馈验证
            tvTeacherFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the returned time with each preset cell's text in order and highlights the first
     * match; e.g. if cell two shows 30 and 30 comes back, cell two lights up instead of cell six.
     */
    private void customTimeBack(String customTime) {
        initSelectTimeBackground();
        if (customTime.equalsIgnoreCase(tvPositionOne.getText().toString())) {
            changeBackgroundColor(R.id.rl_position_one);
        } else if (customTime.equalsIgnoreCase(tvPositionTwo.getText().toString())) {
            changeBackgroundColor(R.id.rl_position_two);
        } else if (customTime.equalsIgnoreCase(tvPositionThree.getText().toString())) {
            changeBackgroundColor(R.id.rl_position_three);
        } else if (customTime.equalsIgnoreCase(tvPositionFour.getText().toString())) {
            changeBackgroundColor(R.id.rl_position_four);
        } else if (customTime.equalsIgnoreCase(tvPositionFive.getText().toString())) {
            changeBackgroundColor(R.id.rl_position_five);
        } else if (!TextUtils.isEmpty(customTime)) {
            changeBackgroundColor(R.id.rl_position_six);
        }
    }

    /**
     * Shows the comment with its label prefix, or the hint text when there is no comment.
     */
    private void setParentCommentTitle() {
        String parentTitle = "";
        if (!TextUtils.isEmpty(parentComment)) {
            parentTitle = getString(R.string.comment) + parentComment;
        } else {
            parentTitle = getString(R.string.in_kind_parent_feedback_hint);
        }
        tvParentsFeedback.setText(parentTitle);
    }

    private void changeViewEmpty(String activityTypeName) {
        // A type different from the one the report was loaded with invalidates the quantity and
        // date, so both labels are cleared and the panel opens to force a new choice; a blank or
        // identical type keeps them.
        if (!TextUtils.isEmpty(activityTypeName) && !activityTypeName.equalsIgnoreCase(activityTypeValue)) {
            tvDate.setText("");
            tvTime.setText("");
            rlSelectTimeOrDate.setVisibility(View.VISIBLE);
            showItemShadow();
        }
        tvTeacherFeedback.setVisibility(View.GONE);
        // Any redraw here marks the submit button as active.
        switchButtonStatus(true);
        if (isCustomDescription) {
            tvActivityName.setText(inputDescription);
            if (mSelectDomainsBean != null) {
                tvPortfoliosName.setText(mSelectDomainsBean.getName());
            } else {
                tvPortfoliosName.setVisibility(View.GONE);
            }
        } else {
            // Catalogue activities always show number, dot and description here, unlike
            // setDataToView, which leaves out an empty number.
            String activityDescription = selectActivitiesBean.getNumber() + ". " + selectActivitiesBean.getDescription();
            tvActivityName.setText(activityDescription);
            if (selectActivitiesBean.isShowDomain()) {
                tvPortfoliosName.setText(selectActivitiesBean.getDomainAbbreviationAndName());
            } else {
                tvPortfoliosName.setVisibility(View.GONE);
            }
        }
        // Re-runs the translation check so the newly shown description and domain are translated
        // too when translation applies.
        if (languageSelected.toLowerCase().contains("en") || !GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            getCommonTitleBar().getIvRight1().setVisibility(View.GONE);
        } else {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        }
    }

    /**
     * Resets all six cells to unselected first, then highlights the one given, so exactly one cell
     * shows as selected.
     */
    private void changeBackgroundColor(int id) {
        String time = "";
        initSelectTimeBackground();
        switch (id) {
            case R.id.rl_position_one:
                time = tvPositionOne.getText().toString();
                rlPositionOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.rl_position_two:
                time = tvPositionTwo.getText().toString();
                rlPositionTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.rl_position_three:
                time = tvPositionThree.getText().toString();
                rlPositionThree.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.rl_position_four:
                time = tvPositionFour.getText().toString();
                rlPositionFour.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.rl_position_five:
                time = tvPositionFive.getText().toString();
                rlPositionFive.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionFive.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitFive.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            // Cell six has no separate unit label to recolour.
            case R.id.rl_position_six:
                rlPositionSix.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionSix.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
        // For cells one to five the cell's number becomes the quantity in minutes and the date
        // label is refreshed; cell six leaves both for the custom-time result.
        if (id != R.id.rl_position_six) {
            String originDate = tvSelectDate.getText().toString();
            //去掉年份
            String showDate = originDate.substring(0, originDate.length() - 5);
            activitiesTime = time;
            String minutes = time + " " + getString(R.string.minute);
            tvTime.setText(minutes);
            tvDate.setText(showDate);
        }
    }

    /**
     * Restores every cell to white with dark text, including the five unit labels, before a
     * selection is drawn.
     */
    private void initSelectTimeBackground() {
        rlPositionOne.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlPositionTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlPositionThree.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlPositionFour.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlPositionFive.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        rlPositionSix.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        tvPositionOne.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvPositionTwo.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvPositionThree.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvPositionFour.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvPositionFive.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvPositionSix.setTextColor(ContextCompat.getColor(this, R.color.black_353535));

        tvUnitOne.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvUnitTwo.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvUnitThree.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvUnitFour.setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        tvUnitFive.setTextColor(ContextCompat.getColor(this, R.color.black_353535));

    }

    /**
     * The side strip and bottom shadow mark the quantity/date panel as open; hideItemShadow
     * removes them when it closes.
     */
    private void showItemShadow() {
        viewDescriptionLeft.setVisibility(View.VISIBLE);
        llBottomShadow.setVisibility(View.VISIBLE);
    }

    private void hideItemShadow() {
        viewDescriptionLeft.setVisibility(View.GONE);
        llBottomShadow.setVisibility(View.GONE);
    }

    /**
     * Closes the calendar, reopens the quantity input that fits the report type, and makes the
     * calendar's date the shown date.
     */
    private void addInKindDate() {
        if ("MILEAGE".equalsIgnoreCase(mReportsBean.getType())) {
            keyboardView.setVisibility(View.VISIBLE);
            llInputMile.setVisibility(View.VISIBLE);
        } else {
            rlSelectTimeView.setVisibility(View.VISIBLE);
        }
        tvSelectDateTitle.setVisibility(View.GONE);
        llSelectDate.setVisibility(View.GONE);
        getAddDate();
        tvSelectDate.setText(addDate);
    }

    private void getAddDate() {
        // 月份从0月开始
        addDate = DateAndTimeUtility.transformDate(datePickerInKind.getYear(), datePickerInKind.getMonth() + 1, datePickerInKind.getDayOfMonth(), "MM/dd/yyyy");
        // Keeps the first part of the month/day/year text, dropping the slash and four-digit year,
        // for the short label.
        tvDate.setText(addDate.substring(0, addDate.length() - 5));
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // Without a parsable original date the picker is left at its defaults and unbounded.
        if (TextUtils.isEmpty(oldDate)) {
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        Calendar calendarForString = DateAndTimeUtility.getCalendarForString(oldDate);
        int startYear = calendarForString.get(Calendar.YEAR);
        int startMonth = calendarForString.get(Calendar.MONTH);
        int startDay = calendarForString.get(Calendar.DAY_OF_MONTH);
        // Months are zero-based in both Calendar and DatePicker, so the month is passed through
        // without adjustment; no change listener is set, the date is read when the done action
        // fires.
        datePickerInKind.init(startYear, startMonth, startDay, null);
        // 设置时间可选的最大值，设置为当前时间，所以以后的日期不可选
        datePickerInKind.setMaxDate(mCalendar.getTime().getTime());
        // 设置最小值为 minDate
        try {
            // If minDate cannot be parsed the stack trace is printed and the picker keeps no lower
            // bound.
            datePickerInKind.setMinDate(DateAndTimeUtility.stringToLong(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats minutes as hours and minutes, e.g. 135 gives "2 hrs 15" plus the minutes label, 60
     * gives "1 hrs " and 0 gives an empty string.
     */
    private String setTotalLength(int minute) {
        int hour = 0;
        int min = 0;
        String totalLength = "";
        if (minute >= 60) {
            hour = minute / 60;
            min = minute % 60;
        } else {
            min = minute;
        }
        if (hour > 0) {
            totalLength = hour + " hrs ";
        }
        if (min > 0) {
            totalLength = totalLength + min + " " + getString(R.string.in_kind_mins);
        }
        return totalLength;
    }

    private String languageSelected;
    /**
     * True while the three shown texts hold translations; the title button reads it to decide
     * between restoring and translating.
     */
    private boolean isTranslate = false;
    /**
     * Reused buffer, cleared on every call to getTextsNeedTranslate.
     */
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    @Override
    public void translateTextSuccess(TranslateInfo translates) {
        // Translations map by position to the order getTextsNeedTranslate sends them: activity,
        // domain, then teacher feedback; a shorter list fills only the first views.
        List<String> texts = translates.getTranslations();
        if (texts.size() >= 1) {
            tvActivityName.setText(texts.get(0));
        }
        if (texts.size() >= 2) {
            tvPortfoliosName.setText(texts.get(1));
        }
        if (texts.size() >= 3) {
            tvTeacherFeedback.setText(texts.get(2));
        }
        isTranslate = true;
        getCommonTitleBar().getIvRight1().setImageResource(R.drawable.icon_translate_blue);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_in_kind_modify;
    }

    @Override
    public void showLoading() {
        // The translation tip bar doubles as the presenter's loading indicator.
        llTransLateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        llTransLateTip.setVisibility(View.GONE);
    }

    @BindView(R.id.ll_transLate_tip)
    LinearLayout llTransLateTip;
    /**
     * The order here, activity then domain then teacher feedback, must match the indexes read in
     * translateTextSuccess.
     */
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        textsNeedTranslate.clear();
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(tvActivityName.getText().toString()));
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(tvPortfoliosName.getText().toString()));
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(tvTeacherFeedback.getText().toString()));
        return textsNeedTranslate;
    }

    /**
     * Rebuilds the three texts from the report with the same rules as setDataToView and marks the
     * screen as untranslated.
     */
    private void recoveryTranslateText() {
        String activityDescription;
        if (mReportsBean.isCustomized() || TextUtils.isEmpty(mReportsBean.getActivityNumber())) {
            activityDescription = mReportsBean.getActivityDescription();
        } else {
            activityDescription = mReportsBean.getActivityNumber() + ". " + mReportsBean.getActivityDescription();
        }
        tvActivityName.setText(activityDescription);
        if (mReportsBean.isShowDomain()) {
            tvPortfoliosName.setText(mReportsBean.getDomainAbbreviationAndName());
        } else {
            tvPortfoliosName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mReportsBean.getApproveComment())) {
            String needShowUserName = "";
            String approveUserName = mReportsBean.getApproveUserName();
            if (!TextUtils.isEmpty(approveUserName)) {
                needShowUserName = approveUserName + ":";
            }
            tvTeacherFeedback.setText(needShowUserName + mReportsBean.getApproveComment());
        } else {
            tvTeacherFeedback.setVisibility(View.GONE);
        }
        isTranslate = false;
        getCommonTitleBar().getIvRight1().setImageResource(R.drawable.icon_translate_black);
    }

    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Key nine does nothing; key ten is only appended when the field already has text; every
        // other key appends its label.
        switch (position) {
            case 9:

                break;
            case 10:
                // 输入框为空时不追加
                if (etInputMile.getText().toString().trim().length() != 0) {
                    // Stops at four characters, so the largest value typed is four digits and the
                    // text watcher then caps it at the limit, e.g. 1001 falls back to 100.
                    if (etInputMile.getText().toString().trim().length() > 3) {
                        return;
                    }
                    etInputMile.setText(etInputMile.getText().toString().trim() + datas.get(position));
                    setMileageDate();
                }
                break;
            default:
                if (etInputMile.getText().toString().trim().length() > 3) {
                    return;
                }
                etInputMile.setText(etInputMile.getText().toString().trim() + datas.get(position));
                setMileageDate();
                break;
        }

    }

    /**
     * Keeps the cursor at the end, mirrors the typed mileage into the quantity label with the km
     * unit, and refreshes the short date label.
     */
    private void setMileageDate() {
        etInputMile.setSelection(etInputMile.getText().length());
        String miles = etInputMile.getText().toString() + " " + getResources().getString(R.string.unit_km);
        tvTime.setText(miles);
        tvDate.setText(getShowDate());
    }

    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position) {
        String input = etInputMile.getText().toString().trim();
        // Removes the last character and refreshes the labels; on an already empty field only the
        // text is cleared and the quantity label keeps its last value.
        if (input.length() > 0) {
            etInputMile.setText(input.substring(0, input.length() - 1));
            setMileageDate();
        } else {
            etInputMile.setText("");
        }
    }

    @NonNull
    private String getShowDate() {
        String originDate = tvSelectDate.getText().toString();
        String showDate = originDate.substring(0, originDate.length() - 5);
        return showDate;
    }
}
