/*
 * Presents a bottom-sheet date picker with two modes: month mode writes MM/yyyy into a single
 * start field, and day mode fills a start field and an end field as MM/dd/yyyy. The picker is
 * bounded below by minDate and above by maxDate, or by now when maxDate is zero. Picker changes
 * flow through the listener set in initDateTimePicker into whichever field startDateChecked marks
 * as active. Tapping a field makes it active and copies the picker's date into it. The switch
 * button flips isShowDay, resets the picker and the start field to today, and clears the end
 * field. Done reports through onDateSetByMonth or onDateSetByDay and then dismisses.
 */
package com.alrorex.parent.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.Utility;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTimeDialogYMD extends AlertDialog implements View.OnClickListener {
    private DatePicker mDatePicker;
    private String currentDate;
    private Context mContext;
    /**
     * Starts false, so the dialog opens in month mode. Only the switch button changes it.
     */
    private boolean isShowDay = false;
    private TextView tvDoneSelectDate, tvSwitch;
    private RelativeLayout rlSwitchButton;
    private int measureWidth;
    private OnDateChangeListener mOnDateChangeListener;
    private TextView tvStartDate, tvEndDate,tvTo;
    private LinearLayout ll_start_date, ll_end_date;
    private View line_start, line_end;
    /**
     * True when picker changes go to the start field, false when they go to the end field.
     */
    private boolean startDateChecked;
    /**
     * Parsed with DateAndTimeUtility.stringToLong in init. If parsing throws, the stack trace is
     * printed and no lower bound is set.
     */
    private String minDate;
    /**
     * A value of zero or less means the current moment is used as the upper bound.
     */
    private long maxDate = 0;

    protected DateTimeDialogYMD(Context context) {
        super(context);
    }

    public interface OnDateChangeListener {
        /**
         * @param monthDate MM/yyyy
         */
        void onDateSetByMonth(String monthDate);

        /**
         * @param startDate MM/dd/yyyy
         * @param endDate   MM/dd/yyyy
         */
        void onDateSetByDay(String startDate, String endDate);
    }

    public DateTimeDialogYMD(Context context, OnDateChangeListener l, String minDate) {
        super(context);
        this.mOnDateChangeListener = l;
        this.mContext = context;
        this.minDate = minDate;
        init();
    }

    public DateTimeDialogYMD(Context context, OnDateChangeListener l, String minDate,long maxDate) {
        super(context);
        this.mOnDateChangeListener = l;
        this.mContext = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
        init();
    }

    protected DateTimeDialogYMD(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Finds every view, initialises the picker to today, sets its bounds and wires the four click
     * targets. It then applies the mode held by isShowDay, which is month mode at construction,
     * and makes the start field active.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View dateTimeLayout = inflater.inflate(R.layout.in_kind_date_picker_dialog, null);
        setView(dateTimeLayout);
        mDatePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker_in_kind);
        RelativeLayout rl_date_select = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_date_select);
        tvDoneSelectDate = (TextView) dateTimeLayout.findViewById(R.id.tv_done_select_date);
        rlSwitchButton = (RelativeLayout) dateTimeLayout.findViewById(R.id.rl_switch_button);
        tvStartDate = (TextView) dateTimeLayout.findViewById(R.id.tv_start_date);
        tvTo = (TextView) dateTimeLayout.findViewById(R.id.tv_to);
        tvEndDate = (TextView) dateTimeLayout.findViewById(R.id.tv_end_date);
        ll_end_date = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_end_date);
        line_start = (View) dateTimeLayout.findViewById(R.id.line_start);
        line_end = (View) dateTimeLayout.findViewById(R.id.line_end);
        ll_start_date = (LinearLayout) dateTimeLayout.findViewById(R.id.ll_start_date);
        tvSwitch = (TextView) dateTimeLayout.findViewById(R.id.tv_switch);

        final Calendar calendar = initDateTimePicker();
        try {
            mDatePicker.setMinDate(DateAndTimeUtility.stringToLong(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A positive maxDate from the caller takes precedence. Otherwise the now-valued calendar
        // caps selection at the present moment.
        if(maxDate > 0){
            mDatePicker.setMaxDate(maxDate);
        }else{
            mDatePicker.setMaxDate(calendar.getTime().getTime());
        }
        tvDoneSelectDate.setOnClickListener(this);
        rlSwitchButton.setOnClickListener(this);
        ll_start_date.setOnClickListener(this);
        ll_end_date.setOnClickListener(this);
        initDate(isShowDay);
        setEndDateStatus(isShowDay);
        setStartDateChecked(true);
    }

    private Calendar initDateTimePicker() {
        // date
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(new Date());

        // Runs on each picker change. In day mode the new date is written only if it passes the
        // ordering check; in month mode it is always written.
        mDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int month,
                                      int day) {


                month += 1;
                String dateStr = "";
                // In day mode the new date is formatted as MM/dd/yyyy and checked against the
                // other field first. If the check fails, a toast appears and the field keeps its
                // old text while the picker keeps the new date.
                if (isShowDay) {
                    dateStr = new StringBuilder()
                            .append((month < 10) ? "0" + month : month).append("/")
                            .append((day < 10) ? "0" + day : day).append("/")
                            .append(year).toString();
                    if (startDateChecked) {
                        // The start field accepts the date when the end field is empty or when
                        // compareDateMDY(new date, end text) returns true.
                        if (TextUtils.isEmpty(tvEndDate.getText().toString()) || DateAndTimeUtility.compareDateMDY(dateStr, tvEndDate.getText().toString())) {
                            tvStartDate.setText(dateStr);
                        } else {
                            ToastShowHelper.showToast(mContext.getResources().getString(R.string.toast_absentTime_error), true ,false);
                        }
                    } else {
                        // The end field accepts the date only when compareDateMDY(start text, new
                        // date) returns true.
                        if (DateAndTimeUtility.compareDateMDY(tvStartDate.getText().toString(), dateStr)) {
                            tvEndDate.setText(dateStr);
                        } else {
                            ToastShowHelper.showToast(mContext.getResources().getString(R.string.toast_absentTime_error), true ,false);
                        }
                    }

                } else {
                    // In month mode no check is made and the start field takes MM/yyyy. For
                    // example, month index 0 becomes 1 and is written as 01.
                    dateStr = new StringBuilder()
                            .append((month < 10) ? "0" + month : month).append("/")
                            .append(year).toString();
                    tvStartDate.setText(dateStr);
                }

            }
        });

        return calendar;
    }

    /**
     * Splits today's yyyy-MM-dd string and rebuilds it as MM/dd/yyyy in day mode or MM/yyyy in
     * month mode. It then re-initialises the picker to today and shows that string in the start
     * field.
     */
    private void initDate(boolean isShowDay) {
        String currentDate = DateAndTimeUtility.getLocalDate("yyyy-MM-dd");
        String date = currentDate;
        String[] temp = date.split("-");// yyyy-MM-dd
        if (isShowDay) {
            date = temp[1] + "/" + temp[2] + "/" + temp[0];
        } else {
            date = temp[1] + "/" + temp[0];
        }

        final Calendar calendar = Calendar.getInstance();
        final Calendar c = initDateTimePicker();
        tvStartDate.setText(date);
    }

    /**
     * Sets the switch label and the visibility of the end field and the "to" label for the mode.
     * Entering day mode also makes the start field the target of picker changes.
     */
    private void setEndDateStatus(boolean isShow) {
        if (isShow) {
            tvSwitch.setText(R.string.in_kind_search_by_day);
            ll_end_date.setVisibility(View.VISIBLE);
            tvTo.setVisibility(View.VISIBLE);
            startDateChecked = true;
        } else {
            tvSwitch.setText(R.string.in_kind_search_by_month);
            ll_end_date.setVisibility(View.GONE);
            tvTo.setVisibility(View.GONE);
        }
        setDatePickerShowDay(isShow);

    }

    /**
     * Uses the same internal view-tree lookup as the month dialog. When days are shown, all three
     * picker columns are visible. Otherwise the hidden column is chosen by system language.
     */
    private void setDatePickerShowDay(boolean isShowDay) {
        if (isShowDay) {
            ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.VISIBLE);
            ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            if (Utility.getSystemLanguage().toLowerCase().contains("zh")) {
                //如果是中文    月/年
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            } else if (Utility.getSystemLanguage().toLowerCase().contains("es") || Utility.getSystemLanguage().toLowerCase().contains("pt")) {
                //如果是西班牙语或葡萄牙语    月/年
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            } else {
                //如果是其他语言    美国格式 月/日/年
                ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records which field is active, colours that field and its underline green, and greys the
     * other field and its underline.
     */
    private void setStartDateChecked(boolean checked) {
        startDateChecked = checked;
        if (checked) {
            line_start.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_00b5b9));
            tvStartDate.setTextColor(ContextCompat.getColor(mContext, R.color.green_00b5b9));
            line_end.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
            tvEndDate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_8D8D8D));
        } else {
            line_start.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
            tvStartDate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_8D8D8D));
            line_end.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_00b5b9));
            tvEndDate.setTextColor(ContextCompat.getColor(mContext, R.color.green_00b5b9));
        }
    }

    /**
     * A showing dialog is dismissed and the method returns. Only on the showing path is the window
     * placed at the bottom, stretched to full width and given a fixed height.
     */
    public void hideOrShow() {
        if (!this.isShowing()) {
            this.show();
        } else {
            this.dismiss();
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams p = getWindow().getAttributes();  //gainattributes
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TypedValue value = new TypedValue();
        GlobalApplication.getInstance().getApplicationContext().getResources().getValue(R.dimen.int_400, value, true);
        float f = value.getFloat();
        // The WRAP_CONTENT height set above is replaced. The int_400 dimen is read as a float,
        // truncated to int and passed through Utility.dip2px.
        p.height = Utility.dip2px((int) f);
        getWindow().setAttributes(p);     //settingattributes
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.EnterExitAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Done either reports and dismisses, or only moves on to the end field; see
        // onOkButtonClick.
        switch (v.getId()) {
            case R.id.tv_done_select_date:
                onOkButtonClick();
                break;
            case R.id.rl_switch_button:
                // setEndDateStatus receives the new mode before isShowDay is flipped, and initDate
                // runs after the flip so it formats in the new mode. Clearing the end field means
                // the next day-mode Done first asks for an end date.
                setEndDateStatus(!isShowDay);
                isShowDay = !isShowDay;
                initDate(isShowDay);
                tvEndDate.setText("");

                break;
            case R.id.ll_start_date:
                setStartDateChecked(true);
                // Selecting a field copies the picker's current date into it in the mode's format,
                // without the start <= end check that onDateChanged applies.
                setDateToView(startDateChecked);
                break;
            case R.id.ll_end_date:
                setStartDateChecked(false);
                setDateToView(startDateChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Calendar from now with the picker's year, month and day and formats it in the
     * current mode's pattern. The result goes to the start or end field with no ordering check.
     */
    private void setDateToView(boolean startCheck) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker
                .getDayOfMonth());
        String date = DateAndTimeUtility.getDateToString(isShowDay ? "MM/dd/yyyy" : "MM/yyyy", calendar.getTime());
        if (startCheck) {
            tvStartDate.setText(date);
        } else {
            tvEndDate.setText(date);
        }
    }

    /**
     * In day mode with an empty end field, Done only makes the end field active, fills it from the
     * picker and returns without dismissing, so a second Done is needed to report both fields.
     * Otherwise the trimmed field texts go to the listener, and the dialog is dismissed whether or
     * not a listener is set.
     */
    private void onOkButtonClick() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker
                .getDayOfMonth());

        Date selectDate = calendar.getTime();

        if (mOnDateChangeListener != null) {

            if (isShowDay) {
                if (TextUtils.isEmpty(tvEndDate.getText().toString().trim())) {
                    setStartDateChecked(false);
                    setDateToView(startDateChecked);
                    return;
                } else {
                    String startDateYMD = tvStartDate.getText().toString().trim();
                    String endDateYMD = tvEndDate.getText().toString().trim();
                    mOnDateChangeListener.onDateSetByDay(startDateYMD, endDateYMD);
                }
            } else {
                String startDateYM = tvStartDate.getText().toString().trim();
                mOnDateChangeListener.onDateSetByMonth(startDateYM);
            }
        }
        this.dismiss();
        Log.i("testss", mDatePicker.getYear() + "====" + (mDatePicker.getMonth() + 1) + "==" + mDatePicker.getDayOfMonth());
    }
}
