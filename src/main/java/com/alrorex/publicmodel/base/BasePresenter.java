/*
 * Presenter contract tied to a BaseView type, exposing only initData().
 */
package com.alrorex.publicmodel.base;

public interface BasePresenter<T extends BaseView> {
    void initData();
}
