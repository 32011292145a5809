/*
 * Binds check-in template entries to list rows. A fill-in entry shows as two labelled inputs; any
 * other entry shows as a selectable line of text. Each call to convert attaches text watchers to
 * both inputs, lays out the row by content type, restores the stored input and, for selected rows,
 * picks which input takes focus. Edits and focus requests go out through the EditTextListener.
 * That listener must be set before a selected fill-in row is bound or edited, because it is called
 * without a null check. showRedLineTip is read only while binding, so a change to it shows only
 * after the rows are bound again.
 */
package com.alrorex.parent.ui.adapter.checkin;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.checkin.CheckInTemplateListBean;

import java.util.List;

public class SelectCommonWordsAdapter extends BaseQuickAdapter<CheckInTemplateListBean.TemplateListBean, BaseViewHolder> {
    /**
     * Tags passed as sleepOrFed to EditTextListener.callBack so the receiver can tell which of the
     * two inputs changed.
     */
    public static final String SLEEP = "sleep";
    public static final String  FED = "fed";
    private Activity activity;
    private RecyclerView mRecyclerView;
    /**
     * When true, an empty fill-in input gets a red underline instead of the divider colour; it is
     * read only in convert, so set it before refreshing the rows.
     */
    private boolean showRedLineTip;
    public void setShowRedLineTip(boolean showRedLineTip) {
        this.showRedLineTip = showRedLineTip;
    }
    private EditTextListener mEditTextListener;

    public void setEditTextListener(EditTextListener editTextListener) {
        mEditTextListener = editTextListener;
    }

    public SelectCommonWordsAdapter(Activity activity, int layoutResId, List<CheckInTemplateListBean.TemplateListBean> data, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.activity = activity;
        mRecyclerView = recyclerView;
    }

    /**
     * Watchers are attached before setText restores the stored text, so binding a selected fill-in
     * row also fires callBack with that stored text.
     */
    @Override
    protected void convert(BaseViewHolder helper, CheckInTemplateListBean.TemplateListBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout llParentView = helper.getView(R.id.ll_item_view);
        LinearLayout llSelectStatus = helper.getView(R.id.ll_select_status);
        LinearLayout llItemSleep = helper.getView(R.id.ll_item_sleep);
        LinearLayout llItemFed = helper.getView(R.id.ll_item_fed);
        TextView tvSleepTitle = helper.getView(R.id.tv_sleep_title);
        TextView tvFedTitle = helper.getView(R.id.tv_fed_title);
        EditText editText = helper.getView(R.id.et_sleep);
        EditText et_fed = helper.getView(R.id.et_fed);
        View viewSleep = helper.getView(R.id.view_sleep);
        View viewFed = helper.getView(R.id.view_fed);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a selected fill-in row reports edits. The layout position is read when the
                // edit happens, so it reflects where the row sits at that moment.
                if (item.isSelected() && "FILL_IN".equalsIgnoreCase(item.getContentType())) {
                    mEditTextListener.callBack(helper.getLayoutPosition(), SLEEP, s.toString());
                }
            }
        });
        et_fed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (item.isSelected() && "FILL_IN".equalsIgnoreCase(item.getContentType())) {
                    mEditTextListener.callBack(helper.getLayoutPosition(), FED, s.toString());
                }
            }
        });
        // Template and placeholder strings hold two parts joined by '@'. For example, tempContent
        // "A@B" gives the titles "A" and "B", and the placeholder string gives the two hints the
        // same way.
        if ("FILL_IN".equalsIgnoreCase(item.getContentType())) {
            String[] strings = item.getTempContent().split("@");
            String[] placeHolders = item.getPlaceholder().split("@");
            llItemSleep.setVisibility(View.VISIBLE);
            llItemFed.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            llSelectStatus.setVisibility(View.GONE);
            // If either string has fewer than two parts, the titles and hints keep whatever the
            // reused row view last showed.
            if (strings.length >= 2 && placeHolders.length >= 2) {
                tvSleepTitle.setText(strings[0]);
                tvFedTitle.setText(strings[1]);
                editText.setHint(placeHolders[0]);
                et_fed.setHint(placeHolders[1]);
            }
            editText.setText(item.getInputSleepText());
            et_fed.setText(item.getInputFedText());
            // Each empty input is marked on its own, so a row can show one red line and one normal
            // line.
            if (showRedLineTip) {
                if (TextUtils.isEmpty(item.getInputSleepText())) {
                    viewSleep.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_ff1c41));
                } else {
                    viewSleep.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider));
                }
                if (TextUtils.isEmpty(item.getInputFedText())) {
                    viewFed.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_ff1c41));
                } else {
                    viewFed.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider));
                }
            } else {
                viewSleep.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider));
                viewFed.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider));
            }
        } else {
            llItemSleep.setVisibility(View.GONE);
            llItemFed.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            llSelectStatus.setVisibility(View.VISIBLE);
            // Empty template text leaves tvContent as it was from the row's previous bind.
            if (!TextUtils.isEmpty(item.getTempContent())) {
                tvContent.setText(item.getTempContent().trim());
            }
        }
        if (item.isSelected()) {
            if ("FILL_IN".equalsIgnoreCase(item.getContentType())) { // 填空情况
                // Focus goes to the fed input only when the item records that field as selected;
                // otherwise it goes to the sleep input.
                if (item.isInputFedTextSelect()) {
                    mEditTextListener.focusChange(et_fed);
                } else {
                    mEditTextListener.focusChange(editText);
                }
            }
            ivSelect.setVisibility(View.VISIBLE);
            llParentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_dff1f1));
        } else {
            ivSelect.setVisibility(View.GONE);
            llParentView.setBackground(null);
        }
        // Taps on the row and on both inputs go to the adapter's child-click listener rather than
        // being handled here.
        helper.addOnClickListener(R.id.ll_item_view)
                .addOnClickListener(R.id.et_sleep)
                .addOnClickListener(R.id.et_fed);
    }

    /**
     * Implemented by the host. callBack receives the row position, SLEEP or FED, and the new text;
     * focusChange receives the input that should take focus.
     */
    public interface EditTextListener {
        void callBack(int position, String sleepOrFed, String content);
        void focusChange(EditText eitText);
    }
}
