/*
 * Lists available languages, each with its own name and its name in the device language, and marks
 * the one matching the saved translate language. choose is read from user preferences when the
 * adapter is created. chooseItem records the adapter position of the last bound row that matched,
 * so it is meaningful only after that row has been bound.
 */
package com.alrorex.parent.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrorex.parent.R;
import com.alrorex.parent.bean.LanguageBean;
import com.alrorex.parent.support.shareprefernceshelper.UserDataSPHelper;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {


    private String choose = UserDataSPHelper.getTranslateLanguage();

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
    }

    private int chooseItem;

    public LanguageAdapter(int i, @Nullable List<LanguageBean> data) {
        super(i, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        // The "" prefix keeps setText's argument a String.
        helper.setText(R.id.tv_language_name, "" + item.getName().trim());
        helper.setText(R.id.tv_language_deviceLanguage_name, "" + item.getDeviceLanguageName().trim());
        // Codes containing "zh" need an exact match, since a substring test would let a saved
        // "zh-TW" also mark a plain "zh" row. A plain "zh" is rewritten to "zh-CN" on the bean
        // itself, so it matches a saved "zh-CN".
        if (item.getCode().contains("zh")) {
            if (item.getCode().equals("zh")) {
                item.setCode("zh-CN");
            }
            if (choose.equals(item.getCode())) {
                chooseItem = helper.getAdapterPosition();
                helper.setVisible(R.id.imv_language_choose, true);
            } else {
                helper.setVisible(R.id.imv_language_choose, false);
            }
        } else {
            // Other codes match by substring; for example, a saved "en-US" marks the row whose
            // code is "en".
            if (choose.contains(item.getCode())) {
                chooseItem = helper.getAdapterPosition();
                helper.setVisible(R.id.imv_language_choose, true);
            } else {
                helper.setVisible(R.id.imv_language_choose, false);
            }
        }


    }
}
