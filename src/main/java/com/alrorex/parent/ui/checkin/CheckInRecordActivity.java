/*
 * Shows one child's monthly check-in calendar and lets the parent switch child or month and open
 * the health self-check form. The shared fields selectDate (yyyy-MM-dd) and selectMouth (yyyy-MM)
 * set which month is displayed and requested. initDateList rebuilds dayList as a 7-column grid of
 * empty cells and day cells. loadData asks the presenter for that month's records, and
 * getAttendanceCalendarSuccess merges them into the same dayList cells by day of month. Picking a
 * child in the popup or a month in the dialog resets these fields, rebuilds the grid and reloads,
 * and a successful form result reloads too.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.bean.checkin.CalendarDateBean;
import com.alrorex.parent.bean.checkin.ChildAttendanceCalendarBean;
import com.alrorex.parent.bean.inKindNew.InKindChildrenBean;
import com.alrorex.parent.contract.checkin.CheckInRecordContract;
import com.alrorex.parent.framework.ui.activity.base.MultistateActivity;
import com.alrorex.parent.framework.utils.DensityUtil;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.presenter.checkin.CheckInRecordPresenter;
import com.alrorex.parent.support.communication.RequestOrResultCodeConstant;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.alrorex.parent.ui.adapter.checkin.CalendarDayAdapter;
import com.alrorex.parent.ui.adapter.checkin.CheckInDetailAdapter;
import com.alrorex.parent.ui.adapter.checkin.WeekAdapter;
import com.alrorex.parent.ui.adapter.inKindNew.ChildrenListAdapter;
import com.alrorex.parent.ui.widget.DateTimeDialogYM;
import com.alrorex.parent.ui.widget.MyListView;
import com.alrorex.publicmodel.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CheckInRecordActivity extends MultistateActivity<CheckInRecordPresenter> implements CheckInRecordContract.View, View.OnClickListener, DateTimeDialogYM.OnDateChangeListener {
    private static final String TAG = "CheckInRecordActivity";
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_select_date)
    LinearLayout llSelectDate;
    @BindView(R.id.recyclerViewWeek)
    RecyclerView recyclerViewWeek;
    @BindView(R.id.recyclerViewDate)
    RecyclerView recyclerViewDate;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.recyclerViewCheckDetail)
    RecyclerView recyclerViewCheckDetail;
    @BindView(R.id.viewPopuwindowTop)
    View viewPopuwindowTop;

    private ChildrenListAdapter mChildrenListAdapter;

    private PopupWindow mPopupWindow;

    private List<InKindChildrenBean.ChildrenBean> childList = new ArrayList<>();
    private CircleImageView ivAvatar;
    private TextView tvTitle;
    private WeekAdapter mWeekAdapter;
    private CalendarDayAdapter mCalendarDayAdapter;
    private CheckInDetailAdapter mCheckInDetailAdapter;
    private String selectedChildId;
    /**
     * Header labels start on Sunday, so column 0 of the day grid is Sunday and the leading empty
     * cells in initDateList must count from Sunday.
     */
    private String[] weekArray = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private List<String> weekList = new ArrayList<>();
    /**
     * Backs the day grid adapter: cells with dateNumber 0 are padding before day 1, the rest hold
     * day numbers plus the record fields filled in by getAttendanceCalendarSuccess.
     */
    private List<CalendarDateBean> dayList = new ArrayList<>();
    @BindView(R.id.rl_into_health_check)
    RelativeLayout rlIntoHealthCheck;
    /**
     * Full day string in yyyy-MM-dd form; its last two characters pick the highlighted day.
     */
    private String selectDate;
    /**
     * selectDate minus its trailing "-dd", giving the yyyy-MM month sent to the presenter and
     * shown in tvDate.
     */
    private String selectMouth;
    private DateTimeDialogYM mDateTimeDialogYM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The steps run in this order because initData reads selectDate from setDate's source,
        // fills the adapters that initView's layout managers use, and loadData needs
        // selectedChildId and selectMouth from initData.
        showSuccessView();
        initView();
        initData();
        initDateTimeDialog();
        loadData();
    }

    private void initDateTimeDialog() {
        // Passing this activity as the listener routes the chosen month to onDateSetByMonth; the
        // window background is made transparent only when the dialog has a window.
        mDateTimeDialogYM = new DateTimeDialogYM(this, this, false);
        mDateTimeDialogYM.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        if (mDateTimeDialogYM.getWindow() != null) {
            mDateTimeDialogYM.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        llSelectDate.setOnClickListener(this);
        rlIntoHealthCheck.setOnClickListener(this);

        //周日到周六
        recyclerViewWeek.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerViewWeek.setFocusable(false);
        recyclerViewWeek.setFocusableInTouchMode(false);
        recyclerViewWeek.requestFocus();

        //一月日期
        recyclerViewDate.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerViewDate.setFocusable(false);
        recyclerViewDate.setFocusableInTouchMode(false);
        recyclerViewDate.requestFocus();

        //每天的考勤显示
        recyclerViewCheckDetail.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCheckDetail.setFocusable(false);
        recyclerViewCheckDetail.setFocusableInTouchMode(false);
        recyclerViewCheckDetail.requestFocus();
    }

    private void initData() {
        selectDate = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        // Dropping the last three characters turns a ten-character yyyy-MM-dd string into the
        // seven-character yyyy-MM month.
        selectMouth = selectDate.substring(0, selectDate.length() - 3);
        setDate();

        // The stored current child is the one whose calendar is loaded first.
        selectedChildId = UserDataSPHelper.getCurrentChildren();
        childList.clear();
        // Copies every student into the picker list; only the entry matching the stored child id
        // fills the school, class, title and avatar, so with no match those stay as laid out.
        for (int i = 0; i < GlobalApplication.getInstance().getAllStudentsInfo().size(); i++) {
            ChildDetailBean childInfo = GlobalApplication.getInstance().getAllStudentsInfo().get(i);

            InKindChildrenBean.ChildrenBean children = new InKindChildrenBean.ChildrenBean();
            children.setAvatar(childInfo.getAvatar_url());
            children.setCenterId(childInfo.getSchoolId());
            children.setCenterName(childInfo.getSchoolName());
            children.setGroupId(childInfo.getGroupId());
            children.setGroupName(childInfo.getGroupName());
            children.setId(childInfo.getId());
            children.setName(childInfo.getDisplay_name());
            children.setSchoolName(childInfo.getSchoolName());

            // tvTitle and ivAvatar are taken from the title bar in initTitle, so that must have
            // run before this point.
            if (selectedChildId.equalsIgnoreCase(childInfo.getId())) {
                tvSchoolName.setText(childInfo.getSchoolName());
                tvClassName.setText(childInfo.getGroupName());
                tvTitle.setText(childInfo.getDisplay_name());
                ImageLoaderUtil.getImageLoader().displayImage(childInfo.getAvatar_url(),
                        ivAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());
            }

            childList.add(children);
        }

        weekList.addAll(Arrays.asList(weekArray));

        // null makes initDateList use the current month, which matches selectDate just set to
        // today.
        initDateList(null);

        mWeekAdapter = new WeekAdapter(this, R.layout.item_age, weekList);
        recyclerViewWeek.setAdapter(mWeekAdapter);

        mCalendarDayAdapter = new CalendarDayAdapter(this, R.layout.item_calendar_day, dayList);
        recyclerViewDate.setAdapter(mCalendarDayAdapter);
        mCalendarDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                /**
                 * 这个if判断不允许，不允许点0号
                 */
                if (dayList.get(position).getDateNumber() == 0) {
                    return;
                }

                // Single selection: every cell is cleared before the tapped one is marked.
                for (int i = 0; i < dayList.size(); i++) {
                    dayList.get(i).setSelected(false);
                }
                dayList.get(position).setSelected(true);
                mCalendarDayAdapter.notifyDataSetChanged();

                // formId is non-empty only after getAttendanceCalendarSuccess matched a record to
                // this day, so only days with a record open the form, passing that record's id
                // under the key "fromId".
                if (!TextUtils.isEmpty(dayList.get(position).getFormId())) {
                    Intent intent = new Intent(CheckInRecordActivity.this, HeathSelfCheckActivity.class);
                    intent.putExtra("childId", selectedChildId);
                    intent.putExtra("fromId", dayList.get(position).getId());
                    startActivityForResult(intent, RequestOrResultCodeConstant.CHECK_IN_HEATHSELF_REQUEST_CODE);
                }

            }
        });

        mCheckInDetailAdapter = new CheckInDetailAdapter(this, R.layout.item_day_check_list, weekList);

    }

    /**
     * 设置日期
     */
    private void setDate() {
        String date = "";
        //中文（简体、繁体）：年份在前
        if (!TextUtils.isEmpty(UserDataSPHelper.getUserLanguage()) && UserDataSPHelper.getUserLanguage().toLowerCase().contains("zh")) {
            // Chinese locales show year then month: the year is the part of selectMouth before
            // "-", the month text comes from parseMMToMMM using the R.array.mmm names.
            date = selectMouth.split("-")[0] + " " + DateAndTimeUtility.parseMMToMMM(selectMouth, getResources().getStringArray(R.array.mmm));
        } else {
            //其他语言：月份在前
            date = DateAndTimeUtility.parseMMToMMM(selectMouth, getResources().getStringArray(R.array.mmm)) + " " + selectMouth.split("-")[0];
        }

        tvDate.setText(date);
    }

    /**
     * 初始化日期显示 当前月的 日期
     */
    private void initDateList(Calendar calendar) {

        dayList.clear();

        // A null calendar means the current month.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Calendar.MONTH counts from 0, so +1 gives the 1 to 12 month the utility methods take.
        int totalDate = DateAndTimeUtility.getMonthDayNum(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        int firstDayOfWeek = DateAndTimeUtility.getMonthFirstDayWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        // Adds firstDayOfWeek empty cells so day 1 falls in that column of the 7-wide grid; for
        // example a value of 3 pushes day 1 under Wed.
        for (int i = 0; i < firstDayOfWeek; i++) {
            CalendarDateBean bean = new CalendarDateBean();
            bean.setDateNumber(0);
            dayList.add(bean);
        }

        //选择的日期的日----假如是 2022-06-08,那么为08
        String daySelectDate = selectDate.substring(selectDate.length() - 2, selectDate.length());
        // A day such as "08" becomes "8" so it matches String.valueOf(i + 1); only the leading
        // zero can be removed, because days 01 to 09 have no other zero.
        if (daySelectDate.startsWith("0")) {
            daySelectDate = daySelectDate.replace("0", "");
        }

        for (int i = 0; i < totalDate; i++) {

            CalendarDateBean bean = new CalendarDateBean();
            bean.setDateNumber(i + 1);
            // Only the day of selectDate is marked selected, so when the month changes selectDate
            // must already point into that month.
            if (daySelectDate.equalsIgnoreCase(String.valueOf(i + 1))) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
            dayList.add(bean);
        }

    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        tvTitle = titleBar.getTvTitleName();
        ivAvatar = titleBar.getIvAvatar();
        titleBar.getIvTitleArrow().setImageResource(R.drawable.icon_arrow_down_black);
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }

            @Override
            public void centerTitleNameClick() {
                super.centerTitleNameClick();
                showPopupwindow();
            }
        });
    }

    @Override
    protected CheckInRecordPresenter initPresenter() {
        // context is taken from the base activity.
        return new CheckInRecordPresenter(context);
    }

    @Override
    public int getSuccessView() {
        return R.layout.activity_check_in_record;
    }

    @Override
    public void loadData() {
        // The result comes back in getAttendanceCalendarSuccess, which expects dayList to be built
        // for the same selectMouth.
        mPresenter.getChildAttendanceCalendar(selectedChildId, selectMouth);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_date:
                if (mDateTimeDialogYM != null) {
                    // The same control opens and closes the month dialog.
                    mDateTimeDialogYM.hideOrShow();
                }
                break;
            case R.id.rl_into_health_check:
                // Opened without "fromId", unlike the day-cell tap.
                Intent intent = new Intent(CheckInRecordActivity.this, HeathSelfCheckActivity.class);
                intent.putExtra("childId", selectedChildId);
                startActivityForResult(intent, RequestOrResultCodeConstant.CHECK_IN_HEATHSELF_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A form filled in (209) is a new record of the month shown.
        if (requestCode == RequestOrResultCodeConstant.CHECK_IN_HEATHSELF_REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void getAttendanceCalendarSuccess(ChildAttendanceCalendarBean bean) {
        List<ChildAttendanceCalendarBean.CalendarBean> calendarList = bean.getCalendar();

        /**
         * 初始化
         */
        for (int i = 0; i < dayList.size(); i++) {
            CalendarDateBean dateBean = dayList.get(i);
            dateBean.setId("");
            dateBean.setFormId("");
            dateBean.setCreateDateStr("");
        }

        for (int i = 0; i < calendarList.size(); i++) {
            ChildAttendanceCalendarBean.CalendarBean calendarBean = calendarList.get(i);
            String date = calendarBean.getCreateDateStr();
            // Records without a date can't be placed on a day and are skipped.
            if (TextUtils.isEmpty(date)) {
                continue;
            }
            // 2022-05-08
            String dateStr = date.substring(date.length() - 2, date.length());
            if (dateStr.startsWith("0")) {
                dateStr = dateStr.replace("0", "");
            }
            // Matching is by day number only, so the reply must be for the month the grid shows;
            // padding cells (0) never match, and the first matching cell takes the record.
            for (int j = 0; j < dayList.size(); j++) {
                CalendarDateBean dayBean = dayList.get(j);
                if (dateStr.equalsIgnoreCase(String.valueOf(dayBean.getDateNumber()))) {
                    dayBean.setFormId(calendarBean.getFormId());
                    dayBean.setCreateDateStr(calendarBean.getCreateDateStr());
                    dayBean.setId(calendarBean.getId());
                    dayBean.setStatus(calendarBean.getStatus());
                    break;
                }
            }
        }
        // One refresh after all records are merged redraws the whole grid.
        mCalendarDayAdapter.notifyDataSetChanged();
        Log.d(TAG, "ppppp");
    }

    private void showPopupwindow() {
        // A new list view and adapter are built on every open, reusing childList, whose select
        // flags are reset here to mark the current child.
        View v = LayoutInflater.from(this).inflate(R.layout.in_kind_listview, null);
        MyListView listView = v.findViewById(R.id.listview);
        for (int i = 0; i < childList.size(); i++) {
            if (selectedChildId.equalsIgnoreCase(childList.get(i).getId())) {
                childList.get(i).setSelect(true);
            } else {
                childList.get(i).setSelect(false);
            }
        }
        mChildrenListAdapter = new ChildrenListAdapter(this, childList);
        listView.setAdapter(mChildrenListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the child already shown does nothing and leaves the popup open.
                if (selectedChildId.equalsIgnoreCase(childList.get(i).getId())) {
                    return;
                }

                for (int j = 0; j < childList.size(); j++) {
                    childList.get(j).setSelect(false);
                }
                childList.get(i).setSelect(true);
                selectedChildId = childList.get(i).getId();
                tvSchoolName.setText(childList.get(i).getSchoolName());
                tvClassName.setText(childList.get(i).getGroupName());
                tvTitle.setText(childList.get(i).getName());

                mChildrenListAdapter.notifyDataSetChanged();
                // Switching child resets the view to today's month, rebuilds the grid, and reloads
                // for the new child id before closing the popup.
                selectDate = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
                selectMouth = selectDate.substring(0, selectDate.length() - 3);
                setDate();
                initDateList(null);
                mCalendarDayAdapter.notifyDataSetChanged();
                loadData();


                mPopupWindow.dismiss();

                ImageLoaderUtil.getImageLoader().displayImage(childList.get(i).getAvatar(),
                        ivAvatar, ImageLoaderUtil.createAvatarDisplayImageOptions());

            }
        });

        // Focusable popup, widened to the screen width and dropped below viewPopuwindowTop.
        mPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setWidth(DensityUtil.getScreenWhite(this));
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(viewPopuwindowTop);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * 月份选择器
     */
    @Override
    public void onDateSetByMonth(String date) {
        // date arrives as yyyy-MM-dd and becomes the new selection; parsing it gives initDateList
        // the chosen month instead of the current one.
        selectDate = date;
        selectMouth = selectDate.substring(0, selectDate.length() - 3);
        Calendar calendar = DateAndTimeUtility.parseDate(selectDate, "yyyy-MM-dd");
        // The grid is rebuilt before the adapter refresh and before loadData, so the incoming
        // records are matched against the new month's cells.
        initDateList(calendar);
        mCalendarDayAdapter.notifyDataSetChanged();
        setDate();
        loadData();
    }
}
