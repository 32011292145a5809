/*
 * Callback that receives the view of a clicked language button.
 */
package com.alrorex.parent.listener;

import android.view.View;

public interface OnLanguageBtnClickListener {
    void onBtnClick(View v);
}
