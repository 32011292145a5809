/*
 * Lets a user build a list of in-kind activity reports and send them on for signature. Each report
 * combines a description picked on another screen, a quantity, an activity date and an optional
 * parent comment. The quantity is either a preset or custom minute value, or a mileage typed on an
 * on-screen keypad. The footer of the report list holds the draft being composed, while
 * mReportsBeanList holds committed reports and is shared by reference with the list adapter and
 * mRequestValues. editReportPosition routes every quantity, date and comment change: -1 writes
 * into the draft footer views, and any other value writes into that committed report. initDate
 * reruns on each new intent and keeps the existing list, so reports accumulate until tv_submit
 * forwards them with the chosen children to SignatureActivity.
 */
package com.alrorex.parent.ui.inKindNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.AccountBean;
import com.alrorex.parent.bean.TranslateBody;
import com.alrorex.parent.bean.TranslateInfo;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;
import com.alrorex.parent.bean.inKindNew.InKindChildGroupBean;
import com.alrorex.parent.bean.inKindNew.InKindsActivitiesBean;
import com.alrorex.parent.cleanservice.inKindNew.SubmitInKindReportService;
import com.alrorex.parent.contract.inKindNew.AddReportContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.inKindNew.AddReportPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.adapter.inKindNew.AddInKindReportAdapterNew2;
import com.alrorex.parent.ui.adapter.inKindNew.InKindSelectMultipleChildAdapter;
import com.alrorex.parent.ui.widget.OffsetLinearLayoutManager;
import com.alrorex.parent.ui.widget.keyboard.KeyboardAdapter;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.alrorex.parent.utils.DialogUtils;
import com.alrorex.publicmodel.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Listens to its own views through onClick and to the mileage keypad through onKeyClick and
 * onDeleteClick, and receives presenter callbacks for translation and child groups through the
 * contract view methods.
 */
public class AddReportActivity extends MultistateActivity<AddReportPresenter>implements AddReportContract.View, View.OnClickListener, KeyboardAdapter.OnKeyboardClickListener {

    @BindView(R.id.ll_transLate_tip)
    LinearLayout llTransLateTip;
    @BindView(R.id.add_in_kind_recyclerView)
    RecyclerView addInKindRecyclerView;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.date_picker_in_kind)
    DatePicker datePickerInKind;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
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
    @BindView(R.id.rl_position_six)
    RelativeLayout rlPositionSix;
    @BindView(R.id.tv_position_six)
    TextView tvPositionSix;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.tv_select_date_title)
    TextView tvSelectDateTitle;
    @BindView(R.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R.id.rl_select_time_view)
    RelativeLayout rlSelectTimeView;
    @BindView(R.id.rl_select_time_or_date)
    RelativeLayout rlSelectTimeOrDate;
    @BindView(R.id.tv_done_select_date)
    TextView tvDoneSelectDate;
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
    @BindView(R.id.tv_title_unit)
    TextView tvTitleUnit;
    @BindView(R.id.ll_input_mile)
    LinearLayout llInputMile;
    @BindView(R.id.et_input_mile)
    EditText etInputMile;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * Footer row appended to the report list; its views (description, quantity and date, comment,
     * child selector, add button) make up the draft report that has not been committed yet.
     */
    private View footView;

    /**
     * Used as a digit limit for mileage entry rather than for dates: the keypad appends a key only
     * while the text has at most three characters, and the text watcher cuts an over-limit value
     * back to its first three characters.
     */
    private static final int DATE_LENGTH = 3;
    /**
     * Set in initDate and used by initDatePicker as the latest selectable day, so initDate has to
     * run before the picker is initialised.
     */
    private Calendar toDay;
    /**
     * Date text last shown in tvSelectDate; initDatePicker parses it to position the picker, so it
     * is refreshed before each picker re-initialisation.
     */
    private String oldDate;
    /**
     * Picker date formatted as MM/dd/yyyy by getAddDate; addInKindDate shows it and converts it
     * for the server.
     */
    private String addDate;
    private RelativeLayout rlTimeFootView;
    private TextView tvTime;
    private TextView tvDate;
    private RelativeLayout rlDescriptionFootView;
    private RelativeLayout rlInKindAdd;
    private LinearLayout llBottomShadow;
    private View viewDescriptionLeft;
    private TextView tvActivityName;
    private TextView tvPortfoliosName;
    private LinearLayout llContent;
    /**
     * Read in onCreate before initDate runs, because initDate lower-cases it to decide whether to
     * request a translation straight away.
     */
    private String languageSelected;

    private TextView tvParentsFeedback;
    /**
     * Comment for the draft only; comments on committed reports are stored on their ReportsBean
     * instead.
     */
    private String parentComment;

    private AddInKindReportAdapterNew2 mAddInKindReportAdapterNew2;
    private LinearLayout llSelectAllChildren;
    private LinearLayout llSelectChildren;
    private CheckBox selectAll;
    private LinearLayout llMultipleTips;
    private RecyclerView recyclerViewSelectChild;
    private InKindSelectMultipleChildAdapter mInKindSelectMultipleChildAdapter;
    /**
     * Children who can share these reports. The same list object is handed to the multi-select
     * adapter, so select flags set here are what the grid shows and what tv_submit reads.
     */
    private List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> mChildrenBeanList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit tap and then set as the enrollment ids of
     * mRequestValues.
     */
    private List<String> mSelectedChildIds = new ArrayList<>();
    private InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean selectActivitiesBean;
    private InKindsActivitiesBean.ActivityTypesBean.DomainsBean mSelectDomainsBean;
    /**
     * Child the screen was opened for; it is the fallback enrollment id when zero or several
     * children are chosen.
     */
    private String selectChildId;
    private String activitiesTypeId;
    /**
     * Request handed to the signature screen. It is created once and survives new intents, so
     * reports and enrollment ids added earlier stay on it.
     */
    private SubmitInKindReportService.RequestValues mRequestValues;
    private String minDate;
    /**
     * When true, the description came from free text (inputDescription) rather than from
     * selectActivitiesBean, which changes how dealGeneralReport fills a report and hides the child
     * selector.
     */
    private boolean isCustomDescription = false;
    private boolean isShowSource = false;
    private String inputDescription;
    /**
     * Committed reports. The adapter and mRequestValues hold this same list, so every add or edit
     * here is what both the list and the submission see.
     */
    private List<SubmitInKindReportService.RequestValues.ReportsBean> mReportsBeanList = new ArrayList<>();
    private InKindAssignmentBean.AssignmentBean assignmentBean;
    private boolean isAssignmentActivity;
    private String schoolYearId;
    /**
     * -1 means edits go to the draft footer; any value from 0 up is the index of the committed
     * report being edited. The done button and initDate move it to the first report that still has
     * no date.
     */
    private int editReportPosition = -1;
    /**
     * Reused request list; getTextsNeedTranslate clears and refills it so its order matches the
     * index layout translateTextSuccess expects.
     */
    private List<TranslateBody.TranslateMessageInfoBean> textsNeedTranslate = new ArrayList<>();
    /**
     * Footer texts saved when a translation is requested, so recoveryTranslateText can put the
     * untranslated text back.
     */
    private String tvActivityNameTextOld;
    private String tvPortfoliosNameTextOld;
    /**
     * Whether translated texts are showing; every adapter refresh passes it on so rows keep the
     * matching language.
     */
    private boolean isTranslate = false;

    /**
     * Intent extra keys read back in initDate and also used when starting the description, custom
     * time and assignment screens.
     */
    public static final String ACTIVITY_TYPE_ID = "activityTypeId";
    public static final String IS_ASSIGNMENT_ACTIVITY = "isAssignmentActivity";
    public static final String IS_CUSTOM_DESCRIPTION = "isCustomDescription";
    public static final String IS_SHOW_SOURCE = "isShowSource";
    public static final String SELECT_ACTIVITIES_BEAN = "selectActivitiesBean";
    public static final String SELECT_CHILD_ID = "selectChildId";
    public static final String MIN_DATE = "minDate";
    public static final String ACTIVITY_TYPE_NAME = "activityTypeName";
    private String activityTypeName;
    /**
     * Child groups cached from the presenter. Once filled, initDate reuses them through
     * getSameInKindChildren instead of asking the presenter again.
     */
    List<InKindChildGroupBean> mInKindChildGroupBeans = new ArrayList<>();
    /**
     * Labels of the mileage keypad keys, indexed by the key position that onKeyClick receives.
     */
    private List<String> datas;
    private InKindsActivitiesBean.ActivityTypesBean mActivityTypesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSuccessView();
        // initView creates footView, so it has to come before initReportAdapter attaches that
        // footer to the list.
        initView();
        languageSelected = UserDataSPHelper.getTranslateLanguage();
        // The adapter must exist before initDate, which refreshes it and reads its item count.
        initReportAdapter();
        // initDate sets toDay and oldDate, which initDatePicker below depends on.
        initDate(getIntent());
        setOnClickListener();
        // Runs last because it needs toDay and minDate from initDate; on later intents the picker
        // is re-initialised only when a date row is edited.
        initDatePicker();
    }

    /**
     * A new intent does not rebuild the screen; initDate applies the new extras on top of the
     * existing report list and request values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initDate(intent);
    }

    /**
     * Binds the footer views and wires the mileage field and click targets; it only looks views up
     * and sets listeners, without reading any intent data.
     */
    private void initView() {
        OffsetLinearLayoutManager offsetLinearLayoutManager = new OffsetLinearLayoutManager(this);
        offsetLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        addInKindRecyclerView.setLayoutManager(offsetLinearLayoutManager);

        // Inflated without a parent because the report adapter adds it as its footer.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_add_in_kind_view_new, null);
        llContent = footView.findViewById(R.id.ll_content);

        rlDescriptionFootView = footView.findViewById(R.id.rl_description_footView);
        tvActivityName = footView.findViewById(R.id.tv_activity_name);
        tvPortfoliosName = footView.findViewById(R.id.tv_portfolios_name);

        rlTimeFootView = footView.findViewById(R.id.rl_time_footView);
        tvTime = footView.findViewById(R.id.tv_time);
        tvDate = footView.findViewById(R.id.tv_date);

        llBottomShadow = footView.findViewById(R.id.ll_bottom_shadow);
        viewDescriptionLeft = footView.findViewById(R.id.view_description_left);
        LinearLayout llParentsFeedback = footView.findViewById(R.id.ll_parents_feedback);
        tvParentsFeedback = footView.findViewById(R.id.tv_parents_feedback);

        rlInKindAdd = footView.findViewById(R.id.rl_in_kind_add);

        llSelectAllChildren = footView.findViewById(R.id.ll_select_all_children);
        llSelectChildren = footView.findViewById(R.id.ll_select_children);
        selectAll = footView.findViewById(R.id.select_all);
        selectAll.setOnClickListener(this);
        llMultipleTips = footView.findViewById(R.id.ll_multiple_tips);
        recyclerViewSelectChild = footView.findViewById(R.id.recyclerView_select_child);
        // The child grid is made non-focusable so it does not take focus from the list it sits in.
        recyclerViewSelectChild.setFocusable(false);
        recyclerViewSelectChild.setFocusableInTouchMode(false);
        recyclerViewSelectChild.requestFocus();
        // Children are laid out four per row.
        recyclerViewSelectChild.setLayoutManager(new GridLayoutManager(this, 4));

        etInputMile.setInputType(InputType.TYPE_NULL); //禁止EditText获取焦点弹出软键盘
        // Caps the mileage at 1000: when the text grows past 1000 it is cut back to its first
        // three characters with a toast. Example: "100" plus a typed "1" gives "1001", so
        // afterNumber becomes "100"; the resulting setText shrinks the text, which clears
        // isOverMax and stops the watcher from firing again.
        etInputMile.addTextChangedListener(new TextWatcher() {
            private CharSequence afterNumber;
            private int limitNumber = 1000;
            private boolean isOverMax = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only growth is checked (count > before), so deleting characters never triggers
                // the cap, and exactly 1000 is allowed because the test is strictly greater.
                if (count > before && Integer.parseInt(s.toString()) > limitNumber) {
                    afterNumber = s.subSequence(0, DATE_LENGTH);
                    isOverMax = true;
                } else {
                    isOverMax = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast and reset run after the edit finishes, because replacing the text
                // inside onTextChanged would modify it mid-change.
                if (isOverMax) {
                    ToastShowHelper.showTextToast(AddReportActivity.this, getString(R.string.in_kind_max_mile), true);
                    etInputMile.setText(afterNumber);
                }
            }
        });


        // The Activity's onClick handles all of these through its switch on view id.
        rlDate.setOnClickListener(this);
        llParentsFeedback.setOnClickListener(this);
        tvDoneSelectDate.setOnClickListener(this);
        rlInKindAdd.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        rlPositionOne.setOnClickListener(this);
        rlPositionTwo.setOnClickListener(this);
        rlPositionThree.setOnClickListener(this);
        rlPositionFour.setOnClickListener(this);
        rlPositionFive.setOnClickListener(this);
        rlPositionSix.setOnClickListener(this);

        // Keypad presses come back through onKeyClick and onDeleteClick.
        keyboardView.setOnKeyBoardClickListener(this);
    }

    /**
     * Applies the extras of one intent and then decides what to show. With no editReportPosition
     * extra, it fills the draft footer from the chosen description. With one, it refills that
     * report and moves to the first report still missing a date. Afterwards it resets the date,
     * may request a translation, and loads or clears the child selector.
     */
    private void initDate(Intent intent) {
        assignmentBean = intent.getParcelableExtra(CurrentAssignmentActivity.SELECT_ASSIGNMENT_BEAN);
        mActivityTypesBean = intent.getParcelableExtra("activityTypesBean");
        // Keypad labels are fetched here, on every intent, and indexed later by onKeyClick.
        datas = keyboardView.getDatas();
        isAssignmentActivity = intent.getBooleanExtra(IS_ASSIGNMENT_ACTIVITY, false);
        activityTypeName = intent.getStringExtra(ACTIVITY_TYPE_NAME);

        //根据活动类型，重置键盘和时间选择view
        if ("MILEAGE".equalsIgnoreCase(activityTypeName)) {
            // Mileage uses the keypad and km input; every other type uses the preset minute grid.
            keyboardView.setVisibility(View.VISIBLE);
            llInputMile.setVisibility(View.VISIBLE);
            rlSelectTimeView.setVisibility(View.GONE);
        } else {
            keyboardView.setVisibility(View.GONE);
            llInputMile.setVisibility(View.GONE);
            rlSelectTimeView.setVisibility(View.VISIBLE);
        }

        // Guards keep the existing list and request, so a new intent adds to the reports instead
        // of replacing them.
        if (mReportsBeanList == null) {
            mReportsBeanList = new ArrayList<>();
        }
        if (mRequestValues == null) {
            mRequestValues = new SubmitInKindReportService.RequestValues();
        }

        // -1 when absent, meaning the incoming selection is for a new draft rather than an edit of
        // a listed report.
        editReportPosition = intent.getIntExtra("editReportPosition", -1);
        activitiesTypeId = intent.getStringExtra(ACTIVITY_TYPE_ID);
        minDate = intent.getStringExtra(MIN_DATE);
        isCustomDescription = intent.getBooleanExtra(IS_CUSTOM_DESCRIPTION, false);
        isShowSource = intent.getBooleanExtra(IS_SHOW_SOURCE, false);
        selectChildId = intent.getStringExtra(SELECT_CHILD_ID);
        schoolYearId = intent.getStringExtra("schoolYearId");
        selectActivitiesBean = intent.getParcelableExtra(SELECT_ACTIVITIES_BEAN);
        mSelectDomainsBean = intent.getParcelableExtra("selectDomainsBean");
        inputDescription = intent.getStringExtra("descriptionCustom");

        // Rebuilt on every intent but bound to the same mChildrenBeanList, so the selection state
        // survives.
        mInKindSelectMultipleChildAdapter = new InKindSelectMultipleChildAdapter(R.layout.item_in_kind_multiple_select_child, mChildrenBeanList);
        recyclerViewSelectChild.setAdapter(mInKindSelectMultipleChildAdapter);
        // Toggles one child, then checks the select-all box only if every child is selected.
        // Example: three children all selected, tap one, and flag ends false, so select-all
        // unchecks.
        mInKindSelectMultipleChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            mChildrenBeanList.get(position).setSelect(!mChildrenBeanList.get(position).isSelect());

            boolean flag = true;
            for (int i = 0; i < mChildrenBeanList.size(); i++) {
                if (!mChildrenBeanList.get(i).isSelect()) {
                    flag = false;
                    break;
                }
            }
            selectAll.setChecked(flag);

            adapter.notifyDataSetChanged();
        });

        // New selection: show it in the draft footer and open the quantity and date panel.
        if (editReportPosition < 0) {
            // Must run before anything that reads the footer texts, since dealGeneralReport and
            // getTextsNeedTranslate copy them.
            setCurrentEditReportView();
            llContent.setVisibility(View.VISIBLE);
            showDateAndTimeView();

            // Clears every row highlight and picks the first report with an empty date as the edit
            // target. Example: rows 0 and 1 have dates and row 2 has none, so editReportPosition
            // becomes 2 and row 2 is highlighted.
            boolean isHasDateView = false;
            for (int i = 0; i < mReportsBeanList.size(); i++) {
                mReportsBeanList.get(i).setSelect(false);
                if (TextUtils.isEmpty(mReportsBeanList.get(i).getActivityDate())) {
                    editReportPosition = i;
                    mReportsBeanList.get(i).setSelect(true);
                    isHasDateView = true;
                    break;
                }
            }

            //需要滚动到某个位置才显示日历
            if (isHasDateView) {
                // Scrolls the pending row into view so its date can be filled in.
                addInKindRecyclerView.scrollToPosition(editReportPosition);

                //日历编辑状态，没有阴影
                showOrHideAddReportShadow(View.GONE);
            } else {
                // getItemCount includes the footer, so count - 1 scrolls to the draft footer.
                addInKindRecyclerView.scrollToPosition(mAddInKindReportAdapterNew2.getItemCount() - 1);

                //原始状态，有阴影
                showOrHideAddReportShadow(View.VISIBLE);
            }

            // Every refresh passes the current translation state so rows keep showing the same
            // language.
            mAddInKindReportAdapterNew2.setTraslate(isTranslate);
            mAddInKindReportAdapterNew2.notifyDataSetChanged();
        } else {
            // Edit of a listed report: the intent carries the new description for the report at
            // this index.
            SubmitInKindReportService.RequestValues.ReportsBean reportsBean = mReportsBeanList.get(editReportPosition);

            // A changed activity type invalidates the old quantity, since minutes and kilometres
            // differ, so the date and value are cleared and the report is picked up by the scan
            // below as pending.
            if (!activityTypeName.equalsIgnoreCase(reportsBean.getActivityTypeName())) {
                //活动类型和之前不同：清空日期和数值后重新填充数据
                dealEditOldReportDate(reportsBean);
            } else {
                //活动类型和之前相同，正常重新编辑更改数据
                dealGeneralReport(reportsBean);
                mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                mAddInKindReportAdapterNew2.notifyDataSetChanged();
            }

            // Same scan as the new-draft branch: the first report without a date becomes the edit
            // target and is highlighted.
            boolean isHasDateView = false;
            for (int i = 0; i < mReportsBeanList.size(); i++) {
                mReportsBeanList.get(i).setSelect(false);
                if (TextUtils.isEmpty(mReportsBeanList.get(i).getActivityDate())) {
                    editReportPosition = i;
                    mReportsBeanList.get(i).setSelect(true);
                    isHasDateView = true;
                    break;
                }
            }

            //需要滚动到某个位置才显示日历
            if (isHasDateView) {
                // Clears any highlighted preset cell so the pending report starts with none.
                initSelectTimeBackground();
                showDateAndTimeView();
                //日历编辑状态，不需要阴影
                showOrHideAddReportShadow(View.GONE);
                addInKindRecyclerView.scrollToPosition(editReportPosition);
            } else {
                //展开状态编辑了一个report，而不是新增时选择了描述的情况
                if (llContent.getVisibility() == View.VISIBLE) {
                    // No report is pending, so edits go back to the still-open draft footer.
                    editReportPosition = -1;
                    initSelectTimeBackground();
                    showDateAndTimeView();
                    showOrHideAddReportShadow(View.VISIBLE);
                    if (mReportsBeanList.size() > 0) {
                        addInKindRecyclerView.scrollToPosition(mAddInKindReportAdapterNew2.getItemCount() - 1);
                    }
                } else {
                    // No pending report and the footer is collapsed, so the panel closes and
                    // submit and add return.
                    hideDateAndTimeView();
                }
            }
        }

        // Taken on each intent, so the picker's latest selectable day follows the current day.
        toDay = Calendar.getInstance();
        // The date selector is reset to the current local date on each intent.
        oldDate = DateAndTimeUtility.getLocalDate(getString(R.string.format_time_contentTitle_));
        tvSelectDate.setText(oldDate);

        // Translation is requested automatically only when the chosen language code does not
        // contain "en" and the account has translation turned on; otherwise the translate icon is
        // hidden.
        if (!languageSelected.toLowerCase().contains("en") && GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            mPresenter.getTranslateText(languageSelected, getTextsNeedTranslate());
        } else {
            getCommonTitleBar().getIvRight2().setVisibility(View.GONE);
        }

        // Shared-children selection applies only when no report, new or existing, uses a custom
        // description.
        if (!isCustomDescription && !isHaveCustomDescription()) {

            if (mInKindChildGroupBeans.isEmpty()) {
                mPresenter.getChildGroupSameInKind();
            } else {
                getSameInKindChildren();
            }

        } else {
            // With custom descriptions the child list is emptied, so submit takes its single-child
            // branch and uses selectChildId.
            mChildrenBeanList.clear();
            llSelectChildren.setVisibility(View.GONE);
        }
    }

    /**
     * True when at least one committed report has a custom description; the loop stops at the
     * first match.
     */
    private boolean isHaveCustomDescription() {
        boolean isHave = false;

        for (int i = 0; i < mReportsBeanList.size(); i++) {
            if (mReportsBeanList.get(i).isCustom()) {
                isHave = true;
                break;
            }
        }

        return isHave;
    }

    /**
     * Uses the cached groups instead of the presenter. It takes the children of the first group
     * whose activityGroupId matches the selected activity, case-insensitively, narrows them with
     * each report's group, and shows the selector with all children selected when more than one
     * remains.
     */
    private void getSameInKindChildren() {

        // Assignment reports are never shared among several children, so the cached list is left
        // as it is.
        if (isAssignmentActivity) return;

        String activityGroupId = selectActivitiesBean.getActivityGroupId();

        boolean isSuccess = false;

        // The outer loop stops once the inner loop finds a match, so only the first matching group
        // is used.
        for (int i = 0; i < mInKindChildGroupBeans.size(); i++) {
            if (isSuccess) break;

            List<InKindChildGroupBean.ActivityChildrenBean> activityChildren = mInKindChildGroupBeans.get(i).getActivityChildren();

            for (int j = 0; j < activityChildren.size(); j++) {
                if (activityGroupId.equalsIgnoreCase(activityChildren.get(j).getActivityGroupId())) {
                    isSuccess = true;
                    List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> childList = activityChildren.get(j).getChildList();
                    mChildrenBeanList.clear();
                    mChildrenBeanList.addAll(childList);
                    break;
                }
            }
        }

        //判断已添加部分是否还属于这个选中的孩子
        for (int i = 0; i < mReportsBeanList.size(); i++) {
            clearDifferentChildren(mReportsBeanList.get(i).getActivityGroupId());
        }

        // With one child or none there is nothing to choose, so the selector is hidden.
        if (mChildrenBeanList.size() > 1) {
            llSelectChildren.setVisibility(View.VISIBLE);

            for (int i = 0; i < mChildrenBeanList.size(); i++) {
                mChildrenBeanList.get(i).setSelect(true);
            }

            mInKindSelectMultipleChildAdapter.notifyDataSetChanged();
        } else {
            llSelectChildren.setVisibility(View.GONE);
        }
    }

    /**
     * 清除和当前已选择的孩子不同的孩子
     * @param activityGroupId 活动组id
     */
    private void clearDifferentChildren(String activityGroupId) {
        // Keeps only the children that are both in the current list and in the given group.
        // Example: current {A, B, C} and a group of {B, C, D} leave {B, C}. The kept entries are
        // the group's objects, not the current ones. If the group is missing or the two lists do
        // not overlap, the current list is left unchanged.
        List<String> currentIds = new ArrayList<>();
        //获取已选择的孩子，并存储
        for (int i = 0; i < mChildrenBeanList.size(); i++) {
            currentIds.add(mChildrenBeanList.get(i).getId());
        }

        // Collected separately because mChildrenBeanList is still needed for membership checks
        // while the group is scanned.
        List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> sameChildren = new ArrayList<>();
        boolean isSuccess = false;

        for (int i = 0; i < mInKindChildGroupBeans.size(); i++) {

            if (isSuccess) break;

            List<InKindChildGroupBean.ActivityChildrenBean> activityChildren = mInKindChildGroupBeans.get(i).getActivityChildren();

            for (int j = 0; j < activityChildren.size(); j++) {
                if (activityGroupId.equalsIgnoreCase(activityChildren.get(j).getActivityGroupId())) {
                    isSuccess = true;
                    //取出孩子
                    List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> childList = activityChildren.get(j).getChildList();

                    //保留已选择的孩子
                    for (int k = 0; k < childList.size(); k++) {
                        if (currentIds.contains(childList.get(k).getId())) {
                            sameChildren.add(childList.get(k));
                        }
                    }

                    break;
                }
            }
        }

        // An empty result never wipes the list; it keeps its previous children.
        if (!sameChildren.isEmpty()) {
            mChildrenBeanList.clear();
            mChildrenBeanList.addAll(sameChildren);
        }
    }

    /**
     * Binds the committed reports to the list, with footView as the footer, and routes taps on a
     * row's description, quantity and date, or comment to editing that row.
     */
    private void initReportAdapter() {
        mAddInKindReportAdapterNew2 = new AddInKindReportAdapterNew2(this, R.layout.item_added_report, mReportsBeanList);
        // The footer has to be added before the adapter is set so the draft shows below the
        // reports.
        mAddInKindReportAdapterNew2.addFooterView(footView);
        addInKindRecyclerView.setAdapter(mAddInKindReportAdapterNew2);
        // Which part of the row was tapped is found by comparing the view's id with the ids of
        // that row's child views.
        mAddInKindReportAdapterNew2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the branch so the later result handlers and the edit screens act on
                // this row.
                editReportPosition = position;

                // A lookup may give null when the row has no bound view, so each branch checks for
                // null before comparing ids.
                View viewByPosition_left = adapter.getViewByPosition(addInKindRecyclerView, position, R.id.view_description_left);
                LinearLayout viewByPosition_bottom = (LinearLayout) adapter.getViewByPosition(addInKindRecyclerView, position, R.id.ll_bottom_shadow);
                RelativeLayout viewByPosition_1 = (RelativeLayout) adapter.getViewByPosition(addInKindRecyclerView, position, R.id.rl_description_footView);
                RelativeLayout viewByPosition_2 = (RelativeLayout) adapter.getViewByPosition(addInKindRecyclerView, position, R.id.rl_time_footView);
                LinearLayout viewByPosition_3 = (LinearLayout) adapter.getViewByPosition(addInKindRecyclerView, position, R.id.ll_parents_feedback);

                //编辑词条
                if (viewByPosition_1 != null && view.getId() == viewByPosition_1.getId()) {

                    // Assignment rows keep their description; only date, quantity and comment can
                    // change.
                    if (isAssignmentActivity) {
                        return;
                    }

                    // Rebuilds an activity from the saved report so the description screen opens
                    // with the current choice and numbering.
                    InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean activitiesBean = new InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean();

                    SubmitInKindReportService.RequestValues.ReportsBean reportsBean = mReportsBeanList.get(position);
                    activitiesBean.setCustomDescription(reportsBean.isCustom());
                    activitiesBean.setSelect(reportsBean.isSelect());
                    activitiesBean.setDomainName(reportsBean.getDomainName());
                    activitiesBean.setDescription(reportsBean.getActivityDescription());
                    activitiesBean.setSourceName(reportsBean.getSourceName());
                    activitiesBean.setSourceId(reportsBean.getSourceId());
                    activitiesBean.setShowDomain(reportsBean.isShowDomain());
                    activitiesBean.setNumber(reportsBean.getActivityNumber());
                    activitiesBean.setName(reportsBean.getActivityTypeName());
                    activitiesBean.setDomainId(reportsBean.getDomainId());
                    activitiesBean.setDomainAbbreviation(reportsBean.getDomainAbbreviation());
                    activitiesBean.setActivityId(reportsBean.getId());
                    activitiesBean.setActivityTypeName(reportsBean.getActivityTypeName());
                    activitiesBean.setThemeName(reportsBean.getThemeName());

                    // No result is awaited here; the row index travels in the editReportPosition
                    // extra that initDate reads back from the incoming intent.
                    Intent intent2 = new Intent(AddReportActivity.this, InKindSelectDescriptionActivity.class);
                    intent2.putExtra("isEditDescription", true);
                    intent2.putExtra(SELECT_ACTIVITIES_BEAN, activitiesBean);
                    intent2.putExtra("editReportPosition", editReportPosition);
                    intent2.putExtra("schoolYearId", schoolYearId);
                    intent2.putExtra("childId", selectChildId);
                    intent2.putExtra(MIN_DATE, minDate);
                    startActivity(intent2);

                } else if (viewByPosition_2 != null && view.getId() == viewByPosition_2.getId()) {
                    //编辑日期
                    if (llContent.getVisibility() == View.VISIBLE) {
                        showOrHideAddReportShadow(View.GONE);
                        tvDate.setText("");
                        tvTime.setText("");
                    }

                    // The tapped row's saved quantity is re-highlighted below, after the old
                    // highlight is cleared.
                    initSelectTimeBackground();
                    for (int i = 0; i < mReportsBeanList.size(); i++) {
                        mReportsBeanList.get(i).setSelect(false);
                    }

                    // The stored date is yyyy-MM-dd and the selector shows MM/dd/yyyy, so the
                    // parts are reordered: [yyyy, MM, dd] becomes MM/dd/yyyy. With fewer than
                    // three parts the selector keeps its previous text.
                    String activityDate = mReportsBeanList.get(position).getActivityDate();
                    String[] split = activityDate.split("-");
                    if (split.length >= 3) {
                        String s = split[1] + "/" + split[2] + "/" + split[0];
                        tvSelectDate.setText(s);
                    }
                    // The picker reads oldDate, so it has to match the row's date before
                    // initDatePicker runs.
                    oldDate = tvSelectDate.getText().toString();
                    initDatePicker();

                    // Highlights the preset cell matching this row's quantity, if any.
                    double activityTimes = mReportsBeanList.get(position).getValue();

                    setTimeSelected(activityTimes);
                    // Only the tapped row stays highlighted, since every row was unselected just
                    // above.
                    mReportsBeanList.get(position).setSelect(true);

                    mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                    mAddInKindReportAdapterNew2.notifyDataSetChanged();
                    showDateAndTimeView();
                } else if (viewByPosition_3 != null && view.getId() == viewByPosition_3.getId()) {
                    //编辑评论
                    Intent feedBackIntent = new Intent(AddReportActivity.this, InKindParentFeedbackActivity.class);
                    // The result is handled in onActivityResult, where editReportPosition, set
                    // above, decides that this row receives the comment.
                    feedBackIntent.putExtra("feedbackContent", mReportsBeanList.get(position).getParentComment());
                    startActivityForResult(feedBackIntent, RequestOrResultCodeConstant.IN_KIND_PARENT_FEEDBAKC_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Highlights the first of the five preset cells whose text contains the whole-number part of
     * the value. Example: 30.0 becomes "30", which matches a cell labelled "30". Cells are checked
     * in order one to five and the custom cell is never highlighted here.
     */
    private void setTimeSelected(double activityTimes) {
        // Casting to int drops any fraction, so 30.5 is matched as "30".
        String activityTimesString = "" + (int) activityTimes;
        if (tvPositionOne.getText().toString().contains(activityTimesString)) {
            rlPositionOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
            tvPositionOne.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvUnitOne.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (tvPositionTwo.getText().toString().contains(activityTimesString)) {
            rlPositionTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
            tvPositionTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvUnitTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (tvPositionThree.getText().toString().contains(activityTimesString)) {
            rlPositionThree.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
            tvPositionThree.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvUnitThree.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (tvPositionFour.getText().toString().contains(activityTimesString)) {
            rlPositionFour.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
            tvPositionFour.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvUnitFour.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (tvPositionFive.getText().toString().contains(activityTimesString)) {
            rlPositionFive.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
            tvPositionFive.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvUnitFive.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * 点击date和time需要展示出选择View
     */
    private void showDateAndTimeView() {
        // The quantity and date panel replaces submit and add while it is open;
        // hideDateAndTimeView is the exact reverse.
        rlSelectTimeOrDate.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        rlInKindAdd.setVisibility(View.GONE);
    }

    private void hideDateAndTimeView() {
        rlSelectTimeOrDate.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
        rlInKindAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Draws or removes the footer's bottom shadow and left bar together; hidden while a listed row
     * is being edited.
     */
    private void showOrHideAddReportShadow(int visibility) {
        llBottomShadow.setVisibility(visibility);
        viewDescriptionLeft.setVisibility(visibility);
    }

    /**
     * Click handling for the draft footer's description and quantity and date areas, kept apart
     * from onClick.
     */
    private void setOnClickListener() {
        rlDescriptionFootView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                // Assignment descriptions cannot be changed from the footer.
                if (isAssignmentActivity) return;

                // -1 makes later changes go to the draft rather than to a row.
                editReportPosition = -1;
                Intent intent2 = new Intent(AddReportActivity.this, InKindSelectDescriptionActivity.class);
                intent2.putExtra("isEditDescription", true);
                intent2.putExtra(SELECT_ACTIVITIES_BEAN, selectActivitiesBean);
                intent2.putExtra("schoolYearId", schoolYearId);
                intent2.putExtra("childId", selectChildId);
                intent2.putExtra(MIN_DATE, minDate);
                startActivityForResult(intent2, 200);
            }
        });

        rlTimeFootView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View v) {
                // Tapping the footer's quantity and date with the panel open keeps the panel open
                // but unselects every row, returning edits to the draft; with the panel closed it
                // opens the panel on the preset grid.
                editReportPosition = -1;
                if (rlSelectTimeOrDate.getVisibility() == View.VISIBLE) {
                    showOrHideAddReportShadow(View.VISIBLE);

                    for (int i = 0; i < mReportsBeanList.size(); i++) {
                        mReportsBeanList.get(i).setSelect(false);
                    }
                    mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                    mAddInKindReportAdapterNew2.notifyDataSetChanged();
                } else {
                    rlSelectTimeOrDate.setVisibility(View.VISIBLE);
                    rlSelectTimeView.setVisibility(View.VISIBLE);
                    rlDate.setVisibility(View.VISIBLE);
                    tvSelectDateTitle.setVisibility(View.GONE);
                    tvSelectDateTitle.setVisibility(View.GONE);
                    llSelectDate.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 设置当前select_description的数据部分
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setCurrentEditReportView() {

        // Custom descriptions show the typed text; others show the number and description, e.g.
        // number 3 with text "Reading" gives "3. Reading".
        if (isCustomDescription) {
            tvActivityName.setText(inputDescription);
        } else {
            String showNumberDescription = selectActivitiesBean.getNumber() + ". " + selectActivitiesBean.getDescription();
            tvActivityName.setText(showNumberDescription);
        }

        // The visibility chosen here is overridden by the hide after this block, but the text it
        // sets is still read by dealGeneralReport and getTextsNeedTranslate.
        if (isCustomDescription || selectActivitiesBean.isShowDomain()) {
            tvPortfoliosName.setVisibility(View.VISIBLE);

            if (isCustomDescription) {
                if (mSelectDomainsBean == null) {
                    tvPortfoliosName.setVisibility(View.GONE);
                } else {
                    tvPortfoliosName.setText(mSelectDomainsBean.getName());
                }
            } else {
                tvPortfoliosName.setText(selectActivitiesBean.getDomainAbbreviationAndName());
            }
        } else {
            tvPortfoliosName.setVisibility(View.GONE);
        }

        //领域名称始终隐藏
        tvPortfoliosName.setVisibility(View.GONE);

        // Refreshes the comment line so a new draft does not show stale text.
        setParentCommentTitle();
    }

    /**
     * Shows the comment with its prefix in dark text when one exists, otherwise the hint in grey.
     */
    private void setParentCommentTitle() {
        String commentString;
        if (!TextUtils.isEmpty(parentComment)) {
            commentString = getString(R.string.comment) + parentComment;
            tvParentsFeedback.setTextColor(ContextCompat.getColor(this, R.color.black_3e3e3e));
        } else {
            commentString = getString(R.string.in_kind_parent_feedback_hint);
            tvParentsFeedback.setTextColor(ContextCompat.getColor(this, R.color.grey_a5a5a5));
        }
        tvParentsFeedback.setText(commentString);
    }

    /**
     * The translate icon is shown when the account has translation turned on; initDate may hide it
     * again for English.
     */
    @Override
    protected void initTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        if (GlobalApplication.getInstance().getAccountBean().isImTranslationOpen()) {
            commonTitleBar.getIvRight2().setImageResource(R.drawable.icon_translate_black);
        } else {
            commonTitleBar.getIvRight2().setVisibility(View.GONE);
        }

        commonTitleBar.getTvTitleName().setText(getString(R.string.add_report));
        commonTitleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        commonTitleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));

        commonTitleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                onBack();
            }

            @Override
            public void rightClick2() {
                super.rightClick2();

                // initDate may hide the icon after setup; a hidden icon ignores taps.
                if (getCommonTitleBar().getIvRight2().getVisibility() == View.GONE) {
                    return;
                }

                DialogUtils.showTranslateDialogTipsAndCallback(AddReportActivity.this, isTranslate, false, new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String apiMessage) {
                        // Translated texts are switched off by restoring the saved originals;
                        // otherwise a fresh request is built from the current texts and language.
                        if (isTranslate) {
                            recoveryTranslateText();
                        } else {
                            String language = UserDataSPHelper.getTranslateLanguage();
                            mPresenter.getTranslateText(language, getTextsNeedTranslate());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected AddReportPresenter initPresenter() {
        return new AddReportPresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_add_report;
    }

    @Override
    public void loadData() {

    }

    /**
     * Single handler for the panel's done button, select-all, add, submit, the six quantity cells,
     * the date row and the draft comment.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Done has two roles: with the preset grid or keypad showing it validates and commits;
            // with the date picker showing it applies the picked date through addInKindDate.
            case R.id.tv_done_select_date:

                // The grid and keypad are hidden while the date picker shows, so this tells which
                // view the done tap belongs to.
                if ((rlSelectTimeView.getVisibility() == View.VISIBLE) || (keyboardView.getVisibility() == View.VISIBLE)) {
                    if (editReportPosition < 0) {
                        // For the draft, the km unit is removed before the empty check, so "12 km"
                        // passes while a bare unit counts as missing.
                        if (TextUtils.isEmpty(tvTime.getText().toString().replace(getString(R.string.unit_km).trim(), "").trim())) {
                            ToastUtils.showToast(this, getString(R.string.in_kind_select_qty_tips));
                            return;
                        }

                        if (TextUtils.isEmpty(tvDate.getText().toString())) {
                            ToastUtils.showToast(this, getString(R.string.in_kind_select_date_tips));
                            return;
                        }
                    } else {

                        // For a listed row the stored value and date are checked instead; a value
                        // of 0 counts as missing.
                        if (mReportsBeanList.get(editReportPosition).getValue() <= 0) {
                            ToastUtils.showToast(this, getString(R.string.in_kind_select_qty_tips));
                            return;
                        }

                        if (TextUtils.isEmpty(mReportsBeanList.get(editReportPosition).getActivityDate())) {
                            ToastUtils.showToast(this, getString(R.string.in_kind_select_date_tips));
                            return;
                        }
                    }

                    // Only a draft is appended here; a listed row was already changed in place as
                    // it was edited. The footer then collapses.
                    if (editReportPosition < 0) {
                        dealSubmitInKindReportsDate();
                        llContent.setVisibility(View.GONE);
                    }

                    // After committing, editing continues at the first report that still has no
                    // date.
                    boolean isHasDateView = false;
                    for (int i = 0; i < mReportsBeanList.size(); i++) {
                        mReportsBeanList.get(i).setSelect(false);
                        if (TextUtils.isEmpty(mReportsBeanList.get(i).getActivityDate())) {
                            editReportPosition = i;
                            mReportsBeanList.get(i).setSelect(true);
                            isHasDateView = true;
                            break;
                        }
                    }

                    // Clears the previous highlight so the next target starts with no cell
                    // selected.
                    initSelectTimeBackground();
                    //需要滚动到某个位置才显示日历
                    if (isHasDateView) {
                        addInKindRecyclerView.scrollToPosition(editReportPosition);
                        //日历编辑状态，不需要阴影
                        showOrHideAddReportShadow(View.GONE);
                    } else {
                        //展开状态编辑了一个report，而不是新增时选择了描述的情况
                        if (llContent.getVisibility() == View.VISIBLE) {
                            editReportPosition = -1;
                            //原始状态，需要阴影
                            showOrHideAddReportShadow(View.VISIBLE);
                            if (mReportsBeanList.size() > 0) {
                                addInKindRecyclerView.scrollToPosition(mAddInKindReportAdapterNew2.getItemCount() - 1);
                            }
                        } else {
                            // Nothing left to fill in: the panel closes and submit and add return.
                            rlSelectTimeOrDate.setVisibility(View.GONE);
                            tvSubmit.setVisibility(View.VISIBLE);
                            rlInKindAdd.setVisibility(View.VISIBLE);
                        }
                    }

                    mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                    mAddInKindReportAdapterNew2.notifyDataSetChanged();
                } else {
                    addInKindDate();
                }

                break;
            case R.id.select_all:
                // Copies the checkbox state to every child; the adapter is refreshed on each pass
                // of the loop.
                for (int i = 0; i < mChildrenBeanList.size(); i++) {
                    mChildrenBeanList.get(i).setSelect(selectAll.isChecked());
                    mInKindSelectMultipleChildAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.rl_in_kind_add:

                // Clears the draft footer before leaving so the next selection starts empty.
                tvParentsFeedback.setText("");
                etInputMile.setText("");
                tvPortfoliosName.setText("");
                tvActivityName.setText("");
                tvDate.setText("");
                tvTime.setText("");

                // Empty comment so the footer shows the hint again.
                parentComment = "";
                setParentCommentTitle();
                initSelectTimeBackground();

                // The next incoming intent is treated as a new draft unless it carries an
                // editReportPosition.
                editReportPosition = -1;
                Intent intent = null;
                // Assignment reports return to the assignment screen in continuous mode; other
                // reports go to the description screen with the school year, child and earliest
                // date.
                if (null != assignmentBean) {
                    intent = new Intent(AddReportActivity.this, CurrentAssignmentActivity.class);
                    intent.putExtra(CurrentAssignmentActivity.SELECT_ASSIGNMENT_BEAN, assignmentBean);
                    intent.putExtra(CurrentAssignmentActivity.CONTINUOUS_SELECT_DESCRIPTION, true);
                    intent.putExtra(SELECT_CHILD_ID, selectChildId);
                } else {
                    intent = new Intent(AddReportActivity.this, InKindSelectDescriptionActivity.class);
                    intent.putExtra("isAddDescription", true);
                    intent.putExtra("schoolYearId", schoolYearId);
                    intent.putExtra("childId", selectChildId);
                    intent.putExtra(MIN_DATE, minDate);
                }

                startActivity(intent);
                break;
            case R.id.tv_submit:

                // Submission is blocked until the account has at least a first or last name; the
                // dialog lets the user enter one.
                AccountBean accountBean = GlobalApplication.getInstance().getAccountBean();
                if (TextUtils.isEmpty(accountBean.getFirstName()) && TextUtils.isEmpty(accountBean.getLastName())) {
                    DialogUtils.setUserNameDialog(this, apiMessage -> {
                    });
                    return;
                }

                Intent intent1 = new Intent(AddReportActivity.this, SignatureActivity.class);

                // Several children: the checked ones are collected. Exactly one checked makes it
                // the enrollment id; otherwise selectChildId is used. Example: three children with
                // two checked gives enrollmentId = selectChildId and two enrollment ids.
                mSelectedChildIds.clear();
                if (mChildrenBeanList.size() > 1) {
                    List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> selectChildBeans = new ArrayList<>();
                    for (int i = 0; i < mChildrenBeanList.size(); i++) {
                        if (mChildrenBeanList.get(i).isSelect()) {
                            selectChildBeans.add(mChildrenBeanList.get(i));
                            mSelectedChildIds.add(mChildrenBeanList.get(i).getId());
                        }
                    }

                    if (selectChildBeans.size() == 1) {
                        mRequestValues.setEnrollmentId(selectChildBeans.get(0).getId());
                    } else {
                        mRequestValues.setEnrollmentId(selectChildId);
                    }

                    intent1.putParcelableArrayListExtra("selectChildBeans", (ArrayList<? extends Parcelable>) selectChildBeans);
                } else {
                    mSelectedChildIds.add(selectChildId);
                    mRequestValues.setEnrollmentId(selectChildId);
                    intent1.putParcelableArrayListExtra("selectChildBeans", (ArrayList<? extends Parcelable>) mChildrenBeanList);
                }

                // Can only trigger in the several-children branch when none are checked, since the
                // other branch always adds one id.
                if (mSelectedChildIds.size() < 1) {
                    ToastUtils.showToast(this, getString(R.string.chose_child_tip));
                    return;
                }

                mRequestValues.setEnrollmentIds(mSelectedChildIds);

                intent1.putExtra("inKindsBean", mRequestValues);

                // Request 194 is answered in onActivityResult, where a RESULT_OK result also
                // closes this screen.
                startActivityForResult(intent1, 194);
                break;
            case R.id.rl_position_one:
                // Each preset cell highlights itself and sets the quantity through
                // changebackgroundcolor.
                changebackgroundcolor(R.id.rl_position_one);
                break;
            case R.id.rl_position_two:
                changebackgroundcolor(R.id.rl_position_two);
                break;
            case R.id.rl_position_three:
                changebackgroundcolor(R.id.rl_position_three);
                break;
            case R.id.rl_position_four:
                changebackgroundcolor(R.id.rl_position_four);
                break;
            case R.id.rl_position_five:
                changebackgroundcolor(R.id.rl_position_five);
                break;
            case R.id.rl_position_six:
                // The custom cell stores no value itself; the value comes back from
                // InKindCustomTimeActivity in onActivityResult.
                changebackgroundcolor(R.id.rl_position_six);
                Intent intent2 = new Intent(AddReportActivity.this, InKindCustomTimeActivity.class);
                intent2.putExtra(ACTIVITY_TYPE_NAME, activityTypeName);
                startActivityForResult(intent2, RequestOrResultCodeConstant.IN_KIND_CUSTOM_TIME_REQUEST_CODE);
                break;
            case R.id.rl_date:
                // Switches the panel from quantity entry to the date picker; the done button then
                // applies the picked date.
                rlSelectTimeView.setVisibility(View.GONE);
                rlDate.setVisibility(View.GONE);
                tvSelectDateTitle.setVisibility(View.VISIBLE);
                llSelectDate.setVisibility(View.VISIBLE);
                keyboardView.setVisibility(View.GONE);
                llInputMile.setVisibility(View.GONE);
                break;
            case R.id.ll_parents_feedback:
                // Opened with the draft comment; the result is stored on the draft because
                // editReportPosition is -1 here.
                Intent feedBackIntent = new Intent(AddReportActivity.this, InKindParentFeedbackActivity.class);
                feedBackIntent.putExtra("feedbackContent", parentComment);
                startActivityForResult(feedBackIntent, RequestOrResultCodeConstant.IN_KIND_PARENT_FEEDBAKC_REQUEST_CODE);
                break;

        }
    }

    /**
     * Builds a new report from the draft footer and appends it. The date comes from the selector,
     * converted to yyyy-MM-dd, and the quantity is parsed from tvTime once the unit text is
     * removed.
     */
    private void dealSubmitInKindReportsDate() {
        SubmitInKindReportService.RequestValues.ReportsBean reportsBean = new SubmitInKindReportService.RequestValues.ReportsBean();
        // Converted from the selector's MM/dd/yyyy to yyyy-MM-dd; an unreadable date becomes "".
        reportsBean.setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
        reportsBean.setParentComment(parentComment);

        // Holds on the only call path, so the description fields are always copied from the
        // current selection.
        if (editReportPosition < 0) {
            dealGeneralReport(reportsBean);
        }

        // tvTime holds "<number> <unit>". After both unit words are removed, a space remains,
        // which Double.parseDouble ignores; "30 " parses to 30.0.
        String time = tvTime.getText().toString().
                replace(getString(R.string.minute).trim(), "")
                .replace(getString(R.string.unit_km).trim(), "");

        reportsBean.setValue(Double.parseDouble(time));
        // The adapter and mRequestValues share this list, so the new report appears in both.
        mReportsBeanList.add(reportsBean);

        mAddInKindReportAdapterNew2.setTraslate(isTranslate);
        mAddInKindReportAdapterNew2.notifyDataSetChanged();

        // Sets the same list object again, so mRequestValues already sees later edits as well.
        mRequestValues.setReports(mReportsBeanList);
    }

    /**
     * Refills a report whose activity type changed and then clears its date and value, so the next
     * scan treats it as pending.
     */
    public void dealEditOldReportDate(SubmitInKindReportService.RequestValues.ReportsBean reportsBean) {
        // The date is cleared before dealGeneralReport, which never touches the date, and the
        // value is reset afterwards, so old quantities in the other unit do not remain.
        reportsBean.setActivityDate("");
        dealGeneralReport(reportsBean);
        reportsBean.setValue(0);
        mAddInKindReportAdapterNew2.setTraslate(isTranslate);
        mAddInKindReportAdapterNew2.notifyDataSetChanged();
    }

    /**
     * Copies the current selection onto a report. Type, flags and footer texts come first, then
     * the selected activity's group, theme and units, then either the custom values, which
     * override group, theme and units from mActivityTypesBean, or the chosen activity's
     * description, number, domain and source.
     */
    private void dealGeneralReport(SubmitInKindReportService.RequestValues.ReportsBean reportsBean) {
        reportsBean.setActivityTypeId(activitiesTypeId);
        reportsBean.setActivityTypeName(activityTypeName);

        reportsBean.setCustom(isCustomDescription);
        reportsBean.setShowSource(isShowSource);
        reportsBean.setActivityDescription_traslate(tvActivityName.getText().toString());
        reportsBean.setDomainAbbreviationAndName_traslate(tvPortfoliosName.getText().toString());

        // A custom description may arrive without an activity; only the domain list and units from
        // it are skipped then.
        if (selectActivitiesBean != null) {
            reportsBean.setActivityGroupId(selectActivitiesBean.getActivityGroupId());
            reportsBean.setThemeName(selectActivitiesBean.getThemeName());
            reportsBean.setRateUnit(selectActivitiesBean.getUnit());
            reportsBean.setUnit(selectActivitiesBean.getSubmitUnit());
            reportsBean.setRateValue(selectActivitiesBean.getRateValue());

            List<String> domains = new ArrayList<>();

            // Assignment domains come as one pipe-separated name, split on a regex-escaped pipe:
            // "A|B" gives ["A", "B"]. Others are taken from each domain's name.
            if (isAssignmentActivity) {
                String str[] = selectActivitiesBean.getDomainName().split("\\|");
                domains.addAll(Arrays.asList(str));
            } else {
                for (int j = 0; j < selectActivitiesBean.getDomains().size(); j++) {
                    InKindsActivitiesBean.ActivityTypesBean.ActivitiesBean.DomainsBean domainsBean = selectActivitiesBean.getDomains().get(j);
                    domains.add(domainsBean.getName());
                }
            }

            reportsBean.setDomains(domains);
        }

        // A custom description uses the typed text and the chosen domain, if any.
        if (isCustomDescription) {
            reportsBean.setActivityDescription(inputDescription);
            if (mSelectDomainsBean != null) {
                // The localised "unspecified" name is compared case-insensitively; that domain is
                // stored but hidden.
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

            // These overwrite the group, theme, units and rate taken from selectActivitiesBean
            // above.
            reportsBean.setActivityGroupId(mActivityTypesBean.getActivityGroupId());
            reportsBean.setSourceName(mActivityTypesBean.getSourceName());
            reportsBean.setThemeName(mActivityTypesBean.getThemeName());
            reportsBean.setRateUnit(mActivityTypesBean.getCustomUnit());
            reportsBean.setRateValue(mActivityTypesBean.getCustomValue());
            reportsBean.setUnit(mActivityTypesBean.getSubmitUnit());
        } else {
            // A picked description copies its number, domain and source straight from the selected
            // activity.
            reportsBean.setShowDomain(selectActivitiesBean.isShowDomain());
            reportsBean.setActivityDescription(selectActivitiesBean.getDescription());
            reportsBean.setActivityNumber(selectActivitiesBean.getNumber());
            reportsBean.setDomainAbbreviation(selectActivitiesBean.getDomainAbbreviation());
            reportsBean.setDomainName(selectActivitiesBean.getDomainName());
            reportsBean.setSourceName(selectActivitiesBean.getSourceName());
            reportsBean.setSourceId(selectActivitiesBean.getSourceId());
            reportsBean.setDomainId(selectActivitiesBean.getDomainId());
        }
    }

    /**
     * Converts selector text MM/dd/yyyy into the yyyy-MM-dd the reports store, so [MM, dd, yyyy]
     * becomes yyyy-MM-dd; it is the reverse of the conversion in the row-date handler.
     */
    private String getWebNeedDateFormat(String oldFormatDate) {
        String webDateFormat;

        // Empty input gives "" rather than a malformed date.
        if (TextUtils.isEmpty(oldFormatDate)) return "";

        String[] str = oldFormatDate.split("/");

        if (str.length < 3) return "";

        // Any text after the third slash is dropped.
        webDateFormat = str[2] + "-" + str[0] + "-" + str[1];

        return webDateFormat;
    }

    /**
     * Clears every cell, highlights the chosen one and reads its number. Preset cells set the
     * draft's quantity and date text, or the edited row's date and value. The custom cell only
     * changes colour, because its value comes back from InKindCustomTimeActivity.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void changebackgroundcolor(int viewId) {
        String timeText = null;
        // Clearing first leaves exactly one highlighted cell.
        initSelectTimeBackground();
        switch (viewId) {
            case R.id.rl_position_one:
                rlPositionOne.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeText = tvPositionOne.getText().toString();
                break;
            case R.id.rl_position_two:
                rlPositionTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeText = tvPositionTwo.getText().toString();
                break;
            case R.id.rl_position_three:
                rlPositionThree.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeText = tvPositionThree.getText().toString();
                break;
            case R.id.rl_position_four:
                rlPositionFour.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeText = tvPositionFour.getText().toString();
                break;
            case R.id.rl_position_five:
                rlPositionFive.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionFive.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvUnitFive.setTextColor(ContextCompat.getColor(this, R.color.white));
                timeText = tvPositionFive.getText().toString();
                break;
            case R.id.rl_position_six:
                rlPositionSix.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00b5b9));
                tvPositionSix.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }

        // The custom cell has no number to read, so only preset cells update the quantity.
        if (viewId != R.id.rl_position_six) {
            if (editReportPosition < 0) {
                tvTime.setText(timeText + " " + getString(R.string.minute));
                tvDate.setText(getShowDate());
            } else {
                mReportsBeanList.get(editReportPosition).setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
                // timeText stays null only for an id outside the cases above; the row's value is
                // then left as it was.
                if (timeText != null) {
                    mReportsBeanList.get(editReportPosition).setValue(Double.parseDouble(timeText));
                }
                mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                mAddInKindReportAdapterNew2.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the last five characters, a slash and a four-digit year, so MM/dd/yyyy becomes
     * MM/dd; the text needs at least five characters.
     */
    @NonNull
    private String getShowDate() {
        String showDate = tvSelectDate.getText().toString();
        showDate = showDate.substring(0, showDate.length() - 5);
        return showDate;
    }

    /**
     * Resets all six cells to white with dark text; the custom cell has no unit label, so only
     * five unit texts are reset.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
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
     * Handles the signature, custom-quantity and comment results. For custom quantity and comment,
     * editReportPosition decides whether the draft or a listed row gets the value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful signature screen means the reports were sent, so the OK result is passed on
        // and this screen closes; this is checked before the null-data return so it runs even
        // without data.
        if (requestCode == 194) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // The other two results need values from data, so a result without data is ignored.
        if (data == null) return;

        // Applied whatever the result code is; an empty customTime changes nothing beyond clearing
        // the highlight.
        if (requestCode == RequestOrResultCodeConstant.IN_KIND_CUSTOM_TIME_REQUEST_CODE) {
            String customTime = data.getStringExtra("customTime");

            initSelectTimeBackground();

            // The value is parsed before branching, so the draft's text and a row's value come
            // from the same number.
            if (!TextUtils.isEmpty(customTime)) {
                double activity_time = Double.parseDouble(customTime);
                if (editReportPosition < 0) {
                    tvTime.setText(customTime + " " + getString(R.string.minute));
                    tvDate.setText(getShowDate());
                } else {
                    mReportsBeanList.get(editReportPosition).setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
                    mReportsBeanList.get(editReportPosition).setValue(activity_time);
                    mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                    mAddInKindReportAdapterNew2.notifyDataSetChanged();
                }

                // Highlights a preset cell with the same number, or the custom cell when none
                // matches.
                customTimeBack(customTime);
            }
        } else if (requestCode == RequestOrResultCodeConstant.IN_KIND_PARENT_FEEDBAKC_REQUEST_CODE) {
            // A cancelled comment screen leaves the comment unchanged.
            if (resultCode == RESULT_OK) {
                String feedbackContent = data.getStringExtra("feedbackContent");
                if (editReportPosition < 0) {
                    parentComment = feedbackContent;
                    setParentCommentTitle();
                    // Entering a comment also fills the draft's date text from the selector.
                    tvDate.setText(getShowDate());
                } else {
                    mReportsBeanList.get(editReportPosition).setParentComment(feedbackContent);
                    mReportsBeanList.get(editReportPosition).setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
                    mAddInKindReportAdapterNew2.setTraslate(isTranslate);
                    mAddInKindReportAdapterNew2.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Matches the whole custom value against each preset cell's text, ignoring case. Example: "30"
     * against a cell labelled "30" highlights that cell and re-sets the quantity through it; "37"
     * with no match highlights the custom cell.
     */
    private void customTimeBack(String customTime) {
        if (customTime.equalsIgnoreCase(tvPositionOne.getText().toString())) {
            changebackgroundcolor(R.id.rl_position_one);
        } else if (customTime.equalsIgnoreCase(tvPositionTwo.getText().toString())) {
            changebackgroundcolor(R.id.rl_position_two);
        } else if (customTime.equalsIgnoreCase(tvPositionThree.getText().toString())) {
            changebackgroundcolor(R.id.rl_position_three);
        } else if (customTime.equalsIgnoreCase(tvPositionFour.getText().toString())) {
            changebackgroundcolor(R.id.rl_position_four);
        } else if (customTime.equalsIgnoreCase(tvPositionFive.getText().toString())) {
            changebackgroundcolor(R.id.rl_position_five);
        } else if (!TextUtils.isEmpty(customTime)) {
            changebackgroundcolor(R.id.rl_position_six);
        }
    }

    /**
     * Applies the date picker's date. It restores the quantity view for the activity type, shows
     * the date row again, and writes the date to the draft as MM/dd or to the edited row as
     * yyyy-MM-dd.
     */
    private void addInKindDate() {
        if ("MILEAGE".equalsIgnoreCase(activityTypeName)) {
            keyboardView.setVisibility(View.VISIBLE);
            llInputMile.setVisibility(View.VISIBLE);
        } else {
            rlSelectTimeView.setVisibility(View.VISIBLE);
        }
        rlDate.setVisibility(View.VISIBLE);
        tvSelectDateTitle.setVisibility(View.GONE);
        llSelectDate.setVisibility(View.GONE);

        // Reads the picker into addDate before the selector text is updated from it.
        getAddDate();
        tvSelectDate.setText(addDate);

        // Drafts show MM/dd by dropping "/yyyy"; rows store the server format.
        if (editReportPosition < 0) {
            tvDate.setText(addDate.substring(0, addDate.length() - 5));
        } else {
            mReportsBeanList.get(editReportPosition).setActivityDate(getWebNeedDateFormat(addDate));
            mAddInKindReportAdapterNew2.setTraslate(isTranslate);
            mAddInKindReportAdapterNew2.notifyDataSetChanged();
        }
    }

    /**
     * DatePicker months start at zero, so one is added before formatting as MM/dd/yyyy.
     */
    private void getAddDate() {
        addDate = DateAndTimeUtility.transformDate(datePickerInKind.getYear(),
                (datePickerInKind.getMonth() + 1), datePickerInKind.getDayOfMonth(),
                "MM/dd/yyyy");
    }

    /**
     * Positions the picker on oldDate and limits it to the range between minDate and today.
     */
    private void initDatePicker() {

        // oldDate has to be parseable here; it is set from the local date or a row's date before
        // each call.
        Calendar calendar = DateAndTimeUtility.getCalendarForString(oldDate);
        datePickerInKind.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        // toDay is set in initDate, which runs before this in onCreate.
        datePickerInKind.setMaxDate(toDay.getTime().getTime());
        try {
            // If minDate cannot be parsed, the stack trace is printed and the picker keeps no
            // lower limit.
            datePickerInKind.setMinDate(DateAndTimeUtility.stringToLong(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back button and the title's left button both go through onBack's confirmation.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Asks before leaving; confirming starts InKindHomeActivity, and nothing entered here is
     * saved.
     */
    private void onBack() {
        DialogUtils.showEasyDialogTipsAndCallback(this, getString(R.string.in_kind_give_up_add), true,
                new DialogUtils.DialogCallBackListener() {
                    @Override
                    public void onClickDown(String apiMessage) {
                        // Only the home screen is started; this activity is not finished here.
                        Intent toHomeIntent = new Intent(AddReportActivity.this, InKindHomeActivity.class);
                        startActivity(toHomeIntent);
                    }
                });
    }

    /**
     * Loading state here is the translation tip bar, shown while a request is running.
     */
    @Override
    public void showLoading() {
        llTransLateTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        llTransLateTip.setVisibility(View.GONE);
    }

    @Override
    public void translateTextSuccess(TranslateInfo translateInfo) {
        // The request built by getTextsNeedTranslate holds two entries per report plus two for the
        // footer. A reply shorter than that is dropped before any index is read.
        if (translateInfo.getTranslations().size() < 2 * mReportsBeanList.size() + 2) return;

        List<String> translations = translateInfo.getTranslations();
        for (int i = 0; i < mReportsBeanList.size(); i++) {
            // Report i's description is at 2i and its domain text at 2i+1. The footer always takes
            // the last two entries.
            mReportsBeanList.get(i).setActivityDescription_traslate(translations.get(2 * i));
            mReportsBeanList.get(i).setDomainAbbreviationAndName_traslate(translations.get(2 * i + 1));
        }

        // Rows switch to their translated fields through the adapter flag.
        mAddInKindReportAdapterNew2.setTraslate(true);
        mAddInKindReportAdapterNew2.notifyDataSetChanged();

        // The footer texts were saved in getTextsNeedTranslate, so recoveryTranslateText can undo
        // this.
        tvActivityName.setText(translations.get(translations.size() - 2));
        tvPortfoliosName.setText(translations.get(translations.size() - 1));

        // Also switches the icon to its active colour, which tells the title button's next tap to
        // restore the originals.
        isTranslate = true;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_blue);
    }

    /**
     * Presenter callback with child groups. It caches them and takes the first group matching the
     * selected activity. For assignments it keeps only the child with selectChildId; otherwise it
     * keeps all children and narrows them by each report's group. With more than one left, all are
     * selected.
     */
    @Override
    public void getChildGroupSameInKind(List<InKindChildGroupBean> list) {
        // Cached so later intents use getSameInKindChildren without another request.
        mInKindChildGroupBeans.clear();
        mInKindChildGroupBeans.addAll(list);

        String activityGroupId = selectActivitiesBean.getActivityGroupId();

        boolean isSuccess = false;

        for (int i = 0; i < list.size(); i++) {
            if (isSuccess) break;

            List<InKindChildGroupBean.ActivityChildrenBean> activityChildren = list.get(i).getActivityChildren();

            for (int j = 0; j < activityChildren.size(); j++) {
                if (activityGroupId.equalsIgnoreCase(activityChildren.get(j).getActivityGroupId())) {
                    isSuccess = true;
                    List<InKindChildGroupBean.ActivityChildrenBean.ChildListBean> childList = activityChildren.get(j).getChildList();
                    mChildrenBeanList.clear();

                    //如果是作业，则需要根据当前选择的childId，列出唯一一个孩子
                    if (isAssignmentActivity) {

                        // An assignment belongs to one child, so the list is reduced to the child
                        // whose id matches selectChildId, ignoring case.
                        for (int k = 0; k < childList.size(); k++) {
                            if (selectChildId.equalsIgnoreCase(childList.get(k).getId())) {
                                mChildrenBeanList.add(childList.get(k));
                                break;
                            }
                        }

                    } else {
                        mChildrenBeanList.addAll(childList);
                    }

                    break;
                }
            }
        }

        // Narrowing is skipped for assignments, which already hold a single child.
        if (!isAssignmentActivity) {
            //判断已添加部分是否还属于这个选中的孩子
            for (int i = 0; i < mReportsBeanList.size(); i++) {
                clearDifferentChildren(mReportsBeanList.get(i).getActivityGroupId());
            }
        }

        // Unlike the cached path, this path also checks the select-all box, since every child
        // starts selected.
        if (mChildrenBeanList.size() > 1) {
            llSelectChildren.setVisibility(View.VISIBLE);
            selectAll.setChecked(true);

            for (int i = 0; i < mChildrenBeanList.size(); i++) {
                mChildrenBeanList.get(i).setSelect(true);
            }

            mInKindSelectMultipleChildAdapter.notifyDataSetChanged();
        } else {
            llSelectChildren.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the footer texts saved at the last request and switches the rows back through the
     * adapter flag.
     */
    private void recoveryTranslateText() {
        tvActivityName.setText(tvActivityNameTextOld);
        tvPortfoliosName.setText(tvPortfoliosNameTextOld);

        mAddInKindReportAdapterNew2.setTraslate(false);
        mAddInKindReportAdapterNew2.notifyDataSetChanged();

        isTranslate = false;
        getCommonTitleBar().getIvRight2().setImageResource(R.drawable.icon_translate_black);
    }

    /**
     * Builds the request in a fixed order: two texts per report, its description then its theme
     * name, followed by the footer's two texts. Example: three reports give eight entries, with
     * the footer at indexes 6 and 7.
     */
    private List<TranslateBody.TranslateMessageInfoBean> getTextsNeedTranslate() {
        textsNeedTranslate.clear();

        for (int i = 0; i < mReportsBeanList.size(); i++) {
            SubmitInKindReportService.RequestValues.ReportsBean reportsBean = mReportsBeanList.get(i);
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(reportsBean.getActivityDescription()));
            textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(reportsBean.getThemeName()));
        }

        // The footer texts always go last, which is why translateTextSuccess reads them from the
        // end of the reply.
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(tvActivityName.getText().toString()));
        textsNeedTranslate.add(new TranslateBody.TranslateMessageInfoBean(tvPortfoliosName.getText().toString()));

        // The originals are saved at request time so a later restore shows what was on screen
        // before translating.
        tvActivityNameTextOld = tvActivityName.getText().toString();
        tvPortfoliosNameTextOld = tvPortfoliosName.getText().toString();

        return textsNeedTranslate;
    }

    /**
     * Appends the tapped key's label to the mileage, then updates the draft or the edited row.
     */
    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        switch (position) {
            // Position 9 does nothing.
            case 9:
                break;
            case 10:
                // The key at position 10 is refused as the first character and, like other keys,
                // once the text is longer than three characters.
                if (etInputMile.getText().toString().trim().length() == 0 || etInputMile.getText().toString().trim().length() > DATE_LENGTH) {
                    break;
                } else {
                    etInputMile.setText(etInputMile.getText().toString().trim() + datas.get(position));
                    setMileageDate();
                    break;
                }
            default:
                // Appending is allowed while the text has up to three characters, so at most four
                // digits result; the text watcher still caps values above 1000.
                if (etInputMile.getText().toString().trim().length() <= DATE_LENGTH) {
                    etInputMile.setText(etInputMile.getText().toString().trim() + datas.get(position));
                    setMileageDate();
                }
                break;
        }

    }

    /**
     * 设置里程计date
     */
    private void setMileageDate() {
        //保证光标始终在最后一位
        etInputMile.setSelection(etInputMile.getText().length());
        //设置里程和日期的显示
        String mile_time = etInputMile.getText().toString() + " " + getResources().getString(R.string.unit_km);
        // The draft gets display text with the km unit; an edited row gets the number and selector
        // date stored directly.
        if (editReportPosition < 0) {
            tvTime.setText(mile_time);
            tvDate.setText(getShowDate());
        } else {
            String mile = etInputMile.getText().toString();
            mReportsBeanList.get(editReportPosition).setActivityDate(getWebNeedDateFormat(tvSelectDate.getText().toString()));
            // An empty field stores 0, which the done button rejects as a missing quantity.
            mReportsBeanList.get(editReportPosition).setValue(TextUtils.isEmpty(mile) ? 0 : Double.parseDouble(mile));
            mAddInKindReportAdapterNew2.setTraslate(isTranslate);
            mAddInKindReportAdapterNew2.notifyDataSetChanged();
        }
    }


    /**
     * Removes the last character and updates the quantity; with nothing left to delete, the field
     * is only re-cleared.
     */
    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        String text = etInputMile.getText().toString().trim();
        // The quantity is refreshed only after a character is actually removed.
        if (text.length() > 0) {
            etInputMile.setText(text.substring(0, text.length() - 1));
            setMileageDate();
        } else {
            etInputMile.setText("");
        }
    }

}
