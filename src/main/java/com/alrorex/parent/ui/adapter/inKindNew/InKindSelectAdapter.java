/*
 * Binds activity template rows for picking an in-kind activity, each with a title, a description
 * and status icons. Text comes from the translated fields after setTranslate(true); otherwise it
 * is built from number and description, such as "2 - Sort shapes". A row counts as finished when
 * its own flag or the adapter-wide setFinish flag is set, and the selection state is applied
 * afterwards and overrides the finished icons.
 */
package com.alrorex.parent.ui.adapter.inKindNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inKindNew.InKindAssignmentBean;

import java.util.List;

public class InKindSelectAdapter extends BaseQuickAdapter<InKindAssignmentBean.AssignmentBean.TemplateBean, BaseViewHolder> {
    private boolean isFinish = false;
    private boolean isTranslate = false;


    public InKindSelectAdapter(int layoutResId, @Nullable List<InKindAssignmentBean.AssignmentBean.TemplateBean> data) {
        super(layoutResId, data);
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }

    @Override
    protected void convert(BaseViewHolder helper, InKindAssignmentBean.AssignmentBean.TemplateBean item) {

        RelativeLayout rlRootView = helper.getView(R.id.rl_root_view);
        ImageView ivCompleteStatus = helper.getView(R.id.iv_complete_status);
        ImageView ivArrowRight = helper.getView(R.id.iv_arrow_right);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivSelectedStatus = helper.getView(R.id.iv_selected_status);

        if (isTranslate) {
            tvContent.setText(item.getActivityDescriptionTranslate());
            tvTitle.setText(item.getThemeNameTranslate());
        } else {
            tvContent.setText(item.getActivityNumber() + " - " + item.getActivityDescription());
            tvTitle.setText(item.getThemeName());
        }
        ivArrowRight.setVisibility(View.VISIBLE);

        // Finished rows get the light green background and the complete icon in place of the
        // arrow, and that background stays even when the row is also selected.
        if (item.getFinish() || isFinish) {
            rlRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_f6fff7));
            ivCompleteStatus.setVisibility(View.VISIBLE);
            ivArrowRight.setVisibility(View.GONE);
        } else {
            rlRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            ivCompleteStatus.setVisibility(View.GONE);
            ivArrowRight.setVisibility(View.VISIBLE);
        }

        // This runs after the finished check, so a selected row shows only the selected icon and
        // green description text, whatever its finish state.
        if (item.isSelected()) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.green_25b9bd));
            ivArrowRight.setVisibility(View.GONE);
            ivCompleteStatus.setVisibility(View.GONE);
            ivSelectedStatus.setVisibility(View.VISIBLE);
        } else {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_1B1B1B));
            ivSelectedStatus.setVisibility(View.GONE);
        }

    }
}
