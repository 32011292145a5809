/*
 * Dialog that shows a block of text passed in as detail, with a cancel button and no confirm
 * button. The title is a Chinese literal when PropertyUtil.isCn() holds and a string resource
 * otherwise. detail is written to the saved state and read back in onCreateDialog, so a dialog
 * recreated with the no-argument constructor still shows its text.
 */
package com.alrorex.parent.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.ui.widget.CustomUIDialogFragment;

public class ReportContentDetailFragment extends CustomUIDialogFragment {
    String detail;

    /**
     * The text is kept in a field, not in the fragment arguments, so it survives recreation only
     * through onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public ReportContentDetailFragment(String detail) {
    this.detail = detail;
    }
    @Override
    protected boolean isUseCustomTitle() {
        return false;
    }

    @Override
    protected String getTitle() {
        if (PropertyUtil.isCn()) {
            return "内容详情";
        } else {
            return getResources().getString(R.string.dialog_title_contentDetail);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_note_detail;
    }

    @Override
    protected boolean isPositiveEnable() {
        return false;
    }

    @Override
    protected boolean isNegativeEnable() {
        return true;
    }

    @Override
    protected int getNegativeResId() {
        return R.string.dialog_button_cancel;
    }
    /**
     * Used when the system recreates the fragment; detail then comes from the saved state.
     */
    public ReportContentDetailFragment() {
    }

    @Override

    protected void buildLayout(View root) {
        noteDetail = root.findViewById(R.id.note_detail_tv);
        noteDetail.setText(detail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("detail", detail);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The text is restored before delegating to the base onCreateDialog.
        if (savedInstanceState != null) {
            detail = savedInstanceState.getString("detail");
        }
        return super.onCreateDialog(savedInstanceState);
    }
    TextView noteDetail;



    /**
     * Nothing happens on done, since the positive button is disabled.
     */
    @Override
    protected void doneListener(DialogInterface dialog) {

    }
}
