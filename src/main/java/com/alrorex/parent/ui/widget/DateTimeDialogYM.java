/*
 * Shows a bottom-anchored date picker dialog that is capped at the current moment and reports the
 * chosen date through OnDateChangeListener. The public constructor stores the listener, the host
 * activity and the day-visibility flag, then init builds the layout. init inflates the view, sets
 * the picker to today, wires the Done and empty views, and hides one picker column when days are
 * not shown. hideOrShow toggles visibility, and only when it shows the dialog does it pin the
 * window to the bottom at full display width. Pressing Done formats the picker's date as
 * yyyy-MM-dd, passes it to the listener and dismisses.
 */
package com.alrorex.parent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.utility.DateAndTimeUtility;
import com.alrorex.parent.support.utility.Utility;

import java.util.Calendar;
import java.util.Date;

public class DateTimeDialogYM extends AlertDialog implements View.OnClickListener{
    private DatePicker mDatePicker;
    private String currentDate;
    /**
     * Held as an Activity because hideOrShow reads the display metrics through its WindowManager.
     */
    private Activity mContext;
    /**
     * Fixed at construction. It only decides whether all three picker columns stay visible.
     */
    private boolean isShowDay = false;
    private TextView tvDoneSelectDate;
    private View emptyView;
    private int measureWidth;
    private OnDateChangeListener mOnDateChangeListener;

    /**
     * The protected constructors skip init, so they build no layout and leave the view fields
     * unset. Only the public constructor inflates the dialog.
     */
    protected DateTimeDialogYM(Context context) {
        super(context);
    }

    public interface OnDateChangeListener {
        void onDateSetByMonth(String date);
    }

    public DateTimeDialogYM(Activity context, OnDateChangeListener l, boolean isShowDay) {
        super(context);
        this.mOnDateChangeListener = l;
        this.mContext = context;
        this.isShowDay = isShowDay;
        init();
    }

    protected DateTimeDialogYM(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The picker is initialised before setMaxDate and before setDatePickerShowDay reaches into its
     * child views. If the inflater service is missing, init returns before any view field is
     * assigned.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        View dateTimeLayout = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(dateTimeLayout);
        mDatePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker_in_kind);
        tvDoneSelectDate = (TextView) dateTimeLayout
                .findViewById(R.id.tv_done_select_date);
        emptyView = (View) dateTimeLayout.findViewById(R.id.empty_view);
        final Calendar calendar = initDateTimePicker();
        // The returned calendar holds the current moment, so dates after now cannot be selected.
        mDatePicker.setMaxDate(calendar.getTime().getTime());
        tvDoneSelectDate.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        initDate(isShowDay);
        setDatePickerShowDay(isShowDay);
    }

    /**
     * Reads today's year, month and day, then initialises the picker to them with a change
     * listener. It returns a Calendar set to now, which callers use as a bound.
     */
    private Calendar initDateTimePicker() {
        // date
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(new Date());

        mDatePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int month,
                                      int day) {
                // The picker's month is zero-based, so it is shifted before padding. For example,
                // month index 2 becomes 3 and is written as 03.
                month += 1;
                String dateStr = new StringBuilder()
                        .append((month < 10) ? "0" + month : month).append("/")
                        .append(year).toString();


            }
        });

        return calendar;
    }

    /**
     * This method runs after init has already set up the picker, so the picker is initialised to
     * today a second time.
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

    }

    /**
     * Reaches into the picker's internal view tree and treats its first child's first child as a
     * row of at least three column views. When days are shown, all three columns are made visible.
     * Otherwise one column is hidden, and its index depends on the system language because the
     * column order differs by locale.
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
     * A showing dialog is dismissed and the method returns. Otherwise the dialog is shown, and the
     * window settings below are applied on each opening, after show.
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
        TypedValue value = new TypedValue();
        GlobalApplication.getInstance().getApplicationContext().getResources().getValue(R.dimen.int_256, value, true);
        float f = value.getFloat();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //gainattributes
        // The width is the display's full pixel width taken from the activity's metrics, and the
        // height follows the content.
        p.width = dm.widthPixels;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);     //settingattributes

        // Zero decor padding and a transparent background let the inflated layout reach the window
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.EnterExitAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Done reports the date and then dismisses. The empty view dismisses without reporting.
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_done_select_date:
                onOkButtonClick();
                dismiss();
                break;
            case R.id.empty_view:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Starts from a Calendar set to now and overwrites its year, month and day with the picker's
     * values, so the time of day stays current. The date is formatted as yyyy-MM-dd for
     * onDateSetByMonth. With no listener set, only the log line runs.
     */
    private void onOkButtonClick() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker
                .getDayOfMonth());

        Date selectDate = calendar.getTime();

        if (mOnDateChangeListener != null) {
            String date = DateAndTimeUtility.getDateToString("yyyy-MM-dd", calendar.getTime());
            mOnDateChangeListener.onDateSetByMonth(date);
        }
        Log.i("testss", mDatePicker.getYear() + "====" + (mDatePicker.getMonth() + 1) + "==" + mDatePicker.getDayOfMonth());
    }
}
