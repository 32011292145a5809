/*
 * Shows an in-kind entry passed in through the launching intent, lets the user pick a new date and
 * a duration, and makes the screen read-only when the entry's status is "success". initRootView
 * reads the intent extras. initView then builds the two pickers before filling the fields from the
 * entry. onViewClicked opens a picker, and the picker's handler writes back into date, duration
 * and the labels. Date text uses the MM/dd/yyyy form, and duration is kept as a whole number of
 * minutes.
 */
package com.alrorex.parent.ui.inKind;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alrorex.parent.R;
import com.alrorex.publicmodel.base.BaseActivity;
import com.alrorex.publicmodel.utils.ToastUtils;
import com.alrorex.publicmodel.widget.view.CustomDatePicker;
import com.alrorex.publicmodel.widget.view.CustomTimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditActicity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.rela_reading)
    RelativeLayout relaReading;
    @BindView(R.id.edit_miles)
    EditText editMiles;
    @BindView(R.id.tv_input_mileage)
    TextView tvInputMileage;
    @BindView(R.id.rela_mileage)
    RelativeLayout relaMileage;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    private CustomDatePicker datePicker;
    private CustomTimePicker timePicker;
    /**
     * The current moment as MM/dd/yyyy HH:mm. initPicker sets it and uses it as the latest value
     * the date picker can select.
     */
    private String time;
    /**
     * Minutes as text. It is seeded from the entry, then replaced by the time picker's
     * hours*60+minutes.
     */
    private String duration;
    private String date;
    private int position;
    private InKindBean mInKindBean;
    private Intent mIntent;

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initRootView() {
        setContentView(R.layout.activity_edit_in_kind);
        mIntent = getIntent();
        if (mIntent != null) {
            // getParcelableExtra returns null when no entry was sent, as when HistoryActicity
            // opens this screen. initView then keeps the defaults from initPicker, and position
            // falls back to 0.
            mInKindBean = (InKindBean) mIntent.getParcelableExtra("inKindBean");
            position = mIntent.getIntExtra("position", 0);
        }
    }

    @Override
    public void initView() {
        // Runs before the entry is applied, so initPicker's current date stays on screen only when
        // there is no entry.
        initPicker();
        setSupportActionBar(toolbar);
        if (mInKindBean != null) {
            date = mInKindBean.getDate();
            tvSelectDate.setText("" + date);
            duration = mInKindBean.getDuration();
            tvSelectTime.setText("" + duration);
            editRemarks.setText(mInKindBean.getDescribe());
            tvRemarks.setText(mInKindBean.getDescribe());

            // The entry's status must be non-null here, because equals is called on it.
            if (mInKindBean.getStatus().equals("success")){
                // Removing the drawables and disabling both labels stops them from opening the
                // pickers in the read-only state.
                tvSelectDate.setCompoundDrawables(null,null,null,null);
                tvSelectDate.setEnabled(false);
                tvSelectTime.setCompoundDrawables(null,null,null,null);
                tvSelectTime.setEnabled(false);
                //remarks
                editRemarks.setVisibility(View.GONE);
                tvRemarks.setVisibility(View.VISIBLE);
                //button save
                btnSave.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.tv_select_date, R.id.tv_select_time, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                // The picker opens at the currently selected date text.
                datePicker.show(date);
                break;
            case R.id.tv_select_time:
                timePicker.show(duration);
                break;
            case R.id.btn_save:
                break;
        }
    }

    @Override
    public void initListener() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_delete) {
                    ToastUtils.showCenterToast(EditActicity.this, "弹窗删除提示框");
                }
                // Returns true for every item, so all menu clicks count as handled.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inkind_delete, menu);
        return true;
    }

    private void initPicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        time = sdf.format(new Date());
        // Keeps the part before the space, which is the MM/dd/yyyy date without the clock time.
        date = time.split(" ")[0];
        tvSelectDate.setText(date);
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                date = time.split(" ")[0];
                tvSelectDate.setText(time.split(" ")[0]);
            }
        }, "01/01/2016 00:00", time);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);

        timePicker = new CustomTimePicker(this, "请选择持续时间", new CustomTimePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tvSelectTime.setText(time);
            }

            @Override
            public void handle(String hours, String minutes) {
                // Converts the picked values to total minutes: for hours "1" and minutes "30",
                // duration becomes "90". Non-numeric text would throw NumberFormatException.
                int integer = Integer.valueOf(hours);
                int integer1 = Integer.valueOf(minutes);
                duration = "" + (60 * integer + integer1);
            }
        });
        timePicker.setIsLoop(true);
    }
}
