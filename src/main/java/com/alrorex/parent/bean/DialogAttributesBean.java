/*
 * Holds the texts, color resource ids and behaviour flags used to set up a dialog. Title and
 * content colors treat 0 as unset and fall back to default resources in their getters. The button
 * colors start at a default resource instead.
 */
package com.alrorex.parent.bean;

import com.alrorex.parent.R;

public class DialogAttributesBean {

    private String title;
    private String content;
    private String leftButton;
    private String rightButton;

    /**
     * 0 means unset; getTitleColor then returns R.color.black.
     */
    private int titleColor = 0;
    /**
     * 0 means unset; getContentColor then returns R.color.gray_797979.
     */
    private int contentColor = 0;
    /**
     * Starts at a resource id and has no zero fallback, so setting 0 makes getLeftButtonColor
     * return 0.
     */
    private int leftButtonColor = R.color.blue_006CFF;
    private int rightButtonColor = R.color.blue_006CFF;

    private boolean isCanceledOnTouchOutside = false;
    private boolean isShowDivider;
    private boolean isShowCancelButton;

    public DialogAttributesBean() {
    }

    public boolean isShowCancelButton() {
        return isShowCancelButton;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        isShowCancelButton = showCancelButton;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTitleColor() {
        // Holds R.color resource ids, not ARGB values, so a caller resolves the id before use;
        // setting 0 brings back the default.
        return titleColor == 0 ? R.color.black : titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getContentColor() {
        return contentColor == 0 ? R.color.gray_797979 : contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public int getLeftButtonColor() {
        return leftButtonColor;
    }

    public void setLeftButtonColor(int leftButtonColor) {
        this.leftButtonColor = leftButtonColor;
    }

    public String getRightButton() {
        return rightButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public int getRightButtonColor() {
        return rightButtonColor;
    }

    public void setRightButtonColor(int rightButtonColor) {
        this.rightButtonColor = rightButtonColor;
    }

    public boolean isCanceledOnTouchOutside() {
        return isCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }
}
