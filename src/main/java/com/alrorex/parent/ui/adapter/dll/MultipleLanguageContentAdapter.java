/*
 * Shows one row per language version of a note's content: the text, the language label, and the
 * English language name in parentheses. Taps on the play view reach the host through the base
 * adapter's child-click listener. The divider is hidden on the last row by comparing the row
 * position with the size of the list kept in the field.
 */
package com.alrorex.parent.ui.adapter.dll;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.NoteBean;

import java.util.List;

public class MultipleLanguageContentAdapter extends BaseQuickAdapter<NoteBean.contentModelBean, BaseViewHolder> {

    private List<NoteBean.contentModelBean> data;

    public MultipleLanguageContentAdapter(int layoutResId, List<NoteBean.contentModelBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteBean.contentModelBean item) {
        TextView tv_language = helper.getView(R.id.tv_language);
        TextView tv_us_language_name = helper.getView(R.id.tv_us_language_name);
        TextView tv_content_play = helper.getView(R.id.tv_content_play);
        TextView tv_content = helper.getView(R.id.tv_content);
        View view_line = helper.getView(R.id.view_line);
        // With 4 entries, only position 3 hides its divider; the other branch resets rows that are
        // reused.
        if(helper.getLayoutPosition() == data.size()-1){
            view_line.setVisibility(View.GONE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
        tv_content.setText(item.getContent());
        tv_language.setText(item.getLang());
        // Wraps the English name in parentheses, so "Spanish" shows as "(Spanish)".
        tv_us_language_name.setText("(" + item.getLang_en() + ")");
        helper.addOnClickListener(R.id.tv_content_play);
    }
}
