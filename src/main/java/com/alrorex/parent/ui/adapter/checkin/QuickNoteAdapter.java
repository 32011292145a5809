/*
 * Binds each quick-note template to a row with its text and a delete button shown according to the
 * template's isCanDelete flag.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;

import java.util.List;

/**
 * Quick-note templates in the settings list; only a template that may be deleted shows the delete
 * button, whose tap is reported as a child click.
 */
public class QuickNoteAdapter extends BaseQuickAdapter<CheckInTemplateListBean.TemplateListBean, BaseViewHolder> {

    public QuickNoteAdapter(Activity activity, int layoutResId, List<CheckInTemplateListBean.TemplateListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckInTemplateListBean.TemplateListBean item) {
        // A FILL_IN template shows its blanks as "__".
        String content = item.getTempContent() == null ? "" : item.getTempContent().replace("@", "__");
        // Null content shows as an empty row, and "Sleep @ hours" shows as "Sleep __ hours".
        helper.setText(R.id.tv_content, content);
        // setVisible hides the button but keeps its space, and the click listener below is
        // registered on every row.
        helper.setVisible(R.id.iv_delete, item.isCanDelete());
        helper.addOnClickListener(R.id.iv_delete);
    }
}
