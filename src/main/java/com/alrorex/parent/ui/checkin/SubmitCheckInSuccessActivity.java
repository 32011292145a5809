/*
 * Summarises a check-in that was just submitted, using three intent extras: the attendance info,
 * the forms records and the signature URL. onCreate reads them, builds one text block with a line
 * per selected child, adds a health-form mark where a matching record has a response id, loads the
 * signature image and wires the two buttons. Nothing is fetched from the network here; everything
 * shown comes from the intent.
 */
package com.alrorex.parent.ui.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.ParentAttendanceInfoBean;
import com.alrorex.parent.framework.ui.activity.base.BaseActivity;
import com.alrorex.parent.framework.widger.CommonTitleBar;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

import java.util.ArrayList;

/**
 * Shown after a check-in was submitted: the centre, the time, the children checked in (those
 * selected on the check-in screen, with a mark when their health form went with it) and the
 * signature. From here the parent can open the check-in records or leave.
 */
public class SubmitCheckInSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.activity_submit_check_in_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of the three extras may be missing. The info block is skipped on null, the form
        // marks on a null list, and the signature on an empty URL.
        ParentAttendanceInfoBean info = getIntent().getParcelableExtra("parentAttendanceInfo");
        ArrayList<ParentAttendanceInfoBean.FormsRecordBean> formsRecord = getIntent().getParcelableArrayListExtra("formsRecord");
        String signUrl = getIntent().getStringExtra("signUrl");
        TextView tvSchoolName = findViewById(R.id.tv_school_name);
        TextView tvDate = findViewById(R.id.tv_date);
        TextView tvChildren = findViewById(R.id.tv_children);
        ImageView ivSign = findViewById(R.id.iv_sign);
        if (info != null) {
            tvSchoolName.setText(info.getCenterName());
            tvDate.setText(DateAndTimeUtility.parseDate2(info.getCurrentTime()));
            StringBuilder children = new StringBuilder();
            // Example: children A (selected), B (not selected) and C (selected), with a forms
            // record for C that has a response id, give two lines. The first reads A; the second
            // reads C followed by the check mark and the health-form text.
            for (ParentAttendanceInfoBean.ChildListBean child : info.getChildList()) {
                // The check-in screen marks every submitted child (a lone child too) as selected.
                if (!child.isSelect()) continue;
                // The newline goes only between names, so the text never starts with a blank line.
                if (children.length() > 0) children.append("\n");
                children.append(child.getName());
                if (formsRecord != null) {
                    for (ParentAttendanceInfoBean.FormsRecordBean record : formsRecord) {
                        // Ids are compared without regard to case. A record whose response id is
                        // empty adds no mark.
                        if (child.getId().equalsIgnoreCase(record.getChildId()) && !TextUtils.isEmpty(record.getFormsResponseRecordId())) {
                            children.append(" \u2713 ").append(getString(R.string.health_form_filled));
                        }
                    }
                }
            }
            tvChildren.setText(children.toString());
        }
        if (!TextUtils.isEmpty(signUrl)) {
            // Glide shows the default image if the signature cannot be loaded.
            Glide.with(this).load(signUrl).error(R.drawable.default_image).into(ivSign);
        }
        findViewById(R.id.tv_records).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    protected void initTitle(CommonTitleBar titleBar) {
        titleBar.getIvLeft().setImageResource(R.drawable.icon_in_kind_left_back);
        titleBar.getTvTitleName().setText(getString(R.string.check_in_success_title));
        titleBar.getTvTitleName().setTextColor(ContextCompat.getColor(this, R.color.black_353535));
        titleBar.getRlTitle().setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color_new2));
        titleBar.setOnViewClick(new CommonTitleBar.OnViewClick() {
            @Override
            public void leftClick() {
                super.leftClick();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_records:
                startActivity(new Intent(this, CheckInRecordActivity.class));
                // Finishing after starting the records screen means back from the records never
                // returns to this summary.
                finish();
                break;
            case R.id.tv_done:
                // Done simply closes the summary.
                finish();
                break;
            default:
                break;
        }
    }
}
