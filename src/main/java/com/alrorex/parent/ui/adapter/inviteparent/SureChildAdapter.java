/*
 * Fills each SureChildBean row with a photo loaded by Glide, the child's name, a bracketed
 * birthday, school and class names, and a gender icon. The birthday comes from getData and passes
 * through DateAndTimeUtility.fmortBirthday before it is shown.
 */
package com.alrorex.parent.ui.adapter.inviteparent;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.inviteparent.SureChildBean;
import com.alrorex.parent.support.utility.DateAndTimeUtility;

import java.util.List;

public class SureChildAdapter extends BaseQuickAdapter<SureChildBean, BaseViewHolder> {

    public SureChildAdapter(int layoutResId, @Nullable List<SureChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SureChildBean sureChildBean) {
        // The raw date text is replaced by its formatted form, so only the formatted value reaches
        // the view.
        String birthdayx = sureChildBean.getData();
        birthdayx = DateAndTimeUtility.fmortBirthday(birthdayx);
        Glide.with(mContext)
                .load(sureChildBean.getPhoto())
                .into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_child_name, sureChildBean.getName());
        // The formatted value is wrapped in brackets; a result X is shown as "(X)".
        helper.setText(R.id.tv_birthday, "(" + birthdayx + ")");
        helper.setText(R.id.tv_school_name, sureChildBean.getSchoolName());
        helper.setText(R.id.tv_class_name,sureChildBean.getClassName());
        // Only the exact strings "FEMALE" and "MALE" pick an icon, and the comparison is
        // case-sensitive; any other value, including null, leaves iv_gender with the image it
        // already holds.
        if ("FEMALE".equals(sureChildBean.getGender())) {
            helper.setImageResource(R.id.iv_gender, R.drawable.icon_girl);
        }
        if ("MALE".equals(sureChildBean.getGender())) {
            helper.setImageResource(R.id.iv_gender, R.drawable.icon_boy);
        }
    }


}
