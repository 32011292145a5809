/*
 * Records in-kind entries of five types: Reading, Singing, Activities, Volunteering and Mileage.
 * Each type has its own history list, and one list holds all entries. The `type` field is the
 * current mode: the type buttons set it, swap the history adapter onto that type's list and switch
 * between the duration panel and the miles panel. Save checks the input for the current mode,
 * builds a bean from the pickers and text fields, and inserts it at the front of both lists. The
 * adapter is created in initData and given its click listener in initListener, so initData must
 * run before initListener.
 */
package com.alrorex.parent.ui.inKind;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.ui.adapter.InKindHistoryAdapter;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.RecycleViewUtils;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CustomDatePicker;
import com.alrorex.publicmodel.widget.view.CustomTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddInKindActivity extends BaseActivity {


    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_reading)
    TextView tvReading;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_singing)
    TextView tvSinging;
    @BindView(R.id.tv_activities)
    TextView tvActivities;
    @BindView(R.id.tv_volunteering)
    TextView tvVolunteering;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_input_mileage)
    TextView tvInputMileage;
    @BindView(R.id.edit_miles)
    EditText editMiles;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.rela_reading)
    RelativeLayout relaReading;
    @BindView(R.id.rela_mileage)
    RelativeLayout relaMileage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Request code used when opening the edit screen for a history item.
     */
    private final int  IN_KIND_CODE=0x14;
    private Drawable checkedItem;
    private String type;
    private TextView[] mTextViews;
    private CustomDatePicker datePicker;
    private CustomTimePicker timePicker;
    private String time;
    private String date;
    /**
     * Total minutes as a string, set by the time picker. Only non-Mileage saves require it.
     */
    private String duration;
    /**
     * The picker's display text for the duration. It is stored with every entry, including Mileage
     * entries.
     */
    private String durationText;
    /**
     * Collects every saved entry, newest first. Its size after each insert decides the new entry's
     * status.
     */
    private List<InKindBean> mAllInKindBeans;
    private List<InKindBean> mReadingList;
    private List<InKindBean> mSingingList;
    private List<InKindBean> mActivitesList;
    private List<InKindBean> mVolunteeingList;
    private List<InKindBean> mMileageList;
    private InKindHistoryAdapter mInKindHistoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_add_in_kind);
    }

    @Override
    public void initView() {
        checkedItem = getResources().getDrawable(R.drawable.bg_tv_inkind_checked);
        RecycleViewUtils.getVerticalLayoutManager(this, recyHistory);

        initPicker();

        setSupportActionBar(toolbar);
        // Only the history menu item opens a screen. Returning true marks every menu click as
        // handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.menu_history){
                    startActivity(new Intent(AddInKindActivity.this,HistoryActicity.class));
                }
                return true;
            }
        });
    }


    @Override
    public void initData() {

        type = "Reading";
        mAllInKindBeans = new ArrayList<>();
        mReadingList = new ArrayList<>();
        mSingingList = new ArrayList<>();
        mActivitesList = new ArrayList<>();
        mVolunteeingList = new ArrayList<>();
        mMileageList = new ArrayList<>();

        // Lists the type buttons in a fixed order so that itemClick can highlight the clicked one
        // and clear the rest.
        mTextViews = new TextView[]{tvReading, tvSinging, tvActivities, tvVolunteering, tvMileage};

        // Starts in Reading mode, matching the initial `type`.
        mInKindHistoryAdapter = new InKindHistoryAdapter(R.layout.item_inkind_history, mReadingList);
        recyHistory.setAdapter(mInKindHistoryAdapter);

    }

    @Override
    public void initListener() {
        // The navigation icon only shows a "back" toast; it does not close the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showCenterToast(AddInKindActivity.this, "back");
            }
        });
        /**
         * RecyclerView item click事件
         **/
        mInKindHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped bean and its position to EditActicity, using IN_KIND_CODE as
                // the request code.
                InKindBean inKindBean = (InKindBean)adapter.getItem(position);
                Intent intent = new Intent(AddInKindActivity.this,EditActicity.class);
                intent.putExtra("inKindBean",inKindBean);
                intent.putExtra("position",position);
                startActivityForResult(intent,IN_KIND_CODE);
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inkind_add,menu);
        return true;
    }

    @OnClick({R.id.tv_select_date, R.id.tv_select_time, R.id.tv_reading, R.id.btn_save, R.id.tv_singing, R.id.tv_activities, R.id.tv_volunteering, R.id.tv_mileage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                datePicker.show(date);
                break;
            case R.id.tv_select_time:
                timePicker.show();
                break;
            // Each type button follows the same steps: set `type`, point the adapter at that
            // type's list, then update highlights and panels.
            case R.id.tv_reading:
                type = "Reading";
                mInKindHistoryAdapter.setNewData(mReadingList);
                itemClick(view.getId());
                break;
            case R.id.tv_singing:
                type = "Singing";
                mInKindHistoryAdapter.setNewData(mSingingList);
                itemClick(view.getId());
                break;
            case R.id.tv_activities:
                type = "Activities";
                mInKindHistoryAdapter.setNewData(mActivitesList);
                itemClick(view.getId());
                break;
            case R.id.tv_volunteering:
                type = "Volunteering";
                mInKindHistoryAdapter.setNewData(mVolunteeingList);
                itemClick(view.getId());
                break;
            case R.id.tv_mileage:
                // Mileage ignores the picked duration. Clearing it stops a stale minute value from
                // being saved after switching away from Mileage.
                duration = "";
                type = "Mileage";
                mInKindHistoryAdapter.setNewData(mMileageList);
                itemClick(view.getId());
                break;
            case R.id.btn_save:
                // Validation depends on the current mode: Mileage needs miles text, every other
                // type needs a picked duration. Each case has its own toast.
                if (cheackInfo(type)) {
                    addOneInKind();
                } else {
                    if (type.equals("Mileage"))
                        ToastShowHelper.showToast("请输入里程！", true, false);
                    else
                        ToastShowHelper.showToast("请选择持续时间！", true, false);
                }
                break;

            default:
                break;

        }
    }


    public void changeData(InKindBean inKindBean) {

    }



    /**
     * @desc 将beanList按type分成5个list
     */
    public void getListForType(List<InKindBean> all) {


        // Sorts beans into the five type lists. Only beans whose type matches none of the five
        // cases are added to mAllInKindBeans.
        for (InKindBean inKindBean : all) {
            switch (inKindBean.getType()) {
                case "Reading":
                    mReadingList.add(inKindBean);
                    break;
                case "Singing":
                    mSingingList.add(inKindBean);
                    break;
                case "Activities":
                    mActivitesList.add(inKindBean);
                    break;
                case "Volunteering":
                    mVolunteeingList.add(inKindBean);
                    break;
                case "Mileage":
                    mMileageList.add(inKindBean);
                    break;
                default:

                    mAllInKindBeans.add(inKindBean);


            }
        }


    }


    /**
     * @param type 检查一下input的信息是否缺失，并返回一个值
     */
    private boolean cheackInfo(String type) {
        // Mileage is valid when the miles field has text. Any other type is valid once the picker
        // has set `duration`, for example "90".
        if (type.equals("Mileage")) {
            return !TextUtils.isEmpty(editMiles.getText().toString());
        } else {
            return !TextUtils.isEmpty(duration);
        }
    }

    /**
     * @desc 添加一项，每点一次保存并添加一项，根据type添加至相应的list
     */
    private void addOneInKind() {
        // Entries go at index 0, so the newest appears first both in the combined list and in its
        // type list.
        InKindBean bean = getInKind();

        if (bean == null) {
            return;
        }
        if (mAllInKindBeans != null) {
            mAllInKindBeans.add(0, bean);   //所有In-Kindlist中增加
        }

        /* 根据中bean的type添加至相应的队列*/
        if (TextUtils.isEmpty(bean.getType())) {
            return;
        }
        // Types outside the five cases show a "Type error" toast and go into no type list, though
        // they are already in the combined list.
        switch (bean.getType()) {
            case "Reading":
                mReadingList.add(0, bean);
                break;
            case "Singing":
                mSingingList.add(0, bean);
                break;
            case "Activities":
                mActivitesList.add(0, bean);
                break;
            case "Volunteering":
                mVolunteeingList.add(0, bean);
                break;
            case "Mileage":
                mMileageList.add(0, bean);
                break;
            default:
                ToastShowHelper.showToast("Type error ", true, false);
                break;
        }
        /*根据总数设置状态，并更新view*/
        if (mAllInKindBeans.size() % 3 == 0) {
            bean.setStatus("pending");
        } else if (mAllInKindBeans.size() % 3 == 1) {
            bean.setStatus("success");
        } else if (mAllInKindBeans.size() % 3 == 2) {
            bean.setStatus("failure");
        } else {
            bean.setStatus("pending");
        }

        // The adapter already holds the current type's list object, so a notify is enough to show
        // the new entry.
        mInKindHistoryAdapter.notifyDataSetChanged();




    }

    /**
     * @desc 初始化时间选择器
     */
    private void initPicker() {
        // The current moment, in "MM/dd/yyyy HH:mm" format, serves as the date picker's upper
        // bound. The part before the space becomes the default date.
        time = new SimpleDateFormat("MM/dd/yyyy " + "HH:mm").format(new Date());
        date = time.split(" ")[0];
        tvSelectDate.setText(date);

        // Date choices run from 01/01/2016 00:00 up to now. Only the part of the result before the
        // space is kept as `date`.
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String result) {
                date = result.split(" ")[0];
                tvSelectDate.setText(result.split(" ")[0]);
            }

        }, "01/01/2016 00:00", time);

        // 不显示具体时间
        datePicker.showSpecificTime(false);
        // 不允许循环滚动
        datePicker.setIsLoop(false);

        // Day and month wheels still loop, even though the picker as a whole does not.
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);


        timePicker = new CustomTimePicker(this, "请选择持续时间", new CustomTimePicker.ResultHandler() {

            @Override
            public void handle(String result) {
                durationText = result;
                tvSelectTime.setText(result);
            }

            @Override
            public void handle(String hours, String minutes) {
                // An empty field counts as 0. For example, 1 hour and 30 minutes gives 30 + 1*60,
                // stored as the string "90".
                int hour = TextUtils.isEmpty(hours) == true ? 0 : Integer.valueOf(hours).intValue();
                int minute = TextUtils.isEmpty(minutes) == true ? 0 : Integer.valueOf(minutes).intValue();
                duration = (minute + (hour * 60)) + "";

            }

        });
        // 允许循环滚动
        timePicker.setIsLoop(true);

    }

    /**
     * @param id 设置Type的背景色
     * @desc 设置Type的click
     */
    public void itemClick(int id) {

        // Mileage shows the miles input and hides the duration row; every other type does the
        // reverse.
        if (tvMileage.getId() == id) {
            relaReading.setVisibility(View.GONE);
            relaMileage.setVisibility(View.VISIBLE);
        } else {
            relaReading.setVisibility(View.VISIBLE);
            relaMileage.setVisibility(View.GONE);
        }
        for (TextView v : mTextViews) {
            if (v.getId() == id) {
                v.setBackground(checkedItem);
            } else {
                // Opaque white clears the highlight on the buttons that were not clicked.
                v.setBackgroundColor(0xFFFFFFFF);
            }
        }
    }

    /**
     * Reads the current pickers and fields without checking them, so callers validate first. The
     * second setDate replaces the label text with the stored `date`. For Mileage the duration
     * becomes the miles text plus " miles", for example "12 miles".
     */
    public InKindBean getInKind() {
        InKindBean inKindBean = new InKindBean();
        inKindBean.setDate(tvSelectDate.getText().toString());
        inKindBean.setType(type);
        inKindBean.setDate(date);
        String savedDuration = duration;
        if (type.equals("Mileage")) {
            savedDuration = editMiles.getText().toString() + " miles";
        }

        inKindBean.setDuration(savedDuration);
        inKindBean.setDurationText(durationText);
        inKindBean.setDescribe(editRemarks.getText().toString());
        return inKindBean;

    }


}
