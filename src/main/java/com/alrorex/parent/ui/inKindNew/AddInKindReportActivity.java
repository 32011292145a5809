package com.alrorex.parent.ui.inKindNew;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindDescriptionsBean;
import com.alrorex.parent.bean.inKindNew.InkindsBean;
import com.alrorex.parent.cleanservice.inKindNew.AddInKindReportListService;
import com.alrorex.parent.contract.inKindNew.AddInKindReportContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.presenter.inKindNew.AddInKindReportListPresenter;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.ui.adapter.inKindNew.AddInKindReportAdapterNew;
import com.alrorex.parent.ui.adapter.inKindNew.InKindDescriptionAdapter;
import com.alrorex.parent.ui.widget.MyListView;
import com.alrorex.parent.ui.widget.OffsetLinearLayoutManager;
import com.alrorex.parent.ui.widget.keyboard.KeyboardAdapter;
import com.alrorex.parent.ui.widget.keyboard.KeyboardView;
import com.alrorex.publicmodel.utils.StatusBarUtil;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddInKindReportActivity extends MultistateActivity<AddInKindReportListPresenter> implements AddInKindReportContract.View, KeyboardAdapter.OnKeyboardClickListener {

    public static final String SELECT_CHILD_ID = "selectChildId";
    private KeyboardView keyboard_view;
    private TextView tv_input_date, tv_input_description, tv_input_number_tips, tv_qty_unit, tv_number_empty;
    private EditText et_input_qty;
    private EditText et_input_qty_item;
    private RadioGroup radioGroup_description;
    private ArrayList<InKindDescriptionsBean.TypesBean.ItemsBean> descriptionList;
    private ArrayList<InKindDescriptionsBean.TypesBean.ItemsBean> selectDescriptionList;
    private String addDate;
    private boolean isEdit = false;
    private TextView tv_done_select_date, tv_submit, tv_done_select_description, tv_done_input_number;
    private DatePicker date_picker_in_kind;
    private TextView tv_input_date_item, tv_input_description_item, tv_qty_unit_item;
    private RadioButton rb_at_home, rb_volunteer, rb_other;
    private int editReportPosition = -1;
    private AddInKindReportAdapterNew mAddInKindReportAdapter;
    private List<InkindsBean> inKindsBean = new ArrayList<>();
    private String selectDescriptionId, oldSelectDescriptionId, selectChildId, selectUnit, selectUnitAbbr;
    private RelativeLayout rl_date_item, rl_description_item, rl_qty_item, rl_input_date, rl_input_description, rl_input_qty, rl_in_kind_add, rl_date_select, rl_description_select, rl_number_title;
    private View view_date_bottom, view_date_right, view_description_left, view_description_bottom, view_description_right,
            view_number_left, view_number_bottom, view_tab_at_home, view_tab_volunteer, view_tab_other,
            view_date_bottom_item, view_date_right_item, view_description_left_item, view_description_bottom_item, view_description_right_item,
            view_number_left_item, view_number_bottom_item;
    private LinearLayout ll_add_report;
    private AddInKindReportListService.RequestValues addInKindRequestBody;
    private boolean isMinutes = false, selectDiffYear = false;
    private RecyclerView add_in_kind_listView;
    private List<String> datas;
    private String oldDate, minDate, parameterForGetDescription;
    private Calendar toDay;
    private InKindDescriptionsBean mInKindDescriptionsBean;
    private InKindDescriptionAdapter mInKindDescriptionAdapter;
    private MyListView description_listView;


    @Override
    public int getSuccessView() {
        return R.layout.activity_add_in_kind_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bar_color_new2);
        showSuccessView();
        initView();
        initData();
        loadData();
        setOnClickListener();
    }

    private void initView() {
        keyboard_view = findViewById(R.id.keyboard_view);
        tv_submit = findViewById(R.id.tv_submit);
        tv_done_select_date = findViewById(R.id.tv_done_select_date);
        add_in_kind_listView = findViewById(R.id.add_in_kind_listView);
        OffsetLinearLayoutManager manager = new OffsetLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        add_in_kind_listView.setLayoutManager(manager);
        rl_date_select = findViewById(R.id.rl_date_select);
        date_picker_in_kind = findViewById(R.id.date_picker_in_kind);
        // Blocks focus inside the picker so its spinners can't open the soft keyboard.
        date_picker_in_kind.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);// 禁键盘
        view_tab_at_home = findViewById(R.id.view_tab_at_home);
        view_tab_volunteer = findViewById(R.id.view_tab_volunteer);
        view_tab_other = findViewById(R.id.view_tab_other);
        rl_description_select = findViewById(R.id.rl_description_select);
        radioGroup_description = findViewById(R.id.radioGroup_description);
        rb_at_home = findViewById(R.id.rb_at_home);
        rb_volunteer = findViewById(R.id.rb_volunteer);
        rb_other = findViewById(R.id.rb_other);
        description_listView = findViewById(R.id.description_listView);
        tv_done_select_description = findViewById(R.id.tv_done_select_description);
        rl_number_title = findViewById(R.id.rl_number_title);
        tv_done_input_number = findViewById(R.id.tv_done_input_number);
        tv_input_number_tips = findViewById(R.id.tv_input_number_tips);
    }


    private void initData() {
        parameterForGetDescription = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        descriptionList = new ArrayList<>();
        selectDescriptionList = new ArrayList<>();
        datas = keyboard_view.getDatas();
        keyboard_view.setOnKeyBoardClickListener(this);
        toDay = Calendar.getInstance();
        oldDate = DateAndTimeUtility.getLocalDate(getResources().getString(R.string.format_time_contentTitle));
        addInKindRequestBody = new AddInKindReportListService.RequestValues();
        selectChildId = getIntent().getStringExtra(SELECT_CHILD_ID);
        View footView = LayoutInflater.from(this).inflate(R.layout.foot_add_in_kind_view, null);
        rl_in_kind_add = footView.findViewById(R.id.rl_in_kind_add);
        ll_add_report = footView.findViewById(R.id.ll_add_report);
        rl_input_date = footView.findViewById(R.id.rl_input_date);
        rl_input_description = footView.findViewById(R.id.rl_input_description);
        rl_input_qty = footView.findViewById(R.id.rl_input_qty);
        tv_input_date = footView.findViewById(R.id.tv_input_date);
        tv_input_description = footView.findViewById(R.id.tv_input_description);
        tv_qty_unit = footView.findViewById(R.id.tv_qty_unit);
        tv_number_empty = footView.findViewById(R.id.tv_number_empty);
        et_input_qty = footView.findViewById(R.id.et_input_qty);
        view_date_bottom = footView.findViewById(R.id.view_date_bottom);
        view_date_right = footView.findViewById(R.id.view_date_right);
        view_description_left = footView.findViewById(R.id.view_description_left);
        view_description_bottom = footView.findViewById(R.id.view_description_bottom);
        view_description_right = footView.findViewById(R.id.view_description_right);
        view_number_left = footView.findViewById(R.id.view_number_left);
        view_number_bottom = footView.findViewById(R.id.view_number_bottom);

        // Up to API 10 the field just refuses input. Newer versions hide the system keyboard for
        // the window, and setShowSoftInputOnFocus is called by reflection so that focusing the
        // field never brings up the IME over the custom keypad. If reflection fails, the stack
        // trace is printed and the IME may appear.
        if (Build.VERSION.SDK_INT <= 10) {
            et_input_qty.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(et_input_qty, false);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        EditTextListener(et_input_qty);
        mAddInKindReportAdapter = new AddInKindReportAdapterNew(this, R.layout.item_add_in_kind_report, inKindsBean);
        // The add form is the adapter footer, so "scroll to data size" throughout this file means
        // scroll to the footer.
        mAddInKindReportAdapter.addFooterView(footView);
        add_in_kind_listView.setAdapter(mAddInKindReportAdapter);
        mAddInKindReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Add and Submit are hidden as soon as any child view of a row is tapped, even
                // when the guard below then ignores the tap.
                rl_in_kind_add.setVisibility(View.GONE);//一进来需要隐藏一下
                tv_submit.setVisibility(View.GONE);
                // A row edit starts only when no add form or picker panel is open. This stops a
                // second row, or the footer form, from being edited at the same time and
                // clobbering editReportPosition and the *_item views.
                if (ll_add_report.getVisibility() != View.VISIBLE && rl_date_select.getVisibility() != View.VISIBLE && rl_description_select.getVisibility() != View.VISIBLE && rl_number_title.getVisibility() != View.VISIBLE) {
                    isEdit = true;
                    editReportPosition = position;
                    // Views are looked up from the row on screen, so they can be null if the row
                    // isn't laid out. Each case below re-checks only its container before using
                    // them.
                    tv_input_date_item = (TextView) adapter.getViewByPosition(add_in_kind_listView, position, R.id.tv_input_date);
                    tv_input_description_item = (TextView) adapter.getViewByPosition(add_in_kind_listView, position, R.id.tv_input_description);
                    tv_qty_unit_item = (TextView) adapter.getViewByPosition(add_in_kind_listView, position, R.id.tv_qty_unit);
                    et_input_qty_item = (EditText) adapter.getViewByPosition(add_in_kind_listView, position, R.id.et_input_qty_item);

                    view_date_bottom_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_date_bottom);
                    view_date_right_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_date_right);
                    view_description_left_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_description_left);
                    view_description_bottom_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_description_bottom);
                    view_description_right_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_description_right);
                    view_number_left_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_number_left);
                    view_number_bottom_item = adapter.getViewByPosition(add_in_kind_listView, position, R.id.view_number_bottom);
                    EditTextListener(et_input_qty_item);
                    RelativeLayout rl_date_start = (RelativeLayout) adapter.getViewByPosition(add_in_kind_listView, position, R.id.rl_input_date);
                    RelativeLayout rl_description_start = (RelativeLayout) adapter.getViewByPosition(add_in_kind_listView, position, R.id.rl_input_description);
                    RelativeLayout rl_qty_start = (RelativeLayout) adapter.getViewByPosition(add_in_kind_listView, position, R.id.rl_input_qty);
                    switch (view.getId()) {
                        case R.id.rl_input_date:
                            if (rl_date_start != null && view.getId() == rl_date_start.getId()) {
                                tv_input_date_item.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                                view_date_bottom_item.setVisibility(View.VISIBLE);
                                view_date_right_item.setVisibility(View.VISIBLE);
                                oldDate = inKindsBean.get(position).getDate();
                                initDatePicker();
                                rl_date_select.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rl_input_description:
                            if (rl_description_start != null && view.getId() == rl_description_start.getId()) {
                                tv_input_description_item.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                                tv_done_select_description.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                                view_description_bottom_item.setVisibility(View.VISIBLE);
                                view_description_left_item.setVisibility(View.VISIBLE);
                                view_description_right_item.setVisibility(View.VISIBLE);
                                showSelectDescription();
                            }
                            break;
                        case R.id.rl_input_qty:
                            if (rl_qty_start != null && view.getId() == rl_qty_start.getId()) {
                                rl_number_title.setVisibility(View.VISIBLE);
                                view_number_bottom_item.setVisibility(View.VISIBLE);
                                view_number_left_item.setVisibility(View.VISIBLE);
                                et_input_qty_item.setFocusable(true);
                                et_input_qty_item.setFocusableInTouchMode(true);
                                et_input_qty_item.setCursorVisible(true);
                                et_input_qty_item.requestFocus();
                                et_input_qty_item.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                                et_input_qty_item.setSelection(et_input_qty_item.getText().length());
                                // Done writes selectDescriptionId back as the row's item id, so
                                // it starts from this row's own item.
                                selectDescriptionId = inKindsBean.get(editReportPosition).getItemId();
                                // Sets isMinutes from the row being edited so the keypad toast
                                // picks the right message for that row's unit.
                                if (inKindsBean.get(editReportPosition).getUnitAbbr().equalsIgnoreCase("MINUTE")) {
                                    isMinutes = true;
                                } else {
                                    isMinutes = false;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Keeps the edited row on screen behind the picker panel that now overlays the
                    // list.
                    add_in_kind_listView.scrollToPosition(editReportPosition);
                }
            }
        });
    }

    /**
     * Starts the picker at oldDate and limits it to the range from minDate to today. minDate comes
     * from the descriptions response, so until that arrives it may be null and the parse in the
     * try block can fail. A ParseException is swallowed, which leaves no lower bound.
     */
    private void initDatePicker() {
        Calendar calendarForString = DateAndTimeUtility.getCalendarForString(oldDate);
        date_picker_in_kind.init(calendarForString.get(Calendar.YEAR), calendarForString.get(Calendar.MONTH), calendarForString.get(Calendar.DAY_OF_MONTH), null);
        // setMaxDate runs before setMinDate. Today must stay at or after minDate, or the picker
        // range is empty.
        date_picker_in_kind.setMaxDate(toDay.getTime().getTime());
        try {
            date_picker_in_kind.setMinDate(DateAndTimeUtility.stringToLong(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListener() {
        tv_done_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInKindDate(isEdit);
            }
        });

        radioGroup_description.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mInKindDescriptionsBean == null) {
                    return;
                }
                showInKindDescription(checkedId);
            }
        });


        tv_done_select_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does nothing until an item is chosen. Adding resets selectDescriptionId to
                // "".
                if (TextUtils.isEmpty(selectDescriptionId)) {
                    return;
                }
                rl_description_select.setVisibility(View.GONE);
                if (isEdit) {
                    tv_input_description_item.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.grey_8E8E8E));
                    view_description_bottom_item.setVisibility(View.GONE);
                    view_description_left_item.setVisibility(View.GONE);
                    view_description_right_item.setVisibility(View.GONE);
                    // Same item as before, so the edit ends with qty and unit kept. A different
                    // item can change the unit, so qty is cleared and the number panel opens to
                    // force a new value.
                    if (oldSelectDescriptionId.equalsIgnoreCase(selectDescriptionId)) {
                        rl_in_kind_add.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.VISIBLE);
                    } else {
                        view_number_bottom_item.setVisibility(View.VISIBLE);
                        view_number_left_item.setVisibility(View.VISIBLE);
                        for (int i = 0; i < selectDescriptionList.size(); i++) {
                            if (selectDescriptionList.get(i).isSelect()) {
                                tv_input_description_item.setText(selectDescriptionList.get(i).getName());
                            }
                        }
                        inKindsBean.get(editReportPosition).setDescription(tv_input_description_item.getText().toString());
                        // The unit is stored lower-cased here, but the new-entry constructor gets
                        // selectUnit as is.
                        inKindsBean.get(editReportPosition).setUnit(selectUnit.toLowerCase());
                        inKindsBean.get(editReportPosition).setUnitAbbr(selectUnitAbbr);
                        tv_qty_unit_item.setText(selectUnit.toLowerCase());
                        if (selectUnitAbbr.equalsIgnoreCase("MINUTE")) {
                            tv_input_number_tips.setText(getString(R.string.in_kind_select_qty_tips));
                            isMinutes = true;
                        } else {
                            tv_input_number_tips.setText(getString(R.string.in_kind_select_qty_tips_miles));
                            isMinutes = false;
                        }
                        add_in_kind_listView.scrollToPosition(editReportPosition);
                        rl_number_title.setVisibility(View.VISIBLE);
                        et_input_qty_item.setText("");
                        et_input_qty_item.setFocusable(true);
                        et_input_qty_item.setFocusableInTouchMode(true);
                        et_input_qty_item.requestFocus();
                        et_input_qty_item.setCursorVisible(true);
                        et_input_qty_item.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                    }
                } else {
                    tv_input_description.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.grey_8E8E8E));
                    view_description_bottom.setVisibility(View.GONE);
                    view_description_left.setVisibility(View.GONE);
                    view_description_right.setVisibility(View.GONE);
                    tv_number_empty.setVisibility(View.GONE);
                    view_number_bottom.setVisibility(View.VISIBLE);
                    view_number_left.setVisibility(View.VISIBLE);
                    for (int i = 0; i < selectDescriptionList.size(); i++) {
                        if (selectDescriptionList.get(i).isSelect()) {
                            tv_input_description.setText(selectDescriptionList.get(i).getName());
                        }
                    }
                    if (selectUnitAbbr.equalsIgnoreCase("MINUTE")) {
                        tv_input_number_tips.setText(getString(R.string.in_kind_select_qty_tips));
                        isMinutes = true;
                    } else {
                        tv_input_number_tips.setText(getString(R.string.in_kind_select_qty_tips_miles));
                        isMinutes = false;
                    }
                    add_in_kind_listView.scrollToPosition(editReportPosition);
                    tv_qty_unit.setText(selectUnit.toLowerCase());
                    rl_number_title.setVisibility(View.VISIBLE);
                    add_in_kind_listView.scrollToPosition(mAddInKindReportAdapter.getData().size());
                    et_input_qty.setText("");
                    et_input_qty.setFocusable(true);
                    et_input_qty.setFocusableInTouchMode(true);
                    et_input_qty.requestFocus();
                    et_input_qty.setCursorVisible(true);
                    et_input_qty.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                }
            }
        });
        tv_done_input_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done on the number panel needs a non-empty quantity. The parseInt calls below
                // rely on that and on digit-only input, at most three digits.
                if (isEdit) {
                    if (TextUtils.isEmpty(et_input_qty_item.getText())) {
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(et_input_qty.getText())) {
                        return;
                    }
                    view_number_bottom.setVisibility(View.GONE);
                    view_number_left.setVisibility(View.GONE);
                }
                add_in_kind_listView.setNestedScrollingEnabled(true);
                rl_in_kind_add.setVisibility(View.VISIBLE);
                rl_number_title.setVisibility(View.GONE);
                if (isEdit) {
                    et_input_qty_item.clearFocus();
                    et_input_qty_item.setCursorVisible(false);
                    et_input_qty_item.setFocusableInTouchMode(false);
                    et_input_qty_item.setFocusable(false);
                    et_input_qty_item.requestFocus();

                    view_number_bottom_item.setVisibility(View.GONE);
                    view_number_left_item.setVisibility(View.GONE);
                    // The row's item id is written only here, at the end of the number step. The
                    // description and unit were already written when the item changed.
                    inKindsBean.get(editReportPosition).setItemId(selectDescriptionId);

                    inKindsBean.get(editReportPosition).setQty(Integer.parseInt(et_input_qty_item.getText().toString()));
                    mAddInKindReportAdapter.notifyDataSetChanged();
                } else {
                    et_input_qty.clearFocus();
                    et_input_qty.setCursorVisible(false);
                    et_input_qty.setFocusableInTouchMode(false);
                    et_input_qty.setFocusable(false);
                    et_input_qty.requestFocus();
                    InkindsBean InKindReportBean = new InkindsBean(selectDescriptionId, addDate, Integer.parseInt(et_input_qty.getText().toString()), tv_input_description.getText().toString(), selectUnit);
                    InKindReportBean.setUnitAbbr(selectUnitAbbr);
                    inKindsBean.add(InKindReportBean);
                    mAddInKindReportAdapter.notifyDataSetChanged();
                    add_in_kind_listView.scrollToPosition(inKindsBean.size());
                }
                // Resets the footer form and clears every item's select flag so the next add or
                // edit starts with nothing selected. This needs mInKindDescriptionsBean to be
                // loaded.
                tv_input_date.setText("");
                tv_input_description.setText("");
                et_input_qty.setText("");
                tv_qty_unit.setText("");
                for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                    for (int j = 0; j < mInKindDescriptionsBean.getTypes().get(i).getItems().size(); j++) {
                        mInKindDescriptionsBean.getTypes().get(i).getItems().get(j).setSelect(false);
                    }
                }
                mInKindDescriptionAdapter.notifyDataSetChanged();
                tv_submit.setVisibility(View.VISIBLE);
                ll_add_report.setVisibility(View.GONE);
            }
        });

        // Starts a new entry. Selection state is cleared so stale ids from an edit can't leak in.
        // The picker resets to today before startAddStatus reads it.
        rl_in_kind_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = false;
                selectDescriptionId = "";
                selectUnit = "";
                selectUnitAbbr = "";
                rl_date_select.setVisibility(View.VISIBLE);
                oldDate = DateAndTimeUtility.getLocalDate(getString(R.string.format_time_contentTitle));
                initDatePicker();
                startAddStatus();
                rl_in_kind_add.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                ll_add_report.setVisibility(View.VISIBLE);
                add_in_kind_listView.scrollToPosition(mAddInKindReportAdapter.getData().size());
                tv_done_select_description.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.gray_797979));
            }
        });
        // Packs the collected entries and child enrollment into the request body for the signature
        // step.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInKindRequestBody.setInkinds(inKindsBean);
                addInKindRequestBody.setEnrollmentId(selectChildId);
                Intent intent = new Intent(AddInKindReportActivity.this, SignatureActivity.class);
            }
        });
    }

    /**
     * Tab order is fixed: radio 0, 1 and 2 map to types 0, 1 and 2. A missing type returns before
     * notify, which leaves the list cleared but not refreshed.
     */
    private void showInKindDescription(int checkedId) {
        view_tab_at_home.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        view_tab_volunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        view_tab_other.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_CCCCCC));
        // Cleared before any early return, so a missing type leaves no stale items.
        descriptionList.clear();
        switch (checkedId) {
            case R.id.rb_at_home:
                radioGroup_description.check(R.id.rb_at_home);
                view_tab_at_home.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 1) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(0).getItems());
                break;
            case R.id.rb_volunteer:
                radioGroup_description.check(R.id.rb_volunteer);
                view_tab_volunteer.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 2) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(1).getItems());
                break;
            case R.id.rb_other:
                radioGroup_description.check(R.id.rb_other);
                view_tab_other.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                if (mInKindDescriptionsBean.getTypes().size() < 3) {
                    return;
                }
                descriptionList.addAll(mInKindDescriptionsBean.getTypes().get(2).getItems());
                break;
            default:
                break;
        }
        mInKindDescriptionAdapter.notifyDataSetChanged();
    }


    /**
     * A date from another year needs that year's descriptions. It triggers a reload, and the form
     * continues in setInKindDescriptions once selectDiffYear is set. The same year continues right
     * away.
     */
    private void addInKindDate(boolean isEdit) {
        rl_date_select.setVisibility(View.GONE);
        getAddDate();
        // Compares only the yyyy part. parameterForGetDescription always holds a yyyy-MM-dd
        // string.
        if (!addDate.split("-")[0].equalsIgnoreCase(parameterForGetDescription.split("-")[0])) {//选了其他年份，重新请求该年份的数据
            parameterForGetDescription = addDate;
            selectDiffYear = true;
            loadData();
        } else {
            selectDiffYear = false;
            selectDateToDescription(isEdit);
        }
    }


    /**
     * DatePicker months count from 0, so 1 is added. A picker on 2023, month 4, day 9 gives
     * "2023-05-09".
     */
    private void getAddDate() {
        addDate = DateAndTimeUtility.transformDate(date_picker_in_kind.getYear(), date_picker_in_kind.getMonth() + 1, date_picker_in_kind.getDayOfMonth(), "yyyy-MM-dd");
    }

    /**
     * In add mode the date step flows into the description step. In edit mode only the row date
     * changes and the list goes back to idle.
     */
    private void selectDateToDescription(boolean isEdit) {
        if (!isEdit) {
            // Takes MM/dd from yyyy-MM-dd, so "2023-05-09" shows as "05/09". The year is not
            // shown.
            String[] split = addDate.split("-");
            String date = split[1] + "/" + split[2];
            tv_input_date.setText(date);
            tv_input_date.setTextColor(ContextCompat.getColor(this, R.color.grey_8E8E8E));
            view_date_bottom.setVisibility(View.GONE);
            view_date_right.setVisibility(View.GONE);
            //描述跟随走
            tv_input_description.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
            view_description_bottom.setVisibility(View.VISIBLE);
            view_description_left.setVisibility(View.VISIBLE);
            view_description_right.setVisibility(View.VISIBLE);
            showSelectDescription();
        } else {
            tv_input_date_item.setTextColor(ContextCompat.getColor(this, R.color.grey_8E8E8E));
            view_date_bottom_item.setVisibility(View.GONE);
            view_date_right_item.setVisibility(View.GONE);
            inKindsBean.get(editReportPosition).setDate(addDate);
            mAddInKindReportAdapter.notifyDataSetChanged();
            rl_in_kind_add.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the description panel. When editing, it pre-selects the row's current item and
     * switches to the tab (type index) where that item is found. An item that is in no tab, like
     * every add, leaves type at -1 and shows the first tab.
     */
    private void showSelectDescription() {
        rl_description_select.setVisibility(View.VISIBLE);
        if (isEdit) {
            // The delayed scroll runs on a background thread after 100 ms so the panel can lay out
            // first. smoothScrollToPosition is then called off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                        add_in_kind_listView.smoothScrollToPosition(editReportPosition);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        } else {
            add_in_kind_listView.scrollToPosition(mAddInKindReportAdapter.getData().size());
        }
        int type = -1;
        //先确定展现哪个选项卡
        if (isEdit) {
            // oldSelectDescriptionId is kept so Done can tell whether the item actually changed.
            // An unchanged item leaves the quantity alone.
            oldSelectDescriptionId = inKindsBean.get(editReportPosition).getItemId();
            selectDescriptionId = oldSelectDescriptionId;
            selectUnit = inKindsBean.get(editReportPosition).getUnit();
            selectUnitAbbr = inKindsBean.get(editReportPosition).getUnitAbbr();
            for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                List<InKindDescriptionsBean.TypesBean.ItemsBean> items = new ArrayList<>();
                items = mInKindDescriptionsBean.getTypes().get(i).getItems();
                for (int j = 0; j < items.size(); j++) {
                    if (oldSelectDescriptionId.equalsIgnoreCase(items.get(j).getId())) {
                        items.get(j).setSelect(true);
                        type = i;
                    } else {
                        items.get(j).setSelect(false);
                    }
                }
            }
        }
        switch (type) {
            case 0:
                showInKindDescription(R.id.rb_at_home);
                break;
            case 1:
                showInKindDescription(R.id.rb_volunteer);
                break;
            case 2:
                showInKindDescription(R.id.rb_other);
                break;
            default:
                // The default branch only marks the first tab. descriptionList keeps whatever it
                // held before, and showInKindDescription is not called.
                radioGroup_description.check(R.id.rb_at_home);
                view_tab_at_home.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
                break;
        }
        // Selection is done by id across all types, so only one item is marked even when the list
        // shows one tab. selectDescriptionList is a snapshot of the tab visible at that moment,
        // and Done reads the name from it.
        description_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_done_select_description.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                selectDescriptionId = descriptionList.get(position).getId();
                selectUnit = descriptionList.get(position).getUnit();
                selectUnitAbbr = descriptionList.get(position).getUnitAbbr();
                if (!isEdit) {
                    tv_input_description.setText("");
                    tv_input_description.setText(descriptionList.get(position).getName());
                }
                for (int i = 0; i < mInKindDescriptionsBean.getTypes().size(); i++) {
                    List<InKindDescriptionsBean.TypesBean.ItemsBean> items = new ArrayList<>();
                    items = mInKindDescriptionsBean.getTypes().get(i).getItems();
                    for (int j = 0; j < items.size(); j++) {
                        if (selectDescriptionId.equalsIgnoreCase(items.get(j).getId())) {
                            items.get(j).setSelect(true);
                        } else {
                            items.get(j).setSelect(false);
                        }
                    }
                }
                selectDescriptionList.clear();
                selectDescriptionList.addAll(descriptionList);
                mInKindDescriptionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void loadData() {
        mPresenter.getInKindDescriptions(UserDataSPHelper.getCurrentChildrenCenterId(selectChildId), parameterForGetDescription);

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.add_report));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected AddInKindReportListPresenter initPresenter() {
        return new AddInKindReportListPresenter(context);
    }

    /**
     * Runs on every descriptions load. On a load for a different year the picker keeps the user's
     * chosen date rather than being reset, and the add/edit flow continues to the description step
     * once the new lists are in.
     */
    @Override
    public void setInKindDescriptions(InKindDescriptionsBean inKindDescriptions) {
        mInKindDescriptionsBean = inKindDescriptions;
        minDate = inKindDescriptions.getMinDate();
        if (!selectDiffYear) {
            initDatePicker();
        }
        // startAddStatus reads the picker, so in the first load it must follow initDatePicker.
        startAddStatus();
        setDescriptionView();
        if (selectDiffYear) {
            selectDateToDescription(isEdit);
        }
    }


    /**
     * Puts the footer form in its first state: picker date shown and highlighted, description
     * placeholder, quantity empty. It assumes getAddDate yields yyyy-MM-dd.
     */
    private void startAddStatus() {
        getAddDate();
        String[] split = addDate.split("-");
        String date = split[1] + "/" + split[2];
        tv_input_date.setText(date);
        tv_input_date.setTextColor(ContextCompat.getColor(this, R.color.status_bar_color_new));
        view_date_bottom.setVisibility(View.VISIBLE);
        view_date_right.setVisibility(View.VISIBLE);
        tv_number_empty.setVisibility(View.VISIBLE);
        tv_input_description.setText(R.string.in_kind_empty_description);
    }

    /**
     * One to three types are shown as tabs in fixed order. Any other count leaves the tabs as they
     * were.
     */
    private void setDescriptionView() {
        if (mInKindDescriptionsBean.getTypes().size() == 1) {
            rb_at_home.setVisibility(View.VISIBLE);
            rb_volunteer.setVisibility(View.GONE);
            rb_other.setVisibility(View.GONE);
            view_tab_at_home.setVisibility(View.VISIBLE);
            view_tab_volunteer.setVisibility(View.GONE);
            view_tab_other.setVisibility(View.GONE);
            rb_at_home.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
        } else if (mInKindDescriptionsBean.getTypes().size() == 2) {
            rb_at_home.setVisibility(View.VISIBLE);
            rb_volunteer.setVisibility(View.VISIBLE);
            rb_other.setVisibility(View.GONE);
            view_tab_at_home.setVisibility(View.VISIBLE);
            view_tab_volunteer.setVisibility(View.VISIBLE);
            view_tab_other.setVisibility(View.GONE);
            rb_at_home.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
            rb_volunteer.setText(mInKindDescriptionsBean.getTypes().get(1).getName());
        } else if (mInKindDescriptionsBean.getTypes().size() == 3) {
            rb_at_home.setVisibility(View.VISIBLE);
            rb_volunteer.setVisibility(View.VISIBLE);
            rb_other.setVisibility(View.VISIBLE);
            view_tab_at_home.setVisibility(View.VISIBLE);
            view_tab_volunteer.setVisibility(View.VISIBLE);
            view_tab_other.setVisibility(View.VISIBLE);
            rb_at_home.setText(mInKindDescriptionsBean.getTypes().get(0).getName());
            rb_volunteer.setText(mInKindDescriptionsBean.getTypes().get(1).getName());
            rb_other.setText(mInKindDescriptionsBean.getTypes().get(2).getName());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 194 is treated as the signature step. When it succeeds, this screen passes
        // RESULT_OK back and closes.
        if (requestCode == 194 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved entries need confirmation before leaving. An empty list closes at once.
        if (inKindsBean.size() > 0) {
            showBackDialogTips();
        } else {
            finish();
        }

    }

    private void showBackDialogTips() {
        final Dialog builder = new Dialog(this, R.style.dialog);
        builder.setContentView(R.layout.dialog_add_in_kind_back);
        TextView tv_dialog_ok = (TextView) builder.findViewById(R.id.tv_dialog_ok);
        TextView tv_dialog_cancel = (TextView) builder.findViewById(R.id.tv_dialog_cancel);
        Window dialogWindow = builder.getWindow();
        if (dialogWindow != null) {
            // A transparent background so only the dialog layout's own shape shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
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


    /**
     * Attaches the quantity limit and the Done-button colour to a quantity field. It is used for
     * the footer input and for each row being edited.
     */
    private void EditTextListener(EditText editText) {
        // A new watcher is added on every call, and the row editor calls this on each tap. The
        // same EditText can collect several watchers that each run the 480 check.
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence afterNumber;
            // 480 is the most minutes one entry may hold. Non-minute units are limited only by the
            // three-digit cap in onKeyClick.
            private int limitNumber = 480;
            private boolean isOverMax = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!TextUtils.isEmpty(s)) {
                    tv_done_input_number.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                } else {
                    tv_done_input_number.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.gray_797979));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Entry is checked only when characters were added (count > before). Past 480, for
                // example "49" then "5" gives 495, the first two characters are kept for
                // afterTextChanged to restore. The parse assumes the field holds only digits, and
                // TYPE_CLASS_NUMBER plus the custom keypad keep it that way.
                if (count > before && Integer.parseInt(s.toString()) > limitNumber) {
                    afterNumber = s.subSequence(0, 2);
                    isOverMax = true;
                } else {
                    isOverMax = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap only applies to minute-based items. For a new entry that comes from
                // isMinutes. For an edited row it comes from the row's own unitAbbr, so the edit
                // path does not rely on isMinutes being current.
                if (!isEdit && isMinutes && isOverMax || isEdit && inKindsBean.get(editReportPosition).getUnitAbbr().equalsIgnoreCase("MINUTE") && isOverMax) {
                    ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                    // This setText fires the watcher again. The restored two characters add
                    // nothing (count <= before), so isOverMax turns false and the recursion stops
                    // after one extra pass.
                    editText.setText(afterNumber);
                }
                if (!TextUtils.isEmpty(editText.getText())) {
                    tv_done_input_number.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.status_bar_color_new));
                } else {
                    tv_done_input_number.setTextColor(ContextCompat.getColor(AddInKindReportActivity.this, R.color.gray_797979));
                }
            }
        });

    }

    boolean isFirstTime = true;

    /**
     * Custom keypad handler. Key 9 does nothing. Key 10 appends its digit only when the field is
     * not empty, so a value can't start with that key. Every other key appends while fewer than 3
     * characters are present, so the field holds at most three digits, 999 at most.
     */
    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // isFirstTime lets the key press that reaches 3 characters pass without a toast. Only a
        // later press at 3 characters shows the max-minutes or max-miles toast. Any append or
        // delete below 3 characters rearms it.
        switch (position) {
            case 9:
                break;
            case 10:
                if (isEdit) {
                    if (et_input_qty_item.getText().toString().trim().length() != 0 && et_input_qty_item.getText().toString().trim().length() < 3) {
                        et_input_qty_item.setText(et_input_qty_item.getText().toString().trim() + datas.get(position));
                        et_input_qty_item.setSelection(et_input_qty_item.getText().length());
                        isFirstTime = true;
                    }
                    if (et_input_qty_item.getText().toString().trim().length() != 0 && et_input_qty_item.getText().toString().trim().length() == 3) {
                        if (isFirstTime) {
                            isFirstTime = false;
                        } else {
                            if (isMinutes) {
                                ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                            } else {
                                ToastShowHelper.showTextToast(this,getString(R.string.in_kind_max_mile),true);
                            }
                        }
                    }
                } else {
                    if (et_input_qty.getText().toString().trim().length() != 0 && et_input_qty.getText().toString().trim().length() < 3) {
                        et_input_qty.setText(et_input_qty.getText().toString().trim() + datas.get(position));
                        et_input_qty.setSelection(et_input_qty.getText().length());
                        isFirstTime = true;
                    }
                    if (et_input_qty.getText().toString().trim().length() != 0 && et_input_qty.getText().toString().trim().length() == 3) {
                        if (isFirstTime) {
                            isFirstTime = false;
                        } else {
                            if (isMinutes) {
                                ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                            } else {
                                ToastShowHelper.showTextToast(this,getString(R.string.in_kind_max_mile),true);
                            }
                        }
                    }
                }
                break;
            default:
                if (isEdit) {
                    if (et_input_qty_item.getText().toString().trim().length() < 3) {
                        et_input_qty_item.setText(et_input_qty_item.getText().toString().trim() + datas.get(position));
                        et_input_qty_item.setSelection(et_input_qty_item.getText().length());
                        isFirstTime = true;
                    }
                    if (et_input_qty_item.getText().toString().trim().length() == 3) {
                        if (isFirstTime) {
                            isFirstTime = false;
                        } else {
                            if (isMinutes) {
                                ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                            } else {
                                ToastShowHelper.showTextToast(this,getString(R.string.in_kind_max_mile),true);
                            }

                        }
                    }
                } else {
                    if (et_input_qty.getText().toString().trim().length() < 3) {
                        et_input_qty.setText(et_input_qty.getText().toString().trim() + datas.get(position));
                        et_input_qty.setSelection(et_input_qty.getText().length());
                        isFirstTime = true;
                    }
                    if (et_input_qty.getText().toString().trim().length() == 3) {
                        if (isFirstTime) {
                            isFirstTime = false;
                        } else {
                            if (isMinutes) {
                                ToastShowHelper.showToast(getString(R.string.in_kind_max_mins), true, false);
                            } else {
                                ToastShowHelper.showTextToast(this,getString(R.string.in_kind_max_mile),true);
                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * Removes the last character. Dropping below 3 characters rearms isFirstTime, so the next time
     * 3 is reached there is no toast.
     */
    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        if (isEdit) {
            String s = et_input_qty_item.getText().toString().trim();
            if (s.length() > 0) {
                et_input_qty_item.setText(s.substring(0, s.length() - 1));
                et_input_qty_item.setSelection(et_input_qty_item.getText().length());
            }
            if (et_input_qty_item.getText().toString().trim().length() < 3) {
                isFirstTime = true;
            }
        } else {
            String s = et_input_qty.getText().toString().trim();
            if (s.length() > 0) {
                et_input_qty.setText(s.substring(0, s.length() - 1));
                et_input_qty.setSelection(et_input_qty.getText().length());
            }
            if (et_input_qty.getText().toString().trim().length() < 3) {
                isFirstTime = true;
            }
        }

    }


}
