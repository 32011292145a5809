/*
 * Lets a parent review in-kind reports the server has not resolved, edit each report's date,
 * description and quantity in place, and gather the edited ones for resubmission. At startup the
 * activity reads the intent extras and asks the presenter for the description catalogue. Only when
 * setInKindDescriptions arrives does it set up the date picker and the tab bar and then request
 * the report list, which fillData puts into the list adapter. Tapping a cell stores that row's
 * views and its index in fields, then opens one of three bottom panels: date picker, description
 * tabs or the custom numeric keyboard. Each panel's done button writes the new value back into the
 * row's bean and sets its update flag. Those flags drive the submit button, the resubmission list
 * and the back-press confirmation.
 */
package com.alrorex.parent.ui.inKindNew;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.bean.inKindNew.InKindReportBean;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.cleanservice.inKindNew.AddInKindReportListService;
import com.alrorex.parent.contract.inKindNew.CheckUnresolvedContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inKindNew.CheckUnresolvedPresenter;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ProgressDialogUtil;
import com.alrorex.parent.ui.adapter.inKindNew.InKindDescriptionAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.NewAdapter;
import com.alrorex.parent.ui.widget.CustomProgressDialog;
import com.alrorex.parent.ui.widget.MyListView;
import com.alrorex.parent.ui.widget.keyboard.KeyboardAdapter;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.alrorex.publicmodel.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks and edits unresolved in-kind reports
 */
public class CheckUnresolvedActivity extends MultistateActivity<CheckUnresolvedPresenter> implements CheckUnresolvedContract.View, KeyboardAdapter.OnKeyboardClickListener {

    /**
     * Intent extra keys: IS_CHECK_UNRESOLVED is put into the result intent, and the other three
     * are read in initData.
     */
    public static final String IS_CHECK_UNRESOLVED = "isCheckUnresolved";
    public static final String CHILD_GROUP_ID = "childGroupId";
    public static final String IS_SINGLE_IN_KIND = "isSingleInKind";
    public static final String SINGLE_IN_KIND_ID = "singleInKindId";


    private InKindDescriptionAdapter mInKindDescriptionAdapter;
    /**
     * Scratch list rebuilt on each submit tap, holding only the reports whose update flag is set.
     */
    private List<InkindsBean> inKindsBean = new ArrayList<>();
    /**
     * True when the caller asked to show a single report; fillData then keeps only the one
     * matching singleInKindId.
     */
    private boolean isSingleInKind = false;
    /**
     * Set by pull-to-refresh so loadData skips the blocking progress dialog; fillData clears it
     * once page one arrives.
     */
    private boolean isRefresh = false;


    /**
     * Created once in initData and refilled on every submit tap.
     */
    private AddInKindReportListService.RequestValues addInKindRequestBody;
    private String singleInKindId;
    private String enrollmentId;
    private String currentDate;
    private String groupId;
    /**
     * Date the picker is initialised from: today's local date until a date cell is opened, then
     * that report's stored date.
     */
    private String oldDate;
    /**
     * Description id the report had when the description panel opened. The done handler compares
     * it with selectDescriptionId to tell whether anything changed, then resets it to an empty
     * string.
     */
    private String oldSelectDescriptionId;
    private String selectDescriptionId;
    /**
     * Unit name and abbreviation of the current choice; the abbreviation "MINUTE" selects the
     * minutes tips text and the minutes maximum toast, and any other value selects the miles
     * variants.
     */
    private String selectUnit;
    private String selectUnitAbbr;
    private String oldSelectNumber;
    /**
     * Items of the tab now shown; the description ListView's click position indexes into this
     * list, which showInKindDescription refills.
     */
    private List<InKindDescriptionsBean.TypesBean.ItemsBean> descriptionList;
    /**
     * Adapter index of the row being edited; every done handler reads and writes
     * mInKindReportBeans at this index.
     */
    private int editReportPosition;


    private RadioButton rbAtHome;
    private RadioButton rbOther;
    private RadioButton rbVolunteer;
    private RadioGroup radiogroupDescription;
    private MyListView descriptionListview;
    private DatePicker datePickerInKind;

    private TextView tvDoneSelectDate;
    private TextView tvDoneSelectDescription;
    private TextView tvDoneInputNumber;
    private TextView tvSubmitModified;
    private TextView tvInputNumberTips;

    private KeyboardView keyboardView;

    private CustomProgressDialog customProgressDialog;


    private RelativeLayout rlDateSelect;
    private RelativeLayout rlDescriptionSelect;
    private RelativeLayout rlNumberTitle;
    /**
     * Captured once in initData; its time is the upper bound of the date picker.
     */
    private Calendar toDay;
    /**
     * Key labels from the keyboard view, indexed by the key position passed to onKeyClick.
     */
    private List<String> datas;
    private RecyclerView recyclerviewUnresolved;//Display a long list of unparsed kind reports
    private SmartRefreshLayout smartRefreshLayout;


    /**
     * Views of the row being edited, looked up afresh on each cell tap so the done handlers can
     * update that row directly without rebinding it.
     */
    private TextView itemTvDate;
    private TextView itemTvDescription;
    private EditText itemEtNumber;
    private TextView itemTvUnit;
    /**
     * Earliest selectable date, a string from the descriptions response that initDatePicker parses
     * with stringToLong.
     */
    private String minDate;

    private InKindDescriptionsBean mInKindDescriptionsBean;//description group bean


    private NewAdapter mInKindCheckUnresolvedAdapter;//Not parsed kind report adapter
    private List<InkindsBean> mInKindReportBeans = new ArrayList<>();
    /**
     * Page number sent with each list request; fillData acts only when it is 1.
     */
    private int currentNumber = 1;
    /**
     * Buffer for the latest page before it is copied, whole or filtered, into mInKindReportBeans.
     */
    private List<InkindsBean> tempInKindReportBeans = new ArrayList<>();

    private View viewTabAtHome;
    private View viewTabVolunteer;
    private View viewTabOther;
    private LinearLayout llErrorTips;

    /**
     * Highlight bars drawn around the cell being edited; each panel shows its bars when it opens
     * and hides them on done.
     */
    private View viewDateBottom;
    private View viewDateRight;
    private View viewDescriptionLeft;
    private View viewDescriptionBottom;
    private View viewDescriptionRight;
    private View viewNumberLeft;
    private View viewNumberBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call order matters: initView must find keyboardView before initData reads its keys, and
        // initData must read enrollmentId before getDescription sends the request.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();
        initView();
        initData();
        getDescription();
        setOnClickListener();
    }

    private void initView() {
        keyboardView = findViewById(R.id.keyboard_view);
        tvDoneSelectDate = findViewById(R.id.tv_done_select_date);
        rlDateSelect = findViewById(R.id.rl_date_select);
        datePickerInKind = findViewById(R.id.date_picker_in_kind);
        // Blocking descendant focus keeps the picker's fields from taking keyboard focus, so the
        // date changes only by scrolling.
        datePickerInKind.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        rbAtHome = findViewById(R.id.rb_at_home);
        rbVolunteer = findViewById(R.id.rb_volunteer);
        rbOther = findViewById(R.id.rb_other);
        viewTabAtHome = findViewById(R.id.view_tab_at_home);
        viewTabVolunteer = findViewById(R.id.view_tab_volunteer);
        viewTabOther = findViewById(R.id.view_tab_other);
        radiogroupDescription = findViewById(R.id.radioGroup_description);
        descriptionListview = findViewById(R.id.description_listView);
        tvDoneSelectDescription = findViewById(R.id.tv_done_select_description);
        tvDoneSelectDescription.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
        rlDescriptionSelect = findViewById(R.id.rl_description_select);
        rlNumberTitle = findViewById(R.id.rl_number_title);
        tvDoneInputNumber = findViewById(R.id.tv_done_input_number);
        tvInputNumberTips = findViewById(R.id.tv_input_number_tips);
        tvSubmitModified = findViewById(R.id.tv_submit_modified);
        recyclerviewUnresolved = findViewById(R.id.recyclerView_unresolved);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Kept final so the item click listener can map an adapter position back to its on-screen
        // row view.
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewUnresolved.setLayoutManager(manager);
        // The adapter shares mInKindReportBeans, so fillData and the done handlers edit the list
        // in place and then call notifyDataSetChanged.
        mInKindCheckUnresolvedAdapter = new NewAdapter(this, mInKindReportBeans);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the load as a pull-to-refresh so no progress dialog appears over the
                // refresh header.
                isRefresh = true;
                loadData();
            }
        });
        recyclerviewUnresolved.setAdapter(mInKindCheckUnresolvedAdapter);
        mInKindCheckUnresolvedAdapter.setOnItemClickListener(new NewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(final View view, NewAdapter.ViewName name, final int position) {
                // Taps are ignored while any editing panel is open, so only one cell is edited at
                // a time and the cached row views stay in step with editReportPosition.
                if (rlDateSelect.getVisibility() == View.VISIBLE ||
                        rlDescriptionSelect.getVisibility() == View.VISIBLE ||
                        rlNumberTitle.getVisibility() == View.VISIBLE)
                    return;
                editReportPosition = position;
                View itemView = manager.findViewByPosition(position);
                // findViewByPosition returns null for a row that is not laid out, and every branch
                // below needs that row's views.
                if (itemView == null) return;
                itemTvDate = itemView.findViewById(R.id.tv_date);
                itemTvDescription = itemView.findViewById(R.id.tv_description);
                itemEtNumber = itemView.findViewById(R.id.et_qty);
                itemTvUnit = itemView.findViewById(R.id.tv_qty_unit);
                llErrorTips = itemView.findViewById(R.id.ll_error_tips);
                viewDateBottom = itemView.findViewById(R.id.view_date_bottom);
                viewDateRight = itemView.findViewById(R.id.view_date_right);
                viewDescriptionLeft = itemView.findViewById(R.id.view_description_left);
                viewDescriptionBottom = itemView.findViewById(R.id.view_description_bottom);
                viewDescriptionRight = itemView.findViewById(R.id.view_description_right);
                viewNumberLeft = itemView.findViewById(R.id.view_number_left);
                viewNumberBottom = itemView.findViewById(R.id.view_number_bottom);
                RelativeLayout rlDate = itemView.findViewById(R.id.rl_date);
                RelativeLayout rlDescription = itemView.findViewById(R.id.rl_description);
                RelativeLayout rlNumber = itemView.findViewById(R.id.rl_qty);
                // Attaches a watcher to the row's quantity field that colours the done button and
                // caps minute values above 480 while typing.
                editTextlistener(itemEtNumber);
                // The id of the tapped child decides which panel opens; each branch hides the
                // submit button until that panel's done handler shows it again.
                int viewID = view.getId();
                if (rlDate != null && viewID == rlDate.getId()) {
                    //隐藏提交按钮
                    tvSubmitModified.setVisibility(View.GONE);
                    rlDateSelect.setVisibility(View.VISIBLE);
                    itemTvDate.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.status_bar_color_new));
                    viewDateBottom.setVisibility(View.VISIBLE);
                    viewDateRight.setVisibility(View.VISIBLE);
                    // The picker is reinitialised from this report's own date, not from the
                    // previous selection.
                    oldDate = mInKindReportBeans.get(position).getDate();
                    initDatePicker();
                } else if (rlDescription != null && viewID == rlDescription.getId()) {
                    //隐藏提交按钮
                    tvSubmitModified.setVisibility(View.GONE);
                    itemTvDescription.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.status_bar_color_new));
                    viewDescriptionBottom.setVisibility(View.VISIBLE);
                    viewDescriptionLeft.setVisibility(View.VISIBLE);
                    viewDescriptionRight.setVisibility(View.VISIBLE);
                    showSelectDescription();
                } else if (rlNumber != null && viewID == rlNumber.getId()) {
                    //隐藏提交按钮
                    tvSubmitModified.setVisibility(View.GONE);
                    rlNumberTitle.setVisibility(View.VISIBLE);
                    viewNumberBottom.setVisibility(View.VISIBLE);
                    viewNumberLeft.setVisibility(View.VISIBLE);
                    // The field is made focusable with its cursor at the end, so digits from the
                    // custom keyboard append after the existing value.
                    itemEtNumber.setFocusable(true);
                    itemEtNumber.setFocusableInTouchMode(true);
                    itemEtNumber.requestFocus();
                    itemEtNumber.setCursorVisible(true);
                    itemEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                    itemEtNumber.setSelection(itemEtNumber.getText().length());
                    // Unit values are saved so the keyboard's over-limit toast can pick the
                    // minutes or miles text.
                    selectUnit = mInKindReportBeans.get(editReportPosition).getUnit();
                    selectUnitAbbr = mInKindReportBeans.get(editReportPosition).getUnitAbbr();
                }
                // Scrolling keeps the edited row on screen while the bottom panel covers part of
                // the list.
                recyclerviewUnresolved.scrollToPosition(editReportPosition);
            }
        });
    }

    private void initData() {
        // Caller-supplied values; a missing group id later stops loadData from sending any
        // request.
        groupId = getIntent().getStringExtra(CHILD_GROUP_ID);
        isSingleInKind = getIntent().getBooleanExtra(IS_SINGLE_IN_KIND, false);
        singleInKindId = getIntent().getStringExtra(SINGLE_IN_KIND_ID);
        toDay = Calendar.getInstance();
        descriptionList = new ArrayList<>();
        datas = keyboardView.getDatas();
        keyboardView.setOnKeyBoardClickListener(this);
        // Until a report's date cell is opened, the picker starts from today's local date in the
        // title format.
        oldDate = DateAndTimeUtility.getLocalDate(getString(R.string.format_time_contentTitle_));
        // One request body reused for every submit; each tap overwrites its report list, update
        // flag and enrollment id.
        addInKindRequestBody = new AddInKindReportListService.RequestValues();
        customProgressDialog = new CustomProgressDialog(this);
        enrollmentId = getIntent().getStringExtra("selectChildId");
        // Fixed at creation in yyyy-MM-dd form and sent as the date of every report-list request.
        currentDate = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
    }

    private void getDescription() {
        // The description catalogue is requested first; its callback, setInKindDescriptions, then
        // starts the report load.
        showProgressBar();
        mPresenter.getInKindDescriptions(UserDataSPHelper.getCurrentChildrenCenterId(enrollmentId), DateAndTimeUtility.getLocalDate("yyyy-MM-dd"));
    }

    private void initDatePicker() {
        // Calendar.MONTH and the picker both count months from zero, so the value passes
        // unchanged. The null listener means changes are read only when done is tapped.
        Calendar selectCalendar = DateAndTimeUtility.getCalendarForString(oldDate);
        datePickerInKind.init(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH), selectCalendar.get(Calendar.DAY_OF_MONTH), null);
        // Capping at today's time blocks future days, and the lower bound comes from minDate. A
        // parse failure only prints the trace and leaves the minimum unchanged.
        datePickerInKind.setMaxDate(toDay.getTime().getTime());
        try {
            datePickerInKind.setMinDate(DateAndTimeUtility.stringToLong(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void setOnClickListener() {
        //Select date is complete
        tvDoneSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the picked date to the edited row and closes the date panel.
                editInKindDate();
            }
        });

        // Filter Description by Volunteers, Home Tutors, etc
        radiogroupDescription.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting a tab refills the description list with that type's items and
                // highlights the tab's bar.
                showInKindDescription(checkedId);
            }
        });

        //Select Description is complete
        tvDoneSelectDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel restores the row's normal text colour and hides its highlight
                // bars.
                rlDescriptionSelect.setVisibility(View.GONE);
                itemTvDescription.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.grey_465056));
                viewDescriptionBottom.setVisibility(View.GONE);
                viewDescriptionLeft.setVisibility(View.GONE);
                viewDescriptionRight.setVisibility(View.GONE);
                // If the id is unchanged, only the submit button returns. For example, tapping
                // done without picking anything leaves the description and quantity untouched.
                if (oldSelectDescriptionId.equalsIgnoreCase(selectDescriptionId))
                    tvSubmitModified.setVisibility(View.VISIBLE);
                else {
                    // Copies the name of whichever item in any tab is marked selected.
                    for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                        // Any item still flagged selected supplies the new text; if none is
                        // flagged, the row keeps its old text.
                        List<InKindDescriptionsBean.TypesBean.ItemsBean> items = mInKindDescriptionsBean.getTypes().get(i).getItems();
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(j).isSelect()) {
                                itemTvDescription.setText(items.get(j).getName());
                            }
                        }
                    }
                    // Stores the new description, id and units in the bean and flags it for
                    // resubmission, hiding any error tips shown on the row.
                    mInKindReportBeans.get(editReportPosition).setUpDate(true);
                    llErrorTips.setVisibility(View.GONE);
                    mInKindReportBeans.get(editReportPosition).setDescription(itemTvDescription.getText().toString());
                    mInKindReportBeans.get(editReportPosition).setItemId(selectDescriptionId);
                    mInKindReportBeans.get(editReportPosition).setUnit(selectUnit);
                    mInKindReportBeans.get(editReportPosition).setUnitAbbr(selectUnitAbbr);
                    // The unit name is shown in lower case next to the quantity.
                    itemTvUnit.setText(selectUnit.toLowerCase());
                    if ("MINUTE".equalsIgnoreCase(selectUnitAbbr))
                        tvInputNumberTips.setText(getString(R.string.in_kind_select_qty_tips));
                    else {
                        tvInputNumberTips.setText(getString(R.string.in_kind_select_qty_tips_miles));
                    }
                    // A new description can mean a new unit, so the quantity is cleared and the
                    // number panel opens at once; its done button stays inert until a value is
                    // entered.
                    rlNumberTitle.setVisibility(View.VISIBLE);
                    viewNumberBottom.setVisibility(View.VISIBLE);
                    viewNumberLeft.setVisibility(View.VISIBLE);
                    itemEtNumber.setText("");
                    itemEtNumber.setFocusable(true);
                    itemEtNumber.setFocusableInTouchMode(true);
                    itemEtNumber.requestFocus();
                    itemEtNumber.setCursorVisible(true);
                    itemEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                    recyclerviewUnresolved.scrollToPosition(editReportPosition);
                }
                // Cleared so a later done tap is not compared against this edit's id.
                oldSelectDescriptionId = "";
            }
        });

        //Enter Quantity is complete
        tvDoneInputNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the panel open, so the parseInt below only ever sees the
                // digits typed into the field.
                if (TextUtils.isEmpty(itemEtNumber.getText())) return;
                rlNumberTitle.setVisibility(View.GONE);
                viewNumberBottom.setVisibility(View.GONE);
                viewNumberLeft.setVisibility(View.GONE);
                itemEtNumber.clearFocus();
                itemEtNumber.setCursorVisible(false);
                itemEtNumber.setFocusable(false);
                itemEtNumber.setFocusableInTouchMode(false);
                itemEtNumber.requestFocus();
                // Unit values are read back from the bean, where a description change has already
                // stored them.
                selectUnit = mInKindReportBeans.get(editReportPosition).getUnit();
                selectUnitAbbr = mInKindReportBeans.get(editReportPosition).getUnitAbbr();
                // The old quantity as a string is compared with the field text. For example, qty
                // 30 with text "30" leaves the flag alone, while "45" sets it and hides the row's
                // error tips.
                oldSelectNumber = mInKindReportBeans.get(editReportPosition).getQty() + "";
                if (!oldSelectNumber.equalsIgnoreCase(itemEtNumber.getText().toString())) {
                    mInKindReportBeans.get(editReportPosition).setUpDate(true);
                    llErrorTips.setVisibility(View.GONE);
                }
                // Typed input is capped at three digits, so the parsed value fits easily in an
                // int.
                mInKindReportBeans.get(editReportPosition).setQty(Integer.parseInt(itemEtNumber.getText().toString()));
                mInKindCheckUnresolvedAdapter.notifyDataSetChanged();
                // The save background is applied as soon as any report is flagged; nothing resets
                // it when none are flagged.
                for (int i = 0; i < mInKindReportBeans.size(); i++) {
                    if (mInKindReportBeans.get(i).isUpDate()) {
                        tvSubmitModified.setBackground(ContextCompat.getDrawable(CheckUnresolvedActivity.this, R.drawable.bg_btn_add_inkind_save));
                        break;
                    }
                }
                tvSubmitModified.setVisibility(View.VISIBLE);
                // Every description's select flag is cleared, so the next time the panel opens it
                // starts from the report's stored id.
                for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                    for (int j = 0; j < mInKindDescriptionsBean.getTypes().get(i).getItems().size(); j++) {
                        mInKindDescriptionsBean.getTypes().get(i).getItems().get(j).setSelect(false);
                    }
                }
                mInKindDescriptionAdapter.notifyDataSetChanged();
            }
        });

        //Collect the modified reports for resubmission
        tvSubmitModified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each tap so only the reports flagged now are sent; with none flagged,
                // the tap does nothing.
                inKindsBean.clear();
                for (int i = 0; i < mInKindReportBeans.size(); i++) {
                    if (mInKindReportBeans.get(i).isUpDate())
                        inKindsBean.add(mInKindReportBeans.get(i));
                }
                if (inKindsBean.size() <= 0) return;
                addInKindRequestBody.setInkinds(inKindsBean);
                // The request marks the reports as updates and ties them to the enrollment id from
                // the intent.
                addInKindRequestBody.setUpdate(true);
                addInKindRequestBody.setEnrollmentId(enrollmentId);
                new Intent(CheckUnresolvedActivity.this, SignatureActivity.class);
            }
        });
    }

    private void editInKindDate() {
        rlDateSelect.setVisibility(View.GONE);
        // The stored date and the picker value are both yyyy-MM-dd strings, so a case-insensitive
        // comparison tells whether the date changed. The picker month counts from zero, hence the
        // +1.
        String date = mInKindReportBeans.get(editReportPosition).getDate();
        String todayTime = DateAndTimeUtility.transformDate(datePickerInKind.getYear(), (datePickerInKind.getMonth()) + 1, datePickerInKind.getDayOfMonth(), "yyyy-MM-dd");
        itemTvDate.setTextColor(ContextCompat.getColor(this, R.color.grey_465056));
        viewDateBottom.setVisibility(View.GONE);
        viewDateRight.setVisibility(View.GONE);
        // Only a real change flags the report, hides its error tips and sets the save background;
        // choosing the same day again leaves the flag as it was.
        if (!date.equalsIgnoreCase(todayTime)) {
            mInKindReportBeans.get(editReportPosition).setUpDate(true);
            llErrorTips.setVisibility(View.GONE);
            tvSubmitModified.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_add_inkind_save));
        }
        // The cell shows month and day only: splitting the yyyy-MM-dd string on '-' gives parts 1
        // and 2, which are joined with a slash.
        String[] strings = todayTime.split("-");
        String time = strings[1] + "/" + strings[2];
        itemTvDate.setText(time);
        // The bean receives the picker date even when it did not change, and the submit button is
        // shown again.
        mInKindReportBeans.get(editReportPosition).setDate(todayTime);
        tvSubmitModified.setVisibility(View.VISIBLE);
    }

    private void showSelectDescription() {
        rlDescriptionSelect.setVisibility(View.VISIBLE);
        // The working selection starts as the report's current item, so tapping done without
        // picking anything counts as no change.
        oldSelectDescriptionId = mInKindReportBeans.get(editReportPosition).getItemId();
        selectDescriptionId = oldSelectDescriptionId;
        selectUnit = mInKindReportBeans.get(editReportPosition).getUnit();
        selectUnitAbbr = mInKindReportBeans.get(editReportPosition).getUnitAbbr();
        //判断当前选中的
        List<InKindDescriptionsBean.TypesBean.ItemsBean> items;
        // Holds the index of the type that contains the report's item, or -1 when no item matches.
        // The loop also marks that item selected and clears the flag on every other item.
        int type = -1;
        for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
            items = mInKindDescriptionsBean.getTypes().get(i).getItems();
            for (int j = 0; j < items.size(); j++) {
                if (oldSelectDescriptionId.equalsIgnoreCase(items.get(j).getId())) {
                    type = i;
                    items.get(j).setSelect(true);
                } else {
                    items.get(j).setSelect(false);
                }
            }
        }
        // The type index maps to a tab: 0 is home, 1 volunteer, 2 other. Checking a tab fires the
        // listener that fills descriptionList. An unmatched id opens the first tab and paints its
        // bar directly.
        switch (type) {
            case 0:
                radiogroupDescription.check(R.id.rb_at_home);
                break;
            case 1:
                radiogroupDescription.check(R.id.rb_volunteer);
                break;
            case 2:
                radiogroupDescription.check(R.id.rb_other);
                break;
            default:
                radiogroupDescription.check(R.id.rb_at_home);
                viewTabAtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                break;
        }
        // The listener is set each time the panel opens. A tap records the id and units from the
        // visible tab's list and moves the single select flag to that item across all tabs.
        descriptionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDescriptionId = descriptionList.get(position).getId();
                selectUnit = descriptionList.get(position).getUnit();
                selectUnitAbbr = descriptionList.get(position).getUnitAbbr();
                List<InKindDescriptionsBean.TypesBean.ItemsBean> items;
                for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                    items = mInKindDescriptionsBean.getTypes().get(i).getItems();
                    for (int j = 0; j < items.size(); j++) {
                        if (selectDescriptionId.equalsIgnoreCase(items.get(j).getId())) {
                            items.get(j).setSelect(true);
                        } else {
                            items.get(j).setSelect(false);
                        }
                    }
                }
                mInKindDescriptionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Filter Description by Volunteers, Home Tutors, etc
     */
    private void showInKindDescription(int checkIndex) {
        // All three tab bars turn grey before the chosen one is highlighted.
        viewTabAtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        viewTabVolunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        viewTabOther.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        // Cleared first so the list shows only the chosen type's items; each size check returns
        // when the server sent fewer types than that tab's index needs.
        descriptionList.clear();
        switch (checkIndex) {
            case R.id.rb_volunteer:
                radiogroupDescription.check(R.id.rb_volunteer);
                viewTabVolunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 2) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(1).getItems());
                break;
            case R.id.rb_other:
                radiogroupDescription.check(R.id.rb_other);
                viewTabOther.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 3) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(2).getItems());
                break;
            case R.id.rb_at_home:
                radiogroupDescription.check(R.id.rb_at_home);
                viewTabAtHome.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 1) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(0).getItems());
                break;
            default:
                break;
        }
        mInKindDescriptionAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the list of unresolved in-kind reports
     */
    @Override
    public void loadData() {
        // Request parameters: the creation date, the page number and the group id.
        Map<String, Object> params = new HashMap<>();
        params.put("date", currentDate);
        params.put("pageNumber", currentNumber);
        params.put("groupId", groupId);
        // The blocking dialog appears only for a first-page load that was not started by
        // pull-to-refresh.
        if (currentNumber == 1 && !isRefresh) {
            showProgressBar();
        }
        // No request is sent without a group id.
        if (TextUtils.isEmpty(groupId)) return;
        // The presenter answers through fillData on success or error on failure.
        mPresenter.getCheckUnresolved(enrollmentId, params);
    }

    @Override
    protected void initTitle(CommonTitleBar title) {
        title.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        title.getTvTitleName().setText(getString(R.string.title_check_unresolved));
        title.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        title.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        title.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                // The back arrow goes through onBackPressed, so unsaved edits raise the same
                // confirmation as the system back key.
                super.leftClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected CheckUnresolvedPresenter initPresenter() {
        return new CheckUnresolvedPresenter(context);
    }


    /**
     * Fill unresolved data with page
     */
    @Override
    public void fillData(InKindReportBean bean) {
        // Only page one replaces the list and ends the refresh animation; other pages are buffered
        // but never shown.
        dismissProgressBar();
        tempInKindReportBeans.clear();
        tempInKindReportBeans.addAll(bean.getInkinds());
        if (currentNumber == 1) {
            smartRefreshLayout.finishRefresh();
            isRefresh = false;
            mInKindReportBeans.clear();
            // Single-report mode keeps only the first report whose id matches singleInKindId,
            // ignoring case; if none matches, the list stays empty.
            if (isSingleInKind && !TextUtils.isEmpty(singleInKindId)) {
                for (int i = 0; i < tempInKindReportBeans.size(); i++) {
                    if (tempInKindReportBeans.get(i).getId().equalsIgnoreCase(singleInKindId)) {
                        mInKindReportBeans.add(tempInKindReportBeans.get(i));
                        break;
                    }
                }
            } else
                mInKindReportBeans.addAll(tempInKindReportBeans);
            mInKindCheckUnresolvedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setInKindDescriptions(InKindDescriptionsBean bean) {
        // Order matters here: minDate must be set before initDatePicker reads it, and reports load
        // only after the catalogue exists, because cell taps read mInKindDescriptionsBean.
        mInKindDescriptionsBean = bean;
        minDate = bean.getMinDate();
        initDatePicker();
        setDescriptionView();
        loadData();
    }

    /**
     * Shows one radio tab and bar per description type, up to three, each labelled with its type's
     * name; any other count leaves visibility as the layout sets it.
     */
    private void setDescriptionView() {
        //几个tab
        if (mInKindDescriptionsBean.getTypes().size() == 1) {
            //1个
            rbAtHome.setVisibility(View.VISIBLE);
            rbVolunteer.setVisibility(View.GONE);
            rbOther.setVisibility(View.GONE);

            viewTabAtHome.setVisibility(View.VISIBLE);
            viewTabVolunteer.setVisibility(View.GONE);
            viewTabOther.setVisibility(View.GONE);

            rbAtHome.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
        } else if (mInKindDescriptionsBean.getTypes().size() == 2) {
            //2个
            rbAtHome.setVisibility(View.VISIBLE);
            rbVolunteer.setVisibility(View.VISIBLE);
            rbOther.setVisibility(View.GONE);

            viewTabAtHome.setVisibility(View.VISIBLE);
            viewTabVolunteer.setVisibility(View.VISIBLE);
            viewTabOther.setVisibility(View.GONE);

            rbAtHome.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
            rbVolunteer.setText(mInKindDescriptionsBean.getTypes().get(1).getName());
        } else if (mInKindDescriptionsBean.getTypes().size() == 3) {
            //3个
            rbAtHome.setVisibility(View.VISIBLE);
            rbVolunteer.setVisibility(View.VISIBLE);
            rbOther.setVisibility(View.VISIBLE);

            viewTabAtHome.setVisibility(View.VISIBLE);
            viewTabVolunteer.setVisibility(View.VISIBLE);
            viewTabOther.setVisibility(View.VISIBLE);


            rbAtHome.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
            rbVolunteer.setText(mInKindDescriptionsBean.getTypes().get(1).getName());
            rbOther.setText(mInKindDescriptionsBean.getTypes().get(2).getName());
        }
    }

    /**
     * Request error processing
     */
    @Override
    public void error() {
        // Only closes the progress dialog; the refresh state and the list stay as they were.
        dismissProgressBar();
    }

    private void showProgressBar() {
        // Recreates the dialog if it is missing, and does not show it twice when getDescription
        // and loadData both ask for it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this);
        }
        if (customProgressDialog.isShowing()) return;
        ProgressDialogUtil.showLoading(customProgressDialog);

    }

    private void dismissProgressBar() {
        // Dismisses only a dialog that exists and is showing, so extra calls from error and
        // fillData are harmless.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            ProgressDialogUtil.dismissDialog(customProgressDialog);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 194 passes IS_CHECK_UNRESOLVED back to the caller and
        // closes this screen.
        if (requestCode == 194 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(IS_CHECK_UNRESOLVED, true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If any report is flagged as updated, edits would be lost, so the user must confirm
        // before leaving.
        boolean isUpdate = false;
        for (int i = 0; i < mInKindReportBeans.size(); i++) {
            if (mInKindReportBeans.get(i).isUpDate()) {
                isUpdate = true;
                break;
            }
        }
        if (isUpdate) {
            showBackDialogTips();
        } else
            finish();
    }

    /**
     * Tips for checking changes within the unresolved date page
     */
    private void showBackDialogTips() {
        // Confirmation dialog with a transparent window background: OK closes the screen and drops
        // the edits, cancel only dismisses the dialog, and outside taps do nothing.
        final Dialog builder = new Dialog(this, R.style.dialog);
        builder.setContentView(R.layout.dialog_add_in_kind_back);
        TextView tvOk = builder.findViewById(R.id.tv_dialog_ok);
        TextView tv_dialog_cancel = builder.findViewById(R.id.tv_dialog_cancel);
        Window dialogWindow = builder.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    @Override
    public int getSuccessView() {
        // Layout that the base class inflates as the success state, which onCreate shows before
        // looking up views.
        return R.layout.activity_check_unresolved;
    }


    /**
     * Watcher logic: before and after each change the done button is coloured by whether text
     * exists, and onTextChanged flags values above limitNumber.
     */
    private void editTextlistener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private int limitNumber = 480;//480 minutes
            private CharSequence afterNumber;
            private boolean isOverMax = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s))
                    tvDoneInputNumber.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.status_bar_color_new));
                else
                    tvDoneInputNumber.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.gray_797979));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only growth is checked, so deletions never trigger the cap. For example, typing
                // to "500" gives count greater than before and 500 greater than 480, so
                // afterNumber becomes "50" and the flag is set.
                if (count > before && Integer.parseInt(s.toString()) > limitNumber) {
                    afterNumber = s.subSequence(0, 2);
                    isOverMax = true;
                } else {
                    isOverMax = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap applies to minute units only: a toast appears and the text is cut to its
                // first two digits. That setText replaces three characters with two, so count is
                // not greater than before, the flag clears and no loop occurs.
                if ("MINUTE".equalsIgnoreCase(mInKindReportBeans.get(editReportPosition).getUnitAbbr())) {
                    if (isOverMax) {
                        ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                        editText.setText(afterNumber);
                    }
                }
                // The done button colour follows the field's current text.
                if (!TextUtils.isEmpty(editText.getText()))
                    tvDoneInputNumber.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.status_bar_color_new));
                else {
                    tvDoneInputNumber.setTextColor(ContextCompat.getColor(CheckUnresolvedActivity.this, R.color.gray_797979));
                }
            }
        });
    }

    /**
     * Lets the keypress that first reaches three characters pass silently; any further key at
     * three characters shows the maximum toast.
     */
    boolean isFirstTime = true;

    @Override
    public void onKeyClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // Position 9 does nothing. Position 10 appends its label only when the field already holds
        // one or two characters, so it can never start a number. All other positions append while
        // the field has fewer than three characters.
        switch (position) {
            case 9:
                break;
            case 10:
                if (itemEtNumber.getText().toString().trim().length() != 0 && itemEtNumber.getText().toString().trim().length() < 3) {
                    String s = itemEtNumber.getText().toString().trim() + datas.get(position);
                    itemEtNumber.setText(s);
                    itemEtNumber.setSelection(itemEtNumber.getText().length());
                    isFirstTime = true;
                }
                // Example: "12" plus a key gives "123"; isFirstTime is set true and then at once
                // false here, so no toast appears. The next key adds nothing and, with the flag
                // false, shows the minutes or miles maximum toast chosen by selectUnitAbbr.
                if (itemEtNumber.getText().toString().trim().length() != 0 && itemEtNumber.getText().toString().trim().length() == 3) {
                    if (isFirstTime)
                        isFirstTime = false;
                    else {
                        if ("MINUTE".equalsIgnoreCase(selectUnitAbbr))
                            ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                        else {
                            ToastShowHelper.showTextToast(this, getString(R.string.in_kind_max_mile), true);

                        }
                    }
                }
                break;
            default://数字输入
                // Three characters is the hard length cap for values entered through this
                // keyboard.
                if (itemEtNumber.getText().toString().trim().length() < 3) {
                    String s = itemEtNumber.getText().toString().trim() + datas.get(position);
                    itemEtNumber.setText(s);
                    itemEtNumber.setSelection(itemEtNumber.getText().length());
                    isFirstTime = true;
                }
                if (itemEtNumber.getText().toString().trim().length() != 0 && itemEtNumber.getText().toString().trim().length() == 3) {
                    if (isFirstTime)
                        isFirstTime = false;
                    else {
                        if ("MINUTE".equalsIgnoreCase(selectUnitAbbr))
                            ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                        else {
                            ToastShowHelper.showTextToast(this, getString(R.string.in_kind_max_mile), true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDeleteClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // Removes the last character, if there is one; below three characters the flag resets, so
        // reaching three again stays silent.
        String s = itemEtNumber.getText().toString().trim();
        if (s.length() > 0) {
            itemEtNumber.setText(s.substring(0, s.length() - 1));
            itemEtNumber.setSelection(itemEtNumber.getText().length());
        }
        if (itemEtNumber.getText().toString().trim().length() < 3) isFirstTime = true;
    }
}
