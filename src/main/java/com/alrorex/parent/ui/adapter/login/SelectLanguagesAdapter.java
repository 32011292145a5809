/*
 * Renders each language option with its own name and its device-language name, and shows the check
 * image only for the entry whose isSelect flag is true.
 */
package com.alrorex.parent.ui.adapter.login;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.login.LanguageSelect;

import java.util.List;

public class SelectLanguagesAdapter extends BaseQuickAdapter<LanguageSelect.LanguageListBean, BaseViewHolder> {

    public SelectLanguagesAdapter(int layoutResId, @Nullable List<LanguageSelect.LanguageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageSelect.LanguageListBean langugeBean) {
        helper.setText(R.id.tv_language_name,langugeBean.getName());
        helper.setText(R.id.tv_language_deviceLanguage_name,langugeBean.getDeviceLanguageName());
        // Both branches set the visibility, so a reused holder does not keep the check mark of a
        // row that was selected earlier.
        if(langugeBean.isSelect()){
            helper.setVisible(R.id.imv_language_choose,true);
        }else {
            helper.setVisible(R.id.imv_language_choose,false);
        }
    }
}
