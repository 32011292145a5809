/*
 * View contract paired with a BasePresenter: loading dialog control, activity navigation by
 * Intent, context access and presenter injection.
 */
package com.alrorex.publicmodel.base;

import android.content.Context;
import android.content.Intent;

public interface BaseView<T extends BasePresenter> {
    /*显示dialog*/
    void showLoadingDialog(String title, String content, boolean is);
    /*隐藏dialog*/
    void canelLoadingDialog();
    /*跳转*/
    void jumpActivity(Intent intent);
    /*获取上下文*/
    Context getContext();
    void setPresenter(T presenter);
}
