/*
 * Applies an ActionBarConfig to the framework action bar of an activity, and offers one preset
 * method per screen. Each preset builds a config, mostly with a title and a bar background
 * drawable as the icon id, and passes it to configActionBar. configActionBar sets the title, the
 * up indicator, centred black title text, a fixed background, the display flags and an optional
 * right-aligned custom view. configReport also reads a stored flag to pick its icon, and setTitle
 * changes only the title afterwards.
 */
package com.alrorex.parent.support.utility;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrorex.parent.R;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.ui.AboutActivity;
import com.alrorex.publicmodel.utils.SharedPreferencesUtils;

/**
 * Suppresses the lint warning for inflating the custom view with a null parent further down.
 */
@SuppressLint("InflateParams")
public class ActionBarUtil {

    /**
     * 配置ActionBar的属性
     *
     * @param activity activity
     * @param config   属性对象
     */
    private static void configActionBar(final Activity activity,
                                        ActionBarConfig config) {
        if (activity == null || config == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        // getActionBar returns null when the window has no framework action bar, and then nothing
        // at all is configured.
        if (actionBar == null) {
            return;
        }
        // Both title sources may run, and the string is applied second, so a config holding both
        // shows the string. Example: a text-built config keeps titleResId at -1, so only the
        // string branch runs. An empty string leaves the existing title.
        if (config.getTitleResId() != -1) {
            actionBar.setTitle(config.getTitleResId());
        }
        if (!TextUtils.isEmpty(config.getTitle())) {
            actionBar.setTitle(config.getTitle());
        }
        // setHomeAsUpIndicator exists only from API level 18, hence the check, and the custom back
        // arrow is used only when home-as-up is on.
        if (Build.VERSION.SDK_INT > 17) {
            if (config.isDisplayHomeAsUpEnabled()) {
                actionBar.setHomeAsUpIndicator(activity.getResources().getDrawable(R.drawable.icon_in_kind_left_back));
            }

        }

        DisplayMetrics dm;
        //获取屏幕密度
        dm = new DisplayMetrics();
        // Only widthPixels is used below, to stretch the title view across the whole screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float densityDpi = dm.density;
        //获取屏幕宽度
        final int widthPixels = dm.widthPixels;
        // Looks up the framework's own title view by name; if that id is not present in the
        // window, findViewById returns null and the title styling is skipped.
        TextView actionBarTitleView = activity.findViewById(Resources.getSystem().getIdentifier("action_bar_title", "id", "android"));
        if (actionBarTitleView != null) {
            // A full-width view with centred gravity makes the title appear centred on the bar
            // instead of next to the home icon.
            actionBarTitleView.setWidth(widthPixels);
            actionBarTitleView.setGravity(Gravity.CENTER);
            actionBarTitleView.setTextColor(ContextCompat.getColor(activity, R.color.black_353535));
        }
        // Every config gets the same bar_bg2 background, because the config has no field for it.
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bar_bg2));

        // Most presets pass a bar background drawable as the icon id, while configReport passes a
        // menu drawable.
        actionBar.setIcon(config.getIconResId());
        actionBar.setDisplayHomeAsUpEnabled(config.isDisplayHomeAsUpEnabled());
        actionBar.setDisplayShowHomeEnabled(config.isDisplayShowHomeEnabled());
        actionBar.setHomeButtonEnabled(config.isHomeButtonEnabled());
        actionBar.setDisplayShowTitleEnabled(config.isDisplayShowTitleEnabled());

        // A new custom view is inflated only when the flag is on and the id is not -1. With the
        // flag on and the id at -1, the flag is set but no view is supplied.
        actionBar.setDisplayShowCustomEnabled(config.isDisplayShowCustomEnabled());
        if (config.isDisplayShowCustomEnabled()) {
            if (config.getCustomViewResId() != -1) {
                // Right gravity places the inflated layout at the end of the bar.
                final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                        Gravity.RIGHT);
                actionBar.setCustomView(
                        LayoutInflater.from(activity).inflate(
                                config.getCustomViewResId(), null), lp);
            }

        }

    }

    /**
     * 设置ActionBar的标题
     *
     * @param activity activity
     * @param title    ActionBar的标题
     */
    public static void setTitle(Activity activity, String title) {
        // Changes only the title text and leaves every other setting from an earlier
        // configActionBar call in place. Unlike configActionBar, it has no null check on activity.
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(title);
    }

    /**
     * 配置sign up actionbar
     *
     * @param activity activity
     */
    public static void configSignUp(Activity activity) {
        configActionBar(activity, new ActionBarConfig(R.string.lable_signup,
                R.drawable.bar_bg, true, true));
    }

    /**
     * 配置登陆actionbar
     *
     * @param activity activity
     */
    public static void configLogin(Activity activity) {
        configActionBar(activity, new ActionBarConfig(R.string.lable_login,
                R.drawable.bar_bg, true, true));
    }

    /**
     * 编辑自定义文本
     *
     * @param activity activity
     */
    public static void configEditCustomText(Activity activity) {
        configActionBar(activity, new ActionBarConfig(R.string.lable_edit_fast_reply,
                R.drawable.bar_bg2, true, true));
    }

    /**
     * 配置注册actionbar
     *
     * @param activity activity
     */
    public static void configRegister(Activity activity) {
        configActionBar(activity, new ActionBarConfig(R.string.lable_register,
                R.drawable.bar_bg, true, true));
    }

    /**
     * 配置pdf actionbar
     *
     * @param activity activity
     */
    public static void configPDF(Activity activity) {
        configActionBar(activity, new ActionBarConfig(
                R.string.dialog_title_reading, R.drawable.bar_bg, true, true));
    }


    /**
     * 配置主页message actionbar
     *
     * @param activity activity
     */
    public static void configMessage(Activity activity) {
        configActionBar(activity, new ActionBarConfig(
                R.string.action_bar_message, R.drawable.bar_bg, true, true));
    }

    /**
     * 聊天窗口的actionbar
     *
     * @param activity activity
     * @param name     chat user name
     */
    public static void configChatActivity(Activity activity, String name) {
        configActionBar(activity, new ActionBarConfig(name, R.drawable.bar_bg,
                true, true));
    }

    /**
     * 强制离线
     *
     * @param activity activity
     */
    public static void configImForceOffline(Activity activity) {
        // The string is resolved here, so the text constructor is used, and an empty resolved
        // string leaves the title unchanged.
        configActionBar(
                activity,
                new ActionBarConfig(activity
                        .getString(R.string.force_offline),
                        R.drawable.bar_bg, true, true));
    }


    public static void configReport(Activity activity) {
        int iconId;
        // 是否显示红点
        if (SharedPreferencesUtils.getBoolean(GlobalApplication.getInstance().getApplicationContext(),
                "inKindRedPoint", false)) {
            iconId = R.drawable.plg_left_menu;
        } else {
            iconId = R.drawable.lg_left_menu;
        }
        // Title id -1 means no title is set here, so the bar keeps whatever title it already
        // shows.
        ActionBarConfig config = new ActionBarConfig(-1, iconId, true, true);
        // Overrides the constructor's true, so neither the up arrow nor the custom back indicator
        // is applied.
        config.setDisplayHomeAsUpEnabled(false);
        config.setDisplayShowTitleEnabled(true);
        configActionBar(activity, config);
    }

    /**
     * 视频
     *
     * @param activity
     */
    public static void configVideo(Activity activity) {
        configActionBar(activity, new ActionBarConfig(activity
                .getString(R.string.chat_video), R.drawable.bar_bg, true, true));
    }

    /**
     * 群成员
     *
     * @param activity
     */
    public static void configGroupMember(Activity activity) {
        configActionBar(activity, new ActionBarConfig(
                R.string.group_member_info, R.drawable.bar_bg, true, true));
    }

    /**
     * about页面actionbar
     *
     * @param activity
     */
    public static void configAbout(AboutActivity activity) {
        configActionBar(activity, new ActionBarConfig(R.string.about,
                R.drawable.bar_bg, true, true));
    }

    /**
     * 播放视频
     *
     * @param activity
     */
    public static void configPlayVideo(Activity activity) {
        configActionBar(activity, new ActionBarConfig(activity
                .getString(R.string.dialog_title_songpreview),
                R.drawable.bar_bg2, true, true));
    }

    /**
     * 在线预览
     *
     * @param activity activity
     */
    public static void configPreview(Activity activity) {
        configActionBar(activity, new ActionBarConfig(
                R.string.preview, R.drawable.bar_bg2,
                true, true));
    }

    /**
     * 将老师新活动copy到宝宝的日志家园
     *
     * @param activity activity
     */
    public static void configCopyToStudents(Activity activity) {

        // Uses the six-argument constructor, whose icon id comes first, to turn on the custom view
        // with the actionbar_selectall layout at the right.
        configActionBar(activity, new ActionBarConfig(R.drawable.bar_bg, R.string.title_activity_selectChildren,
                true, true, true, R.layout.actionbar_selectall));
    }

    /**
     * A null or empty name leaves the current title unchanged, since no title id is given.
     */
    public static void configWebView(Activity activity, String name) {
        configActionBar(activity, new ActionBarConfig(name, R.drawable.bar_bg2,
                true, true));
    }
}
