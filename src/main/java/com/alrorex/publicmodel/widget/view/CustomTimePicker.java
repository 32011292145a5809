/*
 * Shows a dialog pinned to the bottom of the screen at full width, with an hour column (0–23) and
 * a minute column (00–59), and reports the chosen time to a ResultHandler. The constructor builds
 * the dialog and wires the cancel and confirm buttons. Each show call then refills both columns,
 * registers selection listeners and restores a selection, either from the stored currentHour and
 * currentMin or by parsing a text such as one getShowText produces. Scrolling a column updates the
 * shared value and briefly animates the other column, and confirming passes the labelled text and
 * the raw values to the handler before dismissing.
 */
package com.alrorex.publicmodel.widget.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrorex.publicmodel.R;

import java.util.ArrayList;

/**
 * 自定义时间选择控件（小时、分钟）
 */
public class CustomTimePicker {

    /**
     * Shared selection state, written by the column listeners and setSelectedTime(String) and read
     * on confirm. currentHour stays null until the hour column reports a selection or a text is
     * parsed, while currentMin starts at "30".
     */
    private String currentHour, currentMin; //选中的小时、分钟

    private static final int MIN_HOUR = 0;    //小时最小值
    private static final int MAX_HOUR = 23;    //小时最大值

    private static final int MIN_MINUTE = 0;    //分钟最小值
    private static final int MAX_MINUTE = 59;    //分钟最大值

    /**
     * Set true in the constructor and not cleared anywhere here, so setIsLoop takes effect on any
     * constructed picker.
     */
    private boolean canAccess = false;  //控件是否可操作

    private DatePickerView hour_pv, minute_pv;   //小时，分钟view
    private TextView tv_cancle, tv_select, tv_title, hour_text, minute_text;  //取消，确定，标题,小时，分钟后面的文字
    private ArrayList<String> hour, minute;  //小时，分钟数据源
    private Dialog datePickerDialog;   //弹出式dialog
    private Context context;
    private ResultHandler handler;
    private String title;

    public CustomTimePicker(Context context, String title, ResultHandler resultHandler) {
        this.canAccess = true;
        this.context = context;
        this.handler = resultHandler;
        this.title = title;
        // Matches the zero-padded "30" entry of the minute list, so the first show() can select it
        // in minute_pv.
        currentMin = "30";
        initDialog();
        initView();
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.TimePickerDialog);
            datePickerDialog.setCancelable(true);//设置可取消
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
            datePickerDialog.setContentView(R.layout.custom_time_picker);

            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the dialog to the full screen width, and with bottom gravity it sits as a
            // sheet along the bottom edge.
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    /*
     *初始化控件
     */
    private void initView() {
        hour_pv = (DatePickerView) datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = (DatePickerView) datePickerDialog.findViewById(R.id.minute_pv);

        tv_title = (TextView) datePickerDialog.findViewById(R.id.tv_title);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
        hour_text = (TextView) datePickerDialog.findViewById(R.id.hour_text);
        minute_text = (TextView) datePickerDialog.findViewById(R.id.minute_text);
        tv_title.setText(title);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The formatted text goes out first, then the raw values. An hour never scrolled
                // reaches the handler as null, and getShowText treats it as empty.
                handler.handle(getShowText(currentHour, currentMin));
                handler.handle(currentHour, currentMin);
                datePickerDialog.dismiss();
            }
        });
    }

    public String getShowText(String h, String m) {
        String text = " ";
        // Zero parts are blanked so they drop out of the text, and the checks match the list
        // formats of unpadded hours and padded minutes. With labels H and M, ("2","15") gives "2 H
        // 15 M", ("0","15") gives "15 M", and ("2","00") gives "2 H".
        if (h != null && h.equals("0"))
            h = "";

        if (m != null && m.equals("00"))
            m = "";

        if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
            text = h + " " + hour_text.getText().toString() + " " + m + " " + minute_text.getText().toString();
        } else if (!TextUtils.isEmpty(h) && TextUtils.isEmpty(m)) {
            text = h + " " + hour_text.getText().toString();
        } else if (TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
            text = m + " " + minute_text.getText().toString();
        } else if (TextUtils.isEmpty(h) && TextUtils.isEmpty(m)) {
            // When both parts are empty, including both null, the result is still a zero-minute
            // text rather than the initial " ".
            text = "0" + " " + minute_text.getText().toString();
        }
        return text;
    }

    /*
     *初始化时间
     */
    private void initTimer() {
        initArrayList();
        loadComponent();
    }

    private String formatTimeUnit(int unit) {
        // Pads single digits, so 5 becomes "05". Only minutes use it, so hours stay unpadded.
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    /*
     *小时，分钟源
     */
    private void initArrayList() {
        if (hour == null) hour = new ArrayList<>();
        if (minute == null) minute = new ArrayList<>();

        // Clearing before refilling keeps repeated show calls from appending a second set of 24
        // hours and 60 minutes.
        hour.clear();
        minute.clear();

        for (int i = MIN_HOUR; i <= MAX_HOUR; i++) {
            hour.add(i + "");
        }

        for (int i = MIN_MINUTE; i <= MAX_MINUTE; i++) {
            minute.add(formatTimeUnit(i));
        }
    }

    /*
     *时间控件加载源
     */
    private void loadComponent() {
        hour_pv.setData(hour);
        minute_pv.setData(minute);
        // Hours start at index 0 ("0") and minutes at currentMin. setSelectedTime then replaces
        // the hour when one is stored.
        hour_pv.setSelected(0);
        minute_pv.setSelected(currentMin);
    }

    /*
     *添加监听
     */
    private void addListener() {
        hour_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Selecting an hour animates the minute column, and selecting a minute animates
                // the hour column, as a cue that the combined time changed.
                currentHour = text;
                minuteChange();
            }
        });


        minute_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                currentMin = text;
                hourChange();
            }
        });
    }

    /*
     *小时变化时，分钟列表执行动画
     */
    private void minuteChange() {
        executeAnimator(minute_pv);
    }

    /*
     *分钟变化时，小时列表执行动画
     */
    private void hourChange() {
        executeAnimator(hour_pv);
    }

    /*
     *设置列表滚动动画效果
     */
    private void executeAnimator(View v) {
        // Over 200 ms the view fades out and back while scaling to 1.3 times and back, ending at
        // its original look.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v
                , PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f)
                , PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f)
                , PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        animator.setDuration(200).start();
    }

    /*
     *显示时间选择控件
     */
    public void show() {
        initTimer();
        addListener();
        // Runs after loadComponent so a stored hour replaces the default index 0 selection and the
        // stored minute is applied again.
        setSelectedTime();
        datePickerDialog.show();
    }

    /*
     *显示时间选择控件
     */
    public void show(String text) {
        // The given text overrides both current values. When it lacks a part, that part falls back
        // to "0" hours, or to "00" minutes after an hour part and "30" minutes otherwise.
        initTimer();
        addListener();
        setSelectedTime(text);
        datePickerDialog.show();
    }

    /*
     * 上下滚动是否循环的设置
     * true 循环滚动
     * false不循环
     */
    public void setIsLoop(boolean isLoop) {
        if (canAccess) {
            hour_pv.setIsLoop(isLoop);
            minute_pv.setIsLoop(isLoop);
        }
    }

    /*
     *设置当前时间
     */
    public void setSelectedTime() {
        if (!TextUtils.isEmpty(currentHour))
            hour_pv.setSelected(currentHour);
        if (!TextUtils.isEmpty(currentMin))
            minute_pv.setSelected(currentMin);
    }

    public void setSelectedTime(String text) {
        // Both parts are parsed using the label texts shown beside the columns, so a text built by
        // getShowText with the same labels parses back to its values.
        currentHour = getHour(text, hour_text.getText().toString());
        currentMin = getMinutes(text, hour_text.getText().toString(), minute_text.getText().toString());
        if (!TextUtils.isEmpty(currentHour))
            hour_pv.setSelected(currentHour);
        if (!TextUtils.isEmpty(currentMin))
            minute_pv.setSelected(currentMin);
    }

    public String getHour(String text, String hour) {
        String H = "0";
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text) && text.contains(hour)) {
            // Keeps what comes before the first hour label, and split reads the label as a regular
            // expression. With label H, "2 H 15 M" gives "2", and text without H keeps "0".
            H = text.split(hour)[0].trim();
        }
        return H;
    }

    /**
     * Defaults to "30", matching the constructor's initial minute. With an hour label present, the
     * minutes are taken from between the hour and minute labels. Text with an hour label but no
     * minute label gives "00"; other text with no minute label keeps the default.
     */
    public String getMinutes(String text, String hour, String minute) {
        String M = "30";
        if (!TextUtils.isEmpty(text) && text.contains(minute)) {
            if (text.contains(hour)) {
                String[] minute_str = text.split(hour);
                // With labels H and M, "2 H 15 M" splits on H into "2 " and " 15 M", and the
                // second part cut at M gives "15". "15 M" has no H, so it takes the else branch
                // and also gives "15".
                if (minute_str.length > 1)
                    M = minute_str[1].split(minute)[0].trim();
            } else {
                M = text.split(minute)[0].trim();
            }
        } else if (!TextUtils.isEmpty(text) && text.contains(hour)) {
            M = "00";
        }
        return M;
    }

    /**
     * Receives each confirmed time twice, first as labelled text and then as the separate hour and
     * minute strings.
     */
    public interface ResultHandler {
        void handle(String duration);
        void handle(String hour, String minute);
    }
}
