/*
 * Builds a bottom dialog in code, with a header (cancel, title, OK) and five DatePickerView wheels
 * that all edit one Calendar, selectedTime. Each wheel release goes to onWheel, which sets one
 * field and calls refreshWheels. refreshWheels clamps selectedTime into the start–end range and
 * refills every wheel with the values the wheels before it still allow. show must be called to
 * fill the wheels before the user sees them. OK formats selectedTime back into the shared pattern
 * for the ResultHandler.
 */
package com.alrorex.publicmodel.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrorex.publicmodel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog of wheels (year, month, day and, when shown, hour and minute) for a moment
 * between a start and an end given as "MM/dd/yyyy HH:mm". The result comes back in that format.
 */
public class CustomDatePicker {
    /**
     * One pattern is used for the start, end and result strings; Locale.US keeps digits and
     * parsing independent of the device language.
     */
    private static final String FORMAT = "MM/dd/yyyy HH:mm";

    private final Context context;
    private final ResultHandler handler;
    /**
     * The two bounds are parsed once in the constructor. selectedTime starts at the construction
     * time until show replaces it.
     */
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final Calendar selectedTime = Calendar.getInstance();
    private Dialog dialog;
    /**
     * All wheels are created in initDialog, so the loop and visibility setters can be used right
     * after construction.
     */
    private DatePickerView yearPv, monthPv, dayPv, hourPv, minutePv;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startTime.setTime(parse(startDate, FORMAT));
        endTime.setTime(parse(endDate, FORMAT));
        initDialog(title);
    }

    /**
     * Unparseable or null text gives the current time instead of an exception, so a bad start or
     * end becomes "now".
     */
    private static java.util.Date parse(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return Calendar.getInstance().getTime();
        }
    }

    private void initDialog(String title) {
        dialog = new Dialog(context, R.style.TimePickerDialog);
        dialog.setCancelable(true);
        // The title feature is dropped before setContentView, which requestWindowFeature requires;
        // only the built layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        TextView cancel = headerText(context.getString(android.R.string.cancel));
        TextView titleView = headerText(title);
        TextView select = headerText(context.getString(android.R.string.ok));
        header.addView(cancel);
        // Width 0 with weight 1 lets the title take all the room between the two buttons.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(select);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(context);
        yearPv = addWheel(wheels);
        monthPv = addWheel(wheels);
        dayPv = addWheel(wheels);
        hourPv = addWheel(wheels);
        minutePv = addWheel(wheels);
        // The wheels split the width equally and are 200 dp tall, which DatePickerView divides
        // into five 40 dp rows.
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width is set after setContentView and before show, so the dialog spans the
        // bottom edge.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);

        cancel.setOnClickListener(v -> dialog.dismiss());
        select.setOnClickListener(v -> {
            // Reports the current selection in FORMAT, zero-padded, whatever the wheels last
            // showed.
            handler.handle(new SimpleDateFormat(FORMAT, Locale.US).format(selectedTime.getTime()));
            dialog.dismiss();
        });
        // Each wheel reports its text only when the finger lifts, and every path ends in
        // refreshWheels so the other wheels follow.
        yearPv.setOnSelectListener(text -> onWheel(Calendar.YEAR, text));
        monthPv.setOnSelectListener(text -> onWheel(Calendar.MONTH, text));
        dayPv.setOnSelectListener(text -> onWheel(Calendar.DAY_OF_MONTH, text));
        hourPv.setOnSelectListener(text -> onWheel(Calendar.HOUR_OF_DAY, text));
        minutePv.setOnSelectListener(text -> onWheel(Calendar.MINUTE, text));
    }

    /**
     * Truncates to int rather than rounding, unlike ScreenUtils.dp2px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView headerText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private DatePickerView addWheel(LinearLayout parent) {
        DatePickerView view = new DatePickerView(context);
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private void onWheel(int field, String text) {
        // Wheel texts are the numbers that fill wrote, so parseInt gets only digits. Months are
        // shown 1 to 12, while Calendar counts them 0 to 11.
        int value = Integer.parseInt(text);
        if (field == Calendar.MONTH) {
            // Move to the first day first, so a short month cannot roll the date over.
            selectedTime.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar.MONTH is zero-based, so the wheel text "03" becomes 2.
            value = value - 1;
        } else if (field == Calendar.YEAR) {
            // A year change also resets the day to 1, so a day the new year's month lacks cannot
            // roll into the next month. After any month or year change the day is therefore 1, or
            // the start day after clamping.
            selectedTime.set(Calendar.DAY_OF_MONTH, 1);
        }
        selectedTime.set(field, value);
        refreshWheels();
    }

    /**
     * Keeps the selection between start and end and fills each wheel with the values still
     * possible for the wheels before it.
     */
    private void refreshWheels() {
        // Clamping comes before the ranges are read, so the ranges below are always built for a
        // moment inside the bounds.
        if (selectedTime.before(startTime)) {
            selectedTime.setTime(startTime.getTime());
        }
        if (selectedTime.after(endTime)) {
            selectedTime.setTime(endTime.getTime());
        }
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH);
        // The month range is cut only in the start or end year, and the day range only in the
        // start or end month of those years.
        boolean startYear = year == startTime.get(Calendar.YEAR);
        boolean endYear = year == endTime.get(Calendar.YEAR);
        boolean startMonth = startYear && month == startTime.get(Calendar.MONTH);
        boolean endMonth = endYear && month == endTime.get(Calendar.MONTH);
        fill(yearPv, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year, "%d");
        // Example: with the start in month 5 and the end in month 2, the start year offers 05–12,
        // the end year 01–02, and the years between offer 01–12.
        fill(monthPv, startYear ? startTime.get(Calendar.MONTH) + 1 : 1, endYear ? endTime.get(Calendar.MONTH) + 1 : 12, month + 1, "%02d");
        // Outside the bounding months, the last day comes from getActualMaximum, so February gets
        // 28 or 29 entries and April gets 30.
        fill(dayPv, startMonth ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? endTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH),
                selectedTime.get(Calendar.DAY_OF_MONTH), "%02d");
        // Hours and minutes always offer their full range; only the clamp above keeps the time
        // inside the bounds.
        fill(hourPv, 0, 23, selectedTime.get(Calendar.HOUR_OF_DAY), "%02d");
        fill(minutePv, 0, 59, selectedTime.get(Calendar.MINUTE), "%02d");
    }

    private void fill(DatePickerView view, int from, int to, int selected, String format) {
        // Texts use the same format as the selected value, so setSelected(String) can find it by
        // indexOf.
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, format, i));
        }
        // setData moves the wheel to index 0 first. If the selected text is not in the list,
        // setSelected ignores it and the wheel stays on its first item.
        view.setData(list);
        view.setSelected(String.format(Locale.US, format, selected));
    }

    /**
     * Shows the dialog on the given date ("MM/dd/yyyy", a time part may follow).
     */
    public void show(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Only the date part is parsed, so the time becomes midnight of that day. An empty
            // value keeps the previous selection, and a bad one gives the current time.
            selectedTime.setTime(parse(time.split(" ")[0], "MM/dd/yyyy"));
        }
        refreshWheels();
        dialog.show();
    }

    public void showSpecificTime(boolean show) {
        // GONE wheels take no space, so the weights give their width to the three date wheels.
        hourPv.setVisibility(show ? View.VISIBLE : View.GONE);
        minutePv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        // DatePickerView starts with loop on; this sets all five wheels at once.
        yearPv.setIsLoop(isLoop);
        monthPv.setIsLoop(isLoop);
        dayPv.setIsLoop(isLoop);
        hourPv.setIsLoop(isLoop);
        minutePv.setIsLoop(isLoop);
    }

    public void setDayIsLoop(boolean isLoop) {
        dayPv.setIsLoop(isLoop);
    }

    public void setMonIsLoop(boolean isLoop) {
        monthPv.setIsLoop(isLoop);
    }
}
