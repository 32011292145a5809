/*
 * Carries the settings that ActionBarUtil applies to an activity's action bar: the title as a
 * string resource or as plain text, the icon, a custom view layout and the home and title display
 * flags. The value -1 in the two resource-id fields means none, and the applier then skips that
 * setting. A config's values are fixed by one of three constructors. Afterwards only the
 * home-as-up and show-title flags can be changed, through setters.
 */
package com.alrorex.parent.support.utility;

/**
 * 配置title bar的属性
 */
public class ActionBarConfig {

    /**
     * actionBar的标题的资源Id
     */
    private int titleResId = -1;
    /**
     * actionBar的标题内容
     */
    private String title = null;
    /**
     * actionBar的icon
     */
    private int iconResId;
    /**
     * 主页按钮作为上指示
     */
    private boolean isDisplayHomeAsUpEnabled = true;
    /**
     * 主页按钮主页面按钮是否启用，是一个标志
     */
    private boolean isDisplayShowHomeEnabled = true;
    /**
     * 设置是否启用主页按钮
     */
    private boolean isHomeButtonEnabled = true;
    /**
     * 显示标题
     */
    private boolean isDisplayShowTitleEnabled = true;
    /**
     * 是否使用自定义Title
     */
    private boolean isDisplayShowCustomEnabled = false;

    /**
     * 自定义view的资源id
     */
    private int customViewResId = -1;


    /**
     * Resource-title form: title stays null, so only titleResId sets the title, and the custom
     * view stays off with id -1.
     */
    public ActionBarConfig(int titleResId, int iconResId,
                           boolean isDisplayHomeAsUpEnabled, boolean isHomeButtonEnabled) {
        super();
        this.isHomeButtonEnabled = isHomeButtonEnabled;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.isDisplayHomeAsUpEnabled = isDisplayHomeAsUpEnabled;
    }

    /**
     * Takes iconResId before titleResId, the reverse of the other int constructor, so swapped
     * arguments at a call site silently exchange the icon and title ids.
     */
    public ActionBarConfig(int iconResId,int titleResId,
                           boolean isDisplayHomeAsUpEnabled, boolean isHomeButtonEnabled, boolean isDisplayShowCustomEnabled, int customViewResId) {
        super();
        this.isDisplayHomeAsUpEnabled = isDisplayHomeAsUpEnabled;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.isHomeButtonEnabled = isHomeButtonEnabled;
        this.isDisplayShowCustomEnabled = isDisplayShowCustomEnabled;
        this.customViewResId = customViewResId;
    }

    /**
     * Text-title form: titleResId keeps -1, so only the string is applied, and only when it is
     * non-empty.
     */
    public ActionBarConfig(String title, int iconResId,
                           boolean isDisplayHomeAsUpEnabled, boolean isHomeButtonEnabled) {
        super();
        this.isHomeButtonEnabled = isHomeButtonEnabled;
        this.iconResId = iconResId;
        this.title = title;
        this.isDisplayHomeAsUpEnabled = isDisplayHomeAsUpEnabled;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isDisplayHomeAsUpEnabled() {
        return isDisplayHomeAsUpEnabled;
    }

    /**
     * No constructor or setter touches this flag, so it is always true.
     */
    public boolean isDisplayShowHomeEnabled() {
        return isDisplayShowHomeEnabled;
    }

    public boolean isHomeButtonEnabled() {
        return isHomeButtonEnabled;
    }

    public boolean isDisplayShowTitleEnabled() {
        return isDisplayShowTitleEnabled;
    }

    public boolean isDisplayShowCustomEnabled() {
        return isDisplayShowCustomEnabled;
    }

    public int getCustomViewResId() {
        return customViewResId;
    }

    public void setDisplayHomeAsUpEnabled(boolean isDisplayHomeAsUpEnabled) {
        this.isDisplayHomeAsUpEnabled = isDisplayHomeAsUpEnabled;
    }

    public void setDisplayShowTitleEnabled(boolean isDisplayShowTitleEnabled) {
        this.isDisplayShowTitleEnabled = isDisplayShowTitleEnabled;
    }
}
