/*
 * Binds each report item to a row layout, showing its report name as the title and its alias as
 * the semester line.
 */
package com.alrorex.parent.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.ReportListBean;

import java.util.List;

public class EvaluationReportAdapter extends BaseQuickAdapter<ReportListBean, BaseViewHolder> {


    public EvaluationReportAdapter(int i, @Nullable List<ReportListBean> data) {

        super(i, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListBean item) {

        // Prefixing "" turns a null name or alias into the text "null" rather than passing null to
        // setText.
        helper.setText(R.id.tv_eval_report_title, "" + item.getReportName());
        helper.setText(R.id.tv_eval_report_semester, "" + item.getAlias());
    }

}
